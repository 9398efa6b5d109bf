/*
 * Thread that sleeps 1500 ms and then finishes its TareaGPSActivo; an interrupt skips the finish.
 */
package com.drarolor.nfc.tareas;

final class GpsActiveFinisher extends Thread {
	private TareaGPSActivo activity;
	
	GpsActiveFinisher(TareaGPSActivo activity) {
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
