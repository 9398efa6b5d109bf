/*
 * View click handler that builds a fresh actions dialog through createAccionesDialog on each click
 * and shows it.
 */
package com.drarolor.nfc.tareas;

import android.view.View;

final class PersonalizadaOpenDialogListener implements View.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	PersonalizadaOpenDialogListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** DIALOG OPENER
	@Override
	public final void onClick(View v) {
		activity.createAccionesDialog().show();
	}
}
