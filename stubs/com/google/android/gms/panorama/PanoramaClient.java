package com.google.android.gms.panorama;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

/** Stand-in for Google Play services' panorama client (a device service, not rebuilt): connect reports onConnected at once. */
public class PanoramaClient implements GooglePlayServicesClient {
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;

	public PanoramaClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}
}
