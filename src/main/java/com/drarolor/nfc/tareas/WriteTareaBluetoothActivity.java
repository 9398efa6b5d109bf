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
 *         Tarea para conectar o desconectar el Bluetooth del dispositivo al apoyarlo sobre el Tag NFC.
 * 
 */
public class WriteTareaBluetoothActivity extends NfcTagWriterActivity {

	private static SharedPreferences preferences;
    TextView bluetoothReaderView;
    private boolean isTablet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The theme must be set before setContentView. "1" selects dark, and a missing key falls
		// back to light.
		if (preferences.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.tarea_bluetooth);
		bluetoothReaderView = (TextView) findViewById(R.id.bluetoothReader);

		getActionBar().setDisplayHomeAsUpEnabled(true);   

		// Forces the action-bar overflow menu as in the Foursquare writer. Failures are ignored
		// and the default stays.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}

		setDetecting(true);
		// Detection is already on when the task is queued to run 300 ms later.
		bluetoothReaderView.postDelayed(new BluetoothAccessibilityTask(this),300);

	}

	// We need an AndroidApplicationRecord so the related application
	// will be opened through its Package name or if its not installed
	// the app will be automatically downloaded from the Google Play
	// Market. Be aware that Google Play has to be present on the device however.
	@Override
	protected NdefMessage createNdefMessage() {

		Message message = new Message();
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");

		// We create a MimeRecord to store bluetooth.
		MimeRecord mimeRecord = new MimeRecord();
		// Tags already written keep this exact type, so changing it stops them from matching.
		String mimeType = "application/com.drarolor.nfc.bluetooth";
		mimeRecord.setMimeType(mimeType);
		String serialNumber = "bluetooth";
		// "bluetooth" encodes to 9 bytes with the default charset, which is UTF-8 on Android.
		byte[] payload = serialNumber.getBytes();
		mimeRecord.setData(payload);
		// Android matches intent filters against the first record, so this MIME record must stay
		// ahead of the AAR. The AAR then opens com.drarolor.nfc or sends the user to install it.
		message.add(mimeRecord); // We put this message in the first place.

		// Lets make a Record with both,the message with the bluetooth info and
		// the AndroidApplicationRecord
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
	protected void writeNdefTooSmall(int size, int maximumSize) {
		// The message needs two format arguments, in the order size, then maximumSize.
		showToast(getString(R.string.tagTooSmallMessage, size, maximumSize));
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
	protected void onNfcStateEnabled() {}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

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

	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		// Center text.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {		
		case android.R.id.home:
			super.onBackPressed();
			break;
		default:
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
	/**
	 * Paired with the call in onStop on the same object.
	 */
	@Override
    protected void onStart() {
    	super.onStart();
    	EasyTracker.getInstance().activityStart(this); 
    } 

    @Override
    protected void onStop() {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this); 
    }

}
