/*
 * Robolectric tests of the main screen's navigation drawer. Each drawer row, clicked by its
 * position, must open a screen of the expected class. A text written to an in-memory tag from the
 * text-writer row must then show on the reader screen. setUp runs before each test: it calls
 * Host.nfc(true) and stores "quitarAyuda" as true.
 */
package com.drarolor.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.nfc.tech.Ndef;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.drarolor.nfc.estandares.EstandardActivity;
import com.drarolor.nfc.estandares.WriteEmailActivity;
import com.drarolor.nfc.estandares.WriteLocalizacionActivity;
import com.drarolor.nfc.estandares.WriteSMSActivity;
import com.drarolor.nfc.estandares.WriteTelefonoActivity;
import com.drarolor.nfc.estandares.WriteTextoActivity;
import com.drarolor.nfc.estandares.WriteURLActivity;
import com.drarolor.nfc.estandares.WriteVcardActivity;
import com.drarolor.nfc.tareas.MisTareasActivity;
import com.drarolor.nfc.tareas.TareasActivity;
import com.drarolor.nfc.tareas.WriteTareaBluetoothActivity;
import com.drarolor.nfc.tareas.WriteTareaConectarWifiActivity;
import com.drarolor.nfc.tareas.WriteTareaEventoActivity;
import com.drarolor.nfc.tareas.WriteTareaHotspotActivity;
import com.drarolor.nfc.tareas.WriteTareaLlamadaConfirmacionActivity;
import com.drarolor.nfc.tareas.WriteTareaPerfilesSonidoActivity;
import com.drarolor.nfc.tareas.WriteTareaPersonalizadaActivity;
import com.drarolor.nfc.tareas.WriteTareaWifiActivity;

import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Before
	public void setUp() {
		// Both settings are made before any test calls Host.startApp, so the app starts with them
		// in place.
		Host.nfc(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("quitarAyuda", true).commit();
	}

	/**
	 * Populates the drawer's rows in the shadow so the row views exist before the click, then
	 * returns what Host.next reports the main screen started.
	 */
	private static Activity row(Activity main, int position) throws Exception {
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		shadowOf(drawer).populateItems();
		shadowOf(drawer).performItemClick(position);
		return Host.next(main);
	}

	@Test
	public void eachDrawerRowOpensItsScreen() throws Exception {
		// Entry i is the class that row i must open, for rows 0 to 21, so adding or moving a
		// drawer row means editing this array in the same order.
		Class<?>[] screens = { EstandardActivity.class, WriteTextoActivity.class, WriteURLActivity.class,
				WriteLocalizacionActivity.class, WriteTelefonoActivity.class, WriteSMSActivity.class, WriteEmailActivity.class,
				WriteVcardActivity.class, TareasActivity.class, WriteTareaWifiActivity.class, WriteTareaBluetoothActivity.class,
				WriteTareaPerfilesSonidoActivity.class, WriteTareaConectarWifiActivity.class, WriteTareaHotspotActivity.class,
				WriteTareaLlamadaConfirmacionActivity.class, WriteTareaEventoActivity.class,
				WriteTareaPersonalizadaActivity.class, MisTareasActivity.class, BorrarTagActivity.class, InfoActivity.class,
				CompartirActivity.class, EncuestaActivity.class };
		Activity main = Host.startApp();
		// The same main screen is reused for every row, and each click's started screen is checked
		// in turn.
		for (int i = 0; i < screens.length; i++) {
			assertEquals("row " + i, screens[i], row(main, i).getClass());
		}
	}

	@Test
	public void aTextWrittenFromTheDrawerIsReadBackByTheReader() throws Exception {
		Activity main = Host.startApp();
		// Row 1 is WriteTextoActivity, going by the array in the first test.
		Activity writer = row(main, 1);
		((EditText) writer.findViewById(R.id.campoEscribir)).setText("Bienvenido a casa");
		// The same tag object is touched to the writer and then to the reader, so the reader sees
		// what the writer stored.
		MemoryTag tag = new MemoryTag(new byte[] { 1, 2, 3, 4, 5, 6, 7 }, Ndef.TYPE_2, 137, true);
		Host.touch(writer, tag);

		// The read button on the main screen starts the reader screen, which Host.next returns.
		main.findViewById(R.id.botonLeer).performClick();
		Activity reader = Host.next(main);
		Host.touch(reader, tag);
		// Takes the second text in the read-records card; it must start with the "Texto: " label,
		// the written text and a line break.
		String record = Host.texts(reader.findViewById(R.id.cardRecordsRead)).get(1);
		assertTrue(record, record.startsWith("Texto: Bienvenido a casa\n"));
	}
}
