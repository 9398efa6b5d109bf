package com.drarolor.nfc.estandares;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoding service for tests: answers each place name that a test put in, and nothing else; a name put in
 * with no point finds the service down.
 */
@Implements(Geocoder.class)
public class GeocoderPlaces {

	static final Map<String, double[]> PLACES = new HashMap<String, double[]>();

	@Implementation
	protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
			double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
			Geocoder.GeocodeListener listener) {
		List<Address> found = new ArrayList<Address>();
		double[] place = PLACES.get(name);
		if (place == null && PLACES.containsKey(name)) {
			listener.onError("sin servicio");
			return;
		}
		if (place != null) {
			Address address = new Address(Locale.getDefault());
			address.setLatitude(place[0]);
			address.setLongitude(place[1]);
			found.add(address);
		}
		listener.onGeocode(found);
	}
}
