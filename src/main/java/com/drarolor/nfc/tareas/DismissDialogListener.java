/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed and whatever
 * activity is passed in.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	DismissDialogListener(WriteFoursquareVenueActivity activity){}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
