/*
 * Preference click that returns to MainActivity through the static
 * SettingsActivity.activityContext. CLEAR_TOP finishes any screens above an existing MainActivity,
 * and returning true marks the click as handled.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.preference.Preference;

final class MainPreferenceClickListener implements Preference.OnPreferenceClickListener 
{
	MainPreferenceClickListener(SettingsActivity settingsActivity) {}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
	    
	    Intent mainActivityIntent = new Intent(SettingsActivity.activityContext, MainActivity.class);
	    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // closes the activities above MainActivity
	    SettingsActivity.activityContext.startActivity(mainActivityIntent);
		return true;
	}
	
}
