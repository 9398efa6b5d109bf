/*
 * Writes a tel: URI to an NFC tag from a phone-number field, which the user can type or fill by
 * picking a contact. onCreate applies the theme preference, sets orientation, binds the views and
 * starts tag detection. When the contact picker returns, onActivityResult gathers that contact's
 * numbers into phones, removes duplicates, then fills the field, offers a choice dialog or reports
 * failure. createNdefMessage reads the field only when a tag is written, and the base-class
 * callbacks report each write or NFC-state outcome as a centred toast.
 */
package com.drarolor.nfc.estandares;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.UriRecord;

public class WriteTelefonoActivity extends NfcTagWriterActivity {

	TextView phoneReader;
	private Button importButton;
	EditText phoneField;
	List<String> phones;
	
	private static SharedPreferences prefs;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Only the value "1" picks the dark theme; a missing preference reads as "" and falls to
		// the light one. The theme must be set before setContentView for it to apply to the
		// inflated layout.
		String theme = prefs.getString("theme_list", "");
		if (theme.equals("1"))
			setTheme(R.style.Theme_Abanfcdark);
		else
			setTheme(R.style.Theme_Abanfc);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		// Tablets rotate with the sensor; other devices ignore the sensor and keep the default
		// orientation.
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		setContentView(R.layout.write_telefono);
		
		phoneReader = (TextView) findViewById(R.id.telefonoReader);
		phoneField = (EditText) findViewById(R.id.campoTelefono);
		this.importButton = (Button) findViewById(R.id.botonImportarTelefono);
		this.importButton.setOnClickListener(new PickContactListener(this));
		
		// Forzar el menú de desbordamiento aunque exista tecla de menú física
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
		    // If this field does not exist on the running platform, or access is refused, the
		    // exception is swallowed and the menu key setting stays as the system reports it.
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
		// The runnable runs on the UI thread about 300 ms after onCreate, queued through this
		// view's handler.
		phoneReader.postDelayed(new TelefonoAccessibilityRunnable(this), 300L);
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
	    super.onActivityResult(reqCode, resultCode, data);

	    switch (reqCode) {
	      // Only request code 1 is handled; any other code, or a cancelled pick, leaves the field
	      // and list unchanged.
	      case (1) :
	        if (resultCode == Activity.RESULT_OK) {

	          Uri contactData = data.getData();
	          // A null projection returns every column, so the _ID and HAS_PHONE_NUMBER lookups
	          // below find their columns.
	          Cursor c =  getContentResolver().query(contactData, null, null, null, null); 
	          if (c.moveToFirst()) {
	            try {
	              do {
	                String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID)); 
	                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
	                // HAS_PHONE_NUMBER comes back as text; a value such as "1" means phone rows
	                // exist, "0" skips the second query.
	                if (Integer.parseInt(hasPhone) > 0)
	                {
	            	    // The contact id is bound to "?" as a selection argument, not concatenated
	            	    // into the query.
	            	    Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
	            	    while (phoneCursor.moveToNext())
	            	    {
	            		    String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	            		    // Rows with a null number are skipped so the list and dialog never
	            		    // hold null.
	            		    if (number!=null)
	            		      this.phones.add(number);
	            	    }
	            	    phoneCursor.close();
	                }   

	                // Eliminar números duplicados
	                Set hs = new HashSet();
	                // Passing through a HashSet drops duplicates but also loses order, e.g.
	                // ["600", "700", "600"] becomes two entries in any order, so dialog order is
	                // not the contact's order.
	                hs.addAll(this.phones);
	                this.phones.clear();
	                this.phones.addAll(hs);
	              
	              } while (c.moveToNext());
	            } finally {
	              c.close();
	            }
	            // Two or more numbers open a choice dialog, exactly one goes straight into the
	            // field, and none shows an error and empties the field.
	            if (this.phones.size()>1)
	              createContactDialog().show();
	            else if (this.phones.size()==1)
	              this.phoneField.setText(this.phones.get(0));
	            else {
	              Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_recuperando_contacto), Toast.LENGTH_SHORT).show(); 
	              phoneField.setText("");
	            }
	          }
	          else
	            c.close();
	        }
	        break;
	    }
	  }

	  private Dialog createContactDialog() {
	    // The list is copied into an array because setSingleChoiceItems takes CharSequence[];
	    // index i in the dialog matches phones.get(i).
	    CharSequence[] items = new CharSequence[this.phones.size()];
	    for (int i=0;i<items.length;i++)
	      items[i] = this.phones.get(i);
	    
	    AlertDialog.Builder contactDialog = new AlertDialog.Builder(this);
	    contactDialog.setTitle(R.string.seleccionar_telefono);
	    // Passing -1 leaves no item preselected, so the user must tap one.
	    contactDialog.setSingleChoiceItems(items, -1, new ContactSelectedListener(this));
	    contactDialog.setNegativeButton(R.string.cancelar, new DismissListener(this));
	    
	    return contactDialog.create();
	  }
	
	/**
	 * Builds the NdefMessage to be written in the tag.
	 * @return the new NdefMessage to be written in Tag
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		final Message message = new Message();
		String phone = String.valueOf(phoneField.getText());
		
		UriRecord record = new UriRecord();
	    // The text is used as typed with no validation; an empty field yields just "tel:".
	    record.setUri(Uri.parse("tel:"+phone));
	    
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
		// The byte counts fill the placeholders of the message string in order, required first,
		// then capacity.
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
		getMenuInflater().inflate(R.menu.telefono, menu);
		return true;
	}

	/**
	 * Captura la selección de un elemento del menú.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Items handled here return true; anything else takes the superclass's answer.
		boolean handled = true;
		
		switch (item.getItemId()) {
			case R.id.action_limpiar:
				// Only the text is cleared; the numbers gathered from a previous pick stay in
				// phones.
				this.phoneField.setText("");
				break;
			case android.R.id.home:
				// The action bar's up arrow behaves like the back key rather than navigating to a
				// parent screen.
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
	    // Analytics tracking starts and stops with the visible lifecycle, paired in onStart and
	    // onStop.
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
	
}
