/*
 * Button handler for a notice on the custom task writing screen; any button index simply dismisses
 * that dialog.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 * Listener que cierra el aviso.
 */
final class WriteDismissListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	WriteDismissListener(WriteTareaPersonalizadaActivity activity) {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
