/*
 * Runnable that, when run, makes the SMS activity's smsReader view send a view-focused
 * accessibility event; the view is read at run time.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class SmsAccessibilityRunnable implements Runnable {
    
    private WriteSMSActivity activity;
    
    SmsAccessibilityRunnable (WriteSMSActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.smsReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
