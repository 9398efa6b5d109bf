/*
 * Click handler that empties both bookmark lists and then shows the import dialog, from which the
 * browser and Chrome list dialogs are reached.
 */
package com.drarolor.nfc.estandares;

import android.view.View;

import java.util.LinkedList;

/**
 * Muestra los navegadores que han guardado bookmarks
 */
final class UrlShowDialogListener implements View.OnClickListener {
    
    private WriteURLActivity activity;
    
    UrlShowDialogListener(WriteURLActivity activity) {
        this.activity = activity;
    }    
    
    @Override
    public final void onClick(View v) {
        
        // Both lists are replaced before the dialog opens, so entries from an earlier import are
        // not shown again.
        activity.bookmarksBrowser = new LinkedList<UrlEntry>();
        activity.bookmarksChrome = new LinkedList<UrlEntry>();   
        
        activity.createImportDialog().show();
    }    
}
