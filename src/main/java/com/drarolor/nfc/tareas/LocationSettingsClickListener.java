/*
 * Handles the positive button of the GPS-disabled dialog by opening the system location source
 * settings screen from the activity it was given.
 */
package com.drarolor.nfc.tareas;

import android.content.DialogInterface;
import android.content.Intent;

/**
*
* Listener del botón para ir al panel de Settings.
*
*/
final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    private WriteFoursquareVenueActivity activity;

    /**
     * Keeps the activity so onClick can start the settings screen from it.
     */
    LocationSettingsClickListener(WriteFoursquareVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(i);
    }
}
