/*
 * Builds a mailto: address from the email_contacto string on each click and sends it as an
 * ACTION_SENDTO intent. The device's mail apps handle it; with no handler, startActivity throws.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Writes an e-mail to the app's contact address.
 */
final class ContactClickListener implements View.OnClickListener {

	private InfoActivity activity;

	ContactClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getResources().getString(R.string.email_contacto))));
	}
}
