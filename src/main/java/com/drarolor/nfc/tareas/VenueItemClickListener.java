package com.drarolor.nfc.tareas;

import android.view.View;
import android.widget.AdapterView;

import com.venues.model.Venue;

/**
*
* El listener del ListView que contiene los resultados de la búsqueda de Venues en 4sq.
*
*/
final class VenueItemClickListener implements AdapterView.OnItemClickListener {
    private WriteFoursquareVenueActivity activity;

    VenueItemClickListener(WriteFoursquareVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        // The adapter must only hold Venue objects, or this cast throws.
        Venue selectedVenue = (Venue) parent.getItemAtPosition(position);
        String venueId = selectedVenue.getId();
        // createNdefMessage reads this field. venuesDialog must already be set here, or dismiss
        // throws.
        activity.venueIdField.setText(venueId);
        activity.venuesDialog.dismiss();
    }
}
