package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page of the first tag pack in the browser.
 */
final class BuyPackOneClickListener implements View.OnClickListener {

	private ComprarActivity activity;

	BuyPackOneClickListener(ComprarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.url_pack1))));
	}
}
