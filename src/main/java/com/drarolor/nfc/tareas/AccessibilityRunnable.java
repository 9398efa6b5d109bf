/*
 * Posted as a Runnable, it makes the activity's nfcReaderView send a view-focused accessibility
 * event whenever it runs.
 */
package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

final class AccessibilityRunnable implements Runnable {
	
	private WriteFoursquareVenueActivity activity;
	
	AccessibilityRunnable(WriteFoursquareVenueActivity activity){
		this.activity=activity;
	}
	
	@Override
    public final void run() {
        activity.nfcReaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

}
