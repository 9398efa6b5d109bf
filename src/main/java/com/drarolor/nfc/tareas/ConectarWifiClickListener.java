/*
 * Click handler for TareasActivity that opens WriteTareaConectarWifiActivity with an explicit
 * intent built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class ConectarWifiClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	ConectarWifiClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaConectarWifiActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
