/*
 * Robolectric tests that run the app's task tags end to end: a test opens a writer screen, lets it
 * write an in-memory NFC tag, checks the NDEF message on it, then hands the tag to Host.dispatch
 * and asserts on the reader activity returned and on shadowed system state. The helper write
 * expects exactly two records, the task's MIME record followed by the Android application record,
 * while tag builds a bare MIME-only tag for a reader. Several tests dispatch the same tag again
 * and again and expect each read to flip or step system state, so the order of dispatches inside a
 * test matters.
 */
package com.drarolor.nfc.tareas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.WriterActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import hostproviders.ContactsStandIn;
import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskTagsTest {

	private Context context;

	/**
	 * Runs before every test, so each one starts after Host.nfc(true) and uses the Robolectric
	 * application as its context.
	 */
	@Before
	public void setUp() {
		Host.nfc(true);
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds an explicit intent for the screen; the generic type lets callers keep the concrete
	 * activity class without a cast.
	 */
	private <T extends Activity> T open(Class<T> screen) throws Exception {
		return Host.start(new Intent(context, screen));
	}

	/** Writes the screen's tag and checks it holds the task's MIME record then the AAR; returns the tag. */
	private static MemoryTag write(Activity writer, String type, String payload) throws Exception {
		// Each call uses a new tag, so a message left by an earlier write cannot satisfy these
		// checks.
		MemoryTag tag = new MemoryTag(new byte[] { 7 }, Ndef.TYPE_2, 500, true);
		Host.touch(writer, tag);
		// If the two records come in the other order, the casts below fail with ClassCastException
		// rather than an assertion; for type "wifi" the first record must be
		// application/com.drarolor.nfc.wifi.
		Message written = new Message(tag.getMessage());
		assertEquals(2, written.size());
		assertEquals("application/com.drarolor.nfc." + type, ((MimeRecord) written.get(0)).getMimeType());
		// The payload is decoded with the default charset; every payload in these tests is ASCII,
		// so the charset does not change the result.
		assertEquals(payload, new String(((MimeRecord) written.get(0)).getData()));
		assertEquals("com.drarolor.nfc", ((AndroidApplicationRecord) written.get(1)).getPackageName());
		return tag;
	}

	/**
	 * Holds only the MIME record, with no application record and no writer screen, so a reader can
	 * get a payload no form produced, such as "Ana#" with an empty number.
	 */
	private static MemoryTag tag(String type, String payload) {
		MemoryTag tag = new MemoryTag(new byte[] { 7 }, Ndef.TYPE_2, 500, true);
		tag.setMessage(new NdefMessage(NdefRecord.createMime("application/com.drarolor.nfc." + type, payload.getBytes())));
		return tag;
	}

	private static String state(Activity reader, int view) {
		return ((TextView) reader.findViewById(view)).getText().toString();
	}

	/**
	 * Sleeps 1.7 s of wall-clock time, then requires finish() to have been called; the failure
	 * message names the reader's class.
	 */
	private static void closes(Activity reader) throws Exception {
		Thread.sleep(1700);
		assertTrue(reader.getClass().getSimpleName() + " stays open", reader.isFinishing());
	}

	@Test
	public void theTasksMenuCardsOpenTheWriters() throws Exception {
		WriterActivity writer = open(WriterActivity.class);
		// Card index 1 of the writer's card list must open TareasActivity.
		Host.clickCard(writer.findViewById(R.id.cardsviewWriter), 1);
		Activity menu = Host.next(writer);
		assertTrue(menu instanceof TareasActivity);
		// The array order must match the card order: card i is clicked and must start screens[i],
		// so card 0 opens WriteTareaWifiActivity and card 8 WriteTareaPersonalizadaActivity.
		Class<?>[] screens = { WriteTareaWifiActivity.class, WriteTareaBluetoothActivity.class,
				WriteTareaPerfilesSonidoActivity.class, WriteTareaConectarWifiActivity.class, WriteTareaHotspotActivity.class,
				WriteTareaLlamadaConfirmacionActivity.class, WriteTareaEventoActivity.class, TareaRedesSocialesActivity.class,
				WriteTareaPersonalizadaActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Host.clickCard(menu.findViewById(R.id.cardsviewTareas), i);
			assertEquals(screens[i], Host.next(menu).getClass());
		}
	}

	@Test
	public void togglingTasksWriteTheirTagAndTheirReadersToggle() throws Exception {
		// Wi-Fi starts on, so the first read of the tag must turn it off and the second turn it
		// back on.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		MemoryTag wifiTag = write(open(WriteTareaWifiActivity.class), "wifi", "wifi");
		Activity reader = Host.dispatch(wifiTag);
		assertEquals("Desactivado", state(reader, R.id.wifiEstado));
		assertTrue(!wifi.isWifiEnabled());
		closes(reader);
		// The second dispatch comes only after the first reader has finished.
		assertEquals("Activado", state(Host.dispatch(wifiTag), R.id.wifiEstado));
		assertTrue(wifi.isWifiEnabled());

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth starts off, so here the first read turns it on and the next one off.
		shadowOf(bluetooth).setEnabled(false);
		MemoryTag bluetoothTag = write(open(WriteTareaBluetoothActivity.class), "bluetooth", "bluetooth");
		reader = Host.dispatch(bluetoothTag);
		assertEquals("Activado", state(reader, R.id.bluetoothEstado));
		assertTrue(bluetooth.isEnabled());
		closes(reader);
		Host.dispatch(bluetoothTag);
		assertTrue(!bluetooth.isEnabled());

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// The MIME type is "perfil" while the payload is "perfiles"; write checks both as given.
		MemoryTag profileTag = write(open(WriteTareaPerfilesSonidoActivity.class), "perfil", "perfiles");
		String[] steps = { "Silencio", "Vibración", "Sonido" };
		int[] modes = { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL };
		// Starting from normal ringer mode, each read moves one step: silent, then vibrate, then
		// back to normal on the third read.
		for (int i = 0; i < steps.length; i++) {
			reader = Host.dispatch(profileTag);
			assertEquals(steps[i], state(reader, R.id.perfilesEstado));
			assertEquals(modes[i], audio.getRingerMode());
		}
		closes(reader);
	}

	@Test
	public void hotspotAndAirplaneTagsRunAsFarAsTheHostAllows() throws Exception {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		Activity reader = Host.dispatch(write(open(WriteTareaHotspotActivity.class), "hotspot", "hotspot"));
		// This Android has no setWifiApEnabled to reach by reflection: the hotspot reads as off and Wi-Fi is given back.
		assertEquals("Desactivado", state(reader, R.id.hotspotEstado));
		assertTrue(wifi.isWifiEnabled());
		closes(reader);

		// The type is "aeroplane" and the payload "airplane"; the reader must show the airplane
		// mode as on.
		reader = Host.dispatch(write(open(WriteTareaModoAvionActivity.class), "aeroplane", "airplane"));
		assertEquals("Activado", state(reader, R.id.avionEstado));
		closes(reader);
		// Only the GPS writer's tag contents are checked; no reader is dispatched for it.
		write(open(WriteTareaGPSActivity.class), "gps", "gps");
	}

	@Test
	public void joiningAWifiNetworkAddsItWithItsSecurity() throws Exception {
		WriteTareaConectarWifiActivity writer = open(WriteTareaConectarWifiActivity.class);
		((EditText) writer.findViewById(R.id.campoSSID)).setText("Casa");
		((EditText) writer.findViewById(R.id.campoPass)).setText("secreta1");
		((Spinner) writer.findViewById(R.id.campoTipo)).setSelection(3);
		// Spinner position 3 becomes "WPA2", and the payload joins the fields with '#':
		// SSID#password#security.
		Activity reader = Host.dispatch(write(writer, "routerwifi", "Casa#secreta1#WPA2"));

		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		assertTrue(wifi.isWifiEnabled());
		// The reader's network is found as the last one enabled on the shadowed WifiManager.
		int id = shadowOf(wifi).getLastEnabledNetwork().first;
		WifiConfiguration network = shadowOf(wifi).getWifiConfiguration(id);
		// SSID and key must be stored wrapped in double quotes, as WifiConfiguration takes text
		// values.
		assertEquals("\"Casa\"", network.SSID);
		assertEquals("\"secreta1\"", network.preSharedKey);
		assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		closes(reader);

		((Spinner) writer.findViewById(R.id.campoTipo)).setSelection(0);
		// With position 0 ("Abierta") the password field still holds "secreta1", yet the payload
		// must carry a single space in its place.
		Host.dispatch(write(writer, "routerwifi", "Casa# #Abierta"));
		WifiConfiguration open = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
		// An open network must allow only the NONE key management.
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	@Test
	public void callAfterConfirmingSpeaksTheNameAndCallsTheNumber() throws Exception {
		// Routes every resolver call for the com.android.contacts authority to the in-memory
		// contact tables.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		ContentValues ana = new ContentValues();
		ana.put("display_name", "Ana");
		// The returned URI ends in the new contact id, which links the phone row through
		// contact_id.
		Uri contact = context.getContentResolver().insert(Uri.parse("content://com.android.contacts/contacts"), ana);
		ContentValues phone = new ContentValues();
		phone.put("contact_id", Long.parseLong(contact.getLastPathSegment()));
		// This mimetype makes the row a phone number, so the contact reads with has_phone_number
		// set.
		phone.put("mimetype", Phone.CONTENT_ITEM_TYPE);
		phone.put("data1", "600111222");
		context.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), phone);

		WriteTareaLlamadaConfirmacionActivity writer = open(WriteTareaLlamadaConfirmacionActivity.class);
		// No picker runs: the test takes the intent the button started and answers it with the
		// contact URI.
		writer.findViewById(R.id.botonContactos).performClick();
		Intent picker = shadowOf(writer).getNextStartedActivityForResult().intent;
		shadowOf(writer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
		// The card must show its title, then "name - number" for the picked contact.
		assertEquals(Arrays.asList("Llamada con confirmación", "Ana - 600111222"),
				Host.texts(writer.findViewById(R.id.cardLlamadaConf)));

		// Telephony is declared before dispatch, so the reader runs on a device that reports it
		// can call.
		shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
		TareaLlamadaConfActiva reader = (TareaLlamadaConfActiva) Host.dispatch(write(writer, "llamadaconf", "Ana#600111222"));
		// The reader must first ask for a voice-data check; answering with CHECK_VOICE_DATA_PASS
		// leads it to create a TextToSpeech.
		Intent check = shadowOf(reader).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow does not call onInit itself, so the test reports success, after which the
		// name must be spoken.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Ana", shadowOf(tts).getLastSpokenText());

		reader.findViewById(R.id.botonLlamar).performClick();
		Intent call = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:600111222", call.getDataString());

		// The payload "Ana#" has an empty number, so the call button must show a toast rather than
		// start a call.
		TareaLlamadaConfActiva noNumber = (TareaLlamadaConfActiva) Host.dispatch(tag("llamadaconf", "Ana#"));
		noNumber.findViewById(R.id.botonLlamar).performClick();
		assertEquals("No hay número de teléfono", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEventReaderOpensTheCalendarWithTheSixFields() throws Exception {
		WriteTareaEventoActivity writer = open(WriteTareaEventoActivity.class);
		((EditText) writer.findViewById(R.id.campoTituloEvento)).setText("Cena");
		((EditText) writer.findViewById(R.id.campoUbicacionEvento)).setText("Casa");
		// The picker callbacks are called straight, with no dialog; month 2 is zero-based March,
		// so the payload holds "5/3/2027".
		new EventoStartDateFragment().onDateSet(null, 2027, 2, 5);
		new EventoStartTimeFragment().onTimeSet(null, 21, 5);
		new EventoEndDateFragment().onDateSet(null, 2027, 2, 6);
		new EventoEndTimeFragment().onTimeSet(null, 23, 30);
		// Minutes are padded to two digits: 5 becomes "05".
		assertEquals("21:05", ((EditText) writer.findViewById(R.id.campoHoraInicioEvento)).getText().toString());
		Activity reader = Host.dispatch(write(writer, "event", "Cena#Casa#5/3/2027#21:05#6/3/2027#23:30"));

		Intent insert = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
		assertEquals("Cena", insert.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Casa", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
		Calendar begin = Calendar.getInstance();
		begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		// Begin and end are read back in the default time zone, the same one the reader is
		// expected to use, so 2027, month 2, day 5, 21:05 must come back unchanged.
		assertEquals(Arrays.asList(2027, 2, 5, 21, 5), Arrays.asList(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH),
				begin.get(Calendar.DAY_OF_MONTH), begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE)));
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
		assertEquals(Arrays.asList(6, 23, 30), Arrays.asList(end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY),
				end.get(Calendar.MINUTE)));
		closes(reader);
	}

	@Test
	public void aBondedDeviceIsWrittenByItsAddress() throws Exception {
		// The address, not the name "Coche", is what the writer must put in the payload.
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("Coche");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		// The type "x" means write expects the MIME type application/com.drarolor.nfc.x.
		Host.dispatch(write(open(WriteTareaConectarBluetoothActivity.class), "x", "00:11:22:33:44:55"));

		// With no bonded devices, the writer has nothing to pick from.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		MemoryTag blank = new MemoryTag(new byte[] { 7 }, Ndef.TYPE_2, 500, true);
		Host.touch(open(WriteTareaConectarBluetoothActivity.class), blank);
		assertEquals("No hay dispositivos", ShadowToast.getTextOfLatestToast());
		// The touch must leave the tag without any message.
		assertEquals(null, blank.getMessage());
	}
}
