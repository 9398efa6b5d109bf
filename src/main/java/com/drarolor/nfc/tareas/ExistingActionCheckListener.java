package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

/**
 * Listener que llama al diálogo para que se pueda introducir
 * un número de teléfono, primero comprueba que la acción
 * no esté ya en la lista.
 */
final class ExistingActionCheckListener implements
		DialogInterface.OnClickListener {

	private WriteTareaPersonalizadaActivity activity;

	ExistingActionCheckListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // Hacer llamada
			// A non-null accionLlamada means a call action is already listed. The number dialog
			// then stays closed and a toast explains why.
			if (activity.accionLlamada == null) {
				dialog.dismiss();
				activity.buildCallDialog().show();
			} else {
				dialog.dismiss();
				activity.showToast(activity.getResources().getString(
						R.string.accionYaEnLista));
			}
			break;
		default:
			break;
		}
	}

}
