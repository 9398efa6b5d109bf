/*
 * Carries out the actions stored on a scanned NFC tag. onCreate reads the tag text, splits it into
 * typed Accion objects, shows one card per action and then runs each action against system
 * services and settings, in tag order. The card pass and the execution pass share the scratch
 * fields actionType and actionValue. Hotspot actions look up hidden WifiManager methods into
 * fields, and the private hotspot helpers invoke them. A spoken-text action defers closing:
 * onCreate starts a TTS data check, onActivityResult builds the engine, onInit speaks, and the
 * completion callback starts the finish thread. Without speech, onCreate starts the finish thread
 * itself, and onDestroy releases the database and engine.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.drarolor.nfc.DeviceAdmin;
import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.utilities.PlayCard;
import com.drarolor.nfc.utilities.TimeAlarm;
import com.fima.cardsui.views.CardUI;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the TTS init and utterance-completed listeners itself, so the engine calls back into
 * this activity.
 */
public class TareaPersonalizadaActiva extends Activity implements OnInitListener, OnUtteranceCompletedListener {
	/**
	 * Parsed Accion objects in tag order; filled once in onCreate and read by both the card pass
	 * and the execution pass.
	 */
	private List actions;
	/**
	 * Scratch values overwritten for each action in turn; they carry no meaning from one action to
	 * the next.
	 */
	private int actionType;
	private int actionValue;
	private CardUI cardUI;
	private TareaAccionDao database;
	private TextToSpeech textToSpeech;
	/**
	 * Empty means there is no text to speak; onCreate checks it after all actions to decide
	 * whether to start the finish thread at once. Each type 9 action overwrites it, so with
	 * several the last text wins.
	 */
	private String speechText = "";
	/**
	 * Holds the most recently started finish thread, started either in onCreate or in the
	 * utterance-completed callback.
	 */
	Thread thread;
	private Context context;
	
	/**
	 * Raw tag text; with several NDEF messages, only the first record of the last message survives
	 * the read loop.
	 */
	private String nfcPayload;
	
	private ConnectivityManager connectivityManager;
	/**
	 * Looked up by reflection on each mobile-data action; if the lookup throws it stays null, the
	 * later invoke fails, and the error toast shows.
	 */
	private Method setMobileDataMethod;
	/**
	 * Read from the mobile_data secure setting before the branch on the state, so state 2 can flip
	 * it.
	 */
	private boolean mobileDataEnabled;
	
	private WifiManager wifiManager;
	/**
	 * Filled by reflection during a hotspot action; the hotspot helpers invoke them and return
	 * their defaults when a field is null or the call throws.
	 */
	private Method getWifiApStateMethod, setWifiApEnabledMethod, 
        getWifiApConfigurationMethod;
	
	/**
	 * Does all the work in one call: parse the tag, draw the cards, run the effects, then decide
	 * how the screen closes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tarea_personalizada_active);
		context = this;
		database = new TareaAccionDao(this);
		// Opened here and closed in onDestroy, so the two calls must stay paired.
		database.open();
		actions = new LinkedList();
		cardUI = (CardUI) findViewById(R.id.cardTareasPersonalizadas);
		// The cards only list what the tag triggered, so swiping them away is turned off.
		cardUI.setSwipeable(false);
		
		// Leer datos NFC.
		Parcelable[] rawMsgs = getIntent().getParcelableArrayExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES);
		// Without NDEF extras the activity only shows the not-found toast, then still reaches the
		// finish logic at the end.
		if (rawMsgs != null) {
			// Each pass overwrites nfcPayload, so only the first record of the last message is
			// used.
			for (int i = 0; i < rawMsgs.length; i++) {
				NdefMessage msg = (NdefMessage) rawMsgs[i];
				NdefRecord rec = msg.getRecords()[0];
				nfcPayload = new String(rec.getPayload());
			}
			
			// Actions are separated by @, and each is type and value split on -. For example
			// "0-2@3-1" gives two actions: type 0 with state 2, and type 3 with state 1.
			String[] splitted = nfcPayload.split("@");
			for (int i = 0; i < splitted.length; i++) {
				String substr = splitted[i];
				String[] accionPayload = substr.split("-");
				Accion accion = new Accion();
				try
				{
					
					// The type decides how the value part is stored: most types keep it as an
					// integer state, 6 and 7 as text, 9 as text to speak, and 21 as package#class.
					// A failing parse or a missing value part throws into the empty catch.
					accion.setTipo(Integer.valueOf(accionPayload[0]));
					switch (accion.getTipo()) {
					case 0: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 1: {
						String dateString = accionPayload[1];
						Date datetime = null;
						// A single space marks an alarm with no date; any other text is parsed
						// with the day/month/year hour:minute pattern and stored as epoch
						// milliseconds.
						if (!dateString.equals(" ")) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"dd/MM/yy HH:mm");
							try {
								datetime = sdf.parse(dateString);
							} catch (ParseException e) {
							}
							Calendar cal = Calendar.getInstance();
							cal.setTime(datetime);
							accion.setFecha(cal.getTimeInMillis());
						}
						break;
					} case 2: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 3: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 4: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 5: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 6: {
						accion.setAppPackageName(accionPayload[1]);
						break;
					} case 7: {
						accion.setTelefono(accionPayload[1]);
						break;
					} case 8: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 9:
						accion.setTextoSonido(accionPayload[1]);
						break;
					case 11: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 12: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 13: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 14: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 15: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 16: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 17: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 18: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 19: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 20: {
						accion.setEstadoAccion(Integer.valueOf(accionPayload[1]));
						break;
					} case 21: {
						// The value holds the package and activity class joined by #; the class
						// name goes into the telefono field, which the execution pass for type 21
						// reads back as the class.
						String[] appAndActivity = accionPayload[1].split("#");
						accion.setAppPackageName(appAndActivity[0]);
						accion.setTelefono(appAndActivity[1]);
						break;
					}
					}
				}catch (Exception e)
				{
				}
				// Added even when parsing threw, keeping fields set before the throw, so the list
				// matches the tag's actions in count and order.
				actions.add(accion);
			}
			if (actions.size() > 0) {
				for (int i = 0; i < actions.size(); i++) {
					actionType = ((Accion) actions.get(i)).getTipo();
					try
					{
					// One card per action, titled and colored by type, in tag order. Type 10 and
					// any type above 21 match no case here or in the execution pass, so they get
					// no card and do nothing. An exception while building a card skips only that
					// card.
					switch (actionType) {
					case 0: {
						PlayCard perfilCard = new PlayCard(getResources()
								.getString(R.string.perfiles), "", getResources()
								.getString(R.color.red), getResources().getString(
										R.color.red), false, false, 000);
						cardUI.addCard(perfilCard);
						break;
					}
					case 1: {
						PlayCard alarmsCard = new PlayCard(getResources()
								.getString(R.string.alarma), "", getResources()
								.getString(R.color.golden), getResources()
								.getString(R.color.golden), false, false, 000);
						cardUI.addCard(alarmsCard);
						break;
					}
					case 2: {
						PlayCard dataCard = new PlayCard(getResources().getString(
								R.string.datosMoviles), "", getResources().getString(
										R.color.green), getResources().getString(
												R.color.green), false, false, 000);
						cardUI.addCard(dataCard);
						break;
					}
					case 3: {
						PlayCard wifiCard = new PlayCard(getResources().getString(
								R.string.wifi), "", getResources().getString(
										R.color.verde_aba), getResources().getString(
												R.color.verde_aba), false, false,
												000);
						cardUI.addCard(wifiCard);
						break;
					}
					case 4: {
						PlayCard bluetoothCard = new PlayCard(getResources()
								.getString(R.string.bluetooth), "", getResources()
								.getString(R.color.gris_aba), getResources()
								.getString(R.color.gris_aba), false, false, 000);
						cardUI.addCard(bluetoothCard);
						break;
					}
					case 5: {
						PlayCard hotspotCard = new PlayCard(getResources()
								.getString(R.string.titulo_hotspot), "",
								getResources().getString(R.color.skyblue),
								getResources().getString(R.color.skyblue), false,
								false, 000);
						cardUI.addCard(hotspotCard);
						break;
					}
					case 6: {
						PlayCard appCard = new PlayCard(getResources().getString(
								R.string.app), "", getResources().getString(
										R.color.holoblue), getResources().getString(
												R.color.holoblue), false, false, 000);
						cardUI.addCard(appCard);
						break;
					}
					case 7: {
						PlayCard callCard = new PlayCard(getResources().getString(
								R.string.llamada), "", getResources().getString(
										R.color.yellow), getResources().getString(
												R.color.yellow), false, false, 000);
						cardUI.addCard(callCard);
						break;
					}
					case 8: {
						PlayCard gpsCard = new PlayCard(
								getResources().getString(R.string.gps),
								"",
								getResources().getString(R.color.naranja_aba),
								getResources().getString(R.color.naranja_aba),
								false, false, 000);
						cardUI.addCard(gpsCard);
						break;
					}
					case 9: {
						PlayCard nfcCard = new PlayCard(getResources().getString(
								R.string.tag_sonido), "", getResources().getString(
										R.color.verde_botella), getResources()
										.getString(R.color.verde_botella), false,
										false, 000);
						cardUI.addCard(nfcCard);
						break;
					}
					case 11: {
						PlayCard avionCard = new PlayCard(getResources().getString(
								R.string.titulo_modo_avion), "", getResources()
								.getString(R.color.stroke), getResources()
								.getString(R.color.stroke), false, false, 000);
						cardUI.addCard(avionCard);
						break;
					}
					case 12: {
						PlayCard brilloCard = new PlayCard(getResources()
								.getString(R.string.titulo_pantalla), "", getResources()
								.getString(R.color.morado), getResources()
								.getString(R.color.morado), false, false, 000);
						cardUI.addCard(brilloCard);
						break;
					}
					case 13: {
						PlayCard rotacionCard = new PlayCard(getResources()
								.getString(R.string.rotacion_automatica), "",
								getResources().getString(R.color.morado2),
								getResources().getString(R.color.morado2), false,
								false, 000);
						cardUI.addCard(rotacionCard);
						break;
					}
					case 14: {
						PlayCard apagadoCard = new PlayCard(getResources()
								.getString(R.string.tiempo_apagado), "",
								getResources().getString(R.color.morado3),
								getResources().getString(R.color.morado3), false,
								false, 000);
						cardUI.addCard(apagadoCard);
						break;
					}
					case 15: {
						PlayCard ledCard = new PlayCard(getResources().getString(
								R.string.led_notificacion), "", getResources()
								.getString(R.color.azul_liquido), getResources()
								.getString(R.color.azul_liquido), false, false, 000);
						cardUI.addCard(ledCard);
						break;
					}
					case 16: {
						PlayCard sistemaCard = new PlayCard(getResources()
								.getString(R.string.volumen_sistema), "",
								getResources().getString(R.color.marron_mar),
								getResources().getString(R.color.marron_mar), false,
								false, 000);
						cardUI.addCard(sistemaCard);
						break;
					}
					case 17: {
						PlayCard mediaCard = new PlayCard(getResources()
								.getString(R.string.volumen_media), "",
								getResources().getString(R.color.marron_cielo),
								getResources().getString(R.color.marron_cielo),
								false, false, 000);
						cardUI.addCard(mediaCard);
						break;
					}
					case 18: {
						PlayCard alarmCard = new PlayCard(getResources()
								.getString(R.string.volumen_alarmas), "",
								getResources().getString(R.color.marron_ladrillo),
								getResources().getString(R.color.marron_ladrillo),
								false, false, 000);
						cardUI.addCard(alarmCard);
						break;
					}
					case 19: {
						PlayCard temporizaCard = new PlayCard(getResources()
								.getString(R.string.temporizador), "",
								getResources().getString(R.color.amarillo_otonio),
								getResources().getString(R.color.amarillo_otonio),
								false, false, 000);
						cardUI.addCard(temporizaCard);
						break;
					}
					case 20: {
						PlayCard bloqueoCard = new PlayCard(getResources()
								.getString(R.string.bloqueo_pantalla), "",
								getResources().getString(R.color.verde_turquesa),
								getResources().getString(R.color.verde_turquesa),
								false, false, 000);
						cardUI.addCard(bloqueoCard);
						break;
					}
					case 21: {
						PlayCard aplicacionCard = new PlayCard(getResources()
								.getString(R.string.abrir_actividad), "",
								getResources().getString(R.color.verde_turquesa),
								getResources().getString(R.color.verde_turquesa),
								false, false, 000);
						cardUI.addCard(aplicacionCard);
						break;
					}
					}
				}
				catch(Exception e)
				{
					
				}
				}
				// Redraws once after all cards are added rather than once per card.
				cardUI.refresh();
			}
			
			// Second pass over the same list carries out each action. Most cases wrap their work
			// in try blocks, so one failing action does not stop the rest.
			if (actions.size() > 0) {
				for (int i = 0; i < actions.size(); i++) {
					Accion action = (Accion) actions.get(i);
					actionType = action.getTipo();
					switch (actionType) {
					// Perfiles 
					case 0: {
						try {
							AudioManager audio = (AudioManager) getSystemService(
									Context.AUDIO_SERVICE);
							// State 0 silences the ringer, 1 vibrates, 2 sets normal ring, and 3
							// cycles normal to silent to vibrate to normal.
							actionValue = action.getEstadoAccion();
							switch (actionValue) {
							case 0: {
								audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								break;
							}
							case 1: {
								audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
								Vibrator vibrator = (Vibrator) getSystemService(
										Context.VIBRATOR_SERVICE);
								vibrator.vibrate(800); //800 milisegundos
								break;
							}
							case 2: {
								audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
								break;
							}
							case 3: {
								if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
									audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								else if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
									audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
								else if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
									audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
							}
							}
						} catch (Exception e) {
						}
						break;
					}
					// Alarmas
					case 1: {
						try {
							// Only the hour and minute reach the clock app, so the date part of
							// the stored time is dropped. Skip UI asks the clock app to set the
							// alarm without showing its own screen.
							long alarmTimeMillis = (long) action.getFecha();
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(alarmTimeMillis);
							
							Intent i2 = new Intent(AlarmClock.ACTION_SET_ALARM);
							i2.putExtra(AlarmClock.EXTRA_MESSAGE, getResources().getString(R.string.aba_alarm));
							i2.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
							i2.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
							i2.putExtra(AlarmClock.EXTRA_SKIP_UI,true);
							startActivity(i2);
						} catch (Exception e) {
						}
						break;
					}
					// Datos Moviles.
					case 2: {

						// Obtener estado de los datos moviles.
						// The data setting, not the connection: data can be on and not connected,
						// for example while on Wi-Fi.
						if (Settings.Secure.getInt(getContentResolver(), "mobile_data", 1) == 1) {
							mobileDataEnabled = true;
						} else {
							mobileDataEnabled = false;
						}

						// Usar ConnectivityManager.
						try {
							// setMobileDataEnabled is a hidden ConnectivityManager method, so it
							// is fetched by name and made accessible before it is invoked.
							connectivityManager = (ConnectivityManager) getApplicationContext()
									.getSystemService(
											Context.CONNECTIVITY_SERVICE);
							setMobileDataMethod = ConnectivityManager.class
									.getDeclaredMethod("setMobileDataEnabled",
											Boolean.TYPE);
							setMobileDataMethod.setAccessible(true);
						} catch (Exception e2) {
						}

						// State 0 turns data on, 1 turns it off, and 2 flips the value read above.
						// Any failing invoke shows the generic task-error toast.
						actionValue = action.getEstadoAccion();
						switch (actionValue) {
						case 0: {
							try {
								setMobileDataMethod.invoke(connectivityManager, true);
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.error_ejecutando_tarea), Toast.LENGTH_SHORT)
										.show();
							}
							break;
						}
						case 1: {
							try {
								setMobileDataMethod
										.invoke(connectivityManager, false);
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.error_ejecutando_tarea), Toast.LENGTH_SHORT)
										.show();
							}
							break;
						}
						case 2: {
							try {
								if (mobileDataEnabled)
									setMobileDataMethod.invoke(
											connectivityManager, false);
								else
									setMobileDataMethod.invoke(
											connectivityManager, true);
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.error_ejecutando_tarea), Toast.LENGTH_SHORT)
										.show();
							}
							break;
						}
						}

						break;
					}
					// WiFi.
					case 3: {
						try {
							WifiManager wifi = (WifiManager) getApplicationContext()
									.getSystemService(Context.WIFI_SERVICE);
							// State 0 enables Wi-Fi, 1 disables it, and 2 flips its current state.
							actionValue = action.getEstadoAccion();
							switch (actionValue) {
							case 0: {
								wifi.setWifiEnabled(true);
								break;
							}
							case 1: {
								wifi.setWifiEnabled(false);
								break;
							}
							case 2: {
								if (wifi.isWifiEnabled())
									wifi.setWifiEnabled(false);
								else
									wifi.setWifiEnabled(true);
								break;
							}
							}
						} catch (Exception e3) {
						}
						break;
					}
					case 4: {
						try {
							BluetoothAdapter bluetoothAdapter = BluetoothAdapter
									.getDefaultAdapter();

							// Same scheme as Wi-Fi: 0 on, 1 off, 2 toggle. getDefaultAdapter
							// returns null on devices without Bluetooth, which throws into the
							// catch.
							actionValue = action.getEstadoAccion();
							switch (actionValue) {
							case 0: {
								bluetoothAdapter.enable();
								break;
							}
							case 1: {
								bluetoothAdapter.disable();
								break;
							}
							case 2: {
								if (bluetoothAdapter.isEnabled())
									bluetoothAdapter.disable();
								else
									bluetoothAdapter.enable();
								break;
							}
							}
						} catch (Exception e) {
						}
						break;
					}
					case 5: {
						// pref_wifi_h remembers whether Wi-Fi was on before the hotspot started,
						// because enabling the hotspot turns Wi-Fi off.
						SharedPreferences sharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor e = sharedPrefs.edit();
						wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

						try {
							// getMethod finds only public methods. A NoSuchMethodException skips
							// the remaining lookups in this block, and the helpers then fall back
							// to their defaults.
							setWifiApEnabledMethod = wifiManager
									.getClass().getMethod(
											"setWifiApEnabled",
											WifiConfiguration.class,
											boolean.class);
							getWifiApConfigurationMethod = wifiManager
									.getClass().getMethod(
											"getWifiApConfiguration");
							getWifiApStateMethod = wifiManager.getClass()
									.getMethod("getWifiApState");
						} catch (NoSuchMethodException nsme) {
						}
						try {
							// Fetched before branching, so enabling and disabling both pass the
							// device's own stored hotspot configuration back to setWifiApEnabled.
							// It is null if the lookup failed.
							WifiConfiguration wc = getHotspotConfiguration();

							actionValue = action.getEstadoAccion();
							switch (actionValue) {
							case 0: {
								if (wifiManager.isWifiEnabled()) {
									e.putBoolean("pref_wifi_h", true);
									e.commit();
								} else {
									e.putBoolean("pref_wifi_h", false);
									e.commit();
								}
								setHotspotEnabled(wc, true);
								break;
							}
							case 1: {
								// After the hotspot stops, Wi-Fi is turned back on only if it was
								// on before the hotspot started. With no saved value, the default
								// of true turns it on.
								setHotspotEnabled(wc, false);
								
								if (sharedPrefs.getBoolean("pref_wifi_h", true))
									wifiManager.setWifiEnabled(true);
								
								break;
							}
							case 2: {
								// A state of 11 takes the enable path. Any other value, including
								// the 4 returned when the reflective call fails, takes the disable
								// path.
								if (getHotspotState() == 11) {
									if (wifiManager.isWifiEnabled()) {
										e.putBoolean("pref_wifi_h", true);
										e.commit();
									} else {
										e.putBoolean("pref_wifi_h", false);
										e.commit();
									}
									setHotspotEnabled(wc, true);
								} else {
									setHotspotEnabled(wc, false);
									
									if (sharedPrefs.getBoolean("pref_wifi_h", true))
										wifiManager.setWifiEnabled(true);
								}
								break;
							}
							}
						} catch (Exception e2) {
						}

						break;
					}
					// Aplicacion.
					case 6: {
						try {
							String appPackageName = action.getAppPackageName();
							// getLaunchIntentForPackage returns null for a package with no
							// launcher entry; startActivity then throws, and the catch drops the
							// action.
							if (!appPackageName.equals(""))
								startActivity(getPackageManager()
										.getLaunchIntentForPackage(appPackageName));
						} catch (Exception e) {
						}
						break;
					}
					// Llamada.
					case 7: {
						String telefono = action.getTelefono();
						try {
							// ACTION_CALL places the call directly rather than opening the dialer.
							// Devices without telephony get a toast instead, and so does an empty
							// number.
							if (getApplicationContext().getPackageManager()
									.hasSystemFeature(
											PackageManager.FEATURE_TELEPHONY)) {
								if (!telefono.equals("")) {
									String uri = "tel:" + telefono.trim();
									Intent in = new Intent(Intent.ACTION_CALL);
									in.setData(Uri.parse(uri));
									startActivity(in);
								} else {
									Toast.makeText(
											getApplicationContext(),
											getResources().getString(
											R.string.tarea_no_encontrada),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.llamadas_no_soportadas),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception ignored) {
						}
						break;
					}
					// GPS.
					case 8: {
						try {
							actionValue = action.getEstadoAccion();
							// Both intents target the stock settings widget provider with the same
							// category and data, so one broadcast serves for both turning on and
							// turning off.
							Intent intent = new Intent();
							intent.setClassName(
									"com.android.settings",
									"com.android.settings.widget.SettingsAppWidgetProvider");
							intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
							intent.setData(Uri.parse("3"));
							Intent intent2 = new Intent();
							intent2.setClassName(
									"com.android.settings",
									"com.android.settings.widget.SettingsAppWidgetProvider");
							intent2.addCategory(Intent.CATEGORY_ALTERNATIVE);
							intent2.setData(Uri.parse("3"));
							// The broadcast toggles GPS, so enabling and disabling send it only when
							// GPS is in the other state.
							boolean gpsOn = Settings.Secure.getString(getContentResolver(),
									Settings.Secure.LOCATION_PROVIDERS_ALLOWED).contains("gps");
							switch (actionValue) {
							case 0: {
								if (!gpsOn)
									sendBroadcast(intent);
								break;
							}
							case 1: {
								if (gpsOn)
									sendBroadcast(intent2);
								break;
							}
							case 2: {
								if (!Settings.Secure
										.getString(
												getContentResolver(),
												Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
												.contains("gps"))
									sendBroadcast(intent);
								else
									sendBroadcast(intent2);
								break;
							}
							}
						} catch (Exception ignored) {
						}
						break;
					}
					// Texto a voz.
					case 9: {
						// Only records the text and starts the TTS data check. Speaking happens
						// later, in onInit, after onActivityResult sees request code 1234.
						speechText = action.getTextoSonido();
						try {
							Intent checkIntent = new Intent();
							checkIntent
									.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
							startActivityForResult(checkIntent, 1234);
						} catch (Exception e) {
						}
						break;
					}
					case 11: {
						try {
							// Always flips airplane mode, whatever the stored state, then writes
							// the new value and broadcasts it in the state extra.
							boolean isAirplaneModeOn = Settings.System.getInt(
									getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON, 0) == 1;

							Settings.System.putInt(getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON,
									isAirplaneModeOn ? 0 : 1);

							Intent intent = new Intent(
									Intent.ACTION_AIRPLANE_MODE_CHANGED);
							intent.putExtra("state", !isAirplaneModeOn);
							sendBroadcast(intent);
						} catch (Exception e) {

						}
						break;
					}
					case 12: {
						try {
							actionValue = action.getEstadoAccion();
							// 666 switches to automatic brightness. Any other value is written as
							// the manual brightness level, without changing the mode setting.
							if (actionValue == 666) {
								Settings.System
										.putInt(getContentResolver(),
												Settings.System.SCREEN_BRIGHTNESS_MODE,
												Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
							} else {
								Settings.System.putInt(getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS,
										actionValue);
							}
						} catch (Exception e) {

						}
						break;
					}
					case 13: {
						try {
							actionValue = action.getEstadoAccion();

							// 0 turns auto-rotation on, 1 turns it off, and 2 flips it, treating a
							// missing setting as off.
							switch (actionValue) {
							case 0: {
								Settings.System.putInt(getContentResolver(),
										Settings.System.ACCELEROMETER_ROTATION,
										1);
								break;
							}
							case 1: {
								Settings.System.putInt(getContentResolver(),
										Settings.System.ACCELEROMETER_ROTATION,
										0);
								break;
							}
							case 2: {
								boolean accelerometerEnabled = Settings.System
										.getInt(getContentResolver(),
												Settings.System.ACCELEROMETER_ROTATION,
												0) == 1;

								Settings.System
										.putInt(getContentResolver(),
												Settings.System.ACCELEROMETER_ROTATION,
												!accelerometerEnabled ? 1 : 0);
								break;
							}
							}

						} catch (Exception e) {
						}
						break;
					}
					case 14: {
						try {
							actionValue = action.getEstadoAccion();
							// The stored value is written unchanged as the screen-off timeout,
							// which Android reads in milliseconds.
							Settings.System.putInt(getContentResolver(),
									Settings.System.SCREEN_OFF_TIMEOUT,
									actionValue);
						} catch (Exception e) {

						}
						break;
					}
					case 15: {
						try {

							actionValue = action.getEstadoAccion();
							switch (actionValue) {
							case 0: {
								Settings.System
										.putInt(getContentResolver(),
												"notification_light_pulse",
												1);
								break;
							}
							case 1: {
								Settings.System
										.putInt(getContentResolver(),
												"notification_light_pulse",
												0);
								break;
							}
							case 2: {
								// A missing notification_light_pulse setting throws
								// SettingNotFoundException and leaves 0, so the toggle treats it
								// as off and turns it on.
								int ledActivated = 0;
								try {
									ledActivated = Settings.System
											.getInt(getContentResolver(),
													"notification_light_pulse");
								} catch (Settings.SettingNotFoundException e1) {
								}

								if (ledActivated == 0) {
									Settings.System
											.putInt(getContentResolver(),
													"notification_light_pulse",
													1);
								} else {
									Settings.System
											.putInt(getContentResolver(),
													"notification_light_pulse",
													0);
								}

								break;
							}
							}
						} catch (Exception e2) {
						}

						break;
					}

					// Sistema
					case 16: {
						try {
							actionValue = action.getEstadoAccion();
							AudioManager audio = (AudioManager) this
									.getSystemService(Context.AUDIO_SERVICE);
							// The stored state is used directly as the stream volume index; the
							// media and alarm cases below do the same with the same flag.
							audio.setStreamVolume(
									AudioManager.STREAM_SYSTEM,
									actionValue,
									4);
						} catch (Exception e) {
						}
						break;
					}
					// Media
					case 17: {
						try {
							actionValue = action.getEstadoAccion();
							AudioManager audio = (AudioManager) this
									.getSystemService(Context.AUDIO_SERVICE);
							audio.setStreamVolume(AudioManager.STREAM_MUSIC,
									actionValue, 4);
						} catch (Exception e) {
						}
						break;
					}
					// Alarmas
					case 18: {
						try {
							actionValue = action.getEstadoAccion();
							AudioManager audio = (AudioManager) this
									.getSystemService(Context.AUDIO_SERVICE);
							audio.setStreamVolume(AudioManager.STREAM_ALARM,
									actionValue, 4);
						} catch (Exception e) {
						}
						break;
					}
					// Temporizador.
					case 19: {
						try {
							actionValue = action.getEstadoAccion();
							int seconds, minutes;

							// Splits the seconds into minutes and a remainder for the notification
							// text. For example, 150 gives minutes 2 and seconds 30, shown as two
							// minutes and 30 seconds in the localized words; 45 gives just 45
							// seconds.
							minutes = actionValue / 60;
							String notifText = "";
							if (minutes > 0) {
								seconds = actionValue - 60 * minutes;
								notifText = String
										.valueOf(
												minutes
														+ " "
														+ context
																.getResources()
																.getString(
																		R.string.minutos)
														+ context
																.getResources()
																.getString(
																		R.string.y)
														+ " ")
										+ String.valueOf(seconds) + " "
										+ context.getResources().getString(R.string.segundos);
							} else {
								notifText = String.valueOf(actionValue) + " "
										+ context.getResources().getString(R.string.segundos);
							}
							
							NotificationManager nm = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
									.setSmallIcon(R.drawable.ic_launcher)
									.setContentTitle(context.getResources().getText(
											R.string.temporizador))
									.setContentText(notifText);
							
							// The notification's cancel button sends a cancelTemporizador
							// broadcast to TimeAlarm. Request code 12345 keeps this PendingIntent
							// separate from the alarm's, which uses code 19.
							Intent intent2 = new Intent(context, TimeAlarm.class);
					        intent2.setAction("cancelTemporizador");
					        
					        PendingIntent pintent = PendingIntent.getBroadcast(context, 12345, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
							
					        builder.addAction(R.drawable.content_discard, getResources().getString(R.string.cancelar), pintent);
					        
							Notification notif = builder.build();
							// FLAG_AUTO_CANCEL removes the notification when it is tapped. Its id,
							// 19, is the same number sent as id_notificacion in the alarm intent
							// below.
							notif.flags = Notification.FLAG_AUTO_CANCEL;
							nm.notify(19, notif);
							
							
							// Set alarm apagado.
							int timeSeconds;
							int PI_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT;
							timeSeconds = actionValue;
							
							Calendar cal = Calendar.getInstance();
							// The alarm fires actionValue seconds from now; for example, 150 gives
							// now plus two and a half minutes.
							cal.add(Calendar.SECOND, timeSeconds);
							
							AlarmManager am;
							Intent alarmIntent;

							alarmIntent = new Intent(getApplicationContext(),
									TimeAlarm.class);
							alarmIntent.setAction("finTemporizador");
							alarmIntent.putExtra("id_notificacion", 19);

							am = (AlarmManager) getApplicationContext()
									.getSystemService(
											getBaseContext().ALARM_SERVICE);
							// FLAG_UPDATE_CURRENT with the fixed request code 19 reuses one
							// PendingIntent, so setting a new timer replaces any pending one
							// instead of adding a second.
							PendingIntent sender = PendingIntent
									.getBroadcast(getApplicationContext(), 19,
											alarmIntent, PI_FLAGS);

							// RTC_WAKEUP wakes the device at that wall-clock time if it is asleep.
							am.set(AlarmManager.RTC_WAKEUP,
									cal.getTimeInMillis(), sender);
						} catch (Exception e) {
						}

						break;
					}
					// Bloquear.
					case 20: {
						DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
						ComponentName dme = new ComponentName(this, DeviceAdmin.class);
						
						// lockNow needs an active device admin, so without one the user is sent to
						// the admin activation screen instead.
						if (dpm.isAdminActive(dme)) {
							// Bloquear sin timeout.
							KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	        	    		// If the lock screen is already showing, the window is instead allowed
	        	    		// over it, asked to dismiss it, and set to turn the screen on.
	        	    		if (km.inKeyguardRestrictedInputMode()) {
	        	    			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	        	    					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	        	    					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	        	    		}
	         	    		else
	        	    			dpm.lockNow();
						}
						else{
							// Activar administrador de dispositivos.
							Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
							intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, dme);
							intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.device_admin_description));
							// Request code 1 reaches onActivityResult, which acts only on 1234, so
							// granting admin rights does not lock the device during this run.
							startActivityForResult(intent, 1);
						}
						break;
					}
					// Actividad especifica.
					case 21: {
						try {
							String packageName = action.getAppPackageName();
							String className =  action.getTelefono();
							// Only the class name is checked for emptiness; the package comes from
							// the same #-split value.
							if (!className.equals("")) {
								Intent in = new Intent(android.content.Intent.ACTION_MAIN);
							    ComponentName cn = new ComponentName(packageName,className);
							    in.setComponent(cn);
								startActivity(in);
							}
						}
						catch (Exception e) {
						}
						break;
					}
					}
				}
			}
		} else {
			// Reached when the intent carried no NDEF messages.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.tarea_no_encontrada),
					Toast.LENGTH_SHORT).show();
		}
		
		// Only a task with no spoken text closes now; speech closes the screen when it ends.
		if("".equals(speechText)){
			// With speech pending, no thread starts here; onUtteranceCompleted starts
			// ActivaFinishThread later instead.
			thread = new PersonalizadaFinishThread(this);
			thread.start();
		}
		
		new SoundErrorHandler(this);
	}

	/**
	 * Handles only the TTS data check started by a type 9 action. A passing check builds the
	 * engine with this activity as the init listener, which leads to onInit.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Comprobar los datos de texto a voz.
		if (requestCode == 1234) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				textToSpeech = new TextToSpeech(this, this);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
						R.string.error_reproduciendo_sonido),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs once the engine is ready. It wires the completion listener, picks a language, and
	 * speaks speechText, flushing anything already queued.
	 */
	@Override
	public void onInit(int status) {
		if (textToSpeech != null) {
			// From API 15 the progress listener is used; older devices call onUtteranceCompleted
			// on this activity directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(this));
			else {
				textToSpeech.setOnUtteranceCompletedListener(this);
			}

			if (status == TextToSpeech.SUCCESS) {
				// Falls back to US English when the device language lacks voice data or is
				// unsupported.
				int result = textToSpeech.setLanguage(Locale.getDefault());
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED)
					textToSpeech.setLanguage(Locale.US);
				HashMap<String, String> myHashAlarm = new HashMap();
				// Completion callbacks fire only for utterances that carry an utterance id, so
				// without this entry the finish thread would not start after speaking.
				myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
					      "theUtId");
				textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH,
						myHashAlarm);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
						R.string.error_reproduciendo_sonido),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Called when speaking ends on older API levels; starts the finish thread that speech deferred
	 * in onCreate.
	 */
	@Override
	public void onUtteranceCompleted(String uttId) {
		thread = new ActivaFinishThread(this);
		thread.start();
	}

	/**
	 * Starts or stops the hotspot through the reflected setWifiApEnabled and returns its boolean
	 * result. It returns false if the method is missing or the call throws.
	 */
	private boolean setHotspotEnabled(WifiConfiguration wifiConfig,
			boolean enabled) {
		boolean result = false;
		wifiConfig = (WifiConfiguration) wifiConfig;
		try {
			// Wi-Fi is turned off before the hotspot is enabled. When disabling, Wi-Fi is left
			// alone here, and the caller restores it.
			if (enabled) { // disable WiFi before enabling the hotspot
				wifiManager.setWifiEnabled(enabled ? false : true);
			}
			result = (Boolean) setWifiApEnabledMethod.invoke(wifiManager,
					wifiConfig, enabled);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns the device's current hotspot configuration, or null when the reflected method is
	 * missing or throws.
	 */
	private WifiConfiguration getHotspotConfiguration() {
		WifiConfiguration result = null;
		try {
			result = (WifiConfiguration) getWifiApConfigurationMethod
					.invoke(wifiManager);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns the raw hotspot state from the reflected getWifiApState, or 4 when the call fails.
	 * The caller compares the result with 11.
	 */
	private int getHotspotState() {
		int result = 4;
		try {
			result = (Integer) getWifiApStateMethod.invoke(wifiManager);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Reports the activity's visible period to the analytics tracker; onStop ends it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Releases what onCreate and onActivityResult set up: the database and, when it was created,
	 * the TTS engine, which is stopped before it is shut down.
	 */
	@Override
	protected void onDestroy() {
		database.close();
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		super.onDestroy();
	}
}
