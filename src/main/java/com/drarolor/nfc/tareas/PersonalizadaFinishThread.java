/*
 * Finishes TareaPersonalizadaActiva 1500 ms after start() on a separate thread, so the caller
 * never blocks; any exception during the wait skips finish.
 */
package com.drarolor.nfc.tareas;

final class PersonalizadaFinishThread extends Thread {
	private TareaPersonalizadaActiva activity;

	PersonalizadaFinishThread(TareaPersonalizadaActiva activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(1500);
			activity.finish();
		} catch (Exception e) {}
	}
}
