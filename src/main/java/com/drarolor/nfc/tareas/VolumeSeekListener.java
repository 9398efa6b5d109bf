/*
 * Mirrors the alarm-volume seek bar into volumenAlarmaText as the user drags it; the start and
 * stop touch callbacks are left empty.
 */
package com.drarolor.nfc.tareas;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * Listener para el seekbar que selecciona el 
 * volumen de las alarmas.
 */
final class VolumeSeekListener implements OnSeekBarChangeListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	VolumeSeekListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Writes the progress as plain decimal text, e.g. 7 becomes "7", the form
		// VolumeActionListener reads back with Integer.valueOf.
		activity.volumenAlarmaText.setText(""+progress);
	}

}
