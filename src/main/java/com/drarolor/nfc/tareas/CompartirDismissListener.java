package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * Clase auxiliar que cierra el dialogo al pulsar el boton
 * 
 */
final class CompartirDismissListener implements DialogInterface.OnClickListener {
		
	/**
	 * The argument is not kept; the listener only dismisses the dialog that was clicked.
	 */
	CompartirDismissListener(CompartirTareaActivity compartirTareaActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
