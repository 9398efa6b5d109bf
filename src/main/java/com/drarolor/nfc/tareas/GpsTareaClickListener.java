/*
 * Click handler for TareasActivity that opens WriteTareaGPSActivity with an explicit intent built
 * on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class GpsTareaClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	GpsTareaClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaGPSActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
