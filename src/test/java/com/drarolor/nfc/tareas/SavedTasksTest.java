/*
 * Seeds tasks straight into the database through TareaAccionDao, then checks the screens that
 * list, show, write, rename, delete and share them. task inserts a task, names it and links each
 * action to its id, so each test starts from known rows. myTasks starts a new list screen that
 * reads those rows, and detail opens the detail screen for one row. Writing a tag puts the custom
 * task MIME record first and the application record second. Beam sharing uses its own MIME type
 * and payload, and the receiving screen stores a copy of the task.
 */
package com.drarolor.nfc.tareas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.widget.EditText;
import android.widget.ListView;

import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nfctag.MemoryTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedTasksTest {

	/**
	 * A fixed alarm instant, so the expected date text is the same on each run when formatted with
	 * the pattern the cards use.
	 */
	private static final long ALARM = 1767261600000L;

	/**
	 * Opened before each test and closed after it; tests read it to check what the screens stored
	 * or deleted.
	 */
	private TareaAccionDao dao;

	@Before
	public void setUp() {
		Host.nfc(true);
		dao = new TareaAccionDao(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void tearDown() {
		dao.close();
	}

	private Tarea task(String name, Accion... actions) {
		// The task row is inserted first because each action needs the task's id before it is
		// inserted.
		Tarea tarea = dao.insertTarea();
		dao.updateTareaNombre(tarea.getId(), name);
		for (Accion accion : actions) {
			accion.setIdTarea(tarea.getId());
			dao.insertAccion(accion);
		}
		return tarea;
	}

	private static Accion action(int tipo, int estado) {
		Accion accion = new Accion(tipo);
		accion.setEstadoAccion(estado);
		return accion;
	}

	/**
	 * Type 1 is an alarm; its date, rather than its state, is what the payload and the cards show.
	 */
	private static Accion alarm() {
		Accion accion = action(1, 0);
		accion.setFecha(ALARM);
		return accion;
	}

	/**
	 * A new screen on each call, so it reflects rows inserted after an earlier screen was built.
	 */
	private static MisTareasActivity myTasks() throws Exception {
		return Host.start(new Intent(RuntimeEnvironment.getApplication(), MisTareasActivity.class));
	}

	private static List<String> names(MisTareasActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Tarea) list.getAdapter().getItem(i)).getNombre());
		}
		return names;
	}

	private static DetalleTareaActivity detail(MisTareasActivity screen, int row) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Rows are populated so the click reaches a real row view; the method returns the screen
		// that the click started.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row);
		return Host.next(screen);
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Host.idle();
	}

	@Test
	public void myTasksListsTheSavedTasksOrSaysThereAreNone() throws Exception {
		MisTareasActivity empty = myTasks();
		// With no rows, the list screen shows the sin_tareas text; once rows exist they appear in
		// insertion order.
		assertTrue(Host.texts(empty).contains(empty.getString(R.string.sin_tareas)));

		task("Casa");
		task("Oficina");
		assertEquals(Arrays.asList("Casa", "Oficina"), names(myTasks()));
	}

	@Test
	public void aTasksDetailShowsOneCardPerAction() throws Exception {
		// Each action adds two card lines: Wi-Fi with its state, then the alarm with its date.
		task("Casa", action(3, 0), alarm());
		DetalleTareaActivity detail = detail(myTasks(), 0);
		assertEquals("Casa", ((android.widget.TextView) detail.findViewById(R.id.nombreTareaPersonalizada)).getText()
				.toString());
		assertEquals(Arrays.asList("Wi-Fi", "Activar", "Alarma", new SimpleDateFormat("dd/MM/yy HH:mm").format(ALARM)),
				Host.texts(detail.findViewById(R.id.cardDetalleTarea)));
	}

	@Test
	public void touchingATagWritesTheCustomTaskThenTheAar() throws Exception {
		task("Casa", action(3, 0), alarm(), action(17, 7));
		DetalleTareaActivity detail = detail(myTasks(), 0);
		MemoryTag tag = new MemoryTag(new byte[] { 9 }, Ndef.TYPE_2, 500, true);
		// Actions are written in insertion order, joined by "@": 3-0, the alarm as 1 with its
		// date, then 17-7.
		Host.touch(detail, tag);

		Message written = new Message(tag.getMessage());
		MimeRecord task = (MimeRecord) written.get(0);
		assertEquals("application/com.drarolor.nfc.customtask", task.getMimeType());
		assertEquals("3-0@1-" + new SimpleDateFormat("dd/MM/yy HH:mm").format(ALARM) + "@17-7", new String(task.getData()));
		assertEquals("com.drarolor.nfc", ((AndroidApplicationRecord) written.get(1)).getPackageName());
	}

	@Test
	public void renameAndDeleteChangeMyTasksAndCancelKeepsTheTask() throws Exception {
		task("Casa", action(3, 0));
		task("Oficina");
		MisTareasActivity list = myTasks();
		DetalleTareaActivity detail = detail(list, 0);
		// Renaming finishes the detail screen; the list shows the new name only after onResume
		// reloads it.
		shadowOf(detail).clickMenuItem(R.id.action_cambiar_nombre);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.campo_texto)).setText("Salón");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(detail.isFinishing());
		list.onResume();
		assertEquals(Arrays.asList("Salón", "Oficina"), names(list));

		detail = detail(list, 0);
		shadowOf(detail).clickMenuItem(R.id.action_borrar_tarea);
		// The negative button keeps the task; the positive button deletes it from both the
		// database and the list.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, dao.getAllTareas().size());
		shadowOf(detail).clickMenuItem(R.id.action_borrar_tarea);
		press(DialogInterface.BUTTON_POSITIVE);
		list = myTasks();
		assertEquals(Arrays.asList("Oficina"), names(list));
		assertEquals(1, dao.getAllTareas().size());

		task("Garaje");
		list.onResume();
		ListView rows = (ListView) list.findViewById(R.id.list);
		shadowOf(rows).populateItems();
		// A long click on row 1, Garaje, asks for confirmation in the same way; no row view is
		// passed.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("Oficina", "Garaje"), names(list));
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Oficina"), names(list));
		assertEquals("Oficina", ((Tarea) dao.getAllTareas().get(0)).getNombre());
	}

	@Test
	public void aTaskSharedByBeamIsStoredWithTheSameActions() throws Exception {
		Accion call = action(7, 0);
		call.setTelefono("600111222");
		// The call action keeps its phone number in a field of its own, which is checked on the
		// copy below.
		Tarea shared = task("Coche", action(0, 2), action(4, 1), alarm(), call);
		Intent share = new Intent(RuntimeEnvironment.getApplication(), CompartirTareaActivity.class)
				.putExtra("extra_id_tarea", shared.getId());
		CompartirTareaActivity sender = Host.start(share);
		assertEquals(Arrays.asList("Perfil de sonido", "Sonido", "Bluetooth", "Desactivar"),
				Host.texts(sender.findViewById(R.id.cardAcciones)).subList(0, 4));

		// The push callback builds the Beam payload: the task name, "##", then fields split by
		// "--", starting with the first action's type 0 and state 2.
		NdefMessage beamed = shadowOf(NfcAdapter.getDefaultAdapter(sender)).getNdefPushMessageCallback()
				.createNdefMessage(null);
		MimeRecord payload = (MimeRecord) new Message(beamed).get(0);
		assertEquals("application/com.drarolor.nfc.share", payload.getMimeType());
		assertTrue(new String(payload.getData()).startsWith("Coche##0--2--"));

		// The receiver is started the way a discovered NDEF message of the share type is
		// delivered, with the beamed message as the extra.
		Intent received = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("application/com.drarolor.nfc.share")
				.setClassName(RuntimeEnvironment.getApplication(), TareaCompartirActiva.class.getName())
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { beamed });
		Activity receiver = Host.start(received);
		Thread.sleep(1700);
		assertTrue(receiver.isFinishing());

		List tareas = dao.getAllTareas();
		// The copy is the last task. Its actions match the original index by index in type, state
		// and date, but point to the new task's id.
		Tarea copy = (Tarea) tareas.get(tareas.size() - 1);
		assertEquals("Coche", copy.getNombre());
		List copied = dao.getAccionesByTarea((int) copy.getId());
		List original = dao.getAccionesByTarea((int) shared.getId());
		assertEquals(original.size(), copied.size());
		for (int i = 0; i < copied.size(); i++) {
			Accion a = (Accion) original.get(i);
			Accion b = (Accion) copied.get(i);
			assertEquals(copy.getId(), b.getIdTarea());
			assertEquals(a.getTipo(), b.getTipo());
			assertEquals(a.getEstadoAccion(), b.getEstadoAccion());
			assertEquals(a.getFecha(), b.getFecha());
		}
		assertEquals("600111222", ((Accion) copied.get(3)).getTelefono());
		assertTrue(names(myTasks()).contains("Coche"));
	}
}
