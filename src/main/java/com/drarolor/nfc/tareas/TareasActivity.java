/*
 * Shows a non-swipeable list of picture cards, one for each kind of task that can be written to an
 * NFC tag, and sends each card's click to a listener built with this activity. onCreate applies
 * the saved theme, sets rotation by device class, and builds every card from localized title and
 * description strings. It then adds a subset of the cards that depends on the Android API level
 * and refreshes the view. The Up button acts as Back, and onStart and onStop bracket each visit
 * for analytics.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PictureCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

/**
 *         Activity en la que se escoge una tarea para escribir en un Tag NFC.
 *
 */
public class TareasActivity extends Activity {

	/**
	 * Receives the cards; looked up in the tareas layout and refreshed once all cards have been
	 * added.
	 */
	private CardUI cardsView;
	
	private PictureCard bluetoothCard;
	private PictureCard profilesCard;
	private PictureCard connectWifiCard;
	private PictureCard connectBluetoothCard;
	private PictureCard hotspotCard;
	private PictureCard callConfirmCard;
	private PictureCard eventCard;
	private PictureCard airplaneModeCard;
	private PictureCard customTaskCard;
	private PictureCard socialNetworksCard;
	private PictureCard gpsCard;

	/**
	 * Read from the isTablet boolean resource, so its value can differ by device configuration
	 * without code changes.
	 */
	private boolean isTablet;
	
	/**
	 * Static, so one reference is shared by all instances and reassigned on each onCreate.
	 */
	private static SharedPreferences preferences;
	private PictureCard wifiCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is set before setContentView because a theme applied after inflation would not
		// style the views. A theme_list value of "1" picks the dark theme; any other value, or a
		// missing key read as "", picks the default one.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		if (preferences.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark); 
		} else {
			setTheme(R.style.Theme_Abanfc); 
		}

		setContentView(R.layout.tareas);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Tablets follow the rotation sensor; other devices get NOSENSOR, which ignores the
		// sensor.
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		
		// init CardView
		cardsView = (CardUI) this.findViewById(R.id.cardsviewTareas);
		cardsView.setSwipeable(false);

		// Instanciamos las tarjetas
		wifiCard = new PictureCard( this.getResources().getString(R.string.titulo_wifi),R.drawable.wifi, this.getResources().getString(R.string.descripcion_wifi),0);
		// Each listener is built with this activity, and the last PictureCard argument rises from
		// 0 to 11 across the cards.
		wifiCard.setOnClickListener(new WifiTareaClickListener(this));

		bluetoothCard = new PictureCard( this.getResources().getString(R.string.titulo_bluetooth),R.drawable.bluetooth, this.getResources().getString(R.string.descripcion_bluetooth),1);
		bluetoothCard.setOnClickListener(new BluetoothTareaClickListener(this));

		gpsCard = new PictureCard( this.getResources().getString(R.string.titulo_gps), R.drawable.gps, this.getResources().getString(R.string.descripcion_gps), 2);
		gpsCard.setOnClickListener(new GpsTareaClickListener(this));

		profilesCard = new PictureCard(this.getResources().getString(R.string.titulo_perfiles),R.drawable.perfiles, this.getResources().getString(R.string.descripcion_perfiles),3);
		profilesCard.setOnClickListener(new PerfilesSonidoClickListener(this));

		connectWifiCard = new PictureCard( this.getResources().getString(R.string.titulo_conectar_wifi),R.drawable.router, this.getResources().getString(R.string.descripcion_conectar_wifi),4);
		connectWifiCard.setOnClickListener(new ConectarWifiClickListener(this));

		connectBluetoothCard = new PictureCard( this.getResources().getString(R.string.titulo_conectar_wifi),R.drawable.avion, this.getResources().getString(R.string.descripcion_conectar_wifi),5);
		connectBluetoothCard.setOnClickListener(new ConectarBluetoothClickListener(this));

		hotspotCard = new PictureCard( this.getResources().getString(R.string.titulo_hotspot),R.drawable.hotspot, this.getResources().getString(R.string.descripcion_hotspot),6);
		hotspotCard.setOnClickListener(new HotspotClickListener(this));

		airplaneModeCard = new PictureCard( this.getResources().getString(R.string.titulo_modo_avion),R.drawable.avion, this.getResources().getString(R.string.descripcion_modo_avion),7);
		airplaneModeCard.setOnClickListener(new ModoAvionClickListener(this));

		callConfirmCard = new PictureCard( this.getResources().getString(R.string.llamada_confirmacion),R.drawable.llamada_confirmacion, this.getResources().getString(R.string.descripcion_llamada_confirmacion),8);
		callConfirmCard.setOnClickListener(new LlamadaConfirmacionClickListener(this));

		eventCard = new PictureCard( this.getResources().getString(R.string.evento), R.drawable.calendar, this.getResources().getString(R.string.descripcion_evento),9);
		eventCard.setOnClickListener(new EventoTareaClickListener(this));

		socialNetworksCard = new PictureCard(this.getResources().getString(R.string.redes_sociales),R.drawable.redessociales, this.getResources().getString(R.string.descripcion_redes_sociales),10);
		socialNetworksCard.setOnClickListener(new RedesSocialesClickListener(this));

		customTaskCard = new PictureCard( this.getResources().getString(R.string.titulo_tarea_personalizada),R.drawable.tarea_personalizada, this.getResources().getString(R.string.descripcion_tarea_personalizada),11);
		customTaskCard.setOnClickListener(new PersonalizadaTareaClickListener(this));

		
		// Incluimos las tarjetas en la vista
		cardsView.addCard(wifiCard, true);
		cardsView.addCard(bluetoothCard, true);
		
		// Agregamos GPS si API es menor que 18
		if(android.os.Build.VERSION.SDK_INT < 18){
			// Only reached below API 18; on newer devices the GPS card is built but not added.
			cardsView.addCard(gpsCard, true);
		}
		 
		cardsView.addCard(profilesCard, true);
		cardsView.addCard(connectWifiCard, true);
		cardsView.addCard(hotspotCard, true);
		
		// The airplane-mode cutoff is lower. Example counts: API 16 adds 11 cards, API 17 adds 10
		// (GPS only), and API 18 or later adds 9.
		if(android.os.Build.VERSION.SDK_INT < 17){
			cardsView.addCard(airplaneModeCard, true);
		}

		cardsView.addCard(callConfirmCard, true);
		cardsView.addCard(eventCard, true);
		cardsView.addCard(socialNetworksCard, true);
		cardsView.addCard(customTaskCard, true);

		// actualizamos la vista para que se puedan visualizar las tarjetas
		cardsView.refresh();

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Starts true so the Home case reports the item as handled; every other item takes the
		// superclass result.
		boolean processed = true;
		switch (item.getItemId()) {
		
		case android.R.id.home:
			// The Up arrow behaves like the Back key instead of opening a parent activity.
			super.onBackPressed();
			break;
		default:
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	// Paired with activityStop in onStop, so the tracker sees each period in which this
    	// activity is started.
    	EasyTracker.getInstance().activityStart(this); 
    } 

    @Override
    protected void onStop() {
    	super.onStop();
    	EasyTracker.getInstance().activityStop(this); 
    }

}
