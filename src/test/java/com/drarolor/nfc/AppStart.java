package com.drarolor.nfc;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher under Robolectric, lets the splash hand over, and
 * shows each screen that comes up (name, visible texts, and a PNG of its window under target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = Host.startApp();
		while (screen != null) {
			File png = new File("target/" + screen.getClass().getSimpleName() + ".png");
			Host.snapshot(screen, png);
			System.out.println("Screen: " + screen.getClass().getName() + " (" + png + ")");
			for (String text : Host.texts(screen)) {
				System.out.println("  " + text);
			}
			screen = Host.next(screen);
		}
	}
}
