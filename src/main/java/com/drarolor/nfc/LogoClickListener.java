package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's site from the logo of the about screen.
 */
final class LogoClickListener implements View.OnClickListener {

	private InfoActivity activity;

	LogoClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.url_web))));
	}
}
