/*
 * Draws up to three concentric stroked circles, red, blue and green, centred on a fixed latitude
 * and longitude, plus a centred marker bitmap unless the overlay was built as a mobile location.
 * Circle sizes do not follow the map zoom. The largest nonzero radius is drawn at Home.iRadius / 4
 * pixels, and the smaller ones are scaled by their ratio to it.
 */
package com.BrineRex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

class MyMapLocationOverlay extends Overlay {

	String[] arrRadiuses = new String[3]; // first cell contains green
											// radius,second cell contains blue
											// radius,third cell contains red
											// radius
	int lat, lng;
	private int alpha = 110;
	private Bitmap bitmap;
	boolean bMobileLocation = false;
	Context context;

	public MyMapLocationOverlay(Context context, String[] arrRadiuses, int lat,
			int lng, int isFromMobileLocation) {
		this.context = context;
		this.arrRadiuses = arrRadiuses;
		this.lat = lat;
		this.lng = lng;
		// An isFromMobileLocation of 1 clears bMobileLocation, so the red marker is drawn; any
		// other value suppresses it.
		if (1 == isFromMobileLocation)
			this.bMobileLocation = false;
		else
			this.bMobileLocation = true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapv, boolean shadow) {

		// When all three radii parse to zero, nothing is drawn, not even the base overlay.
		if (0 != Float.parseFloat(arrRadiuses[2])
				|| 0 != Float.parseFloat(arrRadiuses[1])
				|| 0 != Float.parseFloat(arrRadiuses[0])) {
			super.draw(canvas, mapv, shadow);

			GeoPoint objGeoPoint = new GeoPoint(lat, lng);
			Point objPoint = new Point();
			float fRadius1 = 0;
			Float XValue, YValue;

			Projection objProjection = mapv.getProjection();
			objProjection.toPixels(objGeoPoint, objPoint);
			XValue = new Float(objPoint.x); // X, Y coordinates on screen
			YValue = new Float(objPoint.y);

			Paint sStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float fRadius2 = 0;
			float fRadius3 = 0;

			// The largest non-zero radius gets a fixed size, the smaller ones are scaled relative to it

			if (Float.parseFloat(arrRadiuses[2]) != 0) {
				fRadius1 = Home.iRadius / 4;
				// Example: radii "5", "10", "20" with Home.iRadius / 4 equal to 100 give fRadius1
				// 100, fRadius2 100 * (1000 / 20) / 100 = 50, and fRadius3 25.
				fRadius2 = fRadius1
						* ((Float.parseFloat(arrRadiuses[1]) * 100) / Float
								.parseFloat(arrRadiuses[2])) / 100;
				fRadius3 = fRadius1
						* ((Float.parseFloat(arrRadiuses[0]) * 100) / Float
								.parseFloat(arrRadiuses[2])) / 100;
			} else if (Float.parseFloat(arrRadiuses[1]) != 0) {
				fRadius2 = Home.iRadius / 4;
				fRadius3 = fRadius2
						* ((Float.parseFloat(arrRadiuses[0]) * 100) / Float
								.parseFloat(arrRadiuses[1])) / 100;
			} else {
				fRadius3 = Home.iRadius / 4;
			}

			sStrokePaint.setAntiAlias(true);
			sStrokePaint.setStrokeMiter(5.0f);
			sStrokePaint.setStrokeWidth(5.0f);
			sStrokePaint.setAlpha(alpha);
			sStrokePaint.setStyle(Paint.Style.STROKE);

			// One paint is reused for every circle and only its colour changes; setARGB also sets
			// the alpha again, to the same value as above.
			sStrokePaint.setARGB(alpha, 180, 56, 86);
			if (Integer.valueOf(arrRadiuses[2]) != 0)
				canvas.drawCircle(XValue, YValue, fRadius1, sStrokePaint);

			sStrokePaint.setARGB(alpha, 37, 103, 125);
			if (Integer.valueOf(arrRadiuses[1]) != 0)
				canvas.drawCircle(XValue, YValue, fRadius2, sStrokePaint);

			sStrokePaint.setARGB(alpha, 78, 158, 81);
			if (Integer.valueOf(arrRadiuses[0]) != 0)
				canvas.drawCircle(XValue, YValue, fRadius3, sStrokePaint);
			
			if(!bMobileLocation){
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.red);
				// Subtracting half the bitmap's width and height centres the marker on the point.
				canvas.drawBitmap(bitmap, XValue.floatValue() - (bitmap.getWidth() / 2), YValue.floatValue() - (bitmap.getHeight() / 2), null);
			}
			
		}
	}

}
