/*
 * Stand-in for ndeftools-util's NfcReaderActivity (see NfcDetectorActivity): turns a touched tag's NDEF messages
 * into an org.ndeftools Message.
 */
package org.ndeftools.util.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcelable;

import org.ndeftools.Message;

public abstract class NfcReaderActivity extends NfcDetectorActivity {

	@Override
	protected void nfcIntentDetected(Intent intent) {
		Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (messages != null && messages.length > 0) {
			Message message;
			try {
				message = new Message(messages);
			} catch (Exception e) {
				readNonNdefMessage();
				return;
			}
			if (message.isEmpty()) {
				readEmptyNdefMessage();
			} else {
				readNdefMessage(message);
			}
		} else {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag != null && Ndef.get(tag) != null) {
				readEmptyNdefMessage();
			} else {
				readNonNdefMessage();
			}
		}
	}

	protected abstract void readNdefMessage(Message message);

	protected abstract void readEmptyNdefMessage();

	protected abstract void readNonNdefMessage();
}
