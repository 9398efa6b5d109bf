/*
 * Cancel button handler that only dismisses the dialog; the constructor ignores the activity
 * passed to it and keeps no field.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class PersonalizadaCancelListener implements
		DialogInterface.OnClickListener {

	PersonalizadaCancelListener(WriteTareaPersonalizadaActivity activity) {
	}

	// ****************************************************** DIALOG CANCEL
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
