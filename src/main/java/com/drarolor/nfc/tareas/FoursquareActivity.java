/*
 * Shows a single-card screen whose one PictureCard opens the venue flow through OpenVenueListener.
 * onCreate picks the theme from the "theme_list" preference before inflating the layout, fixes
 * orientation rules by device type, and builds the non-swipeable card list. The action bar's home
 * button acts as back, and onStart/onStop report the activity's visible span to EasyTracker.
 */
package com.drarolor.nfc.tareas;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PictureCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

public class FoursquareActivity extends Activity{
	
	/**
	 * Static, so every instance shares the last SharedPreferences loaded; it is reassigned on each
	 * onCreate.
	 */
	private static SharedPreferences preferences;
	private boolean isTablet;
	private PictureCard card;
	private CardUI cardsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
        // Only the value "1" selects the dark theme; a missing key yields "" and falls to the
        // light one. setTheme must come before setContentView to affect the inflated views.
        String themeString=preferences.getString("theme_list", "");
        if(themeString.equals("1")){
        	setTheme(R.style.Theme_Abanfcdark);
        }else{
        	setTheme(R.style.Theme_Abanfc);
        }		
		setContentView(R.layout.tareas);
		ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Tablets follow the sensor for rotation, while other devices get
		// SCREEN_ORIENTATION_NOSENSOR.
		isTablet=getResources().getBoolean(R.bool.isTablet);
		if(isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
    	cardsView = (CardUI) findViewById(R.id.cardsviewTareas);
        // Swiping is off so the only card cannot be dismissed from the screen.
        cardsView.setSwipeable(false);
		
		card = new PictureCard(getResources().getString(R.string.titulo_foursquare_venue), R.drawable.four, getResources().getString(R.string.descripcion_foursquare_venue), 0);
        card.setOnClickListener(new OpenVenueListener(this));
        // The card is added and then refresh is called so the CardUI redraws with it.
        cardsView.addCard(card, true);
       
        cardsView.refresh();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // Home in the action bar behaves like the back key and consumes the event.
	        super.onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
    
    @Override
	protected void onStart()
	{
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees each start matched by a stop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
