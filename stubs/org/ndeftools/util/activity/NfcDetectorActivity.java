/*
 * Stand-in for ndeftools-util's NFC activity base (org.ndeftools.util.activity), which no registry serves: written
 * from the app's calls. It does the work through android.nfc: NFC state callbacks, foreground dispatch while
 * detecting and NFC is on, and each tag intent (the starting one or a new one) made the activity's intent and handed
 * to nfcIntentDetected.
 */
package org.ndeftools.util.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;

public abstract class NfcDetectorActivity extends Activity {

	protected NfcAdapter nfcAdapter;
	private boolean detecting;
	private boolean resumed;
	private boolean startIntentHandled;

	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
			if (state == NfcAdapter.STATE_ON || state == NfcAdapter.STATE_OFF) {
				onNfcStateChange(state == NfcAdapter.STATE_ON);
				updateDispatch();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (nfcAdapter == null) {
			onNfcFeatureNotFound();
			return;
		}
		if (nfcAdapter.isEnabled()) {
			onNfcStateEnabled();
		} else {
			onNfcStateDisabled();
		}
		registerReceiver(stateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		updateDispatch();
		if (!startIntentHandled) {
			startIntentHandled = true;
			if (detecting && isTagIntent(getIntent())) {
				nfcIntentDetected(getIntent());
			}
		}
	}

	@Override
	protected void onPause() {
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (nfcAdapter != null) {
			unregisterReceiver(stateReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (detecting && isTagIntent(intent)) {
			setIntent(intent);
			nfcIntentDetected(intent);
		}
	}

	/** Turns tag detection on or off. */
	public void setDetecting(boolean detecting) {
		this.detecting = detecting;
		updateDispatch();
	}

	public boolean isDetecting() {
		return detecting;
	}

	/** Foreground dispatch runs while the screen is in front, detecting, and NFC is on. */
	private void updateDispatch() {
		if (nfcAdapter == null || !resumed) {
			return;
		}
		if (detecting && nfcAdapter.isEnabled()) {
			Intent self = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pending = PendingIntent.getActivity(this, 0, self, PendingIntent.FLAG_MUTABLE);
			nfcAdapter.enableForegroundDispatch(this, pending, null, null);
		} else {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	private static boolean isTagIntent(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action);
	}

	/** A tag was touched; the intent holds it (EXTRA_TAG) and its NDEF messages, if any. */
	protected abstract void nfcIntentDetected(Intent intent);

	protected abstract void onNfcFeatureNotFound();

	protected abstract void onNfcStateEnabled();

	protected abstract void onNfcStateDisabled();

	protected abstract void onNfcStateChange(boolean enabled);
}
