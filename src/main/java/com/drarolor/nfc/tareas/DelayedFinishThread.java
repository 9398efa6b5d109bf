/*
 * Sleeps 1.5 seconds off the calling thread, then finishes the given activity.
 */
package com.drarolor.nfc.tareas;

final class DelayedFinishThread extends Thread {
	private TareaTweetActivo activity;
	
	DelayedFinishThread(TareaTweetActivo activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Exceptions, including interruption, are ignored.
		try {
			Thread.sleep(1500L);
			this.activity.finish();
		} catch(Exception e) {}
	}
}
