package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;

/*
 * Stand-in for Google Maps v1: the overlay of the device's own position. There is no location
 * service behind it here, so it draws nothing of its own; subclasses draw their marks.
 */
public class MyLocationOverlay extends Overlay {
	protected final Context context;
	protected final MapView mapView;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	@Override
	public synchronized boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		return false;
	}
}
