/*
 * Shows the splash layout and starts a SplashDelayThread with this activity; the public
 * splashActivity field points back at this same instance.
 */
package com.drarolor.nfc;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash activity.
 * 
 */
public class SplashActivity extends Activity {

	public SplashActivity splashActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Render activity layout
		setContentView(R.layout.splash);

		splashActivity = this;

		// Start the splash thread
		SplashDelayThread splashControl = new SplashDelayThread(this);
		splashControl.start();
	}


}
