/*
 * Click handler for TwitterActivity that opens WriteTwitterActivity with an explicit intent built
 * on the launching activity.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

final class TwitterClickListener implements View.OnClickListener {

	private TwitterActivity activity;
	
	TwitterClickListener(TwitterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intentWrite=new Intent(activity, WriteTwitterActivity.class);
        activity.startActivity(intentWrite);
	}

	
}
