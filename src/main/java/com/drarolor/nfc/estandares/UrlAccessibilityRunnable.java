/*
 * Runnable that, when run, makes the URL activity's urlReader view send a view-focused
 * accessibility event; the view is read at run time.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class UrlAccessibilityRunnable implements Runnable {
    
    private WriteURLActivity activity;
    
    UrlAccessibilityRunnable (WriteURLActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.urlReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
