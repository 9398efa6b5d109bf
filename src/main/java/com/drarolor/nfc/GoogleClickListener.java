/*
 * Sends a view intent for the address in the url_google string on each click. Whichever installed
 * app handles that address opens it; with none, startActivity throws.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Google page.
 */
final class GoogleClickListener implements View.OnClickListener {

	private InfoActivity activity;

	GoogleClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.url_google))));
	}
}
