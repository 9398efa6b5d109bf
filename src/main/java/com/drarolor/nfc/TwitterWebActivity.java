/*
 * Loads the URL from the launching intent into a WebView whose client is an OAuthWebViewClient
 * bound to this activity.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Activity class for the Twitter WebView
 * 
 */
public class TwitterWebActivity extends Activity {

	Intent launchIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.twitter_webview);
		// The intent must carry extras with a URL entry, since getExtras is used without a null
		// check.
		launchIntent = getIntent();

		// Get URL from intent
		String url = (String) launchIntent.getExtras().get("URL");

		// Init webview
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		webView.loadUrl(url);
	}
}
