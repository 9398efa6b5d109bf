/*
 * Keeps a preference's summary in step with a newly chosen value. For a ListPreference it shows
 * the matching entry label, otherwise the raw value, and it always returns true so the change is
 * saved.
 */
package com.drarolor.nfc;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListPreferenceSummaryListener implements Preference.OnPreferenceChangeListener
{
	@Override
	public final boolean onPreferenceChange(Preference preference, Object value)
	{
		String val = value.toString();
	
		if (preference instanceof ListPreference)
		{
			ListPreference listPreference = (ListPreference) preference;
			int prefIndex = listPreference.findIndexOfValue(val);
			// A value with no matching entry gives index -1, and the summary is cleared to null.
			preference.setSummary((prefIndex >= 0) ? listPreference.getEntries()[prefIndex] : null);
		} 
		else 
		{
			preference.setSummary(val);
		}
		return true;
	}
}
