/*
 * Button handler for a dialog on the custom task writing screen; whichever button is pressed, it
 * only dismisses the dialog.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * Listener que cierra el diálogo.
 */
final class WriteCancelListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	WriteCancelListener(WriteTareaPersonalizadaActivity activity) {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
