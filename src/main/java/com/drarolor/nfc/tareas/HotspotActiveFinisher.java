/*
 * Thread that waits 1500 ms, then finishes its TareaHotspotActivo; an interrupted sleep means the
 * screen is not finished.
 */
package com.drarolor.nfc.tareas;

final class HotspotActiveFinisher extends Thread {
	private TareaHotspotActivo activity;
	
	HotspotActiveFinisher(TareaHotspotActivo activity) {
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
