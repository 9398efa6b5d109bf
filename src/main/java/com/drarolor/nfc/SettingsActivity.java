/*
 * Shows the app's preference screen and applies the saved theme before the window is built. On
 * screens smaller than extra-large, or before Honeycomb, it adds the general preferences itself in
 * onPostCreate and hooks up the button and theme listeners. On extra-large screens it loads
 * headers instead and lets the preference framework show panes. The shared preferences and the
 * activity context are kept in static fields, and analytics is told when the activity starts and
 * stops.
 */
package com.drarolor.nfc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import java.util.List;

public class SettingsActivity extends PreferenceActivity {

	/**
	 * Set only on the single-pane path in onPostCreate.
	 */
	static Context activityContext;
	private static SharedPreferences prefs;
	private boolean isTablet;
	/**
	 * One listener instance, shared by every SettingsActivity and also called directly in
	 * onPostCreate.
	 */
	private static Preference.OnPreferenceChangeListener themeListener = new ListPreferenceSummaryListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		String theme = prefs.getString("theme_list", "");
		// Theme value "1" selects the dark style; any other value, including the empty default
		// when unset, gives the light style. It is set before the window is made.
		if (theme.equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (isSinglePane(this)) {
			activityContext = this;

			// Tablets may rotate with the sensor; other devices get an orientation that ignores
			// the sensor.
			isTablet = getResources().getBoolean(R.bool.isTablet);
			if (isTablet) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}

			getActionBar().setDisplayHomeAsUpEnabled(true);

			addPreferencesFromResource(R.xml.pref_general);

			Preference button = findPreference("button");
			button.setOnPreferenceClickListener(new MainPreferenceClickListener(this));

			Preference preference = findPreference("theme_list");
			preference.setOnPreferenceChangeListener(themeListener);

			// Trigger the listener immediately with the preference's current value.
			themeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));

		}
	}

	@Override
	public boolean onIsMultiPane() {
		// A screen that is not single pane is already extra-large, so this is true only on
		// extra-large screens at Honeycomb or later.
		return isXLargeScreen(this) && !isSinglePane(this);
	}

	private static boolean isXLargeScreen(Context context) {
		// Masks out the size bits of screenLayout; for example, a normal phone gives 2, which is
		// below the extra-large value 4, so the result is false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private static boolean isSinglePane(Context context) {
		// True on any screen before Honeycomb, and on later versions for every screen smaller than
		// extra-large.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isXLargeScreen(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target) {
		// Headers load only in multi-pane mode; in single pane, onPostCreate adds the preferences
		// directly.
		if (!isSinglePane(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home arrow acts as back.
		case android.R.id.home:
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
