package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

/**
 * Opens the app list, or the app list to open an activity from, unless its action is already set.
 * In that case it shows accionYaEnLista.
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
			if (activity.accionAplicacion == null) {
				dialog.dismiss();
				// The created dialog is kept on the activity in appDialog.
				activity.appDialog = activity.createAppDialog();
				activity.appDialog.show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;

		case 1:
			// Option 1 is guarded by accionActividad, and its dialog is kept in actividadAppDialog.
			if (activity.accionActividad == null) {
				dialog.dismiss();
				activity.actividadAppDialog = activity.createActividadAppDialog();
				activity.actividadAppDialog.show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;
		}
	}
}
