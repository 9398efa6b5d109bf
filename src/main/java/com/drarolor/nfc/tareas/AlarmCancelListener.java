/*
 * Cancel button handler that only dismisses the dialog; the constructor ignores the activity
 * passed to it and keeps no field.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class AlarmCancelListener implements
		DialogInterface.OnClickListener {

	AlarmCancelListener(WriteTareaPersonalizadaActivity activity) {
	}

	// ****************************************************** DIALOG CANCEL
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
