/*
 * Thread that finishes its TareaConectarWifiActiva after sleeping 1500 ms; if the sleep is
 * interrupted, the exception is swallowed and finish never runs.
 */
package com.drarolor.nfc.tareas;

final class WifiConnectActiveFinisher extends Thread {
	private TareaConectarWifiActiva activity;
	
	WifiConnectActiveFinisher(TareaConectarWifiActiva activity) {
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
