/*
 * Click handler for TareasActivity that opens WriteTareaWifiActivity with an explicit intent built
 * on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class WifiTareaClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	WifiTareaClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaWifiActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
