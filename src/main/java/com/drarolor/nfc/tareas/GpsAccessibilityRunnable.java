/*
 * Runnable that, when run, sends a view-focused accessibility event from the readerView of the
 * WriteTareaGPSActivity it was built with.
 */
package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

final class GpsAccessibilityRunnable implements Runnable {

	private WriteTareaGPSActivity activity;

	GpsAccessibilityRunnable(WriteTareaGPSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.readerView
				.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
