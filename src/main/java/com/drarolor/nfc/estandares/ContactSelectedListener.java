/*
 * Dialog click handler that puts the phone number at the chosen position of the activity's phones
 * list into its phone field, then closes the dialog.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

final class ContactSelectedListener implements DialogInterface.OnClickListener {
    
    private WriteTelefonoActivity activity;
    
    ContactSelectedListener(WriteTelefonoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.phoneField.setText(activity.phones.get(which));
        dialog.dismiss();
    }
}
