/*
 * Shows a remote news page in a WebView. Theme and orientation are chosen as on the other screens.
 * The progress bar is made visible and raised to the top first. Then JavaScript is turned on and
 * NovedadesWebViewClient is installed before the address from the url_novedades string loads.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * "What's new" screen: the app's news page in a web view, with a progress bar until it has loaded.
 */
public class NovedadesActivity extends Activity
{
	public ProgressBar progressBar;
	/**
	 * Static, so every instance shares it, and each onCreate reloads it.
	 */
	private static SharedPreferences preferences;
	WebView webView;
	private boolean isTablet;
	Context context;
	public boolean loadingFinished = true;
	public boolean redirect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A stored value of "1" selects the dark theme. It is set before setContentView so the
		// inflated views take it.
		if (preferences.getString("theme_list", "").equals("1"))
		{
			setTheme(R.style.Theme_Abanfcdark);
		}
		else
		{
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.novedades);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);
		// Moves the bar to the top of its parent's drawing order, so views drawn later do not
		// cover it.
		progressBar.bringToFront();
		context = this;

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is installed before loadUrl, so the very first page load already goes through
		// it.
		webView.setWebViewClient(new NovedadesWebViewClient(this));
		webView.loadUrl(getResources().getString(R.string.url_novedades));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The home arrow acts as Back and closes this screen.
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics start and stop calls pair up for each visible period.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
