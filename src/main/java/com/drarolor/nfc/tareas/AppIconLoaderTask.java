/*
 * Looks up launcher icons for the AppEntry items passed to execute, off the UI thread, and hands
 * them to the activity's appsAdapter. doInBackground fills a map from package name to icon and
 * gives it to the adapter in one call. onPostExecute then runs on the UI thread and tells the
 * adapter to redraw.
 */
package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.drarolor.nfc.utilities.AppEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Carga los iconos de todas las aplicaciones con una tarea
 * paralela.
 */
final class AppIconLoaderTask extends AsyncTask<AppEntry, Void, Void> {

	private WriteTareaPersonalizadaActivity activity;
	
	AppIconLoaderTask(WriteTareaPersonalizadaActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(AppEntry... params) {
		Map<String,Drawable> icons = new HashMap<String, Drawable>();
        PackageManager manager = activity.getApplicationContext().getPackageManager();
        for (AppEntry app : params) {
        	String pkg = app.getPackageName();
        	Drawable draw = null;
        	try {
    			Intent intent = manager.getLaunchIntentForPackage(pkg);
    			if (intent != null) {
    				// An icon is looked up only for packages that have a launch intent;
    				// getActivityIcon throws NameNotFoundException when it finds none, and that is
    				// logged below.
    				draw =  manager.getActivityIcon(intent);
    			}
    		}
    		catch (PackageManager.NameNotFoundException e) {
    			Log.e("ERROR", "Unable to find icon for package '"+pkg+"': "+e.getMessage());
    		}
        	
        	// Each package gets a key even when draw stayed null, and a package passed twice keeps
        	// the last result.
        	icons.put(app.getPackageName(), draw);
        }
        
        activity.appsAdapter.setIcons(icons);
        
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		activity.appsAdapter.notifyDataSetChanged();
	}
	

}
