/*
 * Click handler for TareasActivity that opens WriteTareaModoAvionActivity with an explicit intent
 * built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class ModoAvionClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	ModoAvionClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaModoAvionActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
