/*
 * Screen that writes a fixed two-record NDEF message onto an NFC tag. onCreate fixes orientation,
 * applies the stored theme before inflating the layout, turns on tag detection and schedules the
 * accessibility runnable. createNdefMessage supplies the payload, and the writeNdef and onNfc
 * overrides answer the base class's outcomes with a centered long toast. onStart and onStop
 * bracket the analytics session.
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
public class WriteTareaPerfilesSonidoActivity extends NfcTagWriterActivity {
	
	/**
	 * Static, so all instances share it; each onCreate reloads it before the theme check.
	 */
	private static SharedPreferences preferences;
	TextView readerView;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Tablets follow the device sensor; phones do not rotate with it.
       isTablet = getResources().getBoolean(R.bool.isTablet); 
       if (isTablet) {
       	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
       } else {
     	  this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
       }
	   preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	   // Only the value "1" picks the dark theme; any other value, or no stored value (default
	   // ""), picks the light one. Both calls come before setContentView so the layout inflates
	   // with the chosen theme.
	   if(preferences.getString("theme_list", "").equals("1"))
	   {
		   this.setTheme(R.style.Theme_Abanfcdark);
	   }
	   else
	   {  
		   this.setTheme(R.style.Theme_Abanfc);
	   }
       setContentView(R.layout.tarea_perfiles);
       readerView = (TextView)findViewById(R.id.perfilesReader);
       //Activar el ActionBar
       ActionBar actionBar = getActionBar();
       // Lets the icon send android.R.id.home, which onOptionsItemSelected turns into a back
       // press.
       actionBar.setDisplayHomeAsUpEnabled(true);
       
       try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // Setting this hidden ViewConfiguration flag to false makes the action bar show its
	        // overflow button even on devices with a hardware menu key. If the field is absent,
	        // the exception is swallowed and the default stays.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	      // Ignore
	  }
       
       // Turns on tag detection in the NfcTagWriterActivity base.
       setDetecting(true);
       
       //We run the accessibility task a bit after the activity starts
       final Runnable accessibilityRun = new PerfilesSonidoAccessibilityRunnable(this);
       // The runnable goes onto readerView's queue and runs on the UI thread 300 ms later, once
       // the layout has had time to appear.
       readerView.postDelayed(accessibilityRun, 300); 
	}

	@Override
	protected NdefMessage createNdefMessage()
	{
		Message message = new Message();
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");
		MimeRecord mimeRecord = new MimeRecord();
	    // Android dispatches a tag by its first record, so the MIME record is added before the
	    // application record, which names the package to open.
	    mimeRecord.setMimeType("application/com.drarolor.nfc.perfil");
	    mimeRecord.setData("perfiles".getBytes());
		// add all records to message (in order)
		message.add(mimeRecord);
		message.add(aar);
		// return NdefMessage
		return message.getNdefMessage();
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
		// required and capacity fill the message's two format arguments.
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
		// The toast tells which way the NFC setting changed.
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else
			showToast(getString(R.string.nfcSettingDisabled));
		
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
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
		// Home acts as back and is reported as handled; other items go to the superclass, whose
		// answer is returned.
		switch (item.getItemId()) {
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
	protected void onStart()
	{
	    // activityStart here and activityStop in onStop bracket the visible period for analytics.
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
