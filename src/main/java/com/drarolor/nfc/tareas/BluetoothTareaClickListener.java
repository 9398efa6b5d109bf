/*
 * Click handler for TareasActivity that opens WriteTareaBluetoothActivity with an explicit intent
 * built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class BluetoothTareaClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	BluetoothTareaClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaBluetoothActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
