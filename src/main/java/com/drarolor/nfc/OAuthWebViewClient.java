package com.drarolor.nfc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarolor.nfc.utilities.TweetHelper;

/**
 * Twitter's sign-in page: when it sends the user back to the callback address, the screen returns
 * the verifier ("oauth_verifier") to the tweet task and closes.
 */
final class OAuthWebViewClient extends WebViewClient {

	private TwitterWebActivity activity;

	OAuthWebViewClient(TwitterWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(TweetHelper.CALLBACK_URL)) {
			Intent result = new Intent();
			result.putExtra("oauth_verifier", Uri.parse(url).getQueryParameter("oauth_verifier"));
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
			return true;
		}
		return false;
	}
}
