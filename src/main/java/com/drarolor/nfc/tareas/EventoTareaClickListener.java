/*
 * Click handler for TareasActivity that opens WriteTareaEventoActivity with an explicit intent
 * built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class EventoTareaClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	EventoTareaClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaEventoActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
