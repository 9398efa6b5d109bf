/*
 * Stand-in for ndeftools-util's NfcBeamWriterActivity (see NfcDetectorActivity): reads tags like NfcReaderActivity
 * and pushes createNdefMessage(NfcEvent) to another phone by Beam once startPushing() registers the callbacks.
 */
package org.ndeftools.util.activity;

import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;

public abstract class NfcBeamWriterActivity extends NfcReaderActivity
		implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (nfcAdapter != null) {
			if (nfcAdapter.isNdefPushEnabled()) {
				onNfcPushStateEnabled();
			} else {
				onNfcPushStateDisabled();
			}
		}
	}

	/** Registers this screen's message and completion callbacks for Beam. */
	public void startPushing() {
		if (nfcAdapter != null) {
			nfcAdapter.setNdefPushMessageCallback(this, this);
			nfcAdapter.setOnNdefPushCompleteCallback(this, this);
		}
	}

	@Override
	public abstract NdefMessage createNdefMessage(NfcEvent event);

	@Override
	public void onNdefPushComplete(NfcEvent event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onNdefPushCompleteMessage();
			}
		});
	}

	protected abstract void onNdefPushCompleteMessage();

	protected abstract void onNfcPushStateEnabled();

	protected abstract void onNfcPushStateDisabled();

	protected abstract void onNfcPushStateChange(boolean enabled);
}
