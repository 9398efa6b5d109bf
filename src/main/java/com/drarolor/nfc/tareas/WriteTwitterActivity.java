/*
 * Screen that writes the text typed in the tweet field onto an NFC tag as a MIME record followed
 * by an Android application record. onCreate applies the stored theme and orientation, inflates
 * the layout, enables detection and posts the accessibility runnable. createNdefMessage reads the
 * field each time it is called, so the tag gets the field's contents at that moment. The menu
 * offers a clear action for the field, and the write and NFC overrides report outcomes as centered
 * long toasts. onStart and onStop bracket analytics.
 */
package com.drarolor.nfc.tareas;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.EditText;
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
 * This Tarea writes a NDEF Message with a MIME type record + Android application record into an NFC tag. 
 * 
 */
public class WriteTwitterActivity extends NfcTagWriterActivity {
	
	/**
	 * Static and shared by all instances; reloaded in every onCreate.
	 */
	private static SharedPreferences preferences;
	TextView readerView;
	/**
	 * Holds the text that becomes the MIME record's data; emptied by the clear menu item.
	 */
	private EditText tweetField;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
	   preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	   // Only "1" gives the dark theme; any other value, or the "" default when nothing is stored,
	   // gives the light theme. Set before setContentView so the layout uses it.
	   if(preferences.getString("theme_list", "").equals("1"))
	   {
		   this.setTheme(R.style.Theme_Abanfcdark);
	   }
	   else
	   {  
		   this.setTheme(R.style.Theme_Abanfc);
	   }
	    isTablet = getResources().getBoolean(R.bool.isTablet); 
	    // Tablets rotate with the sensor; phones keep a fixed orientation.
	    if (isTablet) {
	    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    } else {
	  	  this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	    }
       setContentView(R.layout.write_tweet);
       readerView = (TextView)findViewById(R.id.tweetReader);
       tweetField = (EditText)findViewById(R.id.campoTweet);
       
       try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // Forcing this hidden ViewConfiguration flag to false makes the action bar show an
	        // overflow button even with a hardware menu key present, so the clear item stays
	        // reachable. Reflection failures are swallowed.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	      // Ignore
	  }
       
       ActionBar actionBar = getActionBar();
       actionBar.setDisplayHomeAsUpEnabled(true);
       // Enables tag detection in the base writer activity.
       setDetecting(true);
       //We run the accessibility task a bit after the activity starts
       final Runnable accessibilityRun = new TwitterAccessibilityRunnable(this);
       // Runs the runnable on the UI thread 300 ms later, after the layout is shown.
       readerView.postDelayed(accessibilityRun, 300); 
	}
	
	@Override
	protected NdefMessage createNdefMessage()
	{
		// An empty field yields a MIME record with no data.
		String tweetMessage = tweetField.getText().toString();
		
		// create ndef message with mime record
		Message message = new Message();
		MimeRecord mimeRecord = new MimeRecord();
		mimeRecord.setMimeType("application/com.drarolor.nfc.tweet");
		// getBytes uses the platform default charset, which on Android is UTF-8; a long text can
		// exceed the tag's capacity, which leads to writeNdefTooSmall.
		mimeRecord.setData(tweetMessage.getBytes());
		// add all records to message (in order)
		message.add(mimeRecord);
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");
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
		// Fills the message's two format arguments with the required size and the tag's capacity.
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
		// The toast reports which way the NFC setting changed.
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else
			showToast(getString(R.string.nfcSettingDisabled));
		
	}
	
	private void showToast(String message)
	{
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        // Inflates the menu that holds the action_limpiar item handled below.
	        inflater.inflate(R.menu.writetweet, menu);

	        return true;
	    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
	    retValue = true;
		// Home becomes a back press, action_limpiar empties the tweet field, and both report the
		// item as handled; other items go to the superclass.
		switch (item.getItemId()) {
	        case android.R.id.home:
	            super.onBackPressed();
	            break;
	        case R.id.action_limpiar:
	        	tweetField.setText("");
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
	    // Paired with activityStop in onStop so analytics tracks the visible period.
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
