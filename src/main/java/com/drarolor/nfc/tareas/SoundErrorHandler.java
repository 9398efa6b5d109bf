package com.drarolor.nfc.tareas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A task that speaks a text closes when the speech ends. When the speech cannot start (no voice
 * data, an engine error), no finish thread is ever started: this handler closes the screen ten
 * seconds after the task ran if nothing else has.
 */
final class SoundErrorHandler extends Handler {
	private TareaPersonalizadaActiva activity;

	SoundErrorHandler(TareaPersonalizadaActiva activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		sendEmptyMessageDelayed(0, 10000);
	}

	@Override
	public void handleMessage(Message message) {
		if (activity.thread == null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
