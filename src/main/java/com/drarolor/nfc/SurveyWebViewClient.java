/*
 * Watches the survey WebView for EncuestaActivity and uses that activity's loadingFinished and
 * redirect flags to reveal the survey layout only after a load that ended without a redirect.
 * Links to http or https pages are not followed in place; instead the user is asked whether to
 * open them outside the app. A load error replaces the page with a local error message.
 */
package com.drarolor.nfc;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SurveyWebViewClient extends WebViewClient {

	private EncuestaActivity activity;

	SurveyWebViewClient(EncuestaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {
		// A navigation that comes before the current load finishes marks a redirect, so
		// onPageFinished will not reveal the survey.
		if (!activity.loadingFinished) {
			activity.redirect = true;
		}
		activity.loadingFinished = false;
		// Web links open a confirmation dialog and return true, so the WebView does not navigate;
		// a null URL or any other scheme returns false and loads in the WebView.
		if ((currentUrl != null) && (currentUrl.startsWith("http://") || currentUrl.startsWith("https://"))) {
			AlertDialog alertDialog = new AlertDialog.Builder(activity.context).create();
			alertDialog.setTitle(activity.getResources().getString(R.string.aviso));
			alertDialog.setMessage(activity.getResources().getString(R.string.abrirNavegador));
			alertDialog.setButton(activity.getResources().getString(R.string.aceptar), new OpenUrlListener(this, view, currentUrl));
			alertDialog.setButton2(activity.getResources().getString(R.string.cancelar), new CancelListener(this));
			alertDialog.show();
			return true;
		}
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingFinished = false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The survey is shown only when no redirect was flagged; the flag is cleared so the next
		// load starts fresh.
		if (!activity.redirect) {
			activity.loadingFinished = true;
		}
		// For example, a plain load ends with redirect false, so loadingFinished turns true and
		// the survey shows. If another URL was requested mid-load, the first finish sees redirect
		// true, clears it and returns, and the next finish shows the survey.
		if (!activity.loadingFinished || activity.redirect) {
			activity.redirect = false;
			return;
		}
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.surveyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.INVISIBLE);

		String data = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>" 
				+ "<p style=\"padding:10px;font-size:18px;\">"
				+ activity.getResources().getString(R.string.error_carga_webview) 
				+ "</p>" 
				+ "<div style=\"position:absolute;bottom:0;\"><img src=\"android_error.png\" alt=\"\"/></div>"
				+ "</body></html>";
		// The asset base URL lets the relative image name resolve against the app's assets.
		activity.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
	}
}
