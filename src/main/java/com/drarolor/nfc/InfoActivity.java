/*
 * About screen. After theme, layout, Up button and orientation setup, onCreate finds a logo image
 * and five image buttons. It gives each of these views its own click listener class, constructed
 * with this activity. verInfoNFC opens the paged NFC help screen, and analytics tracking follows
 * onStart and onStop.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

public class InfoActivity extends Activity
{
	private static SharedPreferences preferences;
	private ImageView logoView;
	private ImageButton contactButton;
	private ImageButton twitterButton;
	private ImageButton facebookButton;
	private ImageButton googleButton;
	private ImageButton linkedinButton;
	private boolean isTablet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	String themeList = preferences.getString("theme_list", "");
    	
    	// "1" selects the dark theme. Anything else, including the empty default, selects the
    	// light one, and it is set before setContentView so the inflated views use it.
    	if (themeList.equals("1"))
			{
    		setTheme(R.style.Theme_Abanfcdark);
			}
    		else
    		{
    			setTheme(R.style.Theme_Abanfc);
    		}
    	
    	setContentView(R.layout.info);
    	
    	getActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	isTablet = getResources().getBoolean(R.bool.isTablet);
    	// Tablets rotate with the sensor. Other devices get SCREEN_ORIENTATION_NOSENSOR, which
    	// ignores the sensor and keeps the orientation the system picks.
    	if (isTablet)
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	
    	// An id absent from R.layout.info would make findViewById return null, and the matching
    	// setOnClickListener call below would then throw.
    	logoView = (ImageView) findViewById(R.id.logoABA);
    	contactButton = (ImageButton) findViewById(R.id.botonContacto);
    	twitterButton = (ImageButton) findViewById(R.id.botonTwitter);
    	facebookButton = (ImageButton) findViewById(R.id.botonFacebook);
    	googleButton = (ImageButton) findViewById(R.id.botonGoogle);
    	linkedinButton = (ImageButton) findViewById(R.id.botonLinkedin);
    	
    	logoView.setOnClickListener(new LogoClickListener(this));
    	contactButton.setOnClickListener(new ContactClickListener(this));
    	twitterButton.setOnClickListener(new TwitterClickListener(this));
    	facebookButton.setOnClickListener(new FacebookClickListener(this));
    	googleButton.setOnClickListener(new GoogleClickListener(this));
    	linkedinButton.setOnClickListener(new LinkedinClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
        case android.R.id.home:
        	// Up acts like Back.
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
	
	/**
	 * Takes the clicked View so a layout onClick attribute can call it. It opens AyudaNFCActivity
	 * on top of this screen, the same target HelpClickListener starts.
	 */
	public void verInfoNFC(View v)
	{
		Intent infoIntent = new Intent(this, AyudaNFCActivity.class);
		startActivity(infoIntent);
	}
}
