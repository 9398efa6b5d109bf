/*
 * Click handler for TareasActivity that opens WriteTareaHotspotActivity with an explicit intent
 * built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class HotspotClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	HotspotClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaHotspotActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
