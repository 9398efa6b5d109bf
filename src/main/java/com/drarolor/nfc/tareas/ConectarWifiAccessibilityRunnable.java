/*
 * Sends a focused accessibility event from the Wi-Fi writer's readerView, read when run rather
 * than when built, so accessibility services announce that view.
 */
package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

final class ConectarWifiAccessibilityRunnable implements Runnable {

	private WriteTareaConectarWifiActivity activity;

	ConectarWifiAccessibilityRunnable(WriteTareaConectarWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.readerView
				.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
