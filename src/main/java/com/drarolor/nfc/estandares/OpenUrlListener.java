package com.drarolor.nfc.estandares;

import android.content.Intent;
import android.view.View;

/**
 * Apertura de la actividad URL
 * 
 *
 */
final class OpenUrlListener implements View.OnClickListener{
	private EstandardActivity activity;

	OpenUrlListener(EstandardActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Creación del intent y apertura de esta.
	 */
	@Override
	public final void onClick(View view) {
			
			// Every click starts a new WriteURLActivity, and the intent carries no extras.
			activity.startActivity(new Intent(activity, WriteURLActivity.class));
	}
}
