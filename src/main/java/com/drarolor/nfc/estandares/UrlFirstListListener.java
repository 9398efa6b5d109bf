/*
 * Dialog handler that puts the value of the bookmarksBrowser entry at the chosen position into the
 * URL field and closes the dialog; items must be UrlEntry.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

final class UrlFirstListListener implements DialogInterface.OnClickListener {
    
    private WriteURLActivity activity;
    
    UrlFirstListListener(WriteURLActivity activity) {
        this.activity = activity;
    }   
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        activity.urlField.setText(((UrlEntry) activity.bookmarksBrowser.get(which)).value);
        dialog.dismiss();
    }
}
