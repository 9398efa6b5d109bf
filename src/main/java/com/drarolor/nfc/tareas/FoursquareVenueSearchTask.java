/*
 * Looks up venues near the activity's last known location through the Foursquare venues/search
 * endpoint and hands them back to the activity. onPreExecute puts up a cancelable progress dialog
 * on the UI thread. doInBackground runs the GET off that thread and stores the body in the
 * response field. onPostExecute then parses that field into the activity's venue list and shows
 * either the venues dialog or a toast, dismissing the progress dialog on both paths. The base URL
 * comes from the "foursquare_api" preference.
 */
package com.drarolor.nfc.tareas;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.drarolor.nfc.R;
import com.venues.model.Venue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is an AsyncTask that peforms a foursquare venue search witha call to the venues/search
 * @see AsyncTask
 */
final class FoursquareVenueSearchTask extends AsyncTask {
	
	private WriteFoursquareVenueActivity activity;
	private String response;
	private String location = "22.81,89.55";
	private String clientId = "YOUR_FOURSQUARE_CLIENT_ID";
	private String clientSecret = "YOUR_FOURSQUARE_CLIENT_SECRET";
	private String requestDate = "";
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so those two callbacks must stay
	 * paired.
	 */
	private ProgressDialog progressDialog;
	
	FoursquareVenueSearchTask(final WriteFoursquareVenueActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return searchVenues();
	}
	
	@Override
	protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.buscando));
        progressDialog.setCancelable(true);
    }

	/**
	 * This method builds and executes the HTTP call for the foursquare search venues REST method
	 * and returns the response body
	 */
	private String searchVenues() {
		// activity.lastLocation must already be set when the task runs; it is read here on the
		// background thread and replaces the default coordinate pair.
		this.location = activity.lastLocation.getLatitude()+","+activity.lastLocation.getLongitude();
		final Calendar calendar = Calendar.getInstance();
		final String year = Integer.toString(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, hence the +1. Single digits are zero-padded, so month 3
		// and day 5 become "03" and "05" and the version string keeps eight digits.
		String month = Integer.toString((calendar.get(Calendar.MONTH)+1));
		if(month.length()==1) {
			month = "0"+month;
		}
		String day = Integer.toString(calendar.get(Calendar.DATE));
		if(day.length()==1) {
			day = "0"+day;
		}
		this.requestDate = year+month+day;
		final DefaultHttpClient httpClient = new DefaultHttpClient();
        final HttpParams httpParams = httpClient.getParams();
        // Both connecting and waiting for data give up after 30 seconds; a timeout throws into the
        // catch below.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        final HttpGet httpget = new HttpGet(PreferenceManager.getDefaultSharedPreferences(activity).getString("foursquare_api", "https://api.foursquare.com/") + "v2/venues/search?"
			+"intent=checkin&ll="+this.location+"&client_id="+clientId
			+"&client_secret="+clientSecret+"&v="+requestDate);
		try {
			final HttpResponse responseFs = httpClient.execute(httpget);
			final StringBuilder stringbuild = FoursquareVenueSearchTask.readStream(
				responseFs.getEntity().getContent());
			this.response = stringbuild.toString();
		} catch (Exception e) {
			// the response stays unset; onPostExecute reports no venues
		}
		// Runs after both success and failure, releasing the client's connections before the
		// background thread ends.
		httpClient.getConnectionManager().shutdown();
		return response;
	}

	private static StringBuilder readStream(final InputStream in) {
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = "";
		final StringBuilder total = new StringBuilder();
		try {
			// readLine drops line breaks, so the body is joined into one line, which JSON parsing
			// does not need.
			while ((line = reader.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			// A read error returns whatever was collected so far.
			return total;
		}
		return total;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		try {
			final JSONObject jsonResponse = new JSONObject(response);
			final JSONArray jsonResponseArray = 
					jsonResponse.getJSONObject("response").getJSONArray("venues");
			final int count = jsonResponseArray.length();
			String venueName;
			String venueId;
			// Cleared first so that a repeated search replaces the earlier results instead of
			// appending to them.
			activity.venues.clear();
			for(int i=0;i<count;i++){
				final Venue venue = new Venue();
				final JSONObject jsonVenue = (JSONObject) jsonResponseArray.get(i);
				// A venue lacking "id" or "name" throws and sends the whole result to the catch,
				// even if earlier venues were already added.
				venueId = jsonVenue.getString("id");
				venueName = jsonVenue.getString("name");
				venue.setId(venueId);
				venue.setName(venueName);
				activity.venues.add(venue);
			}
			progressDialog.dismiss();
			// The venues dialog is built only when at least one venue came back.
			if(activity.venues.size()>0) {
				activity.venuesDialog = WriteFoursquareVenueActivity.showVenuesDialog(activity);
				activity.venuesDialog.show();
			} else {
				activity.showToast(activity.getResources().getString(R.string.no_lugares_cerca_foursquare));
			}
		} catch(Exception e) {
			progressDialog.dismiss();
			activity.showToast(activity.getResources().getString(R.string.no_lugares_cerca_foursquare));
		}
	}

}
