package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

/**
 * This class should announce the onscreen info using the screen reader as soon as the activity starts
 * 
 */
final class BluetoothAccessibilityTask implements Runnable {
	
	private WriteTareaBluetoothActivity activity;
	
	BluetoothAccessibilityTask(final WriteTareaBluetoothActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A focus event on the view makes an active screen reader announce it. bluetoothReaderView
		// must be set before this runs.
		activity.bluetoothReaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
