/*
 * Screen that writes a fixed NDEF message, a MIME record carrying the word "wifi" followed by an
 * Android application record, onto an NFC tag. onCreate sets orientation and theme, inflates the
 * layout, enables detection and posts the accessibility runnable. createNdefMessage builds the
 * payload. The write and NFC state overrides only report through a centered long toast. Analytics
 * starts in onStart and stops in onStop.
 */
package com.drarolor.nfc.tareas;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

/*
 * 
 * This Tarea writes a NDEF Message with a MIME type + Android application record into an NFC tag. 
 * 
 */
public class WriteTareaWifiActivity extends NfcTagWriterActivity {
	
	/**
	 * Shared by all instances because it is static; reassigned in every onCreate.
	 */
	private static SharedPreferences preferences;
	TextView readerView;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The resource boolean decides orientation: sensor-driven on tablets, fixed on phones.
       isTablet = getResources().getBoolean(R.bool.isTablet); 
       if (isTablet) {
       	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
       } else {
     	  this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
       }
	   preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	   // "1" selects the dark theme; anything else, including the "" default for a missing key,
	   // selects the light theme. The theme has to be set before setContentView to reach the
	   // inflated views.
	   if(preferences.getString("theme_list", "").equals("1"))
	   {
		   this.setTheme(R.style.Theme_Abanfcdark);
	   }
	   else
	   {  
		   this.setTheme(R.style.Theme_Abanfc);
	   }
       setContentView(R.layout.tarea_wifi);
       readerView = (TextView)findViewById(R.id.wifiReader);
    //Activar el ActionBar
       ActionBar actionBar = getActionBar();
       // Home-as-up makes the icon produce android.R.id.home, handled as back below.
       actionBar.setDisplayHomeAsUpEnabled(true);
       
       try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // Forcing this hidden flag to false makes the action bar show its overflow menu button
	        // on devices that have a hardware menu key; any reflection failure is ignored and the
	        // default behaviour stays.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	      // Ignore
	  }
       
       // Enables tag detection in the base writer activity.
       setDetecting(true);
       
       //We run the accessibility task a bit after the activity starts
       final Runnable accessibilityRun = new WifiAccessibilityRunnable(this);
       // Delayed by 300 ms on readerView so the runnable fires on the UI thread after the screen
       // is laid out.
       readerView.postDelayed(accessibilityRun, 300); 
	}
	
	@Override
	protected NdefMessage createNdefMessage()
	{
		Message message = new Message();
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");
	    MimeRecord mimeRecord = new MimeRecord();
		// The MIME record comes first because Android dispatches on the first record; the
		// application record after it names the package.
		mimeRecord.setMimeType("application/com.drarolor.nfc.wifi");
		mimeRecord.setData("wifi".getBytes());
		// add all records to message (in order)
		message.add(mimeRecord);
		message.add(aar);
		// return NdefMessage
		return message.getNdefMessage();
	}

	private void showToast(String message)
	{
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
	    retValue = true;
		switch (item.getItemId()) {
	        // Home is turned into a back press and reported as handled; anything else is left to
	        // the superclass.
	        case android.R.id.home:
	            super.onBackPressed();
	            break;
	        default:
	           retValue = super.onOptionsItemSelected(item);
	           break;
	    }
	    return retValue;
	}

	@Override
	protected void writeNdefFailed(Exception e) {
		showToast(getString(R.string.ndefWriteFailed));
	}

	@Override
	protected void writeNdefNotWritable() {
		showToast(getString(R.string.tagNotWritable));
	}

	@Override
	protected void writeNdefTooSmall(int required, int capacity) {
		// Formats the message with the required size and the tag capacity reported by the base
		// class.
		showToast(getString(R.string.tagTooSmallMessage,required,capacity));
	}

	@Override
	protected void writeNdefCannotWriteTech() {
		showToast(getString(R.string.cannotWriteTechMessage));
	}

	@Override
	protected void writeNdefSuccess() {
		showToast(getString(R.string.ndefWriteSuccess));
	}
	
	@Override
	protected void onNfcStateEnabled() {
		// NFC Enabled
		
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		// The toast reports the new state of the NFC setting.
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else
			showToast(getString(R.string.nfcSettingDisabled));
		
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}
	
	@Override
	protected void onStart()
	{
	    // Paired with activityStop in onStop so analytics covers the time the screen is visible.
	    super.onStart();
	    // analytics tracking
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

}
