/*
 * Dismiss button handler that only closes the dialog; the constructor ignores the
 * WriteTareaConectarWifiActivity passed to it and keeps no field.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class WifiDismissListener implements DialogInterface.OnClickListener {

	WifiDismissListener(WriteTareaConectarWifiActivity activity) {
	}

	// ****************************************************** DIALOG DISMISS
	// LISTENER
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
