/*
 * Runnable that, when run, sends a view-focused accessibility event from the readerView of the
 * WriteTareaPerfilesSonidoActivity it was built with.
 */
package com.drarolor.nfc.tareas;

import android.view.accessibility.AccessibilityEvent;

final class PerfilesSonidoAccessibilityRunnable implements Runnable {

	private WriteTareaPerfilesSonidoActivity activity;

	PerfilesSonidoAccessibilityRunnable(
			WriteTareaPerfilesSonidoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.readerView
				.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
