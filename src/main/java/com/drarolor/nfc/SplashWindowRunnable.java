/*
 * Run on the UI thread for SplashDelayThread. It takes the splash window out of fullscreen and
 * adds flags that let its layout extend past the screen edges while forcing the status bar to
 * show.
 */
package com.drarolor.nfc;

import android.view.WindowManager;

final class SplashWindowRunnable implements Runnable
{
	private SplashDelayThread splashThread;

    SplashWindowRunnable(SplashDelayThread thread)
    {
        splashThread = thread;
    }

    @Override
    public final void run()
    {
		splashThread.activity.splashActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		splashThread.activity.splashActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

}
