/*
 * Click handler for TareasActivity that opens WriteTareaPerfilesSonidoActivity with an explicit
 * intent built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class PerfilesSonidoClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	PerfilesSonidoClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTareaPerfilesSonidoActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
