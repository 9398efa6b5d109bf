/*
 * Opens a profile page in a viewer app, picking one profile when the default locale's country is
 * ES and the other for every other country, including an empty one.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

final class TwitterClickListener implements View.OnClickListener {
	private InfoActivity activity;

	TwitterClickListener(InfoActivity info) {
		this.activity = info;
	}

	@Override
	public final void onClick(View view) {
		Intent goTwitter = Locale.getDefault().getCountry().equals("ES") ? new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/example_sp")) : new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/#!/example_en"));

		this.activity.startActivity(goTwitter);
	}
}
