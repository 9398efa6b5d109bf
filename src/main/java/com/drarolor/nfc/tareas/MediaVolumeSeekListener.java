/*
 * Mirrors the media volume seek bar into volumenMediaText as plain digits on every progress
 * change, whether it comes from the user or from code; the touch start and stop callbacks do
 * nothing.
 */
package com.drarolor.nfc.tareas;

import android.widget.SeekBar;

final class MediaVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private WriteTareaPersonalizadaActivity activity;

	MediaVolumeSeekListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** MEDIA VOL SEEKBAR
	// LISTENER
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.volumenMediaText.setText(progress + "");
	}

}
