/*
 * Lets the user pick a contact, shows its name and number on a card, and writes them to an NFC tag
 * for the confirmation-call task. The contacts button gets a ContactPickerClickListener, and
 * onActivityResult handles request code 98 by reading the chosen contact through the contacts
 * provider into contactName and phoneNumber. createNdefMessage later joins those two fields into
 * the payload of an application/com.drarolor.nfc.llamadaconf MIME record, followed by an Android
 * Application Record for com.drarolor.nfc. These two fields are the only state passed from picking
 * to writing, so a contact needs to be picked before a tag is presented for the payload to carry
 * it.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

public class WriteTareaLlamadaConfirmacionActivity extends NfcTagWriterActivity {
	
	TextView readerView;
	private boolean isTablet;
	private CardUI cardUI;
	private Button contactsButton;
	/**
	 * Set only in onActivityResult and read in createNdefMessage. Both stay null until a contact
	 * is picked, and phoneNumber is reset to null on each pick.
	 */
	private String contactName, phoneNumber;
	private static SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = preferences.getString("theme_list", "");
		if (theme.equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		}
		else {
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.tarea_llamada_confirmacion);

		readerView = (TextView) findViewById(R.id.llamadaconfReader);

       cardUI = (CardUI) findViewById(R.id.cardLlamadaConf);

       // With swiping off, a card leaves only through clearCards, on a new pick or the clear menu
       // action.
       cardUI.setSwipeable(false);

       contactsButton = (Button) findViewById(R.id.botonContactos);
       contactsButton.setOnClickListener(new ContactPickerClickListener(this));
       
       getActionBar().setDisplayHomeAsUpEnabled(true);

		// FORZAR EL MENU DE OVERFLOW AUNQUE HAYA BOTON DE MENU
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		setDetecting(true);
		readerView.postDelayed(new LlamadaAccessibilityRunnable(this), 300);
	}
	
	@Override
	protected NdefMessage createNdefMessage() {
		Message message = new Message();
		
	     // create aar record
	     AndroidApplicationRecord aar = new AndroidApplicationRecord();
	     aar.setPackageName("com.drarolor.nfc");
	     
	     MimeRecord mr = new MimeRecord();
	     mr.setMimeType("application/com.drarolor.nfc.llamadaconf");
	     // The name and number are joined by "#". For example, name "Home" and number "555 0100"
	     // give the bytes of "Home#555 0100".
	     mr.setData((contactName + "#" + phoneNumber).getBytes());
	     
	     message.add(mr);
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
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		if(enabled)
			showToast(getString(R.string.nfcSettingEnabled));
		else 
			showToast(getString(R.string.nfcSettingDisabled));
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}

	
	private void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 98 is handled; any other result gets just the superclass call above.
		switch (requestCode) {
		case 98: // contact picker
			if (resultCode == Activity.RESULT_OK) {
				// Cards from an earlier pick are removed before the new contact is read, even if
				// it turns out to have no number.
				cardUI.clearCards();
				Uri contactData = data.getData();
				Cursor cursor = getContentResolver().query(contactData, null,
						null, null, null);
				// An empty cursor skips straight to the close below.
				if (cursor.moveToFirst()) {
					phoneNumber = null;
					contactName = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = cursor
							.getString(cursor
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER is read as a string and compared with "1". Only then is the
					// Phone table queried for rows whose CONTACT_ID equals this contact's _ID.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver().query(
								Phone.CONTENT_URI,
								null,
								Phone.CONTACT_ID + " = " + id,
								null,
								null);
						// Only the first phone row is read, so a contact with several numbers
						// contributes just one.
						phones.moveToFirst();
						phoneNumber = phones
								.getString(phones
										.getColumnIndex(Phone.NUMBER));
						phones.close();
					}

					// A card titled with the confirmation-call label and reading "name - number"
					// appears only for a non-empty number. Otherwise a short toast says the
					// contact has no number and no card is added.
					if (phoneNumber != null
							&& !phoneNumber.equals(""))
					{
						PlayCard playCard = new PlayCard(getResources().getString(R.string.llamada_confirmacion),
								contactName+" - "+phoneNumber,
								getResources().getString(R.color.verde_android),
								getResources().getString(R.color.verde_android), false, false, 0);
						cardUI.addCard(playCard);
						cardUI.refresh();
					}
					else {
						Toast.makeText(getApplicationContext(), 
								getResources().getString(R.string.contacto_sin_numero), 
								Toast.LENGTH_SHORT).show();
					}
				}
				// The outer cursor is closed whether or not it had a row.
				cursor.close();
			}
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			super.onBackPressed();
			return true;

		case R.id.action_limpiar:
			// Only the cards are cleared. contactName and phoneNumber keep their values, so a tag
			// written afterwards still carries the last picked contact.
			if (cardUI != null)
			{
				cardUI.clearCards();
				cardUI.refresh();
				
			}
			return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.llamada_sonido, menu);
	    // Returning true makes the inflated menu visible.
	    return true;
	  }

	@Override
	protected void onStart() {
		super.onStart();
		// Register this activity with the shared instance
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregister this activity from the shared instance
		EasyTracker.getInstance().activityStop(this);

	}

}
