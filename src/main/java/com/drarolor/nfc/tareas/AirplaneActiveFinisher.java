/*
 * Thread that sleeps 1500 ms and then finishes its TareaAvionActivo; an interrupt or any other
 * exception is swallowed and skips the finish.
 */
package com.drarolor.nfc.tareas;

final class AirplaneActiveFinisher extends Thread {
	private TareaAvionActivo activity;
	
	AirplaneActiveFinisher(TareaAvionActivo activity) {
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
