/*
 * Runnable that, when run, makes the vCard activity's vcardReader view send a view-focused
 * accessibility event; the view is read at run time.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class VcardAccessibilityRunnable implements Runnable {
    
    private WriteVcardActivity activity;
    
    VcardAccessibilityRunnable (WriteVcardActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.vcardReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
