/*
 * Thread that finishes its TareaExperimentalActiva after a 1500 ms sleep; any exception, including
 * an interrupt, is swallowed before finish runs.
 */
package com.drarolor.nfc.tareas;

final class ExperimentalActiveFinisher extends Thread {
	private TareaExperimentalActiva activity;
	
	ExperimentalActiveFinisher(TareaExperimentalActiva activity) {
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
