/*
 * Starts the custom task runner screen by dispatching an in-memory tag whose one MIME record holds
 * a payload string, then checks the system state each action leaves behind. Payloads list actions
 * joined by "@", each as a type, "-" and a value. The tests set the starting state opposite to
 * what is asked, so a change can only come from the task. Most actions end with the screen
 * finishing by itself, which closes checks after 1.7 seconds. Speech waits for the utterance to
 * end, and the timer, lock and call actions are checked through notifications, alarms and started
 * intents.
 */
package com.drarolor.nfc.tareas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import com.drarolor.nfc.DeviceAdmin;
import com.drarolor.nfc.Host;
import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.TimeAlarm;

import java.util.Arrays;

import nfctag.MemoryTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomTaskRunTest {

	private Context context;

	@Before
	public void setUp() {
		Host.nfc(true);
		context = RuntimeEnvironment.getApplication();
	}

	/** Reads a custom task tag holding the payload, as Android starts its screen. */
	private static TareaPersonalizadaActiva read(String payload) throws Exception {
		// The cast below fails unless the dispatch starts TareaPersonalizadaActiva for the custom
		// task MIME type.
		MemoryTag tag = new MemoryTag(new byte[] { 3 }, Ndef.TYPE_2, 500, true);
		tag.setMessage(new NdefMessage(
				NdefRecord.createMime("application/com.drarolor.nfc.customtask", payload.getBytes())));
		return (TareaPersonalizadaActiva) Host.dispatch(tag);
	}

	private static void closes(Activity screen) throws Exception {
		// A real sleep rather than an idle: the screen must have finished itself within 1.7
		// seconds of starting.
		Thread.sleep(1700);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTaskShowsACardPerActionAndLeavesEachSetting() throws Exception {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off and Bluetooth on, the reverse of what 3-0 and 4-1 ask for, so state 0
		// turns a setting on and state 1 turns it off.
		wifi.setWifiEnabled(false);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

		// Five actions give five cards in payload order: sound profile 0-0 ending silent, Wi-Fi,
		// Bluetooth, media volume 7 and screen brightness 100.
		TareaPersonalizadaActiva screen = read("0-0@3-0@4-1@17-7@12-100");
		assertEquals(Arrays.asList("Perfil de sonido", "Wi-Fi", "Bluetooth", "Volumen multimedia", "Pantalla"),
				Host.texts(screen.findViewById(R.id.cardTareasPersonalizadas)).subList(0, 5));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(100, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		closes(screen);
	}

	@Test
	public void gpsIsToggledOnlyWhenItIsNotAlreadyAsAsked() throws Exception {
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is already on, so asking for on with 8-0 sends no broadcast. Asking for off with 8-1
		// sends one, which is therefore the first broadcast recorded.
		closes(read("8-0"));
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
		closes(read("8-1"));
		Intent toggle = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", toggle.getComponent().getClassName());
	}

	@Test
	public void speakingATextClosesTheScreenWhenSpeechEnds() throws Exception {
		TareaPersonalizadaActiva screen = read("9-Buenos días");
		// Speech first checks voice data through an activity result; the pass result has to be fed
		// back before the engine is created and initialised.
		Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(screen).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Buenos días", shadowOf(tts).getLastSpokenText());

		// Unlike the other actions, the screen is still open after 1.7 seconds and closes only
		// once the utterance listener reports it done.
		Thread.sleep(1700);
		assertFalse(screen.isFinishing());
		shadowOf(tts).getUtteranceProgressListener().onDone("theUtId");
		closes(screen);
	}

	@Test
	public void aTimerNotifiesSetsItsAlarmAndCanBeCancelled() throws Exception {
		long before = System.currentTimeMillis();
		// 19-90 is a timer of 90 seconds: a notification with id 19 and a Cancelar action appears,
		// and the alarm is set 90000 ms after the start, within a 5 second margin.
		read("19-90");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(19);
		assertNotNull(notification);
		assertEquals("Cancelar", notification.actions[0].title.toString());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(Math.abs(alarm.triggerAtTime - (before + 90000)) < 5000);

		// Delivering the alarm's own intent to TimeAlarm shows the end toast and removes the
		// notification.
		Intent over = shadowOf(alarm.operation).getSavedIntent();
		new TimeAlarm().onReceive(context, over);
		assertEquals("El temporizador ha terminado", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(nm).getNotification(19));

		// A second timer is cancelled through the notification's action intent, which removes both
		// the notification and the pending alarm.
		read("19-30");
		Intent cancel = shadowOf(shadowOf(nm).getNotification(19).actions[0].actionIntent).getSavedIntent();
		new TimeAlarm().onReceive(context, cancel);
		assertEquals(null, shadowOf(nm).getNotification(19));
		assertEquals(null, alarms.peekNextScheduledAlarm());
	}

	@Test
	public void callAppAndActivityActionsStartThem() throws Exception {
		// Telephony is reported before the call action; 7 followed by digits starts ACTION_CALL on
		// a tel URI with those digits.
		shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
		TareaPersonalizadaActiva call = read("7-600111222");
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:600111222", dial.getDataString());

		// App action 6 starts the launcher activity resolved for the package, so a resolve entry
		// is registered for exactly this launcher intent.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("org.example.notas");
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, resolve("org.example.notas", "org.example.notas.Inicio"));
		TareaPersonalizadaActiva app = read("6-org.example.notas");
		assertEquals("org.example.notas", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// Activity action 21 splits the package and class at "#" and starts that component
		// directly.
		TareaPersonalizadaActiva activity = read("21-org.example.notas#org.example.notas.Editar");
		assertEquals(new ComponentName("org.example.notas", "org.example.notas.Editar"),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	/**
	 * Builds a resolve entry whose activity and application both carry the package name.
	 */
	private static android.content.pm.ResolveInfo resolve(String pkg, String name) {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = name;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		return info;
	}

	@Test
	public void lockingAsksForAdminRightsThenLocks() throws Exception {
		// Without device admin rights, 20-0 asks for them for the DeviceAdmin component; once that
		// admin is active, the same payload locks the keyguard.
		TareaPersonalizadaActiva screen = read("20-0");
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		ComponentName admin = new ComponentName(context, DeviceAdmin.class);
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		read("20-0");
		assertTrue(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void aPayloadThatCannotBeParsedDoesNotCrash() throws Exception {
		// "abc" has no type and "3-x" has a non-numeric value, yet the screen still shows its
		// cards and closes. An intent with no tag data only shows a toast.
		TareaPersonalizadaActiva screen = read("abc@3-x");
		assertEquals(Arrays.asList("Perfil de sonido", "Wi-Fi"),
				Host.texts(screen.findViewById(R.id.cardTareasPersonalizadas)).subList(0, 2));
		closes(screen);

		Intent empty = new Intent(context, TareaPersonalizadaActiva.class);
		Host.start(empty);
		assertEquals("No se encontró la tarea", ShadowToast.getTextOfLatestToast());
	}
}
