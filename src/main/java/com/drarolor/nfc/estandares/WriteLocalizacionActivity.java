package com.drarolor.nfc.estandares;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.Field;
import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.UriRecord;

/**
 * Writes a geo: URI to a tag from an address typed by the user, turning it into coordinates with
 * the platform Geocoder. A value of 0.0 in latitude or longitude counts as "not resolved yet".
 */
public class WriteLocalizacionActivity extends NfcTagWriterActivity {

	TextView locationReader;
	private String address = "";
	private double latitude = 0.0;
	private double longitude = 0.0;
	private List foundAddresses = null;
	/**
	 * Only selects which toast writeNdefSuccess shows; the tag is written whether this is true or
	 * false.
	 */
	private boolean addressNotFound = false;
	
	EditText addressField;
	private ImageButton checkButton;
	private CardUI addressCard;
	
	private static SharedPreferences prefs;
	private boolean isTablet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String theme = prefs.getString("theme_list", "");
		// setTheme must run before setContentView inflates the layout, or the views keep the
		// default theme. Any value other than "1", including the "" default for a missing key,
		// picks the light theme.
		if (theme.equals("1"))
			setTheme(R.style.Theme_Abanfcdark);
		else
			setTheme(R.style.Theme_Abanfc);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		// Tablets rotate with the sensor; other devices stay in their natural orientation.
		if (isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		setContentView(R.layout.write_mapa);
		
		locationReader = (TextView) findViewById(R.id.localizacionReader);
		addressField = (EditText) findViewById(R.id.campoMapa);
		checkButton = (ImageButton) findViewById(R.id.botonComprobarDireccion);
		checkButton.setOnClickListener(new LocalizacionHideKeyboardListener(this));
		addressCard = (CardUI) findViewById(R.id.cardDireccion);
		addressCard.setSwipeable(false);
		
		// Forzar el menú de desbordamiento aunque exista tecla de menú física
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
		    // Private platform field looked up by name; if it is absent or not accessible, the
		    // exception is swallowed and the default menu behaviour stays.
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
		// Posted through the view so it runs on the UI thread 300 ms later, after the layout is
		// attached.
		locationReader.postDelayed(new LocalizacionAccessibilityRunnable(this), 300L);
	}

	/**
	 * Geocodes the typed address and, on a match, shows the address with its coordinates in the
	 * card. Geocoder.getFromLocationName is synchronous and may go to the network, so it blocks
	 * the calling thread.
	 */
	public final void searchAddress() {
		
		address = addressField.getText().toString();
		// The coordinates of an earlier search belong to another text.
		latitude = 0.0;
		longitude = 0.0;
		
		// Creamos un objeto Geocoder para poder convertir la dirección en coordenadas
		Geocoder gc = new Geocoder(WriteLocalizacionActivity.this);
		
		try {
			// Asks for at most one match; only the first result is ever used.
			foundAddresses = gc.getFromLocationName(address, 1);
		} 
		catch (Exception ex) {
			this.showMessage(getResources().getString(R.string.error_comprobando_direccion));
			return;
		}
		
		if (foundAddresses != null) {
			if (foundAddresses.size() > 0) {
				
				// These coordinates are reused by createNdefMessage without another lookup, as
				// long as neither of them is 0.0.
				latitude = ((Address)foundAddresses.get(0)).getLatitude();
		        longitude = ((Address)foundAddresses.get(0)).getLongitude();		        
		        PlayCard card = new PlayCard(getResources().getString(R.string.localizacion), address + "\n" + getResources().getString(R.string.latitud) + ": " + latitude +
		        		"\n" + getResources().getString(R.string.longitud) + ": " + longitude, getResources().getString(R.color.naranja_aba), getResources().getString(R.color.naranja_aba), false, false, 0);
				addressCard.clearCards();
	        	addressCard.addCard(card);
	        	addressCard.refresh();
	        	
			}
			else {
				// No match for the text: latitude and longitude stay 0.0, so a write looks it up again.
				this.showMessage(getResources().getString(R.string.error_comprobando_direccion));
			}
		}
		else {
			this.showMessage(getResources().getString(R.string.error_comprobando_direccion));
		}
	}
	
	/**
	 * Builds the NdefMessage to be written in the tag.
	 * @return the new NdefMessage to be written in Tag
	 */
	@Override
	protected NdefMessage createNdefMessage() {
		final Message message = new Message();
		
		// Read again here, so text edited after a search still goes through the empty check below,
		// and the coordinates found for another text are not reused.
		if (!addressField.getText().toString().equals(address)) {
			latitude = 0.0;
			longitude = 0.0;
		}
		address = addressField.getText().toString();
		
		if (!address.equals("")) {
			
			// Both coordinates non-zero: keep the values found for this text by searchAddress or an
			// earlier lookup.
			// A point with exactly 0.0 latitude or longitude is always looked up again.
			if ((latitude != 0.0) && (longitude != 0.0)) {
				addressNotFound = false;
			}
			else {
				
				// Creamos un objeto Geocoder para poder convertir la dirección en coordenadas
				Geocoder gc = new Geocoder(WriteLocalizacionActivity.this);
				
				try {
					foundAddresses = gc.getFromLocationName(address, 1);
				} 
				catch (Exception ex) {
					foundAddresses = null;
				}
			
				if (foundAddresses != null) {
				
					if (foundAddresses.size() > 0) {
					 
						latitude = ((Address)foundAddresses.get(0)).getLatitude();
				        longitude = ((Address)foundAddresses.get(0)).getLongitude();
				        addressNotFound = false;
					}
					else {
						addressNotFound = true;
					}
				}       
				else {
					addressNotFound = true;
				}
			}
	        
		}
		else {
			// Empty field: flagged as not found, but a URI is still built from the current
			// coordinates below.
			addressNotFound = true;
		}
		
		UriRecord record = new UriRecord();
	    record.setUri(Uri.parse("geo:"+latitude+","+longitude));
	    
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
		// The write succeeded in both branches; addressNotFound only selects a message saying that
		// no location was found for the address.
		if (addressNotFound)
			showMessage(getString(R.string.no_localizacion));
		else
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
		getMenuInflater().inflate(R.menu.localizacion, menu);
		return true;
	}

	/**
	 * Captura la selección de un elemento del menú.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = true;
		
		switch (item.getItemId()) {
			case R.id.action_limpiar:
				this.addressField.setText("");
				addressCard.clearCards();
				addressCard.refresh();
				// Reset to 0.0 so the next write geocodes the field again instead of reusing the
				// old coordinates.
				latitude = 0.0;
				longitude = 0.0;
				break;
			case android.R.id.home:
				// Up behaves like Back and finishes this screen.
				super.onBackPressed();
				break;
			default:
				// Unknown items go to the base class, so its result is returned instead of true.
				handled = super.onOptionsItemSelected(item);
				break;
		}
		
		return handled;
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so the tracker sees both the start and the end of
	    // this screen.
	    EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

}
