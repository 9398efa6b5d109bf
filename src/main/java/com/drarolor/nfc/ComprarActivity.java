/*
 * Purchase screen built from two BuyCard entries in a non-swipeable CardUI list. Each card carries
 * a title, image, description and price from resources plus a trailing number, and gets its own
 * click listener class built with this activity. Theme, orientation, Up navigation and analytics
 * follow the same pattern as the app's other screens.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.drarolor.nfc.utilities.BuyCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

public class ComprarActivity extends Activity
{
	private static SharedPreferences preferences;
	private CardUI cardUI;
	private boolean isTablet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	String themeList = preferences.getString("theme_list", "");
    	
    	// "1" picks the dark theme. Every other value, including the empty default, picks the
    	// light one.
    	if (themeList.equals("1"))
			{
    		setTheme(R.style.Theme_Abanfcdark);
			}
    		else
    		{
    			setTheme(R.style.Theme_Abanfc);
    		}
    	
    	setContentView(R.layout.comprar);
    	
    	cardUI = (CardUI) findViewById(R.id.cardsComprar);
    	// Swiping is turned off so neither purchase card can be dismissed from the list.
    	cardUI.setSwipeable(false);
    	
    	isTablet = getResources().getBoolean(R.bool.isTablet);
    	if (isTablet)
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    	else
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    	
    	// Title, description and price are string resources, so each locale can supply its own
    	// wording and price label. The trailing argument is 0 here and 1 for the second card.
    	BuyCard card1 = new BuyCard(getResources().getString(R.string.comprar_pack1),
    															R.drawable.task_launcher_nfc_pack,
    															getResources().getString(R.string.comprar_desc_pack1),
    															getResources().getString(R.string.price_pack1), 0);
    	    	
    	card1.setOnClickListener(new BuyPackOneClickListener(this));
    	
    	BuyCard card2 = new BuyCard(getResources().getString(R.string.comprar_pack2),
    			R.drawable.fridge_magnet_43mm_square,
    			getResources().getString(R.string.comprar_desc_pack2),
    			getResources().getString(R.string.price_pack2), 1);
    	
    	card2.setOnClickListener(new BuyPackTwoClickListener(this));
    	
    	// Cards are added in order, so pack one sits above pack two. refresh is called once after
    	// both adds so the list is drawn with them.
    	cardUI.addCard(card1);
    	cardUI.addCard(card2);
    	
    	cardUI.refresh();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
        case android.R.id.home:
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
