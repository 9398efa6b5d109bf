/*
 * Thread that sleeps 1500 ms, then finishes its TareaEventoActivo; an interrupted sleep is
 * swallowed and the screen stays open.
 */
package com.drarolor.nfc.tareas;

final class EventActiveFinisher extends Thread {
	private TareaEventoActivo activity;
	
	EventActiveFinisher(TareaEventoActivo activity) {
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
