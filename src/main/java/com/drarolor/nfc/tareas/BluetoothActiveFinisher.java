/*
 * Thread that waits 1500 ms before finishing its TareaBluetoothActivo screen; if the sleep is
 * interrupted, the screen is not finished.
 */
package com.drarolor.nfc.tareas;

final class BluetoothActiveFinisher extends Thread {
	private TareaBluetoothActivo activity;
	
	BluetoothActiveFinisher(TareaBluetoothActivo activity) {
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
