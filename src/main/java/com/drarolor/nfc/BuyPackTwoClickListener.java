package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page of the second tag pack in the browser.
 */
final class BuyPackTwoClickListener implements View.OnClickListener {

	private ComprarActivity activity;

	BuyPackTwoClickListener(ComprarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.url_pack2))));
	}
}
