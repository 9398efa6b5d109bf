/*
 * Sets up the screen for writing the GPS task to an NFC tag and gives the NfcTagWriterActivity
 * base class a fixed message to write. onCreate fixes orientation and theme, inflates the layout,
 * turns on tag detection and schedules a delayed runnable. createNdefMessage supplies the records,
 * and every other callback except onNfcStateEnabled reports its outcome as a centered long toast
 * through showToast. Nothing in the message varies, so every tag written here gets the same
 * records.
 */
package com.drarolor.nfc.tareas;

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

/**
 * Writes one NFC tag task: a MIME record of type application/com.drarolor.nfc.gps, then an
 * Android Application Record for com.drarolor.nfc.
 */
public class WriteTareaGPSActivity extends NfcTagWriterActivity {
	
	TextView readerView;
	private boolean isTablet;
	/**
	 * Static, so all instances share it; each onCreate reassigns it before reading the theme.
	 */
	private static SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = preferences.getString("theme_list", "");
		// The theme has to be set before setContentView inflates the layout. "1" in theme_list
		// picks the dark theme; any other value, including the empty default when the key is
		// missing, picks the light one.
		if (theme.equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		}
		else {
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.tarea_gps);

		readerView = (TextView) findViewById(R.id.gpsReader);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// FORZAR EL MENU DE OVERFLOW AUNQUE HAYA BOTON DE MENU
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reflection on the private static sHasPermanentMenuKey flag makes the action bar show
			// its overflow menu even on devices with a hardware menu key. Any failure, such as the
			// field not existing, is swallowed and the default behaviour stays.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		setDetecting(true);
		readerView.postDelayed(new GpsAccessibilityRunnable(this), 300);
	}
	
	@Override
	protected NdefMessage createNdefMessage() {
		// The MIME record is added first because Android dispatches an NDEF message by its first
		// record's type. The Android Application Record after it names the package Android should
		// start for the tag.
		Message message = new Message();
		
	     // create aar record
	     AndroidApplicationRecord aar = new AndroidApplicationRecord();
	     aar.setPackageName("com.drarolor.nfc");
	     
	     MimeRecord mr = new MimeRecord();
	     mr.setMimeType("application/com.drarolor.nfc.gps");
	     // The payload is the three bytes of "gps" in the platform default charset.
	     mr.setData("gps".getBytes());
	     
	     message.add(mr);
	     message.add(aar);
	     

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
		showToast(getString(R.string.tagTooSmallMessage, required, capacity));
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
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else 
			showToast(getString(R.string.nfcSettingDisabled));
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}

	
	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			// The Up arrow acts like Back instead of navigating to a declared parent.
			super.onBackPressed();
			return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }
	
	@Override
	protected void onStart() {
		// activityStart here pairs with activityStop in onStop, so tracking covers the time the
		// activity is started.
		super.onStart();
		// Register this activity with the shared instance
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregister this activity from the shared instance
		EasyTracker.getInstance().activityStop(this);

	}

}
