/*
 * Robolectric tests of the reader, eraser and experimental writer screens, and of the main
 * screen's buttons and menu that open them. Each test builds a MemoryTag of a given NDEF type,
 * size and writability and hands it to a screen through Host.touch, which requires that screen to
 * be the one detecting tags. It then checks the cards shown, the latest toast, or the message left
 * on the tag.
 */
package com.drarolor.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.EmptyRecord;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NfcScreensTest {

	/**
	 * The reader prints this ID as upper-case hex, 04A21F00.
	 */
	private static final byte[] ID = { 0x04, (byte) 0xA2, 0x1F, 0x00 };

	@Before
	public void nfcOn() {
		Host.nfc(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("quitarAyuda", true).commit();
	}

	/**
	 * Like Host.start, but builds the named class directly without resolving it from the intent,
	 * and throws nothing checked.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup()
				.get();
		Host.idle();
		return activity;
	}

	/**
	 * Built afresh on each call, so a test can fill a tag and also compute the expected encoded
	 * size from an identical message.
	 */
	private static NdefMessage textAndUri() {
		return new NdefMessage(NdefRecord.createTextRecord("es", "hola"), NdefRecord.createUri("http://example.org/a"));
	}

	@Test
	public void readingATagShowsTheTagCardAndOneCardPerRecord() throws Exception {
		// Type 2, 137 bytes and writable, the values the tag card reports below.
		MemoryTag tag = new MemoryTag(ID, Ndef.TYPE_2, 137, true);
		tag.setMessage(textAndUri());
		ReaderActivity reader = open(ReaderActivity.class);
		Host.touch(reader, tag);

		List<String> tagCard = Host.texts(reader.findViewById(R.id.cardTagRead));
		assertEquals("Etiqueta leída", tagCard.get(0));
		// The size is the encoded length of the same two-record message, so the expected text
		// follows any change to its records.
		assertEquals("ID: 04A21F00\nTipo: org.nfcforum.ndef.type2\nTamaño: " + textAndUri().toByteArray().length
				+ " de 137 bytes\nSe puede escribir: sí", tagCard.get(1));
		List<String> records = Host.texts(reader.findViewById(R.id.cardRecordsRead));
		// Each record gets a "Registro" title and a body: the text record its text, encoding and
		// language, the URI record its address alone.
		assertEquals(Arrays.asList("Registro", "Texto: hola\nCodificación: UTF-8\nIdioma: es", "Registro",
				"http://example.org/a"), records);
		assertEquals(View.GONE, reader.findViewById(R.id.videoLeer).getVisibility());
	}

	@Test
	public void aReadOnlyTagSaysSoAndLimpiarClearsTheCards() throws Exception {
		MemoryTag tag = new MemoryTag(ID, Ndef.TYPE_4, 2048, false);
		tag.setMessage(textAndUri());
		ReaderActivity reader = open(ReaderActivity.class);
		Host.touch(reader, tag);
		// Only the end of the tag card's body is checked: a tag built with writable false shows
		// "no".
		assertTrue(Host.texts(reader.findViewById(R.id.cardTagRead)).get(1).endsWith("Se puede escribir: no"));

		// Clearing empties both cards and brings back the reading video that the read had hidden.
		shadowOf(reader).clickMenuItem(R.id.action_limpiar);
		assertTrue(Host.texts(reader.findViewById(R.id.cardTagRead)).isEmpty());
		assertTrue(Host.texts(reader.findViewById(R.id.cardRecordsRead)).isEmpty());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.videoLeer).getVisibility());
	}

	@Test
	public void readingAnEmptyTagShowsOneRedEmptyCard() throws Exception {
		ReaderActivity reader = open(ReaderActivity.class);
		// A formatted tag with no message gives one card saying it is empty and no record cards; a
		// tag without NDEF gives a different body.
		Host.touch(reader, new MemoryTag(ID, Ndef.TYPE_2, 137, true));

		assertEquals(Arrays.asList("Etiqueta leída", "La etiqueta está vacía"),
				Host.texts(reader.findViewById(R.id.cardTagRead)));
		assertTrue(Host.texts(reader.findViewById(R.id.cardRecordsRead)).isEmpty());

		Host.touch(reader, MemoryTag.nonNdef(ID));
		assertEquals(Arrays.asList("Etiqueta leída", "La etiqueta no tiene formato NDEF"),
				Host.texts(reader.findViewById(R.id.cardTagRead)));
	}

	@Test
	public void erasingLeavesOneEmptyRecordAndReportsEachOutcome() throws Exception {
		BorrarTagActivity eraser = open(BorrarTagActivity.class);
		MemoryTag tag = new MemoryTag(ID, Ndef.TYPE_2, 137, true);
		tag.setMessage(textAndUri());
		Host.touch(eraser, tag);
		// Erasing leaves a single empty record on the tag, not an absent message.
		Message left = new Message(tag.getMessage());
		assertEquals(1, left.size());
		assertTrue(left.get(0) instanceof EmptyRecord);
		assertEquals("Etiqueta borrada correctamente", ShadowToast.getTextOfLatestToast());

		MemoryTag readOnly = new MemoryTag(ID, Ndef.TYPE_2, 137, false);
		readOnly.setMessage(textAndUri());
		Host.touch(eraser, readOnly);
		assertEquals("La etiqueta es de solo lectura y no se puede borrar", ShadowToast.getTextOfLatestToast());
		// The read-only tag keeps its message byte for byte.
		assertArrayEquals(textAndUri().toByteArray(), readOnly.getMessage().toByteArray());

		// Two bytes cannot hold even an empty NDEF record, which takes three: header, type length
		// and payload length. The screen gives the same toast as for a tag without NDEF.
		Host.touch(eraser, new MemoryTag(ID, Ndef.TYPE_2, 2, true));
		assertEquals("No se puede borrar este tipo de etiqueta", ShadowToast.getTextOfLatestToast());

		Host.touch(eraser, MemoryTag.nonNdef(ID));
		assertEquals("No se puede borrar este tipo de etiqueta", ShadowToast.getTextOfLatestToast());

		// An unformatted tag is formatted and left with the empty record.
		MemoryTag blank = MemoryTag.unformatted(ID, Ndef.TYPE_2, 137);
		Host.touch(eraser, blank);
		assertTrue(new Message(blank.getMessage()).get(0) instanceof EmptyRecord);
	}

	@Test
	public void theExperimentalTagHoldsItsMimeRecordThenTheAar() throws Exception {
		ExperimentalActivity writer = open(ExperimentalActivity.class);
		MemoryTag tag = new MemoryTag(ID, Ndef.TYPE_2, 137, true);
		Host.touch(writer, tag);

		Message written = new Message(tag.getMessage());
		// The MIME record must come first and the Android application record second.
		assertEquals("application/com.drarolor.nfc.x", ((MimeRecord) written.get(0)).getMimeType());
		assertEquals("com.drarolor.nfc", ((AndroidApplicationRecord) written.get(1)).getPackageName());
		assertEquals("Etiqueta escrita correctamente", ShadowToast.getTextOfLatestToast());

		// Ten bytes are too few; the expected count is the encoded size of the message just
		// written, formatted with Locale.ROOT so the digits are plain.
		Host.touch(writer, new MemoryTag(ID, Ndef.TYPE_2, 10, true));
		assertEquals(String.format(Locale.ROOT, "La etiqueta es demasiado pequeña: hacen falta %d bytes y caben 10",
				written.getNdefMessage().toByteArray().length), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMainScreensButtonsOpenTheWriteMenuAndTheReader() throws Exception {
		// The help flag stored before each test keeps the overlay out, so Host.next returns the
		// screen each button or menu item asks for.
		Activity main = Host.startApp();
		main.findViewById(R.id.botonEscribir).performClick();
		Activity writer = Host.next(main);
		assertTrue(writer instanceof WriterActivity);
		// Two menu cards, title then description each.
		assertEquals(Arrays.asList("Estándar", "Escribe texto, direcciones web, lugares, teléfonos, SMS, emails o contactos.",
				"Tareas", "Programa etiquetas que cambian los ajustes del móvil al leerlas."),
				Host.texts(writer.findViewById(R.id.cardsviewWriter)));

		main.findViewById(R.id.botonLeer).performClick();
		assertTrue(Host.next(main) instanceof ReaderActivity);

		shadowOf(main).clickMenuItem(R.id.action_experimental);
		assertTrue(Host.next(main) instanceof ExperimentalActivity);
	}
}
