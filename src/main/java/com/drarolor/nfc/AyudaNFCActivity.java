/*
 * Shows a paged help screen. onCreate picks a light or dark theme from the stored "theme_list"
 * preference and inflates a layout holding a ViewPager and a circle indicator. It then wires both
 * to an InfoPagerAdapter. Tablets follow the sensor's orientation while other devices get a fixed
 * one, analytics tracking runs between onStart and onStop, and the Up button returns like Back.
 */
package com.drarolor.nfc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.viewpagerindicator.CirclePageIndicator;

public class AyudaNFCActivity extends PagedActivity
{
	private static SharedPreferences preferences;
	private Context context;
	private boolean isTablet;
   
	@Override
    protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
    	
			context = getApplicationContext();
    	
    	// The theme is applied before setContentView so the inflated views pick it up. Any value
    	// other than "1", including the empty default when the preference was never saved, gives
    	// the light theme.
    	preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	String themeList = preferences.getString("theme_list", "");
    	
    	if (themeList.equals("1"))
			{
    		setTheme(R.style.Theme_Abanfcdark);
			}
    		else
    		{
    			setTheme(R.style.Theme_Abanfc);
    		}
    	
    	setContentView(R.layout.simple_circles);
    	
    	isTablet = getResources().getBoolean(R.bool.isTablet);
    	if (isTablet)
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
						
    	// pagerAdapter, viewPager and pageIndicator are inherited from PagedActivity. The
    	// indicator is bound only after the pager has its adapter, because
    	// CirclePageIndicator.setViewPager needs that adapter to exist.
    	pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), context);
    	viewPager = (ViewPager) findViewById(R.id.pager);
    	viewPager.setAdapter(pagerAdapter);
    	
    	pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
    	pageIndicator.setViewPager(viewPager);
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
        case android.R.id.home:
        	// Up behaves exactly like the Back key here, returning to whichever screen opened this
        	// one rather than to a fixed parent.
        	super.onBackPressed();
            return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	// Acciones onClick a ViewPagers
	public void visitaWebNFC (View v)
	{
		  // Takes the clicked View, the shape a layout onClick attribute calls. It opens the help
		  // web page in whichever app handles a VIEW intent for that address.
		  Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		  browserIntent.setData(Uri.parse("http://www.app-site.example/nfc"));
		  startActivity(browserIntent);
	}
}
