/*
 * Runnable that, when run, sends a view-focused accessibility event from the readerView of the
 * WriteTareaEventoActivity it was built with.
 */
package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

final class EventoAccessibilityRunnable implements Runnable {

	private WriteTareaEventoActivity activity;

	EventoAccessibilityRunnable(WriteTareaEventoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.readerView
				.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
