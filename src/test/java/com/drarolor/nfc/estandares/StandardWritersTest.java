/*
 * Robolectric tests of the standard writers: a menu reached from the write screen's first card,
 * and seven screens that write text, a web address, a place, a phone number, an SMS, an email or a
 * contact. Each test fills fields by setting their text, touches the screen with a fresh writable
 * tag through write, and reads back the NDEF message the tag then holds. Places come from the
 * GeocoderPlaces shadow, which answers only the names a test put in its static map. Contacts and
 * bookmarks come from content providers the tests register and fill through the application's
 * resolver before a screen queries them.
 */
package com.drarolor.nfc.estandares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.nfc.tech.Ndef;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.EditText;
import android.widget.TextView;

import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.WriterActivity;

import java.util.Arrays;
import java.util.Locale;

import hostproviders.BookmarksStandIn;
import hostproviders.ContactsStandIn;
import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.wellknown.TextRecord;
import org.ndeftools.wellknown.UriRecord;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Replaces Geocoder's listener-based getFromLocationName with GeocoderPlaces for every test in the
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderPlaces.class)
public class StandardWritersTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		Host.nfc(true);
		// The application's resolver, through which the tests insert the rows the screens later
		// query.
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/**
	 * A new 888-byte writable tag each time, so nothing from an earlier write is left on it; the
	 * success toast is asserted before the message is parsed.
	 */
	private static Message write(Activity writer) throws Exception {
		MemoryTag tag = new MemoryTag(new byte[] { 1, 2, 3, 4 }, Ndef.TYPE_2, 888, true);
		Host.touch(writer, tag);
		assertEquals("Etiqueta escrita correctamente", ShadowToast.getTextOfLatestToast());
		return new Message(tag.getMessage());
	}

	/**
	 * Fails unless the tag holds exactly one record, then casts it to a URI record.
	 */
	private static String uri(Message message) {
		assertEquals(1, message.size());
		return ((UriRecord) message.get(0)).getUri().toString();
	}

	/**
	 * Sets the text directly, with no key events; the view must be an EditText.
	 */
	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static String text(Activity screen, int field) {
		return ((TextView) screen.findViewById(field)).getText().toString();
	}

	/**
	 * Registers the contacts provider, inserts a contact with the given display name and a lookup
	 * key of "lk" plus the name, then one data row per pair in rows, mimetype then value, linked
	 * by the ID at the end of the returned URI. A name with one phone pair gives one contact row
	 * and one data row; an odd count of rows fails on the last pair's value.
	 */
	private Uri contact(String name, String... rows) {
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("lookup", "lk" + name);
		Uri uri = resolver.insert(Uri.parse("content://com.android.contacts/contacts"), values);
		for (int i = 0; i < rows.length; i += 2) {
			ContentValues data = new ContentValues();
			data.put("contact_id", Long.parseLong(uri.getLastPathSegment()));
			data.put("mimetype", rows[i]);
			data.put("data1", rows[i + 1]);
			resolver.insert(Uri.parse("content://com.android.contacts/data"), data);
		}
		return uri;
	}

	/**
	 * Takes the next intent started for a result, checks it is a pick, and answers it with
	 * RESULT_OK and the contact's URI; idle then runs what the screen posted on receiving it.
	 */
	private static void pick(Activity screen, Uri contact) {
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
		Host.idle();
	}

	@Test
	public void theStandardMenuCardsOpenTheSevenWriters() throws Exception {
		WriterActivity writer = open(WriterActivity.class);
		Host.clickCard(writer.findViewById(R.id.cardsviewWriter), 0);
		Activity menu = Host.next(writer);
		assertTrue(menu instanceof EstandardActivity);

		Class<?>[] writers = { WriteTextoActivity.class, WriteURLActivity.class, WriteLocalizacionActivity.class,
				WriteTelefonoActivity.class, WriteSMSActivity.class, WriteEmailActivity.class, WriteVcardActivity.class };
		for (int i = 0; i < writers.length; i++) {
			Host.clickCard(menu.findViewById(R.id.cardsviewEstandard), i);
			// Host.next starts the queued screen, while the menu activity stays the same, so the
			// loop keeps tapping its cards.
			assertEquals(writers[i], Host.next(menu).getClass());
		}
	}

	@Test
	public void textWritesOneTextRecordInTheDeviceLanguage() throws Exception {
		WriteTextoActivity screen = open(WriteTextoActivity.class);
		type(screen, R.id.campoEscribir, "Hola mundo");
		Message message = write(screen);
		assertEquals(1, message.size());
		assertEquals("Hola mundo", ((TextRecord) message.get(0)).getText());
		// An NFC text record's payload starts with a status byte whose low six bits give the
		// length of the language code, followed by that code in ASCII. A payload starting with 2
		// then "es" yields "es"; the split keeps the part before "-" or "_", so "en-US" becomes
		// "en".
		byte[] payload = message.getNdefMessage().getRecords()[0].getPayload();
		String language = new String(payload, 1, payload[0] & 0x3f, "US-ASCII");
		assertEquals(Locale.getDefault().getLanguage(), language.split("[-_]")[0]);
	}

	@Test
	public void urlGetsItsSchemeAndABookmarkFillsTheField() throws Exception {
		WriteURLActivity screen = open(WriteURLActivity.class);
		type(screen, R.id.campoURL, "example.org/a");
		// A field with no scheme is written with http in front.
		assertEquals("http://example.org/a", uri(write(screen)));

		// Registers a bookmarks provider under the "browser" authority and adds one row flagged as
		// a bookmark.
		Robolectric.setupContentProvider(BookmarksStandIn.class, "browser");
		ContentValues bookmark = new ContentValues();
		bookmark.put("title", "Ejemplo");
		bookmark.put("url", "https://example.com/b");
		bookmark.put("bookmark", 1);
		resolver.insert(Uri.parse("content://browser/bookmarks"), bookmark);

		screen.findViewById(R.id.botonMarcadores).performClick();
		// The button's dialog leads, through its first item, to a second dialog listing bookmark
		// titles; picking one fills the field with its address.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		AlertDialog bookmarks = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ejemplo", bookmarks.getListView().getAdapter().getItem(0));
		shadowOf(bookmarks).clickOnItem(0);
		assertEquals("https://example.com/b", text(screen, R.id.campoURL));
		assertEquals("https://example.com/b", uri(write(screen)));
	}

	@Test
	public void placeShowsTheFoundCoordinatesAndWritesThemAsGeo() throws Exception {
		// The shadow returns one address with these coordinates for this exact name.
		GeocoderPlaces.PLACES.put("Gran Vía 1, Madrid", new double[] { 40.42, -3.7 });
		WriteLocalizacionActivity screen = open(WriteLocalizacionActivity.class);
		type(screen, R.id.campoMapa, "Gran Vía 1, Madrid");
		screen.findViewById(R.id.botonComprobarDireccion).performClick();
		// Checking the address fills the place card with the name and its coordinates.
		assertEquals(Arrays.asList("Localización", "Gran Vía 1, Madrid\nLatitud: 40.42\nLongitud: -3.7"),
				Host.texts(screen.findViewById(R.id.cardDireccion)));
		assertEquals("geo:40.42,-3.7", uri(write(screen)));
		// No check tap this time; the write itself is expected to use the new name's coordinates.
		GeocoderPlaces.PLACES.put("Sol", new double[] { 40.4, -3.7 });
		type(screen, R.id.campoMapa, "Sol");
		assertEquals("geo:40.4,-3.7", uri(write(screen)));

		// A name mapped to null makes the shadow call onError instead of answering.
		GeocoderPlaces.PLACES.put("Atocha", null);
		type(screen, R.id.campoMapa, "Atocha");
		screen.findViewById(R.id.botonComprobarDireccion).performClick();
		assertEquals("No se ha encontrado la dirección", ShadowToast.getTextOfLatestToast());
		// A failed lookup leaves the card as it was after the last place found.
		assertEquals("Gran Vía 1, Madrid\nLatitud: 40.42\nLongitud: -3.7", Host.texts(screen.findViewById(R.id.cardDireccion)).get(1));
		Host.touch(screen, new MemoryTag(new byte[] { 1 }, Ndef.TYPE_2, 888, true));
		// The tag is still written, with a toast saying the place was not found.
		assertEquals("Etiqueta escrita, pero no se encontró la ubicación de la dirección", ShadowToast.getTextOfLatestToast());

		shadowOf(screen).clickMenuItem(R.id.action_limpiar);
		// A name not in the map gets an empty answer, which the screen reports the same way as the
		// error.
		type(screen, R.id.campoMapa, "Calle que no existe");
		screen.findViewById(R.id.botonComprobarDireccion).performClick();
		assertEquals("No se ha encontrado la dirección", ShadowToast.getTextOfLatestToast());
		Host.touch(screen, new MemoryTag(new byte[] { 1 }, Ndef.TYPE_2, 888, true));
		assertEquals("Etiqueta escrita, pero no se encontró la ubicación de la dirección", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneWritesTelAndAContactWithTwoNumbersAsksWhich() throws Exception {
		WriteTelefonoActivity screen = open(WriteTelefonoActivity.class);
		type(screen, R.id.campoTelefono, "600111222");
		assertEquals("tel:600111222", uri(write(screen)));

		// A contact with two numbers makes the screen ask which one to use.
		Uri ana = contact("Ana", Phone.CONTENT_ITEM_TYPE, "611000001", Phone.CONTENT_ITEM_TYPE, "611000002");
		screen.findViewById(R.id.botonImportarTelefono).performClick();
		pick(screen, ana);
		AlertDialog which = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, which.getListView().getAdapter().getCount());
		// The order of the two entries is not assumed: the test reads the second one and expects
		// exactly that entry in the field after tapping it.
		String second = (String) which.getListView().getAdapter().getItem(1);
		shadowOf(which).clickOnItem(1);
		assertEquals(second, text(screen, R.id.campoTelefono));
		assertTrue(second.startsWith("61100000"));
	}

	@Test
	public void smsAndEmailWriteTheirUris() throws Exception {
		WriteSMSActivity sms = open(WriteSMSActivity.class);
		type(sms, R.id.campoTelefono, "600111222");
		type(sms, R.id.campoTextoSMS, "Llego tarde");
		// The body goes into the URI as typed, space included.
		assertEquals("sms:600111222?body=Llego tarde", uri(write(sms)));

		WriteEmailActivity email = open(WriteEmailActivity.class);
		type(email, R.id.campoDestino, "ana@example.org");
		type(email, R.id.campoAsunto, "Hola");
		assertEquals("mailto:ana@example.org?subject=Hola", uri(write(email)));
		type(email, R.id.campoAsunto, "Cena & cine #2");
		// A null fragment shows that "#" reached the tag escaped, and the decoded scheme-specific
		// part gives the subject back with "&" and "#".
		Uri mailto = Uri.parse(uri(write(email)));
		assertEquals(null, mailto.getFragment());
		assertEquals("ana@example.org?subject=Cena & cine #2", mailto.getSchemeSpecificPart());
	}

	@Test
	public void vcardWritesTheWholeContactOrOnlyTheChosenFields() throws Exception {
		Uri ana = contact("Ana", Phone.CONTENT_ITEM_TYPE, "611000001", Email.CONTENT_ITEM_TYPE, "ana@example.org");
		WriteVcardActivity screen = open(WriteVcardActivity.class);

		// The first item of the contacts dialog writes the whole contact as vCard 3.0 text with
		// CRLF line ends, holding its name, phone and email rows.
		screen.findViewById(R.id.botonContactos).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		pick(screen, ana);
		assertEquals(Arrays.asList("Contacto", "Ana"), Host.texts(screen.findViewById(R.id.cardContacto)));
		MimeRecord full = (MimeRecord) write(screen).get(0);
		assertEquals("text/x-vcard", full.getMimeType());
		assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ana\r\nTEL:611000001\r\nEMAIL:ana@example.org\r\nEND:VCARD\r\n",
				new String(full.getData(), "UTF-8"));

		// The second item lists the contact's fields instead, with a running byte count under
		// them.
		screen.findViewById(R.id.botonContactos).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		pick(screen, ana);
		AlertDialog fields = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("Nombre: Ana", "Teléfono: 611000001", "Email: ana@example.org"),
				Arrays.asList(items(fields)));
		TextView bytes = (TextView) fields.findViewById(R.id.numeroBytes);
		// The count reads a number then " bytes"; choosing the name and the email adds, for each,
		// the value with a leading space plus its empty XML wrapper: 4 + 22 for the name and 16 +
		// 28 for the email, 70 in all.
		String base = bytes.getText().toString();
		shadowOf(fields).clickOnItem(0);
		shadowOf(fields).clickOnItem(2);
		assertEquals(Integer.parseInt(base.split(" ")[0]) + " Ana".length() + "<fn><text></text></fn>".length()
				+ " ana@example.org".length() + "<email><text></text></email>".length() + " bytes",
				bytes.getText().toString());
		fields.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MimeRecord chosen = (MimeRecord) write(screen).get(0);
		String xml = new String(chosen.getData(), "UTF-8");
		// The chosen fields are written as XML in list order, each value keeping its leading
		// space; the phone, not chosen, is absent.
		assertTrue(xml, xml.contains("<fn><text> Ana</text></fn><email><text> ana@example.org</text></email></vcard>"));
		assertTrue(!xml.contains("<tel>"));

		// A contact with only a postal address is offered with just its name.
		Uri bea = contact("Bea", StructuredPostal.CONTENT_ITEM_TYPE, "Madrid");
		screen.findViewById(R.id.botonContactos).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		pick(screen, bea);
		assertEquals(Arrays.asList("Nombre: Bea"), Arrays.asList(items((AlertDialog) ShadowDialog.getLatestDialog())));
	}

	/**
	 * Reads each list item's text, in adapter order.
	 */
	private static String[] items(AlertDialog dialog) {
		String[] out = new String[dialog.getListView().getAdapter().getCount()];
		for (int i = 0; i < out.length; i++) {
			out[i] = dialog.getListView().getAdapter().getItem(i).toString();
		}
		return out;
	}

	@Test
	public void limpiarClearsEachWritersForm() throws Exception {
		WriteURLActivity url = open(WriteURLActivity.class);
		type(url, R.id.campoURL, "example.org");
		shadowOf(url).clickMenuItem(R.id.action_limpiar);
		assertEquals("", text(url, R.id.campoURL));

		WriteTelefonoActivity phone = open(WriteTelefonoActivity.class);
		type(phone, R.id.campoTelefono, "600");
		shadowOf(phone).clickMenuItem(R.id.action_limpiar);
		assertEquals("", text(phone, R.id.campoTelefono));

		WriteSMSActivity sms = open(WriteSMSActivity.class);
		type(sms, R.id.campoTelefono, "600");
		type(sms, R.id.campoTextoSMS, "hola");
		shadowOf(sms).clickMenuItem(R.id.action_limpiar);
		assertEquals("", text(sms, R.id.campoTelefono) + text(sms, R.id.campoTextoSMS));

		WriteEmailActivity email = open(WriteEmailActivity.class);
		type(email, R.id.campoDestino, "a@b.c");
		type(email, R.id.campoAsunto, "x");
		shadowOf(email).clickMenuItem(R.id.action_limpiar);
		assertEquals("", text(email, R.id.campoDestino) + text(email, R.id.campoAsunto));

		GeocoderPlaces.PLACES.put("Sol", new double[] { 40.4, -3.7 });
		WriteLocalizacionActivity place = open(WriteLocalizacionActivity.class);
		type(place, R.id.campoMapa, "Sol");
		place.findViewById(R.id.botonComprobarDireccion).performClick();
		shadowOf(place).clickMenuItem(R.id.action_limpiar);
		assertEquals("", text(place, R.id.campoMapa));
		assertTrue(Host.texts(place.findViewById(R.id.cardDireccion)).isEmpty());

		// A contact with no data rows; the test goes through the field dialog and confirms it
		// before clearing.
		Uri ana = contact("Ana");
		WriteVcardActivity vcard = open(WriteVcardActivity.class);
		vcard.findViewById(R.id.botonContactos).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		pick(vcard, ana);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(vcard).clickMenuItem(R.id.action_limpiar);
		assertTrue(Host.texts(vcard.findViewById(R.id.cardContacto)).isEmpty());
	}
}
