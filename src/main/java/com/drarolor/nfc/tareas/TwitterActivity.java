/*
 * Presents a single tweet task card, using the same layout and card container as the task list,
 * and hands its click to a listener built with this activity. Like the task list, it applies the
 * saved theme before inflating the layout, sets orientation by device class, and reports start and
 * stop to analytics.
 */
package com.drarolor.nfc.tareas;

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

public class TwitterActivity extends Activity{
	
	private CardUI cardsView;
	/**
	 * Static and reassigned on every onCreate, where it is only read to choose the theme.
	 */
	private static SharedPreferences preferences;
	private PictureCard tweetCard;
	private boolean isTablet;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// A value of "1" selects the dark theme; anything else, including a missing key read as
		// "", keeps the default.
		if (preferences.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark); 
		} else {
			setTheme(R.style.Theme_Abanfc); 
		}

		setContentView(R.layout.tareas);

		getActionBar().setDisplayHomeAsUpEnabled(true); // Add Up button to the action bar.

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			// Tablets rotate with the sensor; other devices use NOSENSOR.
			TwitterActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			TwitterActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR); 
		}
		
       // init CardView
        cardsView = (CardUI) this.findViewById(R.id.cardsviewTareas);
        cardsView.setSwipeable(false);

        // Instanciamos la tarjeta de tweet
        tweetCard = new PictureCard( this.getResources().getString(R.string.titulo_tweet),R.drawable.tweet, this.getResources().getString(R.string.descripcion_tweet),0);
        tweetCard.setOnClickListener(new TwitterClickListener(this));
       
        // Uses the one-argument addCard, while the task list passes true as a second argument.
        cardsView.addCard(tweetCard);
 
        // actualizamos la vista para que se puedan visualizar la tarjeta
        cardsView.refresh();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home returns true after acting as Back; other items return the superclass result.
        boolean processed = true;
        switch (item.getItemId()) {
        case android.R.id.home: // Respond to top-left button being pressed.
            super.onBackPressed();
            break;
        default:
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

	@Override
    protected void onStart() {
    	super.onStart();
    	EasyTracker.getInstance().activityStart(this); 
    } 

    @Override
    protected void onStop() {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this); 
    }

}
