/*
 * Cancel button handler that only dismisses the dialog; the constructor ignores the activity
 * passed to it and keeps no field.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class BrightnessCancelListener implements
		DialogInterface.OnClickListener {

	BrightnessCancelListener(WriteTareaPersonalizadaActivity activity) {
	}

	// ****************************************************** DIALOG CANCEL
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
