/*
 * Runnable that, when run, makes the text activity's textReader view send a view-focused
 * accessibility event; the view is read at run time.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class TextoAccessibilityRunnable implements Runnable {
    
    private WriteTextoActivity activity;
    
    TextoAccessibilityRunnable (WriteTextoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.textReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
