/*
 * Mirrors the system volume seek bar into volumenSistemaText as plain digits on every progress
 * change, whether it comes from the user or from code; the touch start and stop callbacks do
 * nothing.
 */
package com.drarolor.nfc.tareas;

import android.widget.SeekBar;

final class SystemVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private WriteTareaPersonalizadaActivity activity;

	SystemVolumeSeekListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	// ****************************************************** SYSTEM VOL SEEKBAR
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
		activity.volumenSistemaText.setText(progress + "");
	}

}
