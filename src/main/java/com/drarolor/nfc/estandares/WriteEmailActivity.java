/*
 * Lets the user type a recipient and a subject and writes them to an NFC tag as one mailto URI
 * record. NfcTagWriterActivity from ndeftools drives the write: once setDetecting(true) is on, the
 * superclass takes the content from createNdefMessage and reports the outcome through the
 * writeNdef callbacks. The onNfc methods report the state of the NFC adapter. Every callback
 * except onNfcStateEnabled shows a centered long Toast through showToast.
 */
package com.drarolor.nfc.estandares;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.UriRecord;

public class WriteEmailActivity extends NfcTagWriterActivity {

	private EditText campoDestino;
	private EditText campoAsunto;
	TextView emailReader;
	/**
	 * Static, so every instance shares it; it is read again on each onCreate.
	 */
	private static SharedPreferences preferences;
	private boolean isTablet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so the inflated views use it; theme_list "1"
		// picks the dark theme.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if(preferences.getString("theme_list", "").equals("1")){
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}
		
		// Tablets follow the sensor's rotation; other devices get SCREEN_ORIENTATION_NOSENSOR.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if(isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		
		setContentView(R.layout.write_email);
		emailReader = (TextView) findViewById(R.id.emailReader);
		campoDestino = (EditText) findViewById(R.id.campoDestino);
		campoAsunto = (EditText) findViewById(R.id.campoAsunto);

        // Force the overflow menu even on devices with a hardware menu key
        try {
            // Any exception from the reflection is swallowed, so onCreate goes on with the default
            // menu behaviour.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } 
        catch (Exception ex) {
            // Ignore
        }
        
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Turns on detection in NfcTagWriterActivity so that tags presented to this screen are
		// handled.
		setDetecting(true);
		
		// Runs EmailAccessibilityRunnable with this activity on the UI thread after a 300 ms
		// delay, posted through emailReader.
		emailReader.postDelayed(new EmailAccessibilityRunnable(this), 300L);
	}

	/**
	 * Reads both fields at call time, so the tag gets whatever is typed when the write happens;
	 * the message always holds exactly one UriRecord.
	 */
	@Override
	protected NdefMessage createNdefMessage() {

		final Message message = new Message();

        String destino = campoDestino.getText().toString();
        String asunto = campoAsunto.getText().toString();

        UriRecord email = new UriRecord();
        // Reserved characters of both fields are encoded (spaces stay): recipient R and subject S
        // give "mailto:R?subject=S", and empty fields give "mailto:?subject=".
        email.setUri(Uri.parse("mailto:" + Uri.encode(destino, "@") + "?subject=" + Uri.encode(asunto, " ")));
        
		message.add(email);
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

	/**
	 * required and capacity fill the two placeholders of tagTooSmallMessage, in that order.
	 */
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

	/**
	 * Nothing is shown when NFC is already enabled.
	 */
	@Override
	protected void onNfcStateEnabled() {

	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	/**
	 * Reports a change of the NFC setting while the screen is open, with separate messages for on
	 * and off.
	 */
	@Override
	protected void onNfcStateChange(boolean enabled) {

		if (enabled) {
			showToast(getString(R.string.nfcSettingEnabled));
		} else {
			showToast(getString(R.string.nfcSettingDisabled));
		}
	}

	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}

	/**
	 * Places the toast at the center of the screen with no offset and shows it for the long
	 * duration.
	 */
	private void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.email, menu);
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
		// Clears both inputs and consumes the event; emailReader is left as is.
		case R.id.action_limpiar:
		    campoAsunto.setText("");
		    campoDestino.setText("");    
			break;
		case android.R.id.home:
        	super.onBackPressed(); 
			break;
		default:
			retval = super.onOptionsItemSelected(item);
			break;
		}

		return retval;
	}
    
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop form a pair for analytics tracking.
		EasyTracker tracker = EasyTracker.getInstance();
		tracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker tracker = EasyTracker.getInstance();
		tracker.activityStop(this);
	}
}
