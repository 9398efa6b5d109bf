/*
 * Button handler for a dialog on the task detail screen; a click only dismisses that dialog.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class DetalleCancelListener implements DialogInterface.OnClickListener {

	DetalleCancelListener(DetalleTareaActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
