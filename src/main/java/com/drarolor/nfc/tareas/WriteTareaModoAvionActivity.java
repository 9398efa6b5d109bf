/*
 * Prepares the screen for writing the airplane-mode task to an NFC tag and supplies the
 * NfcTagWriterActivity base class with an unchanging message. onCreate sets orientation and theme,
 * inflates the layout, starts detection and posts a delayed runnable. createNdefMessage builds the
 * records on each write, and the write and NFC-state callbacks, apart from onNfcStateEnabled, show
 * centered long toasts through showToast.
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
 * Writes one NFC tag task: a MIME record of type application/com.drarolor.nfc.aeroplane, then an
 * Android Application Record for com.drarolor.nfc.
 */
public class WriteTareaModoAvionActivity extends NfcTagWriterActivity {
	
	TextView readerView;
	private boolean isTablet;
	private static SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		// Default preferences are read here to pick the theme before the layout is inflated. A
		// theme_list of "1" gives the dark theme; anything else gives the light theme.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = preferences.getString("theme_list", "");
		if (theme.equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		}
		else {
			setTheme(R.style.Theme_Abanfc);
		}
		
		setContentView(R.layout.tarea_avion);

		readerView = (TextView) findViewById(R.id.avionReader);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// FORZAR EL MENU DE OVERFLOW AUNQUE HAYA BOTON DE MENU
		try {
			// Setting the private sHasPermanentMenuKey flag to false makes the overflow menu show
			// despite a hardware menu key. If the reflection throws, the exception is ignored and
			// nothing changes.
			ViewConfiguration config = ViewConfiguration.get(this);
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
		// The runnable is posted on the reader view, so it runs on the UI thread roughly 300 ms
		// after detection is enabled.
		readerView.postDelayed(new ModoAvionAccessibilityRunnable(this), 300);
	}
	
	@Override
	protected NdefMessage createNdefMessage() {
		Message message = new Message();
		
	     // create aar record
	     AndroidApplicationRecord aar = new AndroidApplicationRecord();
	     aar.setPackageName("com.drarolor.nfc");
	     
	     MimeRecord mr = new MimeRecord();
	     // The MIME record must stay first, since Android uses the first record's type to dispatch
	     // the tag. The application record that follows names the package to start.
	     mr.setMimeType("application/com.drarolor.nfc.aeroplane");
	     // The payload is the eight bytes of "airplane", not the "aeroplane" spelling in the MIME
	     // type.
	     mr.setData("airplane".getBytes());
	     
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
		// CENTER gravity with zero x and y offsets places the long toast in the middle of the
		// screen.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			// Up is treated as Back, rather than as navigation to a declared parent.
			super.onBackPressed();
			return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }
	
	@Override
	protected void onStart() {
		// Pairs with activityStop in onStop, so analytics sees the activity only while it is
		// started.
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
