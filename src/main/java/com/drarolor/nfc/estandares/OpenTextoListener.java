package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.view.View;

/**
 * Escucha el botón para la apertura de la actividad de Texto.
 * 
 */
final class OpenTextoListener implements View.OnClickListener{
	private EstandardActivity activity;

	OpenTextoListener(EstandardActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Crear el Intent y comenzarlo.
	 */
	@Override
	public final void onClick(View view) {
			
			// Every click starts a new WriteTextoActivity, and the intent carries no extras.
			activity.startActivity(new Intent(activity, WriteTextoActivity.class));
	}
}
