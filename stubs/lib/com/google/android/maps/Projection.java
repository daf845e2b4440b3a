package com.google.android.maps;

import android.graphics.Point;

/*
 * Stand-in for Google Maps v1: converts between points and the map view's pixels.
 */
public interface Projection {
	Point toPixels(GeoPoint in, Point out);

	float metersToEquatorPixels(float meters);
}
