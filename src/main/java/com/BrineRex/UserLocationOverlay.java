/*
 * Draws a pin bitmap centred on one fixed point on every map draw pass. The point is given in
 * microdegrees, and UserLocation adds one such overlay.
 */
package com.BrineRex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * Map overlay that draws the pin marker centred on one point (latitude and longitude in
 * microdegrees).
 */
public class UserLocationOverlay extends Overlay {

	int lat, lng;
	Context context;
	private Bitmap bitmap;

	public UserLocationOverlay(Context context, int lat, int lng) {
		this.context = context;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void draw(Canvas canvas, MapView mapv, boolean shadow) {
		super.draw(canvas, mapv, shadow);
		// The map calls draw once with shadow true and once with false. Drawing only on the second
		// call leaves a single pin.
		if (shadow) {
			return;
		}
		Point objPoint = new Point();
		mapv.getProjection().toPixels(new GeoPoint(lat, lng), objPoint);
		// The bitmap is decoded on the first draw and reused after that.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin);
		}
		// Subtracting half the bitmap's size centres it, so a 40×40 pin at pixel (100, 200) is
		// drawn from (80, 180).
		canvas.drawBitmap(bitmap, objPoint.x - (bitmap.getWidth() / 2), objPoint.y - (bitmap.getHeight() / 2), null);
	}
}
