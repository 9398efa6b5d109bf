/*
 * Drives the custom task editor through its add-action menus and checks both the cards it shows
 * and what a tag touch writes. Each menu path is a list of row taps given to choose, which opens
 * the add-action dialog and taps one row per nested menu. Dialogs that need a value are then
 * filled and accepted. write touches an in-memory tag and returns the text of its first record,
 * which holds the actions joined by "@", each as a type, "-" and a state, level, seconds or
 * formatted date. The first test also reads back, through TareaAccionDao, the task that the touch
 * stored.
 */
package com.drarolor.nfc.tareas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.nfc.tech.Ndef;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.database.VO.Accion;
import com.drarolor.nfc.database.VO.Tarea;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ndeftools.Message;
import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTaskEditorTest {

	private WriteTareaPersonalizadaActivity editor;

	@Before
	public void setUp() throws Exception {
		Host.nfc(true);
		editor = Host.start(new Intent(RuntimeEnvironment.getApplication(), WriteTareaPersonalizadaActivity.class));
	}

	/**
	 * Casts the newest dialog, so callers must read it right after the tap that opened it.
	 */
	private static AlertDialog shown() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Opens "Añadir acción" and taps the rows of each menu in turn. */
	private void choose(int... rows) {
		editor.findViewById(R.id.botonAnadirAccion).performClick();
		// Each row tap is followed by an idle, so the next menu is the latest dialog before the
		// next tap reaches it.
		for (int row : rows) {
			shadowOf(shown()).clickOnItem(row);
			Host.idle();
		}
	}

	private void accept(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	private List<String> cards() {
		return Host.texts(editor.findViewById(R.id.cardsTareaPersonalizada));
	}

	/**
	 * Rows 1 then 0 open a time picker. The value returned is the date the editor stored on the
	 * newest action, not the picker's time, so callers can check how the hour became an instant.
	 */
	private long addAlarmAt(int hour, int minute) {
		choose(1, 0);
		AlertDialog dialog = shown();
		TimePicker picker = (TimePicker) shadowOf(dialog).getView();
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		accept(dialog);
		return ((Accion) editor.acciones.get(editor.acciones.size() - 1)).getFecha();
	}

	/**
	 * Record 0 must be the custom task MIME type and record 1 the app's own application record;
	 * only the data of record 0 is returned.
	 */
	private String write() throws Exception {
		MemoryTag tag = new MemoryTag(new byte[] { 5 }, Ndef.TYPE_2, 800, true);
		Host.touch(editor, tag);
		Message written = new Message(tag.getMessage());
		assertEquals("application/com.drarolor.nfc.customtask", ((MimeRecord) written.get(0)).getMimeType());
		assertEquals("com.drarolor.nfc", ((AndroidApplicationRecord) written.get(1)).getPackageName());
		return new String(((MimeRecord) written.get(0)).getData());
	}

	@Test
	public void eachKindOfActionShowsItsCardOnceAndTheTagHoldsThemInOrder() throws Exception {
		// Rows 5, 3, 0 add Wi-Fi set to on, which shows a title card and a state card.
		choose(5, 3, 0);
		assertEquals(Arrays.asList("Wi-Fi", "Activar"), cards());

		// Rows 0, 0, 3 open the media volume dialog; the seek bar value 7 becomes both the card
		// text and the stored state.
		choose(0, 0, 3);
		AlertDialog media = shown();
		((SeekBar) media.findViewById(R.id.barraVolumen)).setProgress(7);
		accept(media);
		// The assertion below requires 7:30 to fall after the current time, so a time already past
		// today has to land on a later day.
		long alarm = addAlarmAt(7, 30);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm);
		assertEquals(Arrays.asList(7, 30), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		assertTrue(alarm > System.currentTimeMillis());
		assertEquals(Arrays.asList("Wi-Fi", "Activar", "Volumen multimedia", "Volumen multimedia: 7", "Alarma",
				new SimpleDateFormat("dd/MM/yy HH:mm").format(alarm)), cards());

		// Repeating the Wi-Fi path with another state is refused with a toast, so Wi-Fi stays one
		// card pair and one payload entry.
		choose(5, 3, 1);
		assertEquals("Esta acción ya está en la lista", ShadowToast.getTextOfLatestToast());
		// Rows 1, 1 open the timer dialog, whose seconds picker sets the value; 30 is later
		// written as 19-30.
		choose(1, 1);
		AlertDialog timer = shown();
		editor.secondsPicker.setValue(30);
		accept(timer);
		choose(5, 5, 0);
		// The alarm-volume dialog is left open without accepting, so it adds nothing. The ten
		// cards are five actions of two lines each: Wi-Fi, media volume, alarm, timer and the row
		// 5, 5, 0 action.
		choose(0, 0, 4);
		assertEquals("Volumen de alarmas", shadowOf(shown()).getTitle().toString());
		assertEquals(10, cards().size());

		String payload = write();
		// Entries keep the order they were added: Wi-Fi 3-0, media volume 17-7, the alarm as 1
		// with its date, the timer 19-30 in seconds, then 5-0.
		assertEquals("3-0@17-7@1-" + new SimpleDateFormat("dd/MM/yy HH:mm").format(alarm) + "@19-30@5-0", payload);

		// The touch also stored the task: exactly one task whose actions have the same types in
		// the same order, with level 7 kept as the state of the second.
		TareaAccionDao dao = new TareaAccionDao(RuntimeEnvironment.getApplication()).open();
		List tareas = dao.getAllTareas();
		assertEquals(1, tareas.size());
		List saved = dao.getAccionesByTarea((int) ((Tarea) tareas.get(0)).getId());
		int[] tipos = new int[saved.size()];
		for (int i = 0; i < tipos.length; i++) {
			tipos[i] = ((Accion) saved.get(i)).getTipo();
		}
		assertEquals("[3, 17, 1, 19, 5]", Arrays.toString(tipos));
		assertEquals(7, ((Accion) saved.get(1)).getEstadoAccion());
		dao.close();
	}

	@Test
	public void anAppAndOneOfItsActivitiesReachThePayload() throws Exception {
		// A package with two activities, of which only the first answers the launcher intent, so
		// the app list shows one entry labelled Notas while the screen list shows both.
		ActivityInfo main = new ActivityInfo();
		main.packageName = "org.example.notas";
		main.name = "org.example.notas.Inicio";
		main.applicationInfo = new ApplicationInfo();
		main.applicationInfo.packageName = "org.example.notas";
		ActivityInfo edit = new ActivityInfo();
		edit.packageName = "org.example.notas";
		edit.name = "org.example.notas.Editar";
		edit.applicationInfo = main.applicationInfo;
		PackageInfo notas = new PackageInfo();
		notas.packageName = "org.example.notas";
		notas.applicationInfo = main.applicationInfo;
		notas.activities = new ActivityInfo[] { main, edit };
		shadowOf(editor.getPackageManager()).installPackage(notas);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = main;
		launcher.nonLocalizedLabel = "Notas";
		shadowOf(editor.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

		choose(2, 0);
		// The app list is filled on the adapter's main looper, so that looper is idled before the
		// list is read.
		shadowOf(editor.appsAdapter.getContext().getMainLooper()).idle();
		android.widget.ListView apps = (android.widget.ListView) shown().findViewById(R.id.appslist);
		shadowOf(apps).populateItems();
		assertEquals("Notas", ((com.drarolor.nfc.utilities.AppEntry) apps.getAdapter().getItem(0)).getName());
		shadowOf(apps).performItemClick(0);

		// Row 1 of the same menu picks an activity: first the app, then row 1 of its screens, the
		// Editar activity.
		choose(2, 1);
		apps = (android.widget.ListView) shown().findViewById(R.id.appslist);
		shadowOf(apps).populateItems();
		shadowOf(apps).performItemClick(0);
		android.widget.ListView screens = (android.widget.ListView) shown().findViewById(R.id.appslist);
		shadowOf(screens).populateItems();
		shadowOf(screens).performItemClick(1);

		// An app entry is type 6 with the package; an activity entry is type 21 with the package
		// and class joined by "#".
		assertEquals("6-org.example.notas@21-org.example.notas#org.example.notas.Editar", write());
	}
}
