/*
 * Handles the pick in the action list dialog of WriteTareaPersonalizadaActivity. Item 0 opens the
 * time picker and item 1 shows the timer dialog from createTimerDialog, each only while the
 * matching action field on the activity is still null. Otherwise the dialog closes and the
 * accionYaEnLista toast appears.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

final class ActionSelectListener implements DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	ActionSelectListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** LISTADIALOG
	// OPENER/LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any other index matches no case, so nothing happens and the dialog stays open.
		switch (which) {
		case 0:
			if (activity.accionAlarma == null) {
				dialog.dismiss();
				activity.showTimePicker();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;

		case 1:
			if (activity.accionTemporizador == null) {
				dialog.dismiss();
				activity.createTimerDialog().show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;
		}
	}
}
