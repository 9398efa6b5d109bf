/*
 * Writes a test NDEF message to NFC tags through the NfcTagWriterActivity base class. onCreate
 * switches detection on, and createNdefMessage supplies the content. The writeNdef and onNfcState
 * callbacks report each outcome as a centered long toast. Unlike the app's other screens, onCreate
 * here sets no theme, layout or orientation.
 */
package com.drarolor.nfc;

import android.nfc.NdefMessage;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

public class ExperimentalActivity extends NfcTagWriterActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setDetecting(true);
	}

	@Override
	protected NdefMessage createNdefMessage()
	{
		// The MIME record is added first and the Android Application Record last. A reader that
		// dispatches on the first record therefore sees the custom type, while the AAR still ties
		// the tag to the app package.
		Message message = new Message();
		
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");
			
		MimeRecord cardType = new MimeRecord();
		cardType.setMimeType("application/com.drarolor.nfc.x");
		// The payload is the bytes of "x" in the platform default charset, which is one byte for
		// this ASCII character.
		cardType.setData("x".getBytes());
		aar.setKey("x");
		
		message.add(cardType);
		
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
		// getString fills the format placeholders of tagTooSmallMessage with the required size and
		// then the tag's capacity, in that order.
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
		// nothing to show
	}
	
	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}
	
	@Override
	protected void onNfcStateChange(boolean enabled)
	{
		// Picks one of two toasts from the new NFC setting.
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else
			showToast(getString(R.string.nfcSettingDisabled));
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}
	
	private void showToast(String text)
	{
		// Long duration and center gravity put the message mid-screen instead of at the default
		// bottom position.
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
	        case android.R.id.home:
	        	// Up acts like Back.
	        	super.onBackPressed();
	            return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
