/*
 * Copies each progress change of the brightness seek bar into brilloValueText, where
 * BrightnessConfirmListener later parses it. The touch start and stop callbacks are left empty
 * because only the value matters.
 */
package com.drarolor.nfc.tareas;

import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	BrightnessSeekListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}
	
	
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		activity.brilloValueText.setText(progress + "");
	}
}
