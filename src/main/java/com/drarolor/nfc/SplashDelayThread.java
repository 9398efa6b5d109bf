/*
 * Background thread behind the splash screen. It waits one second and queues SplashWindowRunnable
 * on the UI thread. It then opens MainActivity with a slide animation and finishes the splash
 * activity.
 */
package com.drarolor.nfc;

import android.content.Intent;

final class SplashDelayThread extends Thread
{
	SplashActivity activity;
	
	SplashDelayThread(SplashActivity splashActivity) {
	    activity = splashActivity;
    }

	@Override
	public final void run()
	{		
		try
		{
			sleep(1000);
		}
		catch(Exception e)
		{
		}
		
		activity.splashActivity.runOnUiThread(new SplashWindowRunnable(this));
		
	    Intent mainActivity = new Intent(activity, MainActivity.class);
	    activity.startActivity(mainActivity);
	    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);   
	    activity.finish();
	}
}
