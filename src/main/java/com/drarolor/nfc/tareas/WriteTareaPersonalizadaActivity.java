/*
 * Builds a custom task from the user's choices and writes it to a tag. onCreate creates the fixed
 * menus and value dialogs once, while the factory methods build new group menus, pickers and app
 * lists on every call. Every listener receives this activity and works through its package-visible
 * dialogs, widgets, action slots and the acciones list. A contact-pick result adds a call action
 * directly. On a touched tag, createNdefMessage turns acciones into one text payload in a MIME
 * record followed by an Android application record. The first successful write stores the task and
 * its actions.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;
import com.drarolor.nfc.utilities.AppAdapter;
import com.drarolor.nfc.utilities.AppEntry;
import com.drarolor.nfc.utilities.PlayCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

/**
 * Custom task editor: its menus and dialogs build a list of actions, one card each, and touching a
 * tag writes them as one custom task and saves the task in My tasks.
 */
public class WriteTareaPersonalizadaActivity extends NfcTagWriterActivity {

	/** The chosen actions, in the order they were added. */
	List acciones = new LinkedList();
	/**
	 * Shows one card per action. Swiping is turned off in onCreate, and nothing in this class
	 * removes an entry from acciones.
	 */
	CardUI cardsUi;
	/**
	 * The editor's reader text; the accessibility task posted at the end of onCreate is queued on
	 * it.
	 */
	TextView tareaTextView;

	/** One slot per kind of action; a kind whose slot is set is already in the list. */
	Accion accionAlarma, accionPerfil, accionWifi, accionTemporizador, accionHotspot,
			accionBluetooth, accionDatos, accionRotacion, accionLed, accionActividad, accionAplicacion,
			accionBrillo, accionTiempoApagado, accionModoAvion, accionTextoSonido, accionBloqueo,
			accionVolumenSistema, accionVolumenMedia, accionGps, accionVolumenAlarma, accionLlamada;

	/**
	 * Built once in onCreate and reused on every show, so the widgets inside a dialog keep the
	 * last values the user set.
	 */
	AlertDialog sonidoDialog, pantallaDialog, perfilesDialog, textoSonidoDialog, volumenSistemaDialog,
			volumenMediaDialog, volumenAlarmaDialog, brilloDialog, rotacionDialog, tiempoApagadoDialog, ledDialog,
			bloqueoDialog, bluetoothDialog, gpsDialog, datosDialog, wifiDialog, modoAvionDialog, hotspotDialog;
	Dialog actividadAppDialog, appDialog, activityListDialog;

	/**
	 * Widgets that sit inside the dialogs built in onCreate; the confirm listeners, which get this
	 * activity, can read them back.
	 */
	SeekBar brilloSeekBar;
	CheckBox autoBrilloCheckBox;
	TextView brilloValueText, volumenMediaText, volumenSistemaText, volumenAlarmaText;
	/**
	 * The timeout dialog's only view, listing the tiempos_apagado array.
	 */
	Spinner timeSpinner;
	/**
	 * Replaced on every createTimerDialog call, each with bounds 0 to 59, so the longest timer is
	 * 59 minutes 59 seconds.
	 */
	NumberPicker minutesPicker, secondsPicker;

	/**
	 * Set by loadActivities. Row i of that list matches activities[i], and activities is never
	 * null after that call.
	 */
	AppEntry selectedApp;
	ActivityInfo[] activities;
	/**
	 * Replaced by every listaApps call, so it always refers to the latest app list built.
	 */
	AppAdapter appsAdapter;
	String pendingText = "";

	/**
	 * Null until the first successful write; once set, it keeps later writes from storing the same
	 * task again.
	 */
	private Tarea tarea;
	/**
	 * Static, so every instance shares it, and each onCreate reloads it.
	 */
	private static SharedPreferences preferences;
	private boolean isTablet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is chosen from the stored value, where "1" means dark. It must come before
		// setContentView, because a theme set after inflation does not restyle the layout.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (preferences.getString("theme_list", "").equals("1")) {
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.tarea_personalizada);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		// Tablets follow the orientation sensor; other devices ignore it, as the isTablet resource
		// decides.
		if (isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);

		tareaTextView = (TextView) findViewById(R.id.tareaPersonalizadaReader);
		cardsUi = (CardUI) findViewById(R.id.cardsTareaPersonalizada);
		cardsUi.setSwipeable(false);
		findViewById(R.id.botonAnadirAccion).setOnClickListener(new PersonalizadaOpenDialogListener(this));

		// Shared rows for the three-state dialogs: index 0 activate, 1 deactivate, 2 toggle. The
		// GPS and airplane-mode lists below have a single row, so index 0 there means toggle and
		// activate respectively.
		String[] estados = { getString(R.string.activar), getString(R.string.desactivar), getString(R.string.conmutar) };

		// Sound: profile, spoken text, system, media and alarm volume (MenuDialogListener's order).
		sonidoDialog = lista(R.string.sonido, new String[] { getString(R.string.perfiles), getString(R.string.tag_sonido),
				getString(R.string.volumen_sistema), getString(R.string.volumen_media), getString(R.string.volumen_alarmas) },
				new MenuDialogListener(this));
		// Profile rows by index: 0 silent, 1 vibrate, 2 sound, 3 toggle.
		perfilesDialog = lista(R.string.perfiles, new String[] { getString(R.string.silencio), getString(R.string.vibracion),
				getString(R.string.sonido), getString(R.string.conmutar) }, new ProfileChoiceListener(this));
		// One EditText stays inside the dialog and is handed to its listener, so text typed
		// earlier is still there the next time the dialog opens.
		EditText texto = new EditText(this);
		textoSonidoDialog = new AlertDialog.Builder(this).setTitle(R.string.tag_sonido).setView(texto)
				.setPositiveButton(R.string.aceptar, new TagSoundDialogListener(this, texto))
				.setNegativeButton(R.string.cancelar, new DismissListener(this)).create();
		// Each bar's maximum is that stream's own maximum from AudioManager, so it can differ by
		// stream and by device.
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		View sistema = volumen(audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), new SystemVolumeSeekListener(this));
		// Each volumen call inflates a fresh copy of the same layout, so the label is looked up
		// inside that copy, not through the activity.
		volumenSistemaText = (TextView) sistema.findViewById(R.id.textoVolumen);
		volumenSistemaDialog = valor(R.string.volumen_sistema, sistema, new SystemVolumeConfirmListener(this));
		View media = volumen(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), new MediaVolumeSeekListener(this));
		volumenMediaText = (TextView) media.findViewById(R.id.textoVolumen);
		volumenMediaDialog = valor(R.string.volumen_media, media, new MediaVolumeConfirmListener(this));
		View alarmas = volumen(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), new VolumeSeekListener(this));
		volumenAlarmaText = (TextView) alarmas.findViewById(R.id.textoVolumen);
		volumenAlarmaDialog = valor(R.string.volumen_alarmas, alarmas, new VolumeActionListener(this));

		// Screen: brightness, rotation, timeout, notification LED, lock (SettingsDialogListener's order).
		pantallaDialog = lista(R.string.titulo_pantalla, new String[] { getString(R.string.brillo),
				getString(R.string.rotacion_automatica), getString(R.string.tiempo_apagado),
				getString(R.string.led_notificacion), getString(R.string.bloqueo_pantalla) },
				new SettingsDialogListener(this));
		// Inflated without a parent, because the dialog, not this screen, hosts the view.
		View brillo = LayoutInflater.from(this).inflate(R.layout.dialog_brillo, null);
		brilloSeekBar = (SeekBar) brillo.findViewById(R.id.barraBrillo);
		brilloSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		brilloValueText = (TextView) brillo.findViewById(R.id.textoBrillo);
		// The label starts from the bar's current progress, before the user moves it.
		brilloValueText.setText(String.valueOf(brilloSeekBar.getProgress()));
		autoBrilloCheckBox = (CheckBox) brillo.findViewById(R.id.checkBrilloAuto);
		autoBrilloCheckBox.setOnCheckedChangeListener(new AutoBrightnessListener(this));
		brilloDialog = new AlertDialog.Builder(this).setTitle(R.string.brillo).setView(brillo)
				.setPositiveButton(R.string.aceptar, new BrightnessConfirmListener(this))
				.setNegativeButton(R.string.cancelar, new BrightnessCancelListener(this)).create();
		rotacionDialog = lista(R.string.rotacion_automatica, estados, new RotationListener(this));
		timeSpinner = new Spinner(this);
		timeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				getResources().getStringArray(R.array.tiempos_apagado)));
		tiempoApagadoDialog = new AlertDialog.Builder(this).setTitle(R.string.tiempo_apagado).setView(timeSpinner)
				.setPositiveButton(R.string.aceptar, new TimeoutConfirmListener(this))
				.setNegativeButton(R.string.cancelar, new WriteDismissListener(this)).create();
		ledDialog = lista(R.string.led_notificacion, estados, new LedNotificationListener(this));
		// The lock dialog has only a message and buttons; ScreenLockListener receives no extra
		// widget.
		bloqueoDialog = new AlertDialog.Builder(this).setTitle(R.string.bloqueo_pantalla)
				.setMessage(R.string.texto_bloqueo_pantalla)
				.setPositiveButton(R.string.aceptar, new ScreenLockListener(this))
				.setNegativeButton(R.string.cancelar, new DismissListener(this)).create();

		// Communications: Bluetooth, GPS, mobile data, Wi-Fi, airplane mode, hotspot (OptionDialogListener's order).
		bluetoothDialog = lista(R.string.bluetooth, estados, new BluetoothActionClickListener(this));
		gpsDialog = lista(R.string.titulo_gps, new String[] { getString(R.string.conmutar) }, new GpsActionClickListener(this));
		datosDialog = lista(R.string.datosMoviles, estados, new MobileDataListener(this));
		wifiDialog = lista(R.string.wifi, estados, new WifiListener(this));
		modoAvionDialog = lista(R.string.titulo_modo_avion, new String[] { getString(R.string.activar) },
				new AirplaneModeListener(this));
		hotspotDialog = lista(R.string.titulo_hotspot, estados, new HotspotListener(this));

		// Turns on tag detection in the ndeftools base class, so a touched tag leads to
		// createNdefMessage and then to one of the write callbacks below.
		setDetecting(true);
		// The 300 ms delay makes the task run after onCreate has returned and the view is
		// attached.
		tareaTextView.postDelayed(new PersonalizadaAccessibilityTask(this), 300L);
	}

	/** A dialog that lists its items; the listener receives the tapped row. */
	private AlertDialog lista(int titulo, String[] items, DialogInterface.OnClickListener listener) {
		// Items only, no buttons: tapping a row calls the listener with that row's index and
		// closes the dialog.
		return new AlertDialog.Builder(this).setTitle(titulo).setItems(items, listener).create();
	}

	/** A volume bar from 0 to max whose value the listener shows. */
	private View volumen(int max, SeekBar.OnSeekBarChangeListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_volumen, null);
		SeekBar barra = (SeekBar) view.findViewById(R.id.barraVolumen);
		// The bar runs from 0 to max. Its label starts at "0", matching the bar's default progress
		// of 0.
		barra.setMax(max);
		barra.setOnSeekBarChangeListener(listener);
		((TextView) view.findViewById(R.id.textoVolumen)).setText("0");
		return view;
	}

	/**
	 * A value dialog: the given listener runs on Accept and PersonalizadaCancelListener on Cancel.
	 */
	private AlertDialog valor(int titulo, View view, DialogInterface.OnClickListener aceptar) {
		return new AlertDialog.Builder(this).setTitle(titulo).setView(view).setPositiveButton(R.string.aceptar, aceptar)
				.setNegativeButton(R.string.cancelar, new PersonalizadaCancelListener(this)).create();
	}

	/** The first menu: the six groups of actions (MainMenuClickListener's order). */
	Dialog createAccionesDialog() {
		// Rows by index 0 to 5: sound and screen, tools, apps, contacts, social networks,
		// communications. A new dialog is built on each call.
		return lista(R.string.anadir_accion, new String[] { getString(R.string.sonido_pantalla),
				getString(R.string.herramientas), getString(R.string.aplicaciones), getString(R.string.contactos),
				getString(R.string.redes_sociales), getString(R.string.comunicaciones) }, new MainMenuClickListener(this));
	}

	/**
	 * Through SoundMenuClickListener, row 0 shows sonidoDialog and row 1 shows pantallaDialog,
	 * both built in onCreate.
	 */
	Dialog buildSoundMenu() {
		return lista(R.string.sonido_pantalla, new String[] { getString(R.string.sonido), getString(R.string.titulo_pantalla) },
				new SoundMenuClickListener(this));
	}

	Dialog buildTools() {
		// Row 0 is the alarm, row 1 the timer.
		return lista(R.string.herramientas, new String[] { getString(R.string.alarma), getString(R.string.temporizador) },
				new ActionSelectListener(this));
	}

	Dialog buildApps() {
		// Row 0 is for opening an app, row 1 for opening one of its activities.
		return lista(R.string.aplicaciones, new String[] { getString(R.string.app), getString(R.string.abrir_actividad) },
				new PersonalizadaChoiceListener(this));
	}

	Dialog buildContacts() {
		// A single row, the call, at index 0.
		return lista(R.string.contactos, new String[] { getString(R.string.llamada) }, new ExistingActionCheckListener(this));
	}

	Dialog buildSocialMenu() {
		// A message with a single Accept button and no list.
		return new AlertDialog.Builder(this).setTitle(R.string.redes_sociales).setMessage(R.string.texto_redes_sociales)
				.setPositiveButton(R.string.aceptar, new WriteCloseListener(this)).create();
	}

	Dialog buildCommunications() {
		// Rows 0 to 5 in the order Bluetooth, GPS, mobile data, Wi-Fi, airplane mode, hotspot,
		// matching the dialogs built in onCreate.
		return lista(R.string.comunicaciones, new String[] { getString(R.string.bluetooth), getString(R.string.titulo_gps),
				getString(R.string.datosMoviles), getString(R.string.wifi), getString(R.string.titulo_modo_avion),
				getString(R.string.titulo_hotspot) }, new OptionDialogListener(this));
	}

	/** The alarm: a time of day, taken as the next time it comes. */
	void showTimePicker() {
		// Shown at once instead of being kept in a field. The picker itself goes to
		// AlarmTimeListener, which can read the chosen hour and minute.
		TimePicker picker = new TimePicker(this);
		picker.setIs24HourView(true);
		new AlertDialog.Builder(this).setTitle(R.string.alarma).setView(picker)
				.setPositiveButton(R.string.aceptar, new AlarmTimeListener(this, picker))
				.setNegativeButton(R.string.cancelar, new AlarmCancelListener(this)).show();
	}

	Dialog createTimerDialog() {
		// Builds new pickers on every call and stores them in the fields, so the fields refer to
		// the most recent timer dialog.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_temporizador, null);
		minutesPicker = (NumberPicker) view.findViewById(R.id.pickerMinutos);
		minutesPicker.setMaxValue(59);
		secondsPicker = (NumberPicker) view.findViewById(R.id.pickerSegundos);
		secondsPicker.setMaxValue(59);
		return new AlertDialog.Builder(this).setTitle(R.string.temporizador).setView(view)
				.setPositiveButton(R.string.aceptar, new TimerSetListener(this))
				.setNegativeButton(R.string.cancelar, new WriteCancelListener(this)).create();
	}

	/** The call: the number of a contact picked in the next screen (request code 99). */
	Dialog buildCallDialog() {
		// Accept opens the contact picker through PickContactListener, and the chosen contact
		// comes back to onActivityResult.
		return new AlertDialog.Builder(this).setTitle(R.string.llamada).setMessage(R.string.texto_elegir_llamada)
				.setPositiveButton(R.string.elegir_contacto, new PickContactListener(this))
				.setNegativeButton(R.string.cancelar, new DismissListener(this)).create();
	}

	Dialog createAppDialog() {
		return listaApps(new AppSelectListener(this));
	}

	Dialog createActividadAppDialog() {
		return listaApps(new AppDialogListener(this));
	}

	/** The installed apps that can be opened, with their icons loaded in the background. */
	private Dialog listaApps(AdapterView.OnItemClickListener listener) {
		PackageManager manager = getPackageManager();
		// Lists only activities reachable from the launcher, one entry per activity, so an app
		// with two launcher activities appears twice.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<AppEntry> apps = new ArrayList<AppEntry>();
		for (ResolveInfo info : manager.queryIntentActivities(launcher, 0)) {
			apps.add(new AppEntry(String.valueOf(info.loadLabel(manager)), info.activityInfo.packageName));
		}
		appsAdapter = new AppAdapter(this, apps);
		View view = LayoutInflater.from(this).inflate(R.layout.alert_list, null);
		ListView list = (ListView) view.findViewById(R.id.appslist);
		list.setAdapter(appsAdapter);
		list.setOnItemClickListener(listener);
		// The task receives, as an array, the same entries that the adapter lists.
		new AppIconLoaderTask(this).execute(apps.toArray(new AppEntry[apps.size()]));
		return new AlertDialog.Builder(this).setTitle(R.string.aplicaciones).setView(view).create();
	}

	/** The activities of an app, to open one of them. */
	Dialog loadActivities(AppEntry app) {
		// Set before the lookup, so it names the app even when its activities cannot be read.
		selectedApp = app;
		try {
			activities = getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		} catch (PackageManager.NameNotFoundException e) {
			activities = null;
		}
		// An uninstalled package and a package that declares no activities both end as an empty
		// array, which gives an empty list.
		if (activities == null) {
			activities = new ActivityInfo[0];
		}
		String[] nombres = new String[activities.length];
		for (int i = 0; i < nombres.length; i++) {
			// Rows show the class names as declared, in the same order as activities, so a tapped
			// position indexes that array.
			nombres[i] = activities[i].name;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.alert_list, null);
		ListView list = (ListView) view.findViewById(R.id.appslist);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nombres));
		list.setOnItemClickListener(new OpenActivityListener(this));
		return new AlertDialog.Builder(this).setTitle(app.getName()).setView(view).create();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contact-pick request (99) with a positive result is handled; cancels and other
		// request codes return without any message.
		if (requestCode != 99 || resultCode != Activity.RESULT_OK) {
			return;
		}
		Cursor contact = getContentResolver().query(data.getData(), null, null, null, null);
		// A null cursor or a cursor with no row means the contact could not be read.
		if (contact == null || !contact.moveToFirst()) {
			showToast(getString(R.string.error_recuperando_contacto));
			return;
		}
		String name = contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
		contact.close();
		// Phone rows are matched by contact id; when a contact has several numbers, the first row
		// returned is used.
		Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { id }, null);
		String number = phones.moveToFirst() ? phones.getString(phones.getColumnIndex(Phone.NUMBER)) : null;
		phones.close();
		if (number == null) {
			showToast(getString(R.string.contacto_sin_numero));
			return;
		}
		// This method does not check the slot: each successful pick appends another type-7 action,
		// and the slot keeps the latest one.
		accionLlamada = new Accion(7);
		accionLlamada.setTelefono(number);
		acciones.add(accionLlamada);
		// The card's subtitle joins the display name and the number with " - ", and refresh
		// redraws the list with the new card.
		cardsUi.addCard(new PlayCard(getString(R.string.llamada), name + " - " + number, getString(R.color.yellow),
				getString(R.color.yellow), false, false, 0));
		cardsUi.refresh();
	}

	/** The actions in the "tipo-valor@tipo-valor" form TareaPersonalizadaActiva reads. */
	@Override
	protected NdefMessage createNdefMessage() {
		// Each entry is its type, '-', and its value, and '@' goes only between entries. A call to
		// 555 followed by a type-4 action with state 2 gives "7-555@4-2"; an empty list gives an
		// empty payload.
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < acciones.size(); i++) {
			Accion accion = (Accion) acciones.get(i);
			String valor;
			switch (accion.getTipo()) {
			case 1:
				// Type 1 writes a time as dd/MM/yy HH:mm in the default time zone. With no time
				// set (0 or less) the value is a single space, so the part after '-' is never
				// empty.
				valor = accion.getFecha() > 0 ? new SimpleDateFormat("dd/MM/yy HH:mm").format(accion.getFecha()) : " ";
				break;
			case 6:
				valor = accion.getAppPackageName();
				break;
			case 7:
				valor = accion.getTelefono();
				break;
			case 9:
				valor = accion.getTextoSonido();
				break;
			case 21:
				// Type 21 packs two values into one, as package#phone.
				valor = accion.getAppPackageName() + "#" + accion.getTelefono();
				break;
			default:
				// Every other type writes its state as a decimal integer.
				valor = String.valueOf(accion.getEstadoAccion());
				break;
			}
			if (i > 0) {
				data.append('@');
			}
			data.append(accion.getTipo()).append('-').append(valor);
		}
		Message message = new Message();
		MimeRecord mimeRecord = new MimeRecord();
		// Android dispatches a tag on its first record, so the MIME record comes first; the
		// application record after it names this package.
		mimeRecord.setMimeType("application/com.drarolor.nfc.customtask");
		// The payload bytes use the platform's default charset.
		mimeRecord.setData(data.toString().getBytes());
		AndroidApplicationRecord aar = new AndroidApplicationRecord();
		aar.setPackageName("com.drarolor.nfc");
		message.add(mimeRecord);
		message.add(aar);
		return message.getNdefMessage();
	}

	/** The written task is kept in My tasks, once. */
	@Override
	protected void writeNdefSuccess() {
		// The task and its actions are inserted only on the first success; writing more tags from
		// the same screen reuses the stored task.
		if (tarea == null) {
			TareaAccionDao database = new TareaAccionDao(this).open();
			tarea = database.insertTarea();
			for (int i = 0; i < acciones.size(); i++) {
				Accion accion = (Accion) acciones.get(i);
				// Each action takes the new task's id before its own insert, which links it to the
				// task row.
				accion.setIdTarea(tarea.getId());
				database.insertAccion(accion);
			}
			database.close();
		}
		// The success toast shows on every write, whether or not anything was stored.
		showToast(getString(R.string.ndefWriteSuccess));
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
		// The required and available sizes fill the message's format arguments, in that order.
		showToast(getString(R.string.tagTooSmallMessage, required, capacity));
	}

	@Override
	protected void writeNdefCannotWriteTech() {
		showToast(getString(R.string.cannotWriteTechMessage));
	}

	/**
	 * Nothing is reported when NFC is on at start.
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

	void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		// Shown centered for the long duration; every NFC callback above reports through this
		// method.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home arrow acts as Back and closes the editor. Choices that were never written
			// to a tag are not kept.
			super.onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics start and stop calls pair up for each visible period of the screen.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
