/*
 * Sets up the app's start screen. It applies the stored theme and lets only tablets follow the
 * orientation sensor. It fills the navigation drawer from the menu_principal array, hands row taps
 * to MenuItemClickListener, and sends the read and write buttons to their own listeners.
 * MainDrawerToggle is both the drawer listener and the first handler of action-bar items, and it
 * is synced in onPostCreate and on configuration changes. The help overlay and the NFC-off dialog
 * each depend on a flag. Analytics tracking starts and stops with the screen's visibility.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Main screen: the drawer menu with every screen, and the read and write buttons.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set by NfcDialogFragment once it shows, so a recreated screen does not stack a second dialog.
	 */
	static boolean nfcDialogShown = false;

	/**
	 * Package-visible; onCreate sets both to the activity's title.
	 */
	CharSequence title;
	CharSequence drawerTitle;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private MainDrawerToggle drawerToggle;
	/**
	 * Static, so every instance shares it, and each onCreate reloads it.
	 */
	private static SharedPreferences prefs;
	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Value "1" selects the dark theme; anything else gives the light theme.
		if (prefs.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}

		// Comes after setTheme, because a theme set after the views are inflated does not restyle
		// them.
		setContentView(R.layout.main);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			// Tablets follow the orientation sensor; other devices ignore it, as the isTablet
			// resource decides.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		title = drawerTitle = getTitle();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_principal)));
		drawerList.setOnItemClickListener(new MenuItemClickListener(this));

		// The toggle is the drawer's listener and also gets the first chance at action-bar items
		// in onOptionsItemSelected.
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.botonLeer).setOnClickListener(new ReaderClickListener(this));
		findViewById(R.id.botonEscribir).setOnClickListener(new WriterClickListener(this));

		// Help overlay until the user ticks "don't show again".
		if (!prefs.getBoolean("quitarAyuda", false)) {
			// Posted, so TransparentStarter runs on a later pass of the main thread, after
			// onCreate has returned.
			drawerLayout.post(new TransparentStarter(this));
		}

		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// No dialog appears when the device has no NFC (null adapter), when NFC is already on, or
		// once the static flag is set.
		if (nfcAdapter != null && !nfcAdapter.isEnabled() && !nfcDialogShown) {
			new NfcDialogFragment().show(getSupportFragmentManager(), "nfc");
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate and any state restore, so the toggle syncs with the drawer's final
		// state.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When the toggle consumes the item, the menu switch below is skipped.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.action_novedades:
			startActivity(new Intent(this, NovedadesActivity.class));
			return true;
		case R.id.action_comprar:
			startActivity(new Intent(this, ComprarActivity.class));
			return true;
		case R.id.action_experimental:
			startActivity(new Intent(this, ExperimentalActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The start and stop calls pair up for each visible period of the screen.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
