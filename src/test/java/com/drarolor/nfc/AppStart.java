package com.drarolor.nfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.nfc.tech.Ndef;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fima.cardsui.views.CardUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hostproviders.BookmarksStandIn;
import hostproviders.ContactsStandIn;
import nfctag.MemoryTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.FoursquareServer;
import servers.TwitterServer;

/**
 * The README's start command: starts the app from its launcher under Robolectric, lets the splash hand over, and
 * shows each screen that comes up (name, visible texts, and a PNG of its window under target/).
 *
 * With -Dsteps="step;step;…" it then takes a user's steps, showing each new screen: row:N (drawer row), click:TEXT,
 * card:N, type:ID=TEXT (a field by its id), menu:ID, item:N (row of the dialog shown), ok (its positive button),
 * touch (hold the run's NFC tag to the screen), read (hold it to the phone with no screen of the app in front) and
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final List<Activity> screens = new ArrayList<Activity>();
	private final MemoryTag tag = new MemoryTag(new byte[] { 4, 0x1F, 0x2E, 0x3D }, Ndef.TYPE_2, 888, true);

	@Test
	public void start() throws Exception {
		Host.nfc(true);
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(BookmarksStandIn.class, "browser");
		FoursquareServer foursquare = FoursquareServer.start();
		TwitterServer twitter = TwitterServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("foursquare_api", foursquare.address()).putString("twitter_api", twitter.address()).commit();

		show(Host.startApp());
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			if (!step.trim().isEmpty()) {
				System.out.println("> " + step.trim());
				take(step.trim());
			}
		}
		foursquare.stop();
		twitter.stop();
	}

	private Activity current() {
		return screens.get(screens.size() - 1);
	}

	private void take(String step) throws Exception {
		String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.substring(name.length()).replaceFirst("^:", "");
		Activity screen = current();
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (name.equals("row")) {
			ListView drawer = (ListView) screens.get(0).findViewById(R.id.left_drawer);
			shadowOf(drawer).populateItems();
			shadowOf(drawer).performItemClick(Integer.parseInt(arg));
			screen = screens.get(0);
		} else if (name.equals("click")) {
			Host.clickText(screen, arg);
		} else if (name.equals("card")) {
			Host.clickCard(find(screen.getWindow().getDecorView()), Integer.parseInt(arg));
		} else if (name.equals("type")) {
			int id = screen.getResources().getIdentifier(arg.substring(0, arg.indexOf('=')), "id", "com.drarolor.nfc");
			((EditText) screen.findViewById(id)).setText(arg.substring(arg.indexOf('=') + 1));
		} else if (name.equals("menu")) {
			shadowOf(screen).clickMenuItem(screen.getResources().getIdentifier(arg, "id", "com.drarolor.nfc"));
		} else if (name.equals("item")) {
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(arg));
		} else if (name.equals("ok")) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else if (name.equals("touch")) {
			Host.touch(screen, tag);
		} else if (name.equals("read")) {
			show(Host.dispatch(tag));
			return;
		} else if (name.equals("back")) {
			screen.finish();
			screens.remove(screens.size() - 1);
			System.out.println("Screen: " + current().getClass().getName());
			return;
		}
		Host.idle();
		if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != toast) {
			System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("  Dialog: " + Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		}
		Activity next = Host.next(screen);
		if (next != null) {
			show(next);
		} else if (!name.equals("type")) {
			Host.snapshot(current(), new File("target/" + current().getClass().getSimpleName() + ".png"));
			for (String text : Host.texts(current())) {
				System.out.println("  " + text.replace("\n", "\n  "));
			}
		}
	}

	private static CardUI find(View view) {
		if (view instanceof CardUI) {
			return (CardUI) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CardUI found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints a screen that came up with its texts, saves a PNG of it, and follows what it starts by itself. */
	private void show(Activity screen) throws Exception {
		while (screen != null) {
			screens.add(screen);
			File png = new File("target/" + screen.getClass().getSimpleName() + ".png");
			Host.snapshot(screen, png);
			System.out.println("Screen: " + screen.getClass().getName() + " (" + png + ")");
			for (String text : Host.texts(screen)) {
				System.out.println("  " + text.replace("\n", "\n  "));
			}
			screen = Host.next(screen);
		}
	}
}
