/*
 * Disables brilloSeekBar while the auto-brightness checkbox is checked and enables it when
 * unchecked, since BrightnessConfirmListener then stores 666 instead of the bar's value.
 */
package com.drarolor.nfc.tareas;

import android.widget.CompoundButton;

final class AutoBrightnessListener implements CompoundButton.OnCheckedChangeListener {
	
	private WriteTareaPersonalizadaActivity activity;
	
	AutoBrightnessListener(WriteTareaPersonalizadaActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if(isChecked) { activity.brilloSeekBar.setEnabled(false); } else { activity.brilloSeekBar.setEnabled(true); }
	}
}
