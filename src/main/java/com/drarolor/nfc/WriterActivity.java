/*
 * Offers the tag-writing choices as two picture cards that can't be swiped away, each with its own
 * click listener bound to this activity. It also applies the saved theme, fixes the orientation on
 * devices other than tablets, shows the up arrow, and reports start and stop to analytics.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.drarolor.nfc.utilities.PictureCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

public class WriterActivity extends Activity {

	private CardUI cardsView;
	private static SharedPreferences prefs;
	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A value of "1" selects the dark theme; anything else, including the empty default, gives
		// the light one. The theme is set before setContentView so the layout is inflated with it.
		String theme = prefs.getString("theme_list", "");
		if (theme.equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}

		setContentView(R.layout.writer);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		cardsView = (CardUI) findViewById(R.id.cardsviewWriter);
		// Swiping is off, so both choices stay on screen.
		cardsView.setSwipeable(false);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		// init CardView
		PictureCard writeEstandard = new PictureCard(getResources().getString(R.string.escribir_estandares), R.drawable.estandares, getResources().getString(R.string.escribir_etiquetas_estandar), 0);
		writeEstandard.setOnClickListener(new StandardButtonListener(this));

		PictureCard writeTarea = new PictureCard(getResources().getString(R.string.escribir_tareas), R.drawable.tareas, getResources().getString(R.string.programar_tareas), 1);
		writeTarea.setOnClickListener(new TareasButtonListener(this));

		// Add Cards
		cardsView.addCard(writeEstandard);
		cardsView.addCard(writeTarea);
		cardsView.refresh();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow behaves like back.
			super.onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}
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
