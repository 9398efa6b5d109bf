/*
 * Shows one saved task's actions as a column of colored cards and writes that task to an NFC tag.
 * onCreate applies the saved theme and opens the DAO. It then reads the task id from the launching
 * intent, loads the task and its actions, and turns each action's type and state into a card title
 * and text before turning on tag detection. createNdefMessage walks the same action list and
 * encodes it as one MIME record plus an Android application record, while the writeNdef and onNfc
 * callbacks only show toasts. The options menu renames, deletes or shares the task through dialogs
 * and listeners that receive this activity, and the DAO is opened in onCreate and closed in
 * onDestroy.
 */
package com.drarolor.nfc.tareas;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;
import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

/**
 * Extends the ndeftools tag writer activity; the overrides below supply the message to write and
 * react to each write outcome and NFC state.
 */
public class DetalleTareaActivity extends NfcTagWriterActivity {
    
	
	//BD
	/** We create an object from the DAO who will handle our Database */
	TareaAccionDao database;
	/**
	 * Id of the shown task, read from the extra "extra_id_tarea"; stays 0 when the intent carries
	 * no extras.
	 */
	long taskId;
	/**
	 * Static, so it is shared by every instance of this activity and replaced on each onCreate.
	 */
	private static SharedPreferences prefs;
	/**
	 * Raw list of Accion objects loaded in onCreate; both the cards and the tag payload are built
	 * from it, in the same order.
	 */
	private List acciones;
	private Tarea tarea;
	private String taskName;
	private TextView taskNameView;
	private CardUI cardUI;
	/**
	 * Only used inside the card loop; after onCreate it holds the type of the last action listed.
	 */
	private int actionType;
	/**
	 * Read from a boolean resource, so the value follows the device's resource qualifiers.
	 */
	private boolean isTablet;

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // setTheme only affects views inflated after it, so it must come before setContentView. A
        // stored value of "1" picks the dark theme; any other value, or no setting at all, picks
        // the default one.
        if(prefs.getString("theme_list", "").equals("1")){
        	setTheme(R.style.Theme_Abanfcdark);
        } else{
        	setTheme(R.style.Theme_Abanfc);
        }
        
        setContentView(R.layout.detalle_tarea);
        
        isTablet = getResources().getBoolean(R.bool.isTablet);
		// Tablets rotate with the sensor; phones get NOSENSOR, so their orientation is chosen
		// without the sensor.
		if(isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);	
		}
		
		taskNameView = (TextView) findViewById(R.id.nombreTareaPersonalizada);
		
		// Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
		// device is treated as having no hardware menu key and the action bar shows its overflow
		// menu. Any failure, such as the field not existing, is swallowed and the default behavior
		// stays.
		try {
    	    ViewConfiguration config = ViewConfiguration.get(this);
    	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    	    if(menuKeyField != null) {
    	        menuKeyField.setAccessible(true);
    	        menuKeyField.setBoolean(config, false);
    	    }
    	} catch (Exception ex) {
    	    // Ignore
    	}
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
        
        // Opened here and closed in onDestroy; the task and action list read through it during
        // this call are what the menu and createNdefMessage use later.
        database = new TareaAccionDao(DetalleTareaActivity.this);
	    database.open();
		
		cardUI = (CardUI) findViewById(R.id.cardDetalleTarea);
		// The cards are for display only, so swiping them away is turned off.
		cardUI.setSwipeable(false);
		
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is loaded or shown, and acciones and tarea stay null.
		if (extras != null) {
			
			 taskId = extras.getLong("extra_id_tarea");
			
			 // The long id is turned into an int by way of its decimal string.
			 acciones = database.getAccionesByTarea(Integer.valueOf(taskId + ""));
			 
			 tarea = database.getTareaById(taskId);
			 // tarea supplies the title here and is reused later by the rename and share menu
			 // items.
			 taskName = tarea.getNombre(); 
			 taskNameView.setText(taskName);
			 
			 // Each action adds one card whose title and color depend on its type and whose text
			 // depends on its state.
			 if(acciones.size() > 0){
				 for(int i = 0; i < acciones.size(); i++){
					final Accion accion = (Accion) acciones.get(i);
					actionType = accion.getTipo();
					String nombre = "";
					String accion_string = "";
					
					// Generic state text shared by the on/off style cards: 0 activar, 1
					// desactivar, 2 conmutar; any other state is shown as its bare number.
					switch(accion.getEstadoAccion()){
					case 0:
						accion_string = getResources().getString(R.string.activar);
						break;
					case 1:
						accion_string = getResources().getString(R.string.desactivar);
						break;
					case 2:
						accion_string = getResources().getString(R.string.conmutar);
						break;
					default:
						accion_string = accion.getEstadoAccion() + "";
					}
					switch(actionType){
					case 1: //Alarma
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
						String dateString = "";
						try {
							// getFecha is treated as epoch milliseconds; if formatting throws, the
							// card text stays empty.
							dateString = sdf.format(Long.valueOf(accion.getFecha()));
						} catch (Exception e1) {
						}
						
						// The alarm card shows the formatted date instead of a state; both color
						// arguments are passed as strings read from color resources, as in every
						// card below.
						PlayCard cardAlarma =
				                new PlayCard(
				                		getResources().getString(R.string.alarma), 
				                		dateString, 
				                		getResources().getString(R.color.golden), 
				                		getResources().getString(R.color.golden), 
				                		false, false, 0);

				        cardUI.addCard(cardAlarma);
				        
				        break;
					case 4: //Bluetooth
						
						PlayCard cardBluetooth =
				                new PlayCard(
				                		getResources().getString(R.string.bluetooth), 
				                		accion_string, 
				                		getResources().getString(R.color.gris_aba), 
				                		getResources().getString(R.color.gris_aba), 
				                		false, false, 0);

				        cardUI.addCard(cardBluetooth);
				        
				        break;
					case 3: //Wifi
						
						PlayCard cardWifi =
				                new PlayCard(
				                		getResources().getString(R.string.wifi), 
				                		accion_string, 
				                		getResources().getString(R.color.verde_aba), 
				                		getResources().getString(R.color.verde_aba), 
				                		false, false, 0);

				        cardUI.addCard(cardWifi);
				        
				        break;
					case 5: //Hotspot
						
						PlayCard cardHotspot =
				                new PlayCard(
				                		getResources().getString(R.string.titulo_hotspot), 
				                		accion_string, 
				                		getResources().getString(R.color.skyblue), 
				                		getResources().getString(R.color.skyblue), 
				                		false, false, 0);

				        cardUI.addCard(cardHotspot);
				        
				        break;
					case 2: //Datos moviles
						
						PlayCard cardDatos =
				                new PlayCard(
				                		getResources().getString(R.string.datosMoviles), 
				                		accion_string, 
				                		getResources().getString(R.color.green), 
				                		getResources().getString(R.color.green), 
				                		false, false, 0);
				        cardUI.addCard(cardDatos);
				        
				        break;
					case 0: //Perfiles
						// Profiles use their own names: 0 silencio, 1 vibracion, 2 sonido, 3
						// conmutar; any other value leaves the card text empty.
						switch(accion.getEstadoAccion()){
						case 0:
							nombre = getResources().getString(R.string.silencio);
							break;
						case 1:
							nombre = getResources().getString(R.string.vibracion);
							break;
						case 2:
							nombre = getResources().getString(R.string.sonido);
							break;
						case 3:
							nombre = getResources().getString(R.string.conmutar);
							break;
						}
						
						PlayCard cardPerfil =
				                new PlayCard(
				                		getResources().getString(R.string.perfiles), 
				                		nombre, 
				                		getResources().getString(R.color.red), 
				                		getResources().getString(R.color.red), 
				                		false, false, 0);

				        cardUI.addCard(cardPerfil);
				        
				        break;
					case 8: //GPS
						
						// GPS, and the screen lock card further down, always show conmutar
						// whatever the stored state is.
						PlayCard cardGps =
				                new PlayCard(
				                		getResources().getString(R.string.gps), 
				                		getResources().getString(R.string.conmutar), 
				                		getResources().getString(R.color.naranja_aba), 
				                		getResources().getString(R.color.naranja_aba), 
				                		false, false, 0);

				        cardUI.addCard(cardGps);
				        
				        break;
					case 19: //Temporizador
						// The state holds the timer length in seconds, split into whole minutes
						// and remaining seconds. For 125: minutos = 2, segundos = 125 - 120 = 5,
						// so the text is 2, the minutos string, the y string, 5 and the segundos
						// string. For 60 the seconds become 0 and only 1 with minuto is shown.
						int minutos = accion.getEstadoAccion() / 60;
						int segundos = accion.getEstadoAccion();
						
						if(minutos > 0){
							segundos = segundos - (minutos *60);
						}
						
						String duracion = "";
						// Singular or plural is picked separately for each unit, so 61 gives 1
						// with minuto and 1 with segundo, while a length of 0 gives 0 with the
						// plural segundos.
						if(minutos > 0){
							//MINUTOS > 0
							if(segundos > 0){
								//Minutos > 0, segundos > 0
								if(minutos == 1){
									//Minuto en singular, tenemos que ver los segundos
									if(segundos == 1){
										//Minuto y segundo en singular
										duracion = "" + minutos + " " + getResources().getString(R.string.minuto)
												 + " " + getResources().getString(R.string.y) + " " + segundos
												 + " " + getResources().getString(R.string.segundo);
									} else{
										//Minuto en singular, segundo en plural
										duracion = "" + minutos + " " + getResources().getString(R.string.minuto)
										 + " " + getResources().getString(R.string.y) + " " + segundos
										 + " " + getResources().getString(R.string.segundos);
									}
								} else{
									//Minuto y segundos en plural
									if(segundos == 1){
										//Minutos en plural, segundo en singular
										duracion = "" + minutos + " " + getResources().getString(R.string.minutos)
												 + " " + getResources().getString(R.string.y) + " " + segundos
												 + " " + getResources().getString(R.string.segundo);
									} else{
										//Minuto y segundo en plural
										duracion = "" + minutos + " " + getResources().getString(R.string.minutos)
												 + " " + getResources().getString(R.string.y) + " " + segundos
												 + " " + getResources().getString(R.string.segundos);
									}
								}
							} else{
								//Minuto > 0, segundos = 0
								if(minutos == 1){
									//Tenemos que mostrar el minuto en SINGULAR
									duracion = minutos + " " + getResources().getString(R.string.minuto);
								} else{
									//Minutos en PLURAL
									duracion = minutos + " " + getResources().getString(R.string.minutos);
								}
							}
						} else{
							//Minutos = 0
							if(segundos == 1){
								//Mostramos el segundo en singular
								duracion = segundos + " " + getResources().getString(R.string.segundo);
							} else{
								//Mostramos en plural
								duracion = segundos + " " + getResources().getString(R.string.segundos);
							}
						}
						
						PlayCard cardTemporizador =
				                new PlayCard(
				                		getResources().getString(R.string.temporizador), 
				                		duracion, 
				                		getResources().getString(R.color.amarillo_otonio), 
				                		getResources().getString(R.color.amarillo_otonio), 
				                		false, false, 0);

				        cardUI.addCard(cardTemporizador);
				        
				        break;
					case 6: //Apps
						
						PlayCard cardApp =
				                new PlayCard(
				                		getResources().getString(R.string.app), 
				                		accion.getAppTitle(), 
				                		getResources().getString(R.color.holoblue), 
				                		getResources().getString(R.color.holoblue), 
				                		false, false, 0);

				        cardUI.addCard(cardApp);
				        
				        break;
					case 7: //Llamada
						
						PlayCard cardLlamada =
				                new PlayCard(
				                		getResources().getString(R.string.llamada), 
				                		accion.getTelefono(), 
				                		getResources().getString(R.color.yellow), 
				                		getResources().getString(R.color.yellow), 
				                		false, false, 0);

				        cardUI.addCard(cardLlamada);
				        
				        break;
					case 9: //Sonido
						
						PlayCard cardSonido =
				                new PlayCard(
				                		getResources().getString(R.string.tag_sonido), 
				                		accion.getTextoSonido(), 
				                		getResources().getString(R.color.verde_botella), 
				                		getResources().getString(R.color.verde_botella), 
				                		false, false, 0);

				        cardUI.addCard(cardSonido);
				        
				        break;
					case 12: //Brillo
						String nivel_brillo = "";
						// 666 marks automatic brightness; any other state is shown as the level,
						// e.g. 120 shows the brillo label followed by ": 120".
						if(accion.getEstadoAccion() == 666){
							//Brillo automatico
							nivel_brillo = getResources().getString(R.string.brillo_automatico);
						} else{
							nivel_brillo = getResources().getString(R.string.brillo) + ": " + accion.getEstadoAccion();
						}
						
						PlayCard cardBrillo =
				                new PlayCard(
				                		getResources().getString(R.string.brillo), 
				                		nivel_brillo, 
				                		getResources().getString(R.color.morado), 
				                		getResources().getString(R.color.morado), 
				                		false, false, 0);

				        cardUI.addCard(cardBrillo);
				        
				        break;
					case 14: //Tiempo de apagado
						String nivel_tiempo_apagado = "";
						// The state is an index, not a time: 0 to 6 map to 15 s, 30 s, 1, 2, 5, 10
						// and 30 minutes. The number is joined to the unit string with no space
						// between them, and an index outside 0..6 leaves the text empty.
						switch(accion.getEstadoAccion()){
						case 0:
							nivel_tiempo_apagado = 15 + getResources().getString(R.string.segundos);
							break;
						case 1:
							nivel_tiempo_apagado = 30 + getResources().getString(R.string.segundos);
							break;
						case 2:
							nivel_tiempo_apagado = 1 + getResources().getString(R.string.minuto);
							break;
						case 3:
							nivel_tiempo_apagado = 2 + getResources().getString(R.string.minutos);
							break;
						case 4:
							nivel_tiempo_apagado = 5 + getResources().getString(R.string.minutos);
							break;
						case 5:
							nivel_tiempo_apagado = 10 + getResources().getString(R.string.minutos);
							break;
						case 6:
							nivel_tiempo_apagado = 30 + getResources().getString(R.string.minutos);
							break;
						}
						
						PlayCard cardTiempoApagado =
				                new PlayCard(
				                		getResources().getString(R.string.tiempo_apagado), 
				                		nivel_tiempo_apagado, 
				                		getResources().getString(R.color.morado3), 
				                		getResources().getString(R.color.morado3), 
				                		false, false, 0);

				        cardUI.addCard(cardTiempoApagado);
				        
				        break;
					case 13: //Rotacion automatica
						
						PlayCard cardRotacionAutomatica =
				                new PlayCard(
				                		getResources().getString(R.string.rotacion_automatica), 
				                		accion_string, 
				                		getResources().getString(R.color.morado2), 
				                		getResources().getString(R.color.morado2), 
				                		false, false, 0);

				        cardUI.addCard(cardRotacionAutomatica);
				        
				        break;
					case 11: //Modo avion
						
						PlayCard cardModoAvion =
				                new PlayCard(
				                		getResources().getString(R.string.titulo_modo_avion), 
				                		getResources().getString(R.string.activar), 
				                		getResources().getString(R.color.verde_botella), 
				                		getResources().getString(R.color.verde_botella), 
				                		false, false, 0);

				        cardUI.addCard(cardModoAvion);
				        
				        break;
					case 15: //LED
						
						PlayCard cardLed =
				                new PlayCard(
				                		getResources().getString(R.string.led_notificacion), 
				                		accion_string, 
				                		getResources().getString(R.color.azul_liquido), 
				                		getResources().getString(R.color.azul_liquido), 
				                		false, false, 0);

				        cardUI.addCard(cardLed);
				        
				        break;
					case 16: //Volumen del sistema
						
						// Volume cards show the raw state number after the nivel_volumen label,
						// the same way for the system, media and alarm streams.
						PlayCard cardVolumenSistema =
				                new PlayCard(
				                		getResources().getString(R.string.volumen_sistema), 
				                		getResources().getString(R.string.nivel_volumen) + " " + accion.getEstadoAccion(), 
				                		getResources().getString(R.color.marron_mar), 
				                		getResources().getString(R.color.marron_mar), 
				                		false, false, 0);

				        cardUI.addCard(cardVolumenSistema);
				        
				        break;
					case 17: //Volumen multimedia
						
						PlayCard cardVolumenMedia =
				                new PlayCard(
				                		getResources().getString(R.string.volumen_media), 
				                		getResources().getString(R.string.nivel_volumen) + " " + accion.getEstadoAccion(), 
				                		getResources().getString(R.color.marron_cielo), 
				                		getResources().getString(R.color.marron_cielo), 
				                		false, false, 0);

				        cardUI.addCard(cardVolumenMedia);
				        
				        break;
					case 18: //Volumen de alarmas
						
						PlayCard cardVolumenAlarmas =
				                new PlayCard(
				                		getResources().getString(R.string.volumen_alarmas), 
				                		getResources().getString(R.string.nivel_volumen) + " " + accion.getEstadoAccion(), 
				                		getResources().getString(R.color.marron_ladrillo), 
				                		getResources().getString(R.color.marron_ladrillo), 
				                		false, false, 0);

				        cardUI.addCard(cardVolumenAlarmas);
				        
				        break;
					case 20: //Bloqueo de pantalla
						
						PlayCard cardBloquearPantalla =
				                new PlayCard(
				                		getResources().getString(R.string.bloqueo_pantalla), 
				                		getResources().getString(R.string.conmutar), 
				                		getResources().getString(R.color.verde_turquesa), 
				                		getResources().getString(R.color.verde_turquesa), 
				                		false, false, 0);

				        cardUI.addCard(cardBloquearPantalla);
				        
				        break;
				    }
				}
			 } else{
				 // A task with no actions gets one placeholder card with empty text.
				 PlayCard cardAccion =
		                new PlayCard(
		                		getResources().getString(R.string.tarea_sin_acciones), 
		                		"", 
		                		getResources().getString(R.color.rojo_aba), 
		                		getResources().getString(R.color.rojo_aba), 
		                		false, false, 0);

		        cardUI.addCard(cardAccion);
			 }
			 
			 // Called once after every card has been added, so the list reflects the whole set.
			 cardUI.refresh();
			 
		} 
		
		// Turns on tag detection in the base class only after the action list has been loaded,
		// since createNdefMessage reads that list.
		setDetecting(true);
		
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// API 16 and later get their own menu resource; older versions use the plain one.
		if (Build.VERSION.SDK_INT >= 16) {
			this.getMenuInflater().inflate(R.menu.detalle_tarea_jb, menu);
		} else {
			this.getMenuInflater().inflate(R.menu.detalle_tarea, menu);
		}
		return true;
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        // The up arrow behaves like the back button instead of starting a parent activity.
	        case android.R.id.home:
	            super.onBackPressed();
	            return true;
	        case R.id.action_cambiar_nombre:
	            LayoutInflater alertDialogInflater = LayoutInflater.from(this);
				
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				
				// Inflated with a null parent because the dialog supplies its own container.
				final View alertDialogViewRename = alertDialogInflater.inflate(R.layout.alert_dialog_renombrar_tarea_entry, null);

					
				final EditText campoTexto = (EditText) alertDialogViewRename.findViewById(R.id.campo_texto);
				
				// Prefills the field with the current name of the task loaded in onCreate.
				campoTexto.setText(tarea.getNombre());
				
				// The rename and dismiss listeners get this activity, and the rename one also gets
				// the EditText; what they change is decided inside those classes.
				alertDialogBuilder
					.setTitle(R.string.cambiar_nombre_tarea)
					.setPositiveButton(R.string.aceptar,
					  new RenameTaskListener(DetalleTareaActivity.this, campoTexto))
					.setNegativeButton(R.string.cancelar,
					  new DetalleDismissListener(DetalleTareaActivity.this));

				alertDialogBuilder.setView(alertDialogViewRename);
				
				// create alert dialog
				Dialog dialog = alertDialogBuilder.create();
				// Asks for the soft keyboard to be visible when the dialog window appears, so the
				// new name can be typed at once; the mode is set before show.
				dialog.getWindow().setSoftInputMode(
				        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				// show it
				dialog.show();
				return true;
	        case R.id.action_borrar_tarea:
	        	AlertDialog.Builder builder = new AlertDialog.Builder(DetalleTareaActivity.this);
	        	
	        	builder.setTitle(R.string.borrarTarea);
	        	builder.setMessage(R.string.mensajeBorrarTarea);
	        	// Nothing is deleted until the user accepts; the delete itself is left to
	        	// DeleteTaskListener.
	        	builder.setPositiveButton(R.string.aceptar, new DeleteTaskListener(DetalleTareaActivity.this));
	        	builder.setNegativeButton(R.string.cancel, new DetalleCancelListener(DetalleTareaActivity.this));
	        	
	        	AlertDialog alert = builder.create();
	        	alert.show();
	        	return true;
	        case R.id.action_compartir:
	        	
	        	Intent intentCompartir = new Intent(DetalleTareaActivity.this,
					CompartirTareaActivity.class);
		        
		        Bundle bundle = new Bundle();
		        // Passes the id under the same key this activity reads, so the share screen can
		        // load the same task.
		        bundle.putLong("extra_id_tarea", tarea.getId());
				
				intentCompartir.putExtras(bundle);
				startActivity(intentCompartir);
				return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The analytics start and stop calls are paired with onStart and onStop.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
	protected void onDestroy() {
		 // Closes the DAO before the superclass teardown; nothing in this activity reads from it
		 // after this point.
		 database.close();
		 super.onDestroy();
	}

	@Override
	protected NdefMessage createNdefMessage() {
		// Builds the tag payload: each action becomes "tipo-value" and entries are joined with
		// "@". For a Wifi action with state 1 followed by a brightness action with state 666, data
		// ends up as "3-1@12-666".
		Message message = new Message();

        // The Android application record carries this app's package name, so Android opens or
        // offers this app when the tag is read.
        AndroidApplicationRecord aar = new AndroidApplicationRecord();
        aar.setPackageName("com.drarolor.nfc");
        
        MimeRecord mimeRecord = new MimeRecord();
		// The custom MIME type marks the record as a task payload for this app.
		mimeRecord.setMimeType("application/com.drarolor.nfc.customtask");
		
		String data = "";
		
		for(int i = 0; i < acciones.size(); i++){
			 final Accion accion = (Accion) acciones.get(i);
			 int tipo = accion.getTipo();
			 String pack = accion.getAppPackageName();
			 String phone = accion.getTelefono();
			 String param = String.valueOf(accion.getEstadoAccion());
			 String fecha = "";
			 // Dates are only formatted when positive, with the same pattern as the alarm card;
			 // zero or negative gives a single space. The pattern contains neither '-' nor '@', so
			 // it cannot clash with the separators.
			 if(accion.getFecha() > 0){
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
				
				try {
					fecha = sdf.format(Long.valueOf(accion.getFecha()));
				} catch (Exception e1) {
				}
			} else{
				//Lo dejo en blanco
				fecha = " ";
			}
			 String sonido = accion.getTextoSonido();
			 
			 
			 // Missing strings become a single space, so an entry is never left with nothing after
			 // its dash.
			 if(pack == null){
				 pack = " ";
			 }
			 
			 if(phone == null){
				 phone = " ";
			 }
			 
			 if(fecha == null){
				 fecha = " ";
			 }
			 
			 if(sonido == null){
				 sonido = " ";
			 }
			 
			 if(param == null){
				 param = " ";
			 }
			 
			 // Each type chooses which field follows the dash: the state for most types, the
			 // package for apps (6), the phone for calls (7), the sound text for sound (9) and the
			 // formatted date for alarms (1). State-based entries carry the state as decimal
			 // digits, e.g. 2 gives "2".
			 switch(tipo){
			 	case 0: //Perfiles
			 		switch(accion.getEstadoAccion()){
			 			case 0:
			 				param = "0";
			 				break;
			 			case 1:
			 				param = "1";
			 				break;
			 			case 2:
			 				param = "2";
			 				break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 6: //Apps
			 		data += tipo + "-" + pack;
			 		break;
			 	case 7: //Llamada
			 		data += tipo + "-" + phone;
			 		break;
			 	case 3: //Wifi
			 		switch(accion.getEstadoAccion()){
			 			case 0:
			 				param = "0";
			 				break;
			 			case 1:
			 				param = "1";
			 				break;
			 			case 2:
			 				param = "2";
			 				break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 4: //Bluetooth
			 		switch(accion.getEstadoAccion()){
			 			case 0:
			 				param = "0";
			 				break;
			 			case 1:
			 				param = "1";
			 				break;
			 			case 2:
			 				param = "2";
			 				break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 2: //Datos moviles
			 		switch(accion.getEstadoAccion()){
			 			case 0:
			 				param = "0";
			 				break;
			 			case 1:
			 				param = "1";
			 				break;
			 			case 2:
			 				param = "2";
			 				break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 5: //Hotspot
			 		switch(accion.getEstadoAccion()){
			 			case 0:
			 				param = "0";
			 				break;
			 			case 1:
			 				param = "1";
			 				break;
			 			case 2:
			 				param = "2";
			 				break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 11: //Modo avion
			 		switch(accion.getEstadoAccion()){
		 				case 0:
		 					param = "0";
		 					break;
		 				case 1:
		 					param = "1";
		 					break;
		 				case 2:
		 					param = "2";
		 					break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 8: //GPS
			 		switch(accion.getEstadoAccion()){
	 					case 0:
	 						param = "0";
	 						break;
	 					case 1:
	 						param = "1";
	 						break;
	 					case 2:
	 						param = "2";
	 						break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 9: //Sonido
			 		data += tipo + "-" + sonido;
			 		break;
			 	case 12: //Brillo
			 		data += tipo + "-" + param;
			 		break;
			 	case 13: //Rotacion automatica
			 		switch(accion.getEstadoAccion()){
		 				case 0:
		 					param = "0";
		 					break;
		 				case 1:
		 					param = "1";
		 					break;
		 				case 2:
		 					param = "2";
		 					break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 14: //Tiempo de apagado
			 		data += tipo + "-" + param;
			 		break;
			 	case 15: //LED
			 		switch(accion.getEstadoAccion()){
		 				case 0:
		 					param = "0";
		 					break;
		 				case 1:
		 					param = "1";
		 					break;
		 				case 2:
		 					param = "2";
		 					break;
			 		}
			 		data += tipo + "-" + param;
			 		break;
			 	case 1: //Alarma
			 		data += tipo + "-" + fecha;
					break;
			 	case 16: //Volumen del sistema
			 		data += tipo + "-" + param;
			 		break;
			 	case 17: //Volumen multimedia
			 		data += tipo + "-" + param;
			 		break;
			 	case 18: //Volumen de alarmas
			 		data += tipo + "-" + param;
			 		break;
			 	case 20: //Bloqueo de pantalla
			 		data += tipo + "-" + param;
			 		break;
			 	case 19: //Temporizador
			 		data += tipo + "-" + param;
			 		break;
			 }
			
			 
			 // The separator goes between entries only, never after the last one. A type missing
			 // from the switch adds no text, but the separator is still written, which leaves an
			 // empty entry between two '@'.
			 if((i+1) != acciones.size()){
				 data += "@";
			 }
			
		}
		
		// getBytes uses the platform default charset.
		mimeRecord.setData(data.getBytes());
        // The MIME record is added first and the application record last.
        message.add(mimeRecord);
        
		message.add(aar);
        return message.getNdefMessage();
	}

	@Override
	protected void writeNdefFailed(Exception e) {
		// The exception itself is not shown; the user only sees a generic failure message.
		showToast(getString(R.string.ndefWriteFailed));
	}

	@Override
	protected void writeNdefNotWritable() {
		showToast(getString(R.string.tagNotWritable));
	}

	@Override
	protected void writeNdefTooSmall(int required, int capacity) {
		// Fills the message with the required size and the tag's capacity, as passed to this
		// callback.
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

	
	/**
	 * No message when NFC is on; only the other states report through a toast.
	 */
	@Override
	protected void onNfcStateEnabled() {
	}

	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		// Reports a change of the NFC setting in either direction.
		if(enabled) {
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
	 * Every NFC message goes through here as a long toast centered on the screen.
	 */
	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
