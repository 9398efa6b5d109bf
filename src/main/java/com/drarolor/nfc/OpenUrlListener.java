/*
 * Opens the stored URL in an outside viewer app by starting a view intent from the WebView's
 * context, so the WebView stays on its current page.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

final class OpenUrlListener implements DialogInterface.OnClickListener {
	
	private final String url;
	private final WebView webView;

	OpenUrlListener(SurveyWebViewClient client, WebView view, String url) {
		this.webView = view;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
