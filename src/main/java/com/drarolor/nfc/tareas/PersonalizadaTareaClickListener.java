/*
 * Click handler for TareasActivity that starts WriteTareaPersonalizadaActivity through an explicit
 * intent, using the activity as context.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class PersonalizadaTareaClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	PersonalizadaTareaClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaPersonalizadaActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
