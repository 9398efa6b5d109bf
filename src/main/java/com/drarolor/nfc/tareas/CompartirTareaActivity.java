/*
 * Shows the actions of one stored task as cards and offers that task to another device over
 * Android Beam. onCreate reads the task id from the intent extras, loads the task and its actions
 * through TareaAccionDao, and adds one card per action. When there is at least one action, it also
 * starts NFC pushing. createNdefMessage then turns the same actions list and taskName, which
 * onCreate left in fields, into a text payload for an NDEF message, so it relies on onCreate
 * having filled them first. The remaining overrides react to NFC state callbacks from the base
 * class, mostly with centred toasts.
 */
package com.drarolor.nfc.tareas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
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
import org.ndeftools.util.activity.NfcBeamWriterActivity;

/**
 * The ndeftools base class drives the NFC side by calling the on...Nfc..., read... and
 * createNdefMessage overrides below; this class supplies the display and the payload.
 */
public class CompartirTareaActivity extends NfcBeamWriterActivity {
	
	private CardUI taskCard;
	private CardUI actionsCard;
	private TareaAccionDao database;
	/**
	 * Task title shown on the top card and prefixed to the Beam payload before the "##" separator.
	 */
	private String taskName;
	/**
	 * Scratch field reassigned for each action in both the onCreate loop and createNdefMessage, so
	 * after either loop it holds the last action's type.
	 */
	private int actionType;
	private long taskId;
	/**
	 * Raw list of Accion objects loaded once in onCreate and read again by createNdefMessage; it
	 * stays null when the activity starts without extras.
	 */
	private List actions;
	private boolean isTablet;
	private Tarea task;

	/**
	 * Static, so it is reassigned by every onCreate and shared by all instances.
	 */
	private static SharedPreferences preferences;
	
	@Override
	//Crear la actividad
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Para los temas
		preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// Theme "1" selects the dark style; any other value, including a missing preference read
		// as "", selects the light one. setTheme must run before setContentView so the inflated
		// layout picks up the style.
		if (preferences.getString("theme_list", "").equals("1")){
			 setTheme(R.style.Theme_Abanfcdark);
		}else{
			 setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.compartir_tarea);
    	//Comprobamos si es un tablet o no para cambiar la orientacion por defecto
    	isTablet = getResources().getBoolean(R.bool.isTablet);
	    // Tablets rotate with the sensor, while phones use NOSENSOR.
	    if (isTablet) {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    } else {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	    }
	    // Hack para mostrar el botón menú cuando el dispositivo tiene botones físicos para ello
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // Reflection on the private ViewConfiguration field; forcing it to false makes the
	        // system report no hardware menu key, so the action bar shows its overflow menu. If
	        // the field does not exist, the exception is swallowed and the default menu behaviour
	        // remains.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null){
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception ex) {
	    	// Presumiblemente no hay botón menú disponible
	    }
	    // Mostrar el botón con la flecha en la parte superior, a la izquierda.
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    database = new TareaAccionDao(this);
	    // The database stays open for the whole life of the activity and is closed in onDestroy.
	    database.open();
    	taskCard = (CardUI)findViewById(R.id.cardTarea);
    	// Both card lists are display-only, so swiping a card away is disabled.
    	taskCard.setSwipeable(false);
    	actionsCard = (CardUI)findViewById(R.id.cardAcciones);
    	actionsCard.setSwipeable(false);
	    //Rescato los valores que pasan desde la tarea para crear las tarjetas de las acciones
	    Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.taskId = extras.getLong("extra_id_tarea");
			// The long id is turned into an Integer through its decimal text; an id outside int
			// range would make Integer.valueOf throw NumberFormatException.
			actions = this.database.getAccionesByTarea(Integer.valueOf(String.valueOf(this.taskId)));
			task = database.getTareaById(taskId);
			taskName = task.getNombre(); 
			PlayCard card = new PlayCard(taskName, "", getResources().getString(R.color.azul_aba), getResources().getString(R.color.azul_aba), false, false, 0);
			taskCard.addCard(card);
			// With no actions, a single "task without actions" card is shown and NFC pushing is
			// never started.
			if (actions.size() > 0) {
				for (int a=0;a<actions.size();a++){
					// subtitulo is the shared subtitle for on/off style actions: state 0 means activate,
					// 1 deactivate, 2 toggle, and any other state is shown as its number.
					String subtitulo = "";
					Accion action = (Accion)actions.get(a);
					actionType = action.getTipo();
					// The on/off subtitle is computed for every action, but only some types below
					// use it.
					switch (action.getEstadoAccion()) {
					   case 0:
						   subtitulo = getResources().getString(R.string.activar);
						   break;
		
					   case 1:
						   subtitulo = getResources().getString(R.string.desactivar);
						   break;
		
					   case 2:
						   subtitulo = getResources().getString(R.string.conmutar);
						   break;
		
					   default:
						   subtitulo = String.valueOf(action.getEstadoAccion());
					   break;
					}
					// Each known type code adds one card with its own title and colour; codes with
					// no case here, such as 10 or anything above 19, add no card.
					switch (actionType) {
						
						case 0: //Cambiar el tipo de sonido del sistema
		   					String perfil = "";
		   					// Profile states use their own mapping (0 silent, 1 vibrate, 2 sound,
		   					// 3 toggle), unlike the shared subtitle where 2 means toggle.
		   					switch (action.getEstadoAccion()) {
							   case 0:
								   perfil = getResources().getString(R.string.silencio);
							   break;
			
							   case 1:
								   perfil = getResources().getString(R.string.vibracion);
							   break;
				
							   case 2:
								   perfil = getResources().getString(R.string.sonido);
							   break;
							   case 3:
								   perfil = getResources().getString(R.string.conmutar);
							   break;
			
							   default:
								   perfil = "";
							   break;
		   					}
		   					PlayCard pcard = new PlayCard(getResources().getString(R.string.perfiles),perfil, getResources().getString(R.color.red), getResources().getString(R.color.red), false, false, 0);
		           			actionsCard.addCard(pcard);
						 break;
						case 1: //Programar una alarma
							// format receives the stored date value as a Number; if it cannot be
							// formatted, the card simply gets an empty subtitle.
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
							String alarmDate = "";
							try{
								alarmDate = formatter.format(action.getFecha());
							}catch(Exception e){
								alarmDate = "";
							}
							PlayCard acard = new PlayCard(getResources().getString(R.string.alarma),alarmDate, getResources().getString(R.color.golden), getResources().getString(R.color.golden), false, false, 0);
		           			actionsCard.addCard(acard);
						break;
						case 2: //Datos moviles
							PlayCard ccard = new PlayCard(getResources().getString(R.string.datosMoviles),subtitulo, getResources().getString(R.color.green), getResources().getString(R.color.green), false, false, 0);
		           			actionsCard.addCard(ccard);
					   break;
						case 3: //Wifi
							PlayCard fcard = new PlayCard(getResources().getString(R.string.wifi),subtitulo, getResources().getString(R.color.verde_aba), getResources().getString(R.color.verde_aba), false, false, 0);
		           			actionsCard.addCard(fcard);
					   break; 
						case 4: //Bluetooth
							PlayCard ecard = new PlayCard(getResources().getString(R.string.bluetooth),subtitulo,getResources().getString(R.color.gris_aba), getResources().getString(R.color.gris_aba), false, false, 0);
							actionsCard.addCard(ecard);
						break;
						case 5: //Hotspot
							PlayCard gcard = new PlayCard(getResources().getString(R.string.titulo_hotspot),subtitulo,getResources().getString(R.color.skyblue), getResources().getString(R.color.skyblue), false, false, 0);
							actionsCard.addCard(gcard);
						break;
						case 6: //Lanzar app
							PlayCard hcard = new PlayCard(getResources().getString(R.string.app),action.getAppTitle(),getResources().getString(R.color.holoblue), getResources().getString(R.color.holoblue), false, false, 0);
							actionsCard.addCard(hcard);
						break;
						case 7: //Hacer llamada
							String numero =	action.getTelefono();
							PlayCard icard = new PlayCard(getResources().getString(R.string.llamada), numero,getResources().getString(R.color.yellow), getResources().getString(R.color.yellow), false, false, 0);
							actionsCard.addCard(icard);
						break;
						case 8: //GPS
							// GPS always shows the toggle text, whatever the stored state.
							PlayCard lcard = new PlayCard(getResources().getString(R.string.gps),getResources().getString(R.string.conmutar),getResources().getString(R.color.naranja_aba), getResources().getString(R.color.naranja_aba), false, false, 0);
							actionsCard.addCard(lcard);
						break;
						case 9: //Texto de sonido
							PlayCard jcard = new PlayCard(getResources().getString(R.string.tag_sonido),action.getTextoSonido(),getResources().getString(R.color.verde_botella), getResources().getString(R.color.verde_botella), false, false, 0);
							actionsCard.addCard(jcard);
						break;
						case 11: //Modo avion
							// Airplane mode always shows the activate text, whatever the stored
							// state.
							PlayCard mcard = new PlayCard(getResources().getString(R.string.titulo_modo_avion),getResources().getString(R.string.activar),getResources().getString(R.color.verde_botella), getResources().getString(R.color.verde_botella), false, false, 0);
							actionsCard.addCard(mcard);
						break;
						case 12: //Brillo
							
							String brightness;
							// 666 marks automatic brightness; any other state is shown as the
							// level itself, e.g. 120 gives "<brillo>: 120".
							if (action.getEstadoAccion() == 666) {
								brightness = getResources().getString(R.string.brillo_automatico);
							}
							else {
								brightness = getResources().getString(R.string.brillo)+": "+action.getEstadoAccion();
							}
							PlayCard ncard = new PlayCard(getResources().getString(R.string.brillo), brightness,getResources().getString(R.color.morado), getResources().getString(R.color.morado), false, false, 0);
							actionsCard.addCard(ncard);
						break;
						case 13: //Rotación automática
							PlayCard ocard = new PlayCard(getResources().getString(R.string.rotacion_automatica),subtitulo,getResources().getString(R.color.morado2), getResources().getString(R.color.morado2), false, false, 0);
							actionsCard.addCard(ocard);		
						break;
						case 14: //Tiempo apagado
							String turnOffDelay = "";
							// Indexes 0 to 6 map to 15 s, 30 s, 1, 2, 5, 10 and 30 min, with no
							// space between number and unit; any other index leaves the subtitle
							// empty.
							switch (action.getEstadoAccion()) {
							   case 0:
								   turnOffDelay = "15"+getResources().getString(R.string.segundos);
							   	break;
							   case 1:
								   turnOffDelay = "30"+getResources().getString(R.string.segundos);
							   	break;
							   case 2:
								   turnOffDelay = "1"+getResources().getString(R.string.minuto);
							   	break;
							   case 3:
								   turnOffDelay = "2"+getResources().getString(R.string.minutos);
							   	break;
							   case 4:
								   turnOffDelay = "5"+getResources().getString(R.string.minutos);
							   	break;
							   case 5:
								   turnOffDelay = "10"+getResources().getString(R.string.minutos);
							   	break;
							   case 6:
								   turnOffDelay = "30"+getResources().getString(R.string.minutos);
							   break;
							}
							PlayCard pcard2 = new PlayCard(getResources().getString(R.string.tiempo_apagado),turnOffDelay,getResources().getString(R.color.morado3), getResources().getString(R.color.morado3), false, false, 0);
							actionsCard.addCard(pcard2);	
						break;
						case 15: //Led Notificación					
							PlayCard qcard = new PlayCard(getResources().getString(R.string.led_notificacion), subtitulo, getResources().getString(R.color.azul_liquido), getResources().getString(R.color.azul_liquido), false, false, 0);
							actionsCard.addCard(qcard);	
						break;
						case 16: //Volumen del tono
							String ringVolumeValue;
							// Volume cards show the stored level number unchanged after the label.
							ringVolumeValue = getResources().getString(R.string.nivel_volumen)+" "+action.getEstadoAccion();
							PlayCard ptcard = new PlayCard(getResources().getString(R.string.volumen_sistema),ringVolumeValue,getResources().getString(R.color.marron_mar), getResources().getString(R.color.marron_mar), false, false, 0);
							actionsCard.addCard(ptcard);		
						break;
						case 17: //Volumen de media
							String mediaVolumeValue;
							mediaVolumeValue = getResources().getString(R.string.nivel_volumen)+" "+action.getEstadoAccion();
							PlayCard pucard = new PlayCard(getResources().getString(R.string.volumen_media),mediaVolumeValue,getResources().getString(R.color.marron_cielo), getResources().getString(R.color.marron_cielo), false, false, 0);
							actionsCard.addCard(pucard);		
						break;
						case 18: //Volumen de las alarmas
							String alarmVolumeValue;
							alarmVolumeValue = getResources().getString(R.string.nivel_volumen)+" "+action.getEstadoAccion();
							PlayCard pvcard = new PlayCard(getResources().getString(R.string.volumen_alarmas),alarmVolumeValue,getResources().getString(R.color.marron_ladrillo), getResources().getString(R.color.marron_ladrillo), false, false, 0);
							actionsCard.addCard(pvcard);		
						break;
						case 19: //Temporizador
						String finalTime;
						// The timer state is a count of seconds split into minutes and leftover
						// seconds, with singular or plural units. For example, 125 gives 2 minutes
						// and 5 seconds ("2 minutos y 5 segundos"), 60 gives "1 minuto", and 45
						// gives "45 segundos".
						int TimerTime = action.getEstadoAccion();
						int minutes = 0;
						int seconds = 0;
						minutes = TimerTime / 60;
						// When minutes is positive, this subtraction equals TimerTime % 60. Below
						// 60, minutes is 0 and the whole value counts as seconds, so 0 is shown as
						// "0 segundos".
						if(minutes > 0){
							seconds = TimerTime - (minutes * 60);
						}else{
							seconds = TimerTime;
						}
						if(minutes > 0){
							if(seconds > 0){
								if(minutes == 1){
									if(seconds == 1){
										finalTime = minutes+" "+getResources().getString(R.string.minuto)+" "+getResources().getString(R.string.y)+" "+seconds+" "+getResources().getString(R.string.segundo);
									}else{
										finalTime = minutes+" "+getResources().getString(R.string.minuto)+" "+getResources().getString(R.string.y)+" "+seconds+" "+getResources().getString(R.string.segundos);
									}
								}else{
									if(seconds == 1){
										finalTime = minutes+" "+getResources().getString(R.string.minutos)+" "+getResources().getString(R.string.y)+" "+seconds+" "+getResources().getString(R.string.segundo);
									}else{
										finalTime = minutes+" "+getResources().getString(R.string.minutos)+" "+getResources().getString(R.string.y)+" "+seconds+" "+getResources().getString(R.string.segundos);
									}
								}
							}else{
								if(minutes == 1){
									finalTime = minutes+" "+getResources().getString(R.string.minuto);
								}else{
									finalTime = minutes+" "+getResources().getString(R.string.minutos);
								}
							}
						}else{
							if(seconds == 1){
								finalTime = seconds+" "+getResources().getString(R.string.segundo);
							}else{
								finalTime = seconds+" "+getResources().getString(R.string.segundos);
							}
						}			
						PlayCard qvcard = new PlayCard(getResources().getString(R.string.temporizador),finalTime,getResources().getString(R.color.amarillo_otonio), getResources().getString(R.color.amarillo_otonio), false, false, 0);
						actionsCard.addCard(qvcard);		
						break;
					}
				}
				//Empezamos a detectar y a enviar el mensaje por NFC
				setDetecting(true);
				startPushing();
			}else{
				PlayCard acard = new PlayCard(getResources().getString(R.string.tarea_sin_acciones),"", getResources().getString(R.color.rojo_aba), getResources().getString(R.color.rojo_aba), false, false, 0);
				actionsCard.addCard(acard);
			}
			// Refreshing after all addCard calls makes both lists render the cards added above.
			taskCard.refresh();
			actionsCard.refresh();
		}	
	}
	
	@Override
	/**
	 * Manejar la acción del botón superior que permite volver atrás (Y a la acción de ver la información de esta actividad)
	 */
	public boolean onOptionsItemSelected(MenuItem menu) {
		// The up arrow in the action bar behaves like the back key.
		switch(menu.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;
			case R.id.action_info_compartir_tarea:
				LayoutInflater inflater = LayoutInflater.from(this);
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				View aboutDialogView = inflater.inflate(R.layout.alert_dialog_info_compartir, null);
				dialogBuilder.setTitle(R.string.activity_share_task);
				dialogBuilder.setPositiveButton(R.string.aceptar, new CompartirDismissListener(this));
	            dialogBuilder.setView(aboutDialogView);
	            AlertDialog helpDialog = dialogBuilder.create();
	            // There is no return in this case, so after the dialog is shown, control continues
	            // into default and returns the superclass result.
	            helpDialog.show();
			default:
				return super.onOptionsItemSelected(menu);
		}
    }
    
    @Override
    /**
     * Notificar el inicio de la actividad a la librería de Google
     */
    protected void onStart() {
      super.onStart();
      // Paired with activityStop in onStop so the analytics library sees each visible period of
      // this activity.
      EasyTracker.getInstance().activityStart(this);
    }

    @Override
    /**
     * Notificar la parada de la actividad a la librería de Google
     */
    protected void onStop() {
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
	//Asegurarnos de que cerramos la DB (A modo de seguridad)
	protected void onDestroy() {
		// Closes the connection opened in onCreate before the framework tears the activity down.
		database.close();
		super.onDestroy();
	}
    
    @Override
	//De la librería
	public NdefMessage createNdefMessage(NfcEvent event) {

		// Every action becomes nine fields joined by "--": type, state, date, profile status,
		// package, app name, phone, sound text and call type. Null text fields are replaced with a
		// single space so that every field position is kept.
		String mensaje = "";
		//Se crea una cadena de texto que contendrá todos los datos de cada una de las tarjetas de las acciones
		for (int a=0;a<actions.size();a++){
			Accion action = (Accion)actions.get(a);
			actionType = action.getTipo();
			String appName = action.getAppTitle();
			String packageName = action.getAppPackageName();
			String phone = action.getTelefono();
			// State is sent as the decimal number; e.g. brightness 120 goes out as "120" and the
			// switch below leaves it unchanged.
			String state = String.valueOf(action.getEstadoAccion());
			String alarmDate = "";
			// Only a positive date value is formatted; zero or negative becomes a single space.
			if (action.getFecha() > 0){
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm");
				try{
					alarmDate = formatter.format(action.getFecha());
				}catch(Exception e){
					alarmDate = "";
				}
			}else{
				alarmDate = " ";
			}
			String text = action.getTextoSonido();
			String tipoLlamada = String.valueOf(action.getTipoLlamada());
			switch (action.getEstadoAccion()) {
			   case 0:
				   state = "0";
			   break;

			   case 1:
				   state = "1";
			   break;

			   case 2:
				   state = "2";
			   break;

			   default:
				   //no hacemos nada
			   break;
			}
			if (appName == null){
				appName = " ";
			}
			if (packageName == null){
				packageName = " ";
			}
			if (phone == null){
				phone = " ";
			}
			if (alarmDate == null){
				alarmDate = " ";
			}
			if (text == null){
				text = " ";
			}
			if (tipoLlamada == null){
				tipoLlamada = " ";
			}
			if (state == null){
				state = " ";
			}
			// Only profile actions (type 0) carry field four, with 0 to 3 passed through. Every
			// other type leaves it empty, so a Wi-Fi action with state 1, no date and null texts
			// is written as "3--1-- ---- -- -- -- --" followed by the call type.
			if (actionType == 0) {	
				String status = "";
				// Profile status on the wire: 0 to 3 pass through, and any other state leaves the
				// field empty.
				switch (action.getEstadoAccion()) {
					   case 0:
						   status = "0";
						   break;

					   case 1:
						   status = "1";
						   break;
					   case 2:
						   status = "2";
						   break;
					   case 3:
						   status = "3";
						   break;
					   default:
						   status = "";
						   break;
				}
				mensaje += actionType+"--"+state+"--"+alarmDate+"--"+status+"--"+packageName+"--"+appName+"--"+phone+"--"+text+"--"+tipoLlamada;
			}else{
				mensaje += actionType+"--"+state+"--"+alarmDate+"--"+""+"--"+packageName+"--"+appName+"--"+phone+"--"+text+"--"+tipoLlamada;
			}
			//Separar una acción de la siguiente
			if (a+1 != actions.size()){
				mensaje += "@@";
			}
		}
		//Creamos el mensaje NDEF (Compuesto por el nombre de la tarea, un doble separador (##) y todos los datos de las acciones)
		Message message = new Message();
		/// Para ello creamos el registro Android y le asignamos nuestro paquete para asegurarnos de que siempre se abra
		AndroidApplicationRecord record = new AndroidApplicationRecord();
		// An Android Application Record naming this package makes the receiving device open this
		// app, or its store page, instead of another handler.
		record.setPackageName("com.drarolor.nfc");
		/// Para contener el mensaje creamos un Mime Record:
		MimeRecord mimeRecord = new MimeRecord();
		mimeRecord.setMimeType("application/com.drarolor.nfc.share");
		// The payload is taskName, then "##", then the joined actions, encoded with the platform
		// default charset.
		mimeRecord.setData((taskName+"##"+mensaje).getBytes());
		// The MIME record goes first so that dispatch on the receiver matches its custom MIME
		// type; the application record follows it.
		message.add(mimeRecord); //Pasamos el Mime Record con los datos
		message.add(record); //Pasamos el registro de la aplicación Android para asegurarnos de que se abra
		//Devolvemos el mensaje listo para ser traspasado
		return message.getNdefMessage();
	}
	
	@Override
	//He apagado el estado de Push
	protected void onNfcPushStateDisabled() {
		// Shown when the base class reports that Beam pushing is off.
		showToast(getString(R.string.pushStateDisabled));
	}
	
	@Override
	//He encendido el estado de Push
	protected void onNfcPushStateEnabled() {
		
	}
	
	@Override
	//Cambios en el estado de Push
	protected void onNfcPushStateChange(boolean enabled) {
		// Toggling Beam while the screen is open gives a matching enabled or disabled toast.
		if (enabled) {
			showToast(getString(R.string.nfcPushStateEnabled));
		} else {
			showToast(getString(R.string.pushStateDisabled));
		}
	}
	
	@Override
	//No disponible
	protected void onNfcFeatureNotFound() {
		// The device has no NFC hardware, so sharing cannot work and only this message is shown.
		showToast(getString(R.string.noNfcMessage));
	}

	@Override
	//Desactivado el NFC desde el interruptor
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}
	
	@Override
	//Estado del NFC
	protected void onNfcStateEnabled() {
		
	}
	
	@Override
	//Cambios en el estado del NFC
	protected void onNfcStateChange(boolean enabled) {
		// Toggling the NFC switch while the screen is open gives a matching toast.
		if (enabled) {
			showToast(getString(R.string.nfcSettingEnabled));
		} else {
			showToast(getString(R.string.nfcSettingDisabled));
		}
	}
	
	//Mostrar un mensaje en el centro de la pantalla
	private void showToast(String text) {
		// LENGTH_LONG, centred on screen, for all NFC status messages in this activity.
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Incoming NDEF messages are ignored here; this screen only sends.
	 */
	@Override
	protected void readNdefMessage(Message message) {
		
	}
	
	@Override
	protected void readEmptyNdefMessage() {
		// A tag or peer with an empty message only triggers an informative toast.
		showToast(getString(R.string.readEmptyMessage));
	}
	
	@Override
	protected void readNonNdefMessage() {
		showToast(getString(R.string.readNonNDEFMessage));
	}
	
	/**
	 * Vibrates for 500 ms once the base class reports that the Beam push finished.
	 */
	@Override
	//Hacer vibrar el dispositivo al terminar el envío
	protected void onNdefPushCompleteMessage() {
		((Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
	}
	
	@Override
	//Iniciar el menu
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflar el menú
		getMenuInflater().inflate(R.menu.compartir_tarea, menu);
		// Returning true makes the inflated menu, including the info item handled above, visible.
		return true;
	}
}
