/*
 * Closes the dialog it is attached to, whatever button was pressed, and changes no activity state.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	
	DismissListener(WriteTareaPersonalizadaActivity activity) {}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
