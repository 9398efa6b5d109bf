package com.drarolor.nfc.estandares;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.nio.charset.Charset;
import java.util.Locale;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.TextRecord;

/**
 * Writes the typed text to a tag as a single NDEF Text record.
 */
public class WriteTextoActivity extends NfcTagWriterActivity {

	TextView textReader;
	
	private EditText textField;
	
	private static SharedPreferences prefs;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = prefs.getString("theme_list", "");
		// Must come before setContentView so the layout is inflated with the chosen theme; any
		// value but "1" gives the light theme.
		if (theme.equals("1"))
			setTheme(R.style.Theme_Abanfcdark);
		else
			setTheme(R.style.Theme_Abanfc);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		// This screen inflates no options menu; only Up is handled below.
		setContentView(R.layout.write_text);
		
		textReader = (TextView) findViewById(R.id.textoReader);
		textField = (EditText) findViewById(R.id.campoEscribir);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// from here, we start the tag detection mode:
		setDetecting(true);
		// Runs on the UI thread 300 ms after creation, through the view's handler.
		textReader.postDelayed(new TextoAccessibilityRunnable(this), 300L);
	}
	
	/**
	 * Builds the NdefMessage to be written in the tag.
	 * @return the new NdefMessage to be written in Tag
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		final Message message = new Message();
		
		TextRecord record = new TextRecord();
	    
	    // Read when the message is built; an empty field still yields a record whose text is
	    // empty.
	    record.setText(textField.getText().toString());
	    // The payload is encoded as UTF-8; the record also carries the language of the locale set
	    // next.
	    record.setEncoding(Charset.forName("UTF-8"));
	    // This is the device locale at write time, not the language the text is actually in.
	    record.setLocale(Locale.getDefault());
	    
	    message.add(record);
	    
	    return message.getNdefMessage();
	}
	
	/**
	 * Invoked when write raised an exception
	 */
	@Override
	protected void writeNdefFailed(Exception e) {
		showMessage(getString(R.string.ndefWriteFailed));
	}
	
	/**
	 * Invoked when tag is not writable
	 */
	@Override
	protected void writeNdefNotWritable() {
		showMessage(getString(R.string.tagNotWritable));
	}
	
	/**
	 * Invoked when tag's capacity is less than message
	 */
	@Override
	protected void writeNdefTooSmall(int required, int capacity) {
		showMessage(getString(R.string.tagTooSmallMessage, required, capacity));
	}
	
	/**
	 * Invoked when can't format (unknown techs)
	 */
	@Override
	protected void writeNdefCannotWriteTech() {
		showMessage(getString(R.string.cannotWriteTechMessage));
	}
	
	/**
	 * Invoked after a successful write.
	 */
	@Override
	protected void writeNdefSuccess() {
		showMessage(getString(R.string.ndefWriteSuccess));
	}
	
	/**
	 * Invoked after change state to enabled.
	 */
	@Override
	protected void onNfcStateEnabled() {
	}
	
	/**
	 * Invoked after change state to disabled.
	 */
	@Override
	protected void onNfcStateDisabled() {
		showMessage(getString(R.string.nfcAvailableDisabled));
	}
	
	/**
	 * Invoked after the NFC setting changes
	 */
	@Override
	protected void onNfcStateChange(boolean enabled) {
		if (enabled) {
			showMessage(getString(R.string.nfcSettingEnabled));
		}
		else {
			showMessage(getString(R.string.nfcSettingDisabled));
		}
	}

	/**
	 * Device doesn't have NFC support
	 */
	@Override
	protected void onNfcFeatureNotFound() {
		showMessage(getString(R.string.noNfcMessage));
	}
	
	private void showMessage(String messageText) {
		Toast toast = Toast.makeText(this, messageText, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Captura la selección de un elemento del menú.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = true;
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up behaves like Back and finishes this screen.
				super.onBackPressed();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		
		return handled;
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so the tracker records the screen's start and end.
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
	
}
