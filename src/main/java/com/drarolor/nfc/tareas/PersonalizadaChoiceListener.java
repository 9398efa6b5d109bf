package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

/**
 * Opens the mode dialog or the time dialog unless its action is already set. In that case it shows
 * accionYaEnLista.
 */
final class PersonalizadaChoiceListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	PersonalizadaChoiceListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** LISTADIALOG LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (activity.accionSonido == null) {
				dialog.dismiss();
				// The created dialog is kept on the activity in modeDialog.
				activity.modeDialog = activity.createModeDialog();
				activity.modeDialog.show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;

		case 1:
			// Option 1 is guarded by currentAccion, and its dialog is kept in tiempoDialog.
			if (activity.currentAccion == null) {
				dialog.dismiss();
				activity.tiempoDialog = activity.createTiempoDialog();
				activity.tiempoDialog.show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;
		}
	}
}
