/*
 * Stand-in for a physical NFC tag (a device): an in-memory tag that android.nfc's Ndef and NdefFormatable talk to
 * as they would to the NFC service, with its id, NDEF type, capacity and writable flag. It keeps what is written, so
 * a later touch reads it back. touchIntent() is the intent Android hands to the screen in front when the tag touches
 * the phone.
 */
package nfctag;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

public class MemoryTag extends INfcTag.Stub {

	private static final int SUCCESS = 0;
	private static final int ERROR_IO = -1;
	private static final int ERROR_INVALID_PARAM = -8;

	private final byte[] id;
	private final int ndefType;
	private final int capacity;
	private final boolean writable;
	private boolean formatted;
	private boolean ndefCapable = true;
	private NdefMessage message;

	/** A formatted NDEF tag (type: Ndef.TYPE_1 … TYPE_4, Ndef.TYPE_MIFARE_CLASSIC) holding no message. */
	public MemoryTag(byte[] id, int ndefType, int capacity, boolean writable) {
		this.id = id;
		this.ndefType = ndefType;
		this.capacity = capacity;
		this.writable = writable;
		this.formatted = true;
	}

	/** A blank tag that must be formatted (NdefFormatable) before it holds NDEF. */
	public static MemoryTag unformatted(byte[] id, int ndefType, int capacity) {
		MemoryTag tag = new MemoryTag(id, ndefType, capacity, true);
		tag.formatted = false;
		return tag;
	}

	/** A tag that speaks no NDEF at all (for example a payment card). */
	public static MemoryTag nonNdef(byte[] id) {
		MemoryTag tag = new MemoryTag(id, Ndef.TYPE_OTHER, 0, false);
		tag.formatted = false;
		tag.ndefCapable = false;
		return tag;
	}

	public NdefMessage getMessage() {
		return message;
	}

	public void setMessage(NdefMessage message) {
		this.message = message;
	}

	/**
	 * The Tag object Android builds for one touch. Robolectric's shadow makes connect() a no-op, so the tag comes
	 * connected to its NDEF technology, as connect() would leave it.
	 */
	public Tag toTag() {
		Tag tag = newTag();
		tag.setConnectedTechnology(formatted ? TagTechnology.NDEF : TagTechnology.NDEF_FORMATABLE);
		return tag;
	}

	private Tag newTag() {
		if (formatted) {
			Bundle extras = new Bundle();
			extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
			extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, capacity);
			extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
			extras.putInt(Ndef.EXTRA_NDEF_TYPE, ndefType);
			return new Tag(id, new int[] { TagTechnology.NFC_A, TagTechnology.NDEF }, new Bundle[] { new Bundle(), extras },
					1, 1L, this);
		}
		if (ndefCapable) {
			return new Tag(id, new int[] { TagTechnology.NFC_A, TagTechnology.NDEF_FORMATABLE },
					new Bundle[] { new Bundle(), new Bundle() }, 1, 1L, this);
		}
		return new Tag(id, new int[] { TagTechnology.NFC_A }, new Bundle[] { new Bundle() }, 1, 1L, this);
	}

	/** The intent Android dispatches for one touch: NDEF_DISCOVERED with the tag's message, else TAG_DISCOVERED. */
	public Intent touchIntent() {
		Intent intent = new Intent(message != null ? NfcAdapter.ACTION_NDEF_DISCOVERED : NfcAdapter.ACTION_TAG_DISCOVERED);
		intent.putExtra(NfcAdapter.EXTRA_TAG, toTag());
		intent.putExtra(NfcAdapter.EXTRA_ID, id);
		if (message != null) {
			intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message });
			NdefRecord first = message.getRecords()[0];
			if (first.getTnf() == NdefRecord.TNF_MIME_MEDIA) {
				intent.setType(new String(first.getType()));
			}
		}
		return intent;
	}

	@Override
	public int connect(int handle, int technology) {
		return SUCCESS;
	}

	@Override
	public int reconnect(int handle) {
		return SUCCESS;
	}

	@Override
	public int[] getTechList(int handle) {
		return formatted ? new int[] { TagTechnology.NFC_A, TagTechnology.NDEF } : new int[] { TagTechnology.NFC_A };
	}

	@Override
	public boolean isNdef(int handle) {
		return formatted;
	}

	@Override
	public boolean isPresent(int handle) {
		return true;
	}

	@Override
	public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
		return null;
	}

	@Override
	public NdefMessage ndefRead(int handle) {
		return message;
	}

	@Override
	public int ndefWrite(int handle, NdefMessage newMessage) {
		if (!formatted || !writable) {
			return ERROR_IO;
		}
		if (newMessage.toByteArray().length > capacity) {
			return ERROR_INVALID_PARAM;
		}
		message = newMessage;
		return SUCCESS;
	}

	@Override
	public int ndefMakeReadOnly(int handle) {
		return ERROR_IO;
	}

	@Override
	public boolean ndefIsWritable(int handle) {
		return writable;
	}

	@Override
	public int formatNdef(int handle, byte[] key) {
		if (!ndefCapable) {
			return ERROR_IO;
		}
		formatted = true;
		return SUCCESS;
	}

	@Override
	public Tag rediscover(int handle) {
		return toTag();
	}

	@Override
	public int setTimeout(int technology, int timeout) {
		return SUCCESS;
	}

	@Override
	public int getTimeout(int technology) {
		return 0;
	}

	@Override
	public void resetTimeouts() {
	}

	@Override
	public boolean canMakeReadOnly(int ndefType) {
		return false;
	}

	@Override
	public int getMaxTransceiveLength(int technology) {
		return 0;
	}

	@Override
	public boolean getExtendedLengthApdusSupported() {
		return false;
	}

	@Override
	public boolean isTagUpToDate(long cookie) {
		return true;
	}
}
