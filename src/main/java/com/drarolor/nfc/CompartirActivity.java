/*
 * Sharing screen. After the usual theme and orientation setup, it looks up the device's NFC
 * adapter. If Android Beam (NDEF push) is turned off, it shows BeamDialogFragment. shareApp sends
 * a recommendation text through the system share chooser, the Up button acts like Back, and
 * analytics tracking follows onStart and onStop.
 */
package com.drarolor.nfc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

public class CompartirActivity extends FragmentActivity
{
	private static SharedPreferences preferences;
	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String themeList = preferences.getString("theme_list", "");

		// "1" gives the dark theme. Any other stored value, or the empty default, gives the light
		// one.
		if (themeList.equals("1"))
		{
			setTheme(R.style.Theme_Abanfcdark);
		}
		else
		{
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.compartir);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		Context context = getApplicationContext();
		NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
		NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
		// getDefaultAdapter returns null on devices without NFC hardware, so the Beam check is
		// skipped there and no dialog appears.
		if (nfcAdapter != null)
		{
			if (!nfcAdapter.isNdefPushEnabled())
			{
				// dialog about Ndef push not enabled
				BeamDialogFragment enableBeamDialog = new BeamDialogFragment();
				// The tag string names the fragment inside the support FragmentManager so it can
				// be looked up by that name.
				enableBeamDialog.show(getSupportFragmentManager(),"enableNFCBeamDialogFragment");
			}
		}
	}

	/**
	 * Takes the clicked View so a layout onClick attribute can call it. ACTION_SEND with type
	 * text/plain reaches any app that accepts shared text, and the null chooser title leaves the
	 * system's default heading.
	 */
	public void shareApp(View v)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.cuerpo_recomendar));
		startActivity(Intent.createChooser(sendIntent, null));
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
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
