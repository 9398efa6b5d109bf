package com.drarolor.nfc.tareas;

import android.speech.tts.UtteranceProgressListener;

/**
 * Speech progress of the custom task: when the text has been spoken, the screen closes, as
 * onUtteranceCompleted does on older versions.
 */
final class TtsProgressListener extends UtteranceProgressListener {
	private TareaPersonalizadaActiva activity;

	TtsProgressListener(TareaPersonalizadaActiva activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String utteranceId) {
	}

	@Override
	public void onDone(String utteranceId) {
		activity.onUtteranceCompleted(utteranceId);
	}

	@Override
	public void onError(String utteranceId) {
	}
}
