/*
 * Dialog button handler that only closes the dialog; its constructor takes the phone activity but
 * keeps nothing from it.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    DismissListener(WriteTelefonoActivity phoneActivity) {
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
