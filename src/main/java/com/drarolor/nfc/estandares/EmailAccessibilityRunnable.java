package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

/**
 * Sends a focus accessibility event for emailReader. The view is read when run, not when built.
 */
final class EmailAccessibilityRunnable implements Runnable {
    
    private WriteEmailActivity activity;
    
    EmailAccessibilityRunnable (WriteEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.emailReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
