package com.google.android.gms.common;

/** Stand-in for Google Play services (a device service, not rebuilt): the result of a connection. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
}
