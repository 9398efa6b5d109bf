/*
 * Robolectric tests of the app's start: the splash handing over to the main screen, the help
 * overlay and its don't-show-again box, the theme setting that restarts the main screen, and the
 * dialog shown when NFC is off. There is no shared setup, so each test sets the NFC adapter itself
 * and stores the help flag only where it needs it.
 */
package com.drarolor.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void splashHandsOverToTheMainScreenWithItsDrawerAndButtons() throws Exception {
		Host.nfc(true);
		Activity main = Host.startApp();

		assertTrue(main instanceof MainActivity);
		assertEquals("NFC", main.getActionBar().getTitle());
		// containsAll checks only that both button texts are among the visible texts, in any
		// order.
		assertTrue(Host.texts(main).containsAll(java.util.Arrays.asList("Leer", "Escribir")));
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// Twenty-two drawer entries, of which only the first and the last are checked by text.
		assertEquals(22, drawer.getAdapter().getCount());
		assertEquals("Estándar", drawer.getAdapter().getItem(0));
		assertEquals("Encuesta", drawer.getAdapter().getItem(21));
	}

	@Test
	public void helpOverlayShowsUntilTheUserTicksDontShowAgain() throws Exception {
		Host.nfc(true);
		// No help flag is stored here, so the main screen queues the overlay and Host.next starts
		// it.
		Activity help = Host.next(Host.startApp());
		assertTrue(help instanceof TransparentActivity);

		((CheckBox) help.findViewById(R.id.checkAyuda)).setChecked(true);
		((TransparentActivity) help).quitarAyuda(null);
		// The overlay's click handler is called directly with a null view after ticking the box;
		// the second start, expecting no screen after the main one, shows the choice was kept.
		assertTrue(help.isFinishing());

		assertNull(Host.next(Host.startApp()));
	}

	@Test
	public void pickingTheDarkThemeRestartsTheMainScreenDark() throws Exception {
		Host.nfc(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("quitarAyuda", true).commit();
		Activity main = Host.startApp();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = Host.next(main);

		ListPreference theme = (ListPreference) settings.findPreference("theme_list");
		// The change listener must accept the new value; calling it does not set the value, so
		// setValue follows to make the summary read the dark theme's name.
		assertTrue(theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "1"));
		theme.setValue("1");
		assertEquals("Oscuro", theme.getSummary());

		Preference button = settings.findPreference("button");
		button.getOnPreferenceClickListener().onPreferenceClick(button);
		Activity restarted = Host.next(settings);
		assertTrue(restarted instanceof MainActivity);
		assertEquals(R.style.Theme_Abanfcdark, restarted.getThemeResId());

		shadowOf(restarted).clickMenuItem(R.id.action_settings);
		// getCurrent gives the drawable now drawn when the background is a state or level
		// container; its first gradient colour must be black.
		Drawable window = Host.next(restarted).getWindow().getDecorView().getBackground().getCurrent();
		assertEquals(Color.BLACK, ((GradientDrawable) window).getColors()[0]);
	}

	@Test
	public void withNfcOffTheMainScreenOffersTheNfcSettings() throws Exception {
		Host.nfc(false);
		// A static flag, so it is reset in case an earlier test in the same run already showed the
		// dialog.
		MainActivity.nfcDialogShown = false;
		Activity main = Host.startApp();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(main).getNextStartedActivity();
		// Skips queued intents that have no action, such as an explicit start of another screen,
		// until the settings intent.
		while (settings != null && settings.getAction() == null) {
			settings = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("android.settings.NFC_SETTINGS", settings.getAction());
	}
}
