package com.drarolor.nfc.tareas;

import android.content.Intent;
import android.view.View;

/**
 * Listener que abre la pantalla de escritura de un venue de Foursquare.
 */
final class OpenVenueListener implements View.OnClickListener {
	private FoursquareActivity activity;

	OpenVenueListener(FoursquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The venue screen starts with no extras, and the clicked view is not used.
		Intent i = new Intent(activity, WriteFoursquareVenueActivity.class);
		activity.startActivity(i);
	}
}
