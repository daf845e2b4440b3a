package com.google.android.maps;

import android.content.Context;

/*
 * Stand-in for Google Maps v1: the overlay of the device's own position. There is no location
 * service behind it here, so it draws nothing of its own; subclasses draw their marks.
 */
public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}
}
