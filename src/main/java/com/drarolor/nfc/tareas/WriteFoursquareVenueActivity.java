package com.drarolor.nfc.tareas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.VenueListAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcTagWriterActivity;
import org.ndeftools.wellknown.UriRecord;

/**
 *         Tarea para Foursquare que incluye la API de Foursquare. A partir del
 *         Venue id obtenido se escribe en el Tag NFC la URI que incluye: http:/
 *         /foursquare.com/v/ + venueID
 * 
 */
public class WriteFoursquareVenueActivity extends NfcTagWriterActivity implements
			GooglePlayServicesClient.ConnectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static SharedPreferences preferences;
	private boolean isTablet;

    TextView nfcReaderView;
    /**
     * Package-private because VenueItemClickListener writes venueIdField and dismisses
     * venuesDialog.
     */
    EditText venueIdField;
    private Button searchButton; //Busqueda de sitios de Foursquare.
    private LocationManager locationManager; // Para GPS.
    
    /**
     * Connected in onStart and disconnected in onStop. Its results arrive through this activity's
     * own callbacks.
     */
    LocationClient locationClient; // Para geolocalizaciones.
    Location lastLocation;
    VenueListAdapter venuesAdapter; // Adaptador para los venues.
    Dialog venuesDialog; // Modal para mostrar las opciones.
    List venues; // Lista con todos los venues obtenidos después de una búsqueda.
    ListView venuesList; // Lista del diálogo de venues.
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (preferences.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}

		// Cliente para las geolocalizaciones.
		locationClient = new LocationClient(this, this, this);
		
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		setContentView(R.layout.write_foursquare_venue);
		nfcReaderView = (TextView) findViewById(R.id.foursquareReader);
		venueIdField = (EditText) findViewById(R.id.campoIDvenue);
		searchButton =(Button) findViewById(R.id.botonBuscar);
		
		// Nueva lista.
		this.venues = new LinkedList();
		
		// Botón de búsqueda.
		searchButton.setOnClickListener(new VenueSearchClickListener(this));
		
		// Clearing the hidden sHasPermanentMenuKey flag makes the action bar show the overflow
		// menu even when the device has a hardware menu key. Any failure is swallowed and the
		// default stays.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Once we have instantiated the nfcReaderView let's start
		// the NFC writing process by setting the Detecting variable
		// of the NfcDetectorActivity class to true. So it will be
		// automatically detected when one is approached to the device.
		setDetecting(true);
		// AccessibilityRunnable is queued on the view's handler to run no sooner than 300 ms after
		// detection is switched on.
		nfcReaderView.postDelayed(new AccessibilityRunnable(this), 300);

	}

	@Override
	protected NdefMessage createNdefMessage() {
		// El id del venue en Foursquare se toma del EditText.
        String callData = "http://foursquare.com/v/" + venueIdField.getText().toString();
        
        // Set up the UriRecord.
        UriRecord record = new UriRecord();
        record.setUri(Uri.parse(callData));
        
        // Adjuntar id + url.
        Message message = new Message();
        message.add(record);
        
        // Devolver el NdefMessage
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
	protected void writeNdefTooSmall(int size, int maximumSize) {
		// The tagTooSmallMessage string takes two format arguments: the message size first, then
		// the tag's maximum.
		showToast(getString(R.string.tagTooSmallMessage, size, maximumSize));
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
		if (enabled) {
			showToast(getString(R.string.nfcSettingEnabled));
		} else {
			showToast(getString(R.string.nfcSettingDisabled));
		}
	}

	@Override
	protected void onNfcFeatureNotFound() {
		showToast(getString(R.string.noNfcMessage));
	}

	/**
	 * Long toast centred on the screen, used for every NFC outcome.
	 */
	public final void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.writevenue, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
		// Respond to top-left button being pressed.
		case android.R.id.home:
			super.onBackPressed();
			break;
		// Limpiar campo del venue id.
		case R.id.action_limpiar:
			venueIdField.setText("");
			break;
		// Información sobre el venue id; sin break, continúa en default.
		case R.id.action_info:
			LayoutInflater inflater = LayoutInflater.from(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = inflater.inflate(
					R.layout.alert_dialog_info_foursquare_id, null);
			builder.setTitle(R.string.action_info_venue_id);
			builder.setPositiveButton(R.string.aceptar,
					new DismissDialogListener(this));
			builder.setView(view);
			builder.create().show();
		// action_info also reaches this line, so its return value comes from the superclass, not
		// from the true set above.
		default:
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
    /*Conectar el cliente de localización */
    @Override
    protected void onStart() {
        super.onStart();
        // onConnected arrives later and asynchronously, not before this returns.
        locationClient.connect();
		// Start the analytics tracking
		EasyTracker.getInstance().activityStart(this); 
    }
    
    /*Check si Google Play Services está disponible */
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the Play Store or settings is re-evaluated.
        // getErrorDialog returns null when no dialog fits the code, and then nothing is shown.
        int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (availability != ConnectionResult.SUCCESS) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(availability, this, 0);
            if (errorDialog != null) {
                DialogHolderFragment fragment = new DialogHolderFragment();
                fragment.setDialog(errorDialog);
                fragment.show(getFragmentManager(), "");
            }
        }
    }

    /*Desconectar el cliente */
    @Override
    protected void onStop() {
        super.onStop();
        locationClient.disconnect();
		// Stop the analytics tracking
		EasyTracker.getInstance().activityStop(this); 
    }

    // Crea y muestra el diálogo con la lista de venues encontrados.
    static Dialog showVenuesDialog(WriteFoursquareVenueActivity activity) {
        // Rebuilds the list from activity.venues on each call. It returns null without showing
        // anything when venues is null, so callers must check the result.
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_list, null);
        activity.venuesList = (ListView) view.findViewById(R.id.appslist);
        activity.venuesAdapter = new VenueListAdapter(activity.getApplicationContext());
        activity.venuesAdapter.setVenues(activity.venues);
        activity.venuesList.setAdapter(activity.venuesAdapter);
        activity.venuesList.setOnItemClickListener(new VenueItemClickListener(activity));
        AlertDialog dialog;
        if (activity.venues != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.seleccionar_lugar_foursquare);
            builder.setView(view);
            dialog = builder.show();
        } else {
            dialog = null;
        }
        return dialog;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // With a resolution, Play services starts its own screen under request code 1000, and a
        // SendIntentException is only logged. Without one, the standard error dialog is shown if
        // there is one.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 1000);
            } catch (IntentSender.SendIntentException e) {  e.printStackTrace(); }
        } else {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 1000);
            if (errorDialog != null) {
                DialogHolderFragment fragment = new DialogHolderFragment();
                fragment.setDialog(errorDialog);
                fragment.show(getFragmentManager(), "");
            }
        }
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        // getLastLocation can be null when no fix is cached. The prompt appears only when there is
        // no location and GPS is off. With GPS on but no fix yet, nothing is shown.
        lastLocation = locationClient.getLastLocation();
        if(lastLocation==null && !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )){//Sin ubicación y con el GPS desactivado.
        	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		final String message = this.getResources().getString(R.string.gps_desactivado);
    		// Not cancelable, so the user must pick settings or cancel.
    		builder.setMessage(message)
    		       .setCancelable(false)
    		       .setPositiveButton(this.getResources().getString(R.string.aceptar), new LocationSettingsClickListener(this))
    		       .setNegativeButton(this.getResources().getString(R.string.cancelar), new CancelClickListener(this));
    		final AlertDialog alert = builder.create();
    		alert.show();
        	
        }
    }

    @Override
    public void onDisconnected() {
        Toast.makeText(this, "DESCONECTADO", Toast.LENGTH_SHORT).show();
    }

}
