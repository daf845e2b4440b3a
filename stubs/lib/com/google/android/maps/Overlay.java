package com.google.android.maps;

import android.graphics.Canvas;

/*
 * Stand-in for Google Maps v1: something the MapView draws over the map on every frame.
 */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}
}
