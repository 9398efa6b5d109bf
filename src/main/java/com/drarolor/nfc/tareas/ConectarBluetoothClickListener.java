/*
 * Click handler for TareasActivity that starts WriteTareaConectarBluetoothActivity through an
 * explicit intent, using the activity as context.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class ConectarBluetoothClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	ConectarBluetoothClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaConectarBluetoothActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
