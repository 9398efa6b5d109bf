/*
 * Erases NFC tags through the NfcTagWriterActivity base class. Detection is switched on in
 * onCreate, and the content to write comes from createNdefMessage. Each outcome arrives through a
 * writeNdef callback, and each callback shows a centered long toast. Changes in NFC availability
 * come back through the onNfcState callbacks. Theme, orientation, Up button and analytics are
 * handled as in the app's other screens.
 */
package com.drarolor.nfc;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.ndeftools.EmptyRecord;
import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;

public class BorrarTagActivity extends NfcTagWriterActivity
{
	private static SharedPreferences preferences;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	String themeList = preferences.getString("theme_list", "");
    	
    	// A stored "1" selects the dark theme. Anything else, including the empty default, selects
    	// the light one.
    	if (themeList.equals("1"))
			{
    		setTheme(R.style.Theme_Abanfcdark);
			}
    		else
    		{
    			setTheme(R.style.Theme_Abanfc);
    		}
		setContentView(R.layout.borrar_tag);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		// Asks the base class to start listening for tags once the screen is built.
		setDetecting(true);
	}

	@Override
	protected NdefMessage createNdefMessage()
	{
		// The tag's previous records are replaced by this single empty record, which is what
		// erasing amounts to on this screen.
		Message message = new Message();
		message.add(new EmptyRecord());
		return message.getNdefMessage();
	}
	
	@Override
	protected void writeNdefFailed(Exception e) {
		showToast(getString(R.string.ndefDeleteFailed));
	}
	
	@Override
	public void writeNdefNotWritable() {
		showToast(getString(R.string.tagNotErasable));
	}
	
	/**
	 * The too-small case shows the same text as the unsupported-technology case below. The
	 * required and capacity byte counts are not passed into the message.
	 */
	@Override
	public void writeNdefTooSmall(int required, int capacity) {
		showToast(getString(R.string.cannotDeleteTechMessage));
	}
	
	@Override
	public void writeNdefCannotWriteTech() {
		showToast(getString(R.string.cannotDeleteTechMessage));
	}
	
	@Override
	protected void writeNdefSuccess() {
		showToast(getString(R.string.ndefDeleteSuccess));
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
		// Reports a change of the system NFC setting with one of two toasts, chosen by the new
		// value.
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
		// Toast.LENGTH_LONG plus center gravity puts the message in the middle of the screen
		// instead of the default bottom position.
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
	        	// Up acts like Back, returning to the screen that opened this one.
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
