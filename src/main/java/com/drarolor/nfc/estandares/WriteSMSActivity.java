package com.drarolor.nfc.estandares;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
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

/**
 * Writes an sms: URI holding a phone number and a message body to a tag.
 */
public class WriteSMSActivity extends NfcTagWriterActivity {
	
	TextView smsReader;

	private EditText phoneField;
	private EditText messageField;
	
	private static SharedPreferences prefs;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = prefs.getString("theme_list", "");
		// Must come before setContentView; any value but "1" selects the light theme.
		if (theme.equals("1"))
			setTheme(R.style.Theme_Abanfcdark);
		else
			setTheme(R.style.Theme_Abanfc);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		setContentView(R.layout.write_sms);
		
		smsReader = (TextView) findViewById(R.id.smsReader);
		phoneField = (EditText) findViewById(R.id.campoTelefono);
		messageField = (EditText) findViewById(R.id.campoTextoSMS);
		
		// Forzar el menú de desbordamiento aunque exista tecla de menú física
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
		    // If the private field cannot be found or set, the exception is ignored and the
		    // default menu behaviour stays.
		    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if(menuKeyField != null) {
		        menuKeyField.setAccessible(true);
		        menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception ex) {
		    // Ignore
		}
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// from here, we start the tag detection mode:
		setDetecting(true);
		// Runs on the UI thread 300 ms after creation, through the view's handler.
		smsReader.postDelayed(new SmsAccessibilityRunnable(this), 300L);
	}
	
	/**
	 * Builds the NdefMessage to be written in the tag.
	 * @return the new NdefMessage to be written in Tag
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		final Message message = new Message();
		// Both fields are read when the message is built, so the tag gets whatever is typed at
		// that moment.
		String phone = String.valueOf(phoneField.getText());
		String smsText = String.valueOf(messageField.getText());
		
		UriRecord record = new UriRecord();
	    record.setUri(Uri.parse("sms:"+phone+"?body="+Uri.encode(smsText, " ")));
	    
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
		// required and capacity fill the format string in that order.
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
	 * Infla el menú con las opciones correspondientes.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sms, menu);
		return true;
	}

	/**
	 * Captura la selección de un elemento del menú.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = true;
		
		switch (item.getItemId()) {
			// Clearing both fields is enough; this screen keeps no other state between writes.
			case R.id.action_limpiar:
				this.phoneField.setText("");
				this.messageField.setText("");
				break;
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
	    // Paired with activityStop in onStop for screen tracking.
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

}
