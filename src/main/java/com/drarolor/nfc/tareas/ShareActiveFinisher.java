/*
 * Thread that sleeps 1500 ms and then finishes its TareaCompartirActiva; an interrupt or other
 * exception is swallowed and skips the finish.
 */
package com.drarolor.nfc.tareas;

final class ShareActiveFinisher extends Thread {
	private TareaCompartirActiva activity;
	
	ShareActiveFinisher(TareaCompartirActiva activity) {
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
