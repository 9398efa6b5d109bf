/*
 * Survey screen. It hides the survey area behind a progress bar, then loads a JavaScript-enabled
 * WebView with one of two embedded poll snippets, chosen by the default locale's country code.
 * SurveyWebViewClient is handed this activity. The progress bar, the survey layout and the
 * loadingFinished and redirect flags are public fields, reachable by any code that holds the
 * activity. darOpinion offers an email route for feedback, and Up, theme, orientation and
 * analytics follow the app's usual pattern.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

public class EncuestaActivity extends Activity
{
	public ProgressBar progressBar;
	private static SharedPreferences preferences;
	public LinearLayout surveyLayout;
	WebView webView;
	private boolean isTablet;
	Context context;
	/**
	 * loadingFinished starts true and redirect starts false. Nothing in this class changes either
	 * value after construction.
	 */
	public boolean loadingFinished = true;
	public boolean redirect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	String themeList = preferences.getString("theme_list", "");
    	
    	// A stored "1" selects the dark theme. Anything else, including the empty default, selects
    	// the light one.
    	if (themeList.equals("1"))
			{
    		setTheme(R.style.Theme_Abanfcdark);
			}
    		else
    		{
    			setTheme(R.style.Theme_Abanfc);
    		}
    	
    	setContentView(R.layout.encuesta);
    	
    	isTablet = getResources().getBoolean(R.bool.isTablet);
    	if (isTablet)
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	surveyLayout = (LinearLayout) findViewById(R.id.linearEncuesta);
    	// The survey layout starts hidden, and the progress bar starts visible and brought to the
    	// front. Only the spinner shows until something makes the layout visible again.
    	surveyLayout.setVisibility(View.GONE);
    	progressBar = (ProgressBar) findViewById(R.id.progress);
    	progressBar.setVisibility(View.VISIBLE);
    	progressBar.bringToFront();
    	// Unlike several other screens, context here is the activity itself, not the application
    	// context.
    	context = this;

		webView = (WebView) findViewById(R.id.webencuesta);
		// JavaScript is needed because each snippet is a placeholder div plus an inline script
		// that appends an external script tag to the page head. Without JavaScript, only the
		// credit link would render.
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new SurveyWebViewClient(this));
		
		String debateEncuesta = "";
		
		// getCountry returns the region part of the default locale. For example, Spanish as used
		// in Spain gives "ES", while es_MX gives "MX" and falls into the else branch with the
		// other poll.
		String country = Locale.getDefault().getCountry(); 

		if(country.equals("ES"))
		{
			// The two snippets differ only in the poll number inside the div id and in the script
			// address.
			debateEncuesta = "<div id=\"debate_1_11162\"><div class=\"os-power-by\" style=\"width:100%;margin-top:2px;line-height:11px;text-align:left;font-family: Arial, Helvetica, sans-serif;font-size:11px;\"><div><a href=\"http://www.opinionstage.com/?o=poll\" target=\"_blank\" style=\"color:#8A8A8A !important;text-decoration:none\">survey poll by <em style=\"color:#33b5e5 !important\">Opinion Stage</em></a></div></div></div><script>(function(){var opst=document.createElement('script');opst.type='text/javascript';opst.async=true;opst.src='http://www.opinionstage.com/debates/11162/embed.js';(document.getElementsByTagName('head')[0] || document.getElementsByTagName('body')[0]).appendChild(opst);}());</script>";
		}
		else
		{
			debateEncuesta = "<div id=\"debate_1_11163\"><div class=\"os-power-by\" style=\"width:100%;margin-top:2px;line-height:11px;text-align:left;font-family: Arial, Helvetica, sans-serif;font-size:11px;\"><div><a href=\"http://www.opinionstage.com/?o=poll\" target=\"_blank\" style=\"color:#8A8A8A !important;text-decoration:none\">survey poll by <em style=\"color:#33b5e5 !important\">Opinion Stage</em></a></div></div></div><script>(function(){var opst=document.createElement('script');opst.type='text/javascript';opst.async=true;opst.src='http://www.opinionstage.com/debates/11163/embed.js';(document.getElementsByTagName('head')[0] || document.getElementsByTagName('body')[0]).appendChild(opst);}());</script>";
		}
		
		// Loaded with a base URL, so the hash characters in the markup are kept and not read as
		// a URL fragment.
		webView.loadDataWithBaseURL(null, debateEncuesta, "text/html", "UTF-8", null);		
	}
	
	/**
	 * Takes the clicked View so a layout onClick attribute can call it. "message/rfc822" steers
	 * the chooser toward email apps, and the recipient is wrapped in a one-element array because
	 * EXTRA_EMAIL expects String[].
	 */
	public void darOpinion(View v)
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@app-site.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.asunto_opinion));
		startActivity(i);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
        case android.R.id.home:
        	// Up acts like Back here.
        	super.onBackPressed();
            return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
