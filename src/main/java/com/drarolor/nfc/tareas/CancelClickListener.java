package com.drarolor.nfc.tareas;

import android.content.DialogInterface;

/**
*
* Listener para cancelar el diálogo de activación del GPS.
*
*/
final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(WriteFoursquareVenueActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The GPS prompt ignores Back, so this button is one of only two ways to close it.
        dialog.cancel();
    }
}
