/*
 * Runnable that, when run, makes the location activity's locationReader view send a view-focused
 * accessibility event; the view is read at run time, not at construction.
 */
package com.drarolor.nfc.estandares;

import android.view.accessibility.AccessibilityEvent;

final class LocalizacionAccessibilityRunnable implements Runnable {
    
    private WriteLocalizacionActivity activity;
    
    LocalizacionAccessibilityRunnable (WriteLocalizacionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        
        activity.locationReader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
