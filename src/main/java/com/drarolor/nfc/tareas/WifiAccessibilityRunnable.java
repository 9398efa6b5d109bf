package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

/**
 * Envía un evento de accesibilidad de foco a la vista del lector.
 */
final class WifiAccessibilityRunnable implements Runnable {
     private WriteTareaWifiActivity activity;
    	
    	WifiAccessibilityRunnable(WriteTareaWifiActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			// readerView must already exist when this runs, because it is used without a null
			// check.
			activity.readerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    	}
}
