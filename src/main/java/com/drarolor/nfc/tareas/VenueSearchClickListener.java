/*
 * Click handler that stores the location client's last known location on the activity and, only
 * when one exists, starts a FoursquareVenueSearchTask.
 */
package com.drarolor.nfc.tareas;

import android.view.View;

import com.drarolor.nfc.R;

final class VenueSearchClickListener implements View.OnClickListener {

	private WriteFoursquareVenueActivity activity;
	
	VenueSearchClickListener(WriteFoursquareVenueActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Set on the activity before the task is built, since the task receives only the activity.
		activity.lastLocation = activity.locationClient.getLastLocation();
        if (activity.lastLocation != null) {
            new FoursquareVenueSearchTask(activity).execute();
        } else {
            // No known location: the search is skipped and the error_ubi message is shown instead.
            activity.showToast(activity.getResources().getString(R.string.error_ubi));
        }
        
	}

}
