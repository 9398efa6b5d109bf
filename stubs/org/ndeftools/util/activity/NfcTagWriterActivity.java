/*
 * Stand-in for ndeftools-util's NfcTagWriterActivity (see NfcDetectorActivity): writes createNdefMessage() to each
 * touched tag through Ndef, or formats it through NdefFormatable, and reports the outcome.
 */
package org.ndeftools.util.activity;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

public abstract class NfcTagWriterActivity extends NfcDetectorActivity {

	@Override
	protected void nfcIntentDetected(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		NdefMessage message = createNdefMessage();
		if (tag == null || message == null) {
			return;
		}
		Ndef ndef = Ndef.get(tag);
		if (ndef != null) {
			try {
				ndef.connect();
				int required = message.toByteArray().length;
				if (!ndef.isWritable()) {
					writeNdefNotWritable();
				} else if (ndef.getMaxSize() < required) {
					writeNdefTooSmall(required, ndef.getMaxSize());
				} else {
					ndef.writeNdefMessage(message);
					writeNdefSuccess();
				}
			} catch (Exception e) {
				writeNdefFailed(e);
			} finally {
				close(ndef);
			}
			return;
		}
		NdefFormatable formatable = NdefFormatable.get(tag);
		if (formatable != null) {
			try {
				formatable.connect();
				formatable.format(message);
				writeNdefSuccess();
			} catch (Exception e) {
				writeNdefFailed(e);
			} finally {
				close(formatable);
			}
			return;
		}
		writeNdefCannotWriteTech();
	}

	private static void close(android.nfc.tech.TagTechnology technology) {
		try {
			technology.close();
		} catch (Exception e) {
			// the tag has left the field
		}
	}

	protected abstract NdefMessage createNdefMessage();

	protected abstract void writeNdefSuccess();

	protected abstract void writeNdefFailed(Exception e);

	protected abstract void writeNdefNotWritable();

	protected abstract void writeNdefTooSmall(int required, int capacity);

	protected abstract void writeNdefCannotWriteTech();
}
