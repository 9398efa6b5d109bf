/*
 * Lets the user pick a contact and writes it to an NFC tag as a single MIME record of type
 * text/x-vcard. A result with request code 1 reads the contact's complete vCard into vcardData and
 * shows it as one card. A result with code 2 collects the name, phones, emails, street,
 * organization and job title as "label: value" rows in displayLines, then opens a multi-choice
 * dialog whose listeners work on selectedIndices and selectedBytes. When a tag is written,
 * createNdefMessage uses customVcard to choose between the raw vcardData and an XML vCard built
 * from the selected rows. The lists exist only after reset() has run, so it must run before a code
 * 2 result arrives.
 */
package com.drarolor.nfc.estandares;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;

import com.google.analytics.tracking.android.EasyTracker;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

/**
 * WriteVcardActivity es la clase asociada a write_vcard.xml, es donde se consigue escribir el registro apropiado en la etiqueta NFC
 * 
 */
public class WriteVcardActivity extends NfcTagWriterActivity{
	TextView vcardReader;
	
	/**
	 * Bytes of the contact's full vCard, read in the code 1 branch and written unchanged while
	 * customVcard is false; null until a contact has been read.
	 */
	private byte[] vcardData;
	
	/**
	 * Phone numbers of the chosen contact, with exact duplicates removed; after removal their
	 * order follows HashSet iteration, not the query order.
	 */
	private List phoneNumbers;

	/**
	 * Email addresses, deduplicated the same way as phoneNumbers.
	 */
	private List emails;
	
	private boolean tablet;
	
	/**
	 * Static, and reassigned from the default preferences on every onCreate.
	 */
	private static SharedPreferences preferences;
	
	/**
	 * Shows a single card for the contact chosen for a full vCard; it is cleared before each add.
	 */
	CardUI cardUI;
	
	private Button contactsButton;
	
	/**
	 * False writes vcardData as read; true builds the XML vCard from the selected rows in
	 * createNdefMessage.
	 */
	boolean customVcard = false;
	
	/**
	 * Rows of the form "label: value"; createNdefMessage splits each row at the first ':' and
	 * matches the label to choose the XML element, so this format must be kept.
	 */
	List<String> displayLines;
	/**
	 * Positions into displayLines, which match the row positions in the selection dialog.
	 */
	List<Integer> selectedIndices;
	/**
	 * An empty string means no contact was read; the code 2 branch checks it before showing the
	 * selection dialog.
	 */
	String contactName = "";
	private String organization = "";
	private String position = "";
	private String address = "";
	/**
	 * Byte count of header plus footer plus 16, used as the starting total in the selection
	 * dialog.
	 */
	private int baseSize;
	/**
	 * Rises by one for each row appended to displayLines in the code 2 branch, so the two counts
	 * stay equal.
	 */
	private int itemCount = 0;
	
	/**
	 * Opens a vCard 4.0 XML document; together with xmlFooter it wraps every selected field.
	 */
	private String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vcards xmlns=\"urn:ietf:params:xml:ns:vcard-4.0\"><vcard>";
	private String xmlFooter = "</vcard></vcards>";
	
	//BYTES PLANTILLA
	
	String nameStartTag = "<fn><text>";
	String nameEndTag = "</text></fn>";
	/**
	 * The phone value goes right after "tel:", so a row "Phone: 600" becomes "<tel><uri>tel:
	 * 600</uri></tel>", with the space kept by the split.
	 */
	String phoneStartTag = "<tel><uri>tel:";
	String phoneEndTag = "</uri></tel>";
	String emailStartTag = "<email><text>";
	String emailEndTag = "</text></email>";
	String addressStartTag = "<adr><street>";
	String addressEndTag = "</street></adr>";
	String orgStartTag = "<org><text>";
	String orgEndTag = "</text></org>";
	String titleStartTag = "<title><text>";
	String titleEndTag = "</text></title>";
	
	/**
	 * Running byte total shown in vcardBytesView; set to baseSize when the dialog is built and to
	 * 0 by reset.
	 */
	int selectedBytes = 0;
	
	TextView vcardBytesView;
	
	/**
	 * onCreate de la clase
	 * 
	 * Se aplica el tema elegido, se calcula el tamaño base de la vCard y se
	 * inicializan el lector, el botón de contactos y la tarjeta del contacto.
	 * 
	 * Las vocalizaciones en este caso se realizan a través del runnable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen here because setTheme only affects views inflated afterwards, which
		// is why it comes before setContentView.
		preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        //COMPROBACIÓN DE TEMA UTILIZADO
        if(preferences.getString("theme_list", "").equals("1")){
	       	this.setTheme( R.style.Theme_Abanfcdark);
	    }
	    else {
	    	this.setTheme( R.style.Theme_Abanfc);
	    }
        
        // getBytes() uses the platform default charset, which matches the UTF-8 count used later
        // only while header and footer stay plain ASCII.
        baseSize = xmlHeader.getBytes().length + xmlFooter.getBytes().length + 16;
        
		//Se comprueba si el dispositivo es una tablet
		tablet = getResources().getBoolean(R.bool.isTablet);
 
		if (tablet){
			//orientación según el sensor
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			//orientación sin tener en cuenta el sensor
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);	
		}
		
		setContentView(R.layout.write_vcard);
		
		//Inicializo lector
		vcardReader = (TextView) findViewById(R.id.vcardReader);

		contactsButton = (Button) findViewById(R.id.botonContactos);
		
		// Clicks on the contacts button go to VcardShowDialogListener, which holds this activity.
		contactsButton.setOnClickListener(new VcardShowDialogListener(this));
		
		this.cardUI = (CardUI) findViewById(R.id.cardContacto);
		// With swiping off, the card goes away only through the clear action or when another
		// contact replaces it.
		this.cardUI.setSwipeable(false);
		
		//Fuerza que se muestre el menú de desbordamiento aunque haya tecla de menú física
		try {
		    ViewConfiguration config = ViewConfiguration.get(this);
		    // getDeclaredField throws when the field is absent instead of returning null, so any
		    // reflection failure falls into the empty catch and the menu behaves as before.
		    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
		    if(menuKeyField != null) {
		        menuKeyField.setAccessible(true);
		        menuKeyField.setBoolean(config, false);
		    }
		} catch (Exception ex) {
		    // Ignore
		}
		//Mostrar botón de retorno en ActionBar
		ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

		// Turns on tag detection in the NfcTagWriterActivity base, which then asks
		// createNdefMessage for the content to write.
		setDetecting(true);
		
		//Se lanza el runnable de accesibilidad tras 300 ms
		vcardReader.postDelayed(new VcardAccessibilityRunnable(this),300);

	}
	
	/**
	 * Clears all field-selection state before a new code 2 pick; vcardData, customVcard and the
	 * card view are left untouched.
	 */
	public final void reset(){
		this.displayLines = new LinkedList();
		this.phoneNumbers = new LinkedList();
		this.emails = new LinkedList();
		this.selectedIndices = new LinkedList();
		this.contactName = "";
		this.organization = "";
		this.position = "";
		this.address = "";
		this.itemCount = 0;
		this.selectedBytes = 0;
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
	    super.onActivityResult(reqCode, resultCode, data);

	    // Code 1 is the full-vCard pick and code 2 the field selection; other request codes and
	    // cancelled results do nothing here.
	    switch (reqCode) {
	        case 1://vCard completo del contacto
	        	if (resultCode == Activity.RESULT_OK){
	        		Uri contactData = data.getData();
	        		Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
	        		if(cursor.moveToFirst()){
	        			// The display name is read once from the first row and used for every card
	        			// shown in the loop.
	        			String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
	        			try {
	        				do {
	        					String lookupKey = cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));
	        					// The lookup key of each row is turned into a content URI that
	        					// returns that contact's vCard as a file.
	        					Uri uri = Uri.withAppendedPath(Contacts.CONTENT_VCARD_URI, lookupKey);
	        					try {
	        						AssetFileDescriptor file = getApplicationContext().getContentResolver().openAssetFileDescriptor(uri, "r");	        						
	        						InputStream input = file.createInputStream();
	        						// The buffer is sized to the file's declared length and filled whole.
	        						vcardData = new byte[(int) file.getDeclaredLength()];
	        						new DataInputStream(input).readFully(vcardData);
	        						input.close();
	        						file.close();
	        						if(vcardData!=null){
	        							if(vcardData.length>0){
	        								PlayCard card=new PlayCard(getResources().getString(R.string.contacto), name,getResources().getString(R.color.yellow), getResources().getString(R.color.yellow), false, false,0);
											// Clearing first means each row replaces the card, so
											// at most one contact card is shown.
											cardUI.clearCards();
											cardUI.addCard(card);
											cardUI.refresh();
	        							}else{
	        								Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_recuperando_contacto), Toast.LENGTH_SHORT).show();
	        							}
	        						}else{
	        							Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_recuperando_contacto), Toast.LENGTH_SHORT).show();
	        						}
	        						} catch (FileNotFoundException e) {
		        						// Open and read errors are only printed; no toast is shown
		        						// and the card stays as it was.
		        						e.printStackTrace();	
	        						} catch (IOException e) {
		        						e.printStackTrace();	        							
	        						}
	        				} while (cursor.moveToNext());
	        				} finally {
	        					// close cursor
	        					cursor.close();
	        				}	        			
	        		   		}
	        		else
	        			cursor.close();
	        		}
	        	break;
	        case 2://selección de campos del contacto
	        	if (resultCode == Activity.RESULT_OK){
	        		Uri contactData = data.getData();
	        		Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
		        	if(cursor.moveToFirst()){
		        		// The name row is added first, so it is always at position 0 of
		        		// displayLines and of the dialog.
		        		this.contactName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
		        		itemCount++;
		        		displayLines.add(getResources().getString(R.string.display_name)+": "+this.contactName);
		        		try {
		        			do {
		        				String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
		        				String hasPhone = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
		        				
		        				// HAS_PHONE_NUMBER arrives as a string; "0" skips the phone query
		        				// entirely.
		        				if(Integer.parseInt(hasPhone)>0){
		        					Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID+" = "+id, null, null);
		        					while(phones.moveToNext()){
		        						String phone = phones.getString(phones.getColumnIndex(Phone.NUMBER));
		        						if(phone!=null){
		        							phoneNumbers.add(phone);
		        						}		        						
		        					}
		        					phones.close();
		        				}
		        				
		        				//eliminamos los teléfonos repetidos
		        				Set s = new HashSet();
		        				s.addAll(phoneNumbers);

		        				phoneNumbers.clear();
		        				phoneNumbers.addAll(s);
		        				
		        				itemCount += phoneNumbers.size();
		        						
		        				for(int i=0; i < phoneNumbers.size(); i++){
		        					displayLines.add(getResources().getString(R.string.display_phone)+": "+phoneNumbers.get(i));
		        				}
	        					
	        					// Unlike the phone query, the contact id is passed as a bound
	        					// argument here.
	        					Cursor emailCursor = getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = ?", new String[]{id}, null);
	        					while(emailCursor.moveToNext()){
	        						String email = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA));
	        						if(email!=null){
	        							emails.add(email);
	        						}		        						
	        					}
		                        emailCursor.close();
		                        
		                        Set se = new HashSet();
		        				se.addAll(emails);

		        				emails.clear();
		        				emails.addAll(se);
		                        
		                        itemCount += emails.size();
		                        
		                        for(int i=0; i < emails.size(); i++){
		        					displayLines.add(getResources().getString(R.string.display_email)+": "+emails.get(i));
		        				}
		                        
		                        String addressWhere = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
		                        String[] addressWhereParams = new String[]{id, StructuredPostal.CONTENT_ITEM_TYPE};
		                        Cursor addressCur = getContentResolver().query(Data.CONTENT_URI, null, addressWhere, addressWhereParams, null); 
		                        
		                        // Only STREET is kept; if the contact has several postal rows, the
		                        // street of the last one wins.
		                        while (addressCur.moveToNext()) { 
		                             String poBox = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.POBOX));
		                             address = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.STREET)); 
		                             String city = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.CITY));
		                             String state = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.REGION));
		                             String postalCode = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.POSTCODE));
		                             String country = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.COUNTRY));
		                             String type = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.TYPE));
		                        }
		                        addressCur.close();
		                        
		                        // getString can return null for an empty column, so both null and
		                        // "" add no street row.
		                        if(address!=null && !address.equals("")){
		                        	itemCount++;
		                        	displayLines.add(getResources().getString(R.string.display_calle)+": "+address);
		                        }
		                        
		                        String orgWhere = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
		                        String[] orgWhereParams = new String[]{id,Organization.CONTENT_ITEM_TYPE};
		                        Cursor orgCur = getContentResolver().query(Data.CONTENT_URI,null,orgWhere,orgWhereParams,null);

		                        // Only the first organization row is used; a null company or title
		                        // becomes "", which the checks below treat as absent.
		                        if (orgCur.moveToFirst()) {
		                           String com = orgCur.getString(orgCur.getColumnIndex(Organization.COMPANY));
		                           	if(com!=null){
		                           		organization = com;
		                           	}else{
		                           		organization = "";
		                           	}
		                           	
		                           	String pos = orgCur.getString(orgCur.getColumnIndex(Organization.TITLE));
		                           	if(pos!=null){
		                           		position = pos;
		                           	}else{
		                           		position = "";
		                           	}
		                        }
		                        orgCur.close();
		                        
		                        if(!organization.equals("")){
		                        	itemCount++;
		                        	displayLines.add(getResources().getString(R.string.display_organizacion)+": "+organization);
		                        }
		                        if(!position.equals("")){
		                        	itemCount++;
		                        	displayLines.add(getResources().getString(R.string.display_puesto)+": "+position);
		                        }
		        				
		        			} while (cursor.moveToNext());
		        			} finally {
		        				// close cursor
		        				cursor.close();
		        			}
		        			
		        		// The dialog opens only after all rows are gathered and the cursor is
		        		// closed.
		        		if(!contactName.equals("")){
		        			createSelectionDialog().show();	        			
		        		
		        		}else{
		        			Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_recuperando_contacto), Toast.LENGTH_SHORT).show();
		        		}	        			
		        	}
		        	else
		        		cursor.close();
		        }
	        	break; 	
	    }
	}
	
	private Dialog createSelectionDialog(){
		// Rows are copied in list order, so a dialog position is also the displayLines index
		// stored in selectedIndices.
		final String[] array = new String[displayLines.size()];
		for (int i = 0; i < array.length; i++) {
		     array[i] = displayLines.get(i);
		}

	    LayoutInflater inflater = LayoutInflater.from(this);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    final View viewLayout = inflater.inflate(R.layout.alert_seleccion_vcard, null);
	    vcardBytesView = (TextView) viewLayout.findViewById(R.id.numeroBytes);
	    
	    // Every new dialog starts from only the header and footer, whatever was chosen before.
	    selectedBytes = baseSize;
	    
	    vcardBytesView.setText(String.valueOf(selectedBytes)+" bytes");

	    builder.setTitle(R.string.seleccionar_datos_vcard);
	    
	    // A null checked array leaves every row unchecked; VcardFieldChoiceListener receives each
	    // toggle.
	    builder.setMultiChoiceItems(array, null, new VcardFieldChoiceListener(this));
	    
	    builder.setPositiveButton(R.string.aceptar, new VcardSaveListener(this));
	    
	    builder.setNegativeButton(R.string.cancelar, new ResetVcardClickListener(this));

	    builder.setView(viewLayout);
	    
	    return builder.create();	
		
	}

	/**
	 * Crea un mensage para escribir en la tarjeta.
	 * 
	 * Con ello creamos una estructura MIME con el tipo vcard para poder devolver
	 * al función creadora de mensajes Ndef el resultado.
	 * 
	 * Se comprueba que tipo va a ser nuestra estructura.
	 * 
	 * Se devuelve el mensaje.
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		Message message = new Message();
		
		MimeRecord record = new MimeRecord();
		// Both branches produce a record of this MIME type, whether the payload is the raw vCard
		// or the XML form.
		record.setMimeType("text/x-vcard");
		
		byte[] bytes = null;
		byte[] vcardBytes = null;
		
		if(customVcard){
			String vcardOutput = xmlHeader;
			for(int i=0;i<selectedIndices.size();i++){
				// Output order follows selectedIndices, not the dialog order, so fields appear in
				// the order they were stored.
				int index = selectedIndices.get(i);
				String line = displayLines.get(index);
				// The label is the text before the first ':', and the value is all the text after
				// it. Labels must not contain ':'. Example: "Phone: 600" splits into "Phone" and
				// " 600", keeping the leading space.
				String [] splitLine = line.split(":", 2);
				// Labels are compared with the same resources used to build the rows, so a row
				// whose label matches none of them is skipped with no error.
				if(splitLine[0].equals(getResources().getString(R.string.display_name))){
					vcardOutput += nameStartTag+TextUtils.htmlEncode(splitLine[1])+nameEndTag;
				}else if(splitLine[0].equals(getResources().getString(R.string.display_phone))){
					vcardOutput += phoneStartTag+TextUtils.htmlEncode(splitLine[1])+phoneEndTag;
				}else if(splitLine[0].equals(getResources().getString(R.string.display_email))){
					vcardOutput += emailStartTag+TextUtils.htmlEncode(splitLine[1])+emailEndTag;
				}else if(splitLine[0].equals(getResources().getString(R.string.display_calle))){
					vcardOutput += addressStartTag+TextUtils.htmlEncode(splitLine[1])+addressEndTag;
				}else if(splitLine[0].equals(getResources().getString(R.string.display_organizacion))){
					// htmlEncode escapes the value for XML: a company " A&B" becomes "<org><text>
					// A&amp;B</text></org>".
					vcardOutput += orgStartTag+TextUtils.htmlEncode(splitLine[1])+orgEndTag;
				}else if(splitLine[0].equals(getResources().getString(R.string.display_puesto))){
					vcardOutput += titleStartTag+TextUtils.htmlEncode(splitLine[1])+titleEndTag;
				}
			}
			
			vcardOutput += xmlFooter;
			
			// Encoded as UTF-8, so a non-ASCII character can take several bytes.
			vcardBytes = vcardOutput.getBytes(Charset.forName("UTF-8"));
			
			//el primer byte queda a 0 delante del XML
			bytes = new byte[vcardBytes.length+1];
			
			// Copying at offset 1 leaves bytes[0] as 0: a 100-byte XML document gives a 101-byte
			// payload.
			System.arraycopy(vcardBytes, 0, bytes, 1, vcardBytes.length);
		}else{
			// The full vCard is written as read; no leading zero byte is added in this branch.
			bytes = vcardData;
		}
		record.setData(bytes);

	    message.add(record);

	    return message.getNdefMessage();
	}


	/**
	 * Each write and NFC-state callback below reports its outcome only through showToast.
	 */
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
		// The message is formatted with the required size and the tag capacity, both in bytes.
		showToast( getString(R.string.tagTooSmallMessage, required, capacity ) );
	}

	@Override
	protected void writeNdefCannotWriteTech() {
		showToast( getString(R.string.cannotWriteTechMessage) );
	}

	@Override
	protected void writeNdefSuccess() {
		
		showToast( getString(R.string.ndefWriteSuccess) );
	}

	/**
	 * An enabled NFC state needs no message, so this stays empty.
	 */
	@Override
	protected void onNfcStateEnabled() {
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast( getString(R.string.nfcAvailableDisabled) );
	}
	
	@Override
	protected void onNfcStateChange(boolean enabled) {
		if(enabled) {
			showToast( getString(R.string.nfcSettingEnabled) );
		}
		else {
			showToast( getString(R.string.nfcSettingDisabled) );
		}
	}
	
	@Override
	protected void onNfcFeatureNotFound() {
		showToast( getString(R.string.noNfcMessage) );
	}
	
	/**
	 * Centered long toasts on the activity, unlike the short toasts on the application context
	 * used when a contact cannot be read.
	 */
	private void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	/**
	 * Crea el diálogo para elegir entre la vCard completa o una selección de campos.
	 */
	Dialog createVcardTypeDialog() {
		// Index 0 is the full vCard and index 1 is the field selection, as ContactPickerClickListener
		// receives them.
		String[] types = {getResources().getString(R.string.vcard_completo),
				getResources().getString(R.string.vcard_seleccion)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_tipo_vcard);
		// With -1 nothing is preselected; index 0 asks for the full vCard and 1 for the field
		// selection.
		builder.setSingleChoiceItems(types, -1, new ContactPickerClickListener(this));
		return builder.create();
	}
	
	/*
	  * -----------ActionBar----------------
	  * 
	  */
	  @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
				// Clears only the visible card; vcardData, customVcard and the selection lists
				// keep their values.
				case R.id.action_limpiar: 
					if(cardUI!=null){
						cardUI.clearCards();
						cardUI.refresh();
					}
					return true;
				case android.R.id.home:
				    // The up button behaves like back and returns to the calling activity.
				    super.onBackPressed();
				    return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}
	  
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.vcard, menu);
			return true;
		}
		
		//----------------Iniciar Analytics---------------
		@Override
		  protected void onStart() {
		    super.onStart();
		    // activityStart here and activityStop in onStop bracket the visible period of the
		    // activity for EasyTracker.
		    EasyTracker.getInstance().activityStart(this);
		  }

		  @Override
		  protected void onStop() {
		    super.onStop();
		    EasyTracker.getInstance().activityStop(this);
		  }
		//---------------Fin Analytics----------------
}
