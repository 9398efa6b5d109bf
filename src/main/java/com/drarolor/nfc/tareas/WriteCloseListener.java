/*
 * Button handler for a notice on the custom task writing screen; a click only dismisses the
 * notice.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
 *  Listener que cierra el aviso.
 */
final class WriteCloseListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	WriteCloseListener(WriteTareaPersonalizadaActivity activity){}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
