/*
 * Runnable that, when run, makes the phone activity's phoneReader view send a view-focused
 * accessibility event; the view is read at run time, not construction.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class TelefonoAccessibilityRunnable implements Runnable {
    
    private WriteTelefonoActivity activity;
    
    TelefonoAccessibilityRunnable (WriteTelefonoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.phoneReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
