/*
 * Shows a non-swipeable CardUI list of seven PictureCards, each titled and described from string
 * resources and given its own click listener built with this activity. The theme and orientation
 * are chosen from preferences and the isTablet resource before the layout is inflated. The Up
 * button acts like Back, and onStart and onStop report the activity's visibility to EasyTracker.
 */
package com.drarolor.nfc.estandares;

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

public class EstandardActivity extends Activity{
	
	private CardUI cardsView;
	private PictureCard textoCard;
	private PictureCard mapsCard;
	private PictureCard urlCard;
	private PictureCard phoneCard;
	private PictureCard smsCard;
	private PictureCard emailCard;
	private PictureCard vcardCard;
	/**
	 * Static, so every instance shares it; it is read again on each onCreate.
	 */
	private static SharedPreferences preferences;
	private boolean isTablet = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setTheme must run before setContentView to affect the inflated views; theme_list "1"
		// picks the dark theme, and any other value, including a missing key read as "", picks the
		// default one.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if(preferences.getString("theme_list", "").equals("1")){
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}
		
		setContentView(R.layout.estandard);
		
		// Tablets follow the sensor's rotation; other devices get SCREEN_ORIENTATION_NOSENSOR.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if(isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		cardsView = (CardUI) this.findViewById(R.id.cardsviewEstandard);
		
		cardsView.setSwipeable(false);
		
		// The last PictureCard argument runs from 0 to 6 in the same order the cards are added
		// below.
		textoCard = new PictureCard(getResources().getString(R.string.titulo_texto),
				R.drawable.texto, getResources().getString(R.string.descripcion_texto),
				0);
		textoCard.setOnClickListener(new OpenTextoListener(this));
		
		urlCard = new PictureCard(getResources().getString(R.string.titulo_url),
				R.drawable.url, getResources().getString(R.string.descripcion_url),
				1);
		urlCard.setOnClickListener(new OpenUrlListener(this));

		mapsCard = new PictureCard(getResources().getString(R.string.titulo_localizacion),
				R.drawable.maps, getResources().getString(R.string.descripcion_localizacion),
				2);
		mapsCard.setOnClickListener(new OpenLocalizacionListener(this));
		
		phoneCard = new PictureCard(getResources().getString(R.string.titulo_telefono),
				R.drawable.phone, getResources().getString(R.string.descripcion_telefono),
				3);
		phoneCard.setOnClickListener(new OpenTelefonoListener(this));

		smsCard = new PictureCard(getResources().getString(R.string.sms),
				R.drawable.sms, getResources().getString(R.string.descripcion_sms),
				4);
		smsCard.setOnClickListener(new OpenSmsListener(this));		
		
		emailCard = new PictureCard(getResources().getString(R.string.email),
				R.drawable.email, getResources().getString(R.string.descripcion_email),
				5);
		emailCard.setOnClickListener(new OpenEmailListener(this));
		

		vcardCard = new PictureCard(getResources().getString(R.string.titulo_vcard),
				R.drawable.vcard, getResources().getString(R.string.descripcion_vcard),
				6);
		vcardCard.setOnClickListener(new OpenVcardListener(this));

		
		cardsView.addCard(textoCard);
		cardsView.addCard(urlCard);
		cardsView.addCard(mapsCard);
		cardsView.addCard(phoneCard);
		cardsView.addCard(smsCard);
		cardsView.addCard(emailCard);
		cardsView.addCard(vcardCard);
		// Redraws the list after all additions, with the cards in addCard order.
		cardsView.refresh();
	}
	
	/**
	 * Home, the Up arrow, acts like Back and the event counts as handled; other items go to the
	 * superclass, whose result is returned.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
        case android.R.id.home:
        	super.onBackPressed(); 
        	break;
        default:
            retval = super.onOptionsItemSelected(item);
            break;
        }

        return retval;
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop form a pair, so each visible period is
		// reported once.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
