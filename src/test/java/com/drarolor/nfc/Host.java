package com.drarolor.nfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nfctag.MemoryTag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part under Robolectric: starts the screen an activity asked for, as Android would, and reads what a
 * window shows.
 */
public final class Host {

	private Host() {
	}

	/** Starts the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.drarolor.nfc");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		return start(launch.setClassName("com.drarolor.nfc", name));
	}

	/** Starts the activity an intent names and brings it to the resumed state. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** A tag read with no screen in front: Android starts the activity whose NDEF filter matches the tag. */
	public static Activity dispatch(MemoryTag tag) throws Exception {
		Intent intent = tag.touchIntent();
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		if (found.isEmpty()) {
			throw new AssertionError("no screen reads " + intent.getType());
		}
		return start(intent.setClassName("com.drarolor.nfc", found.get(0).activityInfo.name));
	}

	/** The next screen that an activity started, brought up, or null. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		return start(intent);
	}

	/** Gives the device an NFC adapter, on or off. */
	public static void nfc(boolean enabled) {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(enabled);
	}

	/** Runs what waits on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the splash's delay pass and hands over, as the app's start does. */
	public static Activity startApp() throws Exception {
		Activity splash = launch();
		Thread.sleep(1300);
		return next(splash);
	}

	/** The texts of the visible text views (buttons included) of a screen, in layout order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible text views under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/** Taps the visible view that shows a text (a button, a link), as a finger would. */
	public static void clickText(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
		}
		view.performClick();
		idle();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the card at a position of a card list, as a finger would. */
	public static void clickCard(View cardList, int position) {
		((ViewGroup) ((ViewGroup) cardList).getChildAt(0)).getChildAt(position).performClick();
		idle();
	}

	/** Touches a screen with a tag: Android hands the tag's intent to the screen that dispatches in the foreground. */
	public static void touch(Activity activity, MemoryTag tag) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		if (shadowOf(adapter).getEnabledActivity() != activity) {
			throw new AssertionError(activity.getClass().getSimpleName() + " is not detecting tags");
		}
		new Instrumentation().callActivityOnNewIntent(activity, tag.touchIntent());
		idle();
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws a screen's window into a PNG file. */
	public static void snapshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
