/*
 * Stand-in for Google Play services' client callbacks (com.google.android.gms.common), which are not served: the
 * connection callbacks the Foursquare screen implements.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
