/*
 * Click handler for TareasActivity that opens TareaRedesSocialesActivity with an explicit intent
 * built on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class RedesSocialesClickListener implements View.OnClickListener {

	private TareasActivity activity;
	
	RedesSocialesClickListener(TareasActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, TareaRedesSocialesActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
