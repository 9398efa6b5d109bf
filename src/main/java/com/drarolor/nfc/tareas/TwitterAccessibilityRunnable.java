package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

/**
* Envía un evento de accesibilidad de foco a la vista del lector.
*/
final class TwitterAccessibilityRunnable implements Runnable {
	private WriteTwitterActivity activity;
	
	TwitterAccessibilityRunnable(WriteTwitterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		// readerView must be created before this is posted, because it is used without a null
		// check.
		activity.readerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
