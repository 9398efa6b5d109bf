/*
 * Click handler for TareasActivity that starts WriteTareaLlamadaConfirmacionActivity through an
 * explicit intent, using the activity as context.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class LlamadaConfirmacionClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	LlamadaConfirmacionClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaLlamadaConfirmacionActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
