/*
 * Opens ReaderActivity when the attached view is clicked, using the stored MainActivity both as
 * the intent's context and to start it.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.view.View;

final class ReaderClickListener implements View.OnClickListener {

	private MainActivity activity;

	ReaderClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity, ReaderActivity.class));
	}
}
