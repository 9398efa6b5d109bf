/*
 * Dialog handler for the bookmark source choice: position 0 opens the browser bookmarks dialog and
 * position 1 opens the Chrome bookmarks dialog.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

final class UrlChoiceListener implements DialogInterface.OnClickListener {
    
    private WriteURLActivity activity;
    
    UrlChoiceListener(WriteURLActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        // The choice dialog is dismissed before the next one is shown; any other position does
        // nothing and leaves it open.
        switch(which) {
            case 0: {
                dialog.dismiss();
                activity.createBrowserBookmarksDialog().show();
                break;
                }
            case 1: {
                dialog.dismiss();
                activity.createChromeBookmarksDialog().show();
                break;
            }
        }
    }
}
