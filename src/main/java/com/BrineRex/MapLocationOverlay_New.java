package com.BrineRex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Projection;

public class MapLocationOverlay_New extends MyLocationOverlay {

	private Paint circlePainter; // the painter used to paint the circle
	private int radius; // radius of the circle
	private GeoPoint geoCurrentPoint; // the current gps point
	private Point screenCurrentPoint; // the screen pixels point
	private MapView mapView; 
	private Bitmap bitmap;
	boolean bMobileLocation = false;
	Context context;

	String[] arrRadiuses = new String[3]; // first cell contains green
											// radius,second cell contains blue
											// radius,third cell contains red
											// radius
	private int latitude;
	private int longitude;
	public MapLocationOverlay_New(Context context, MapView mapView,
			String[] arrRadiuses, int lat, int lng, int isFromMobileLocation) {
		super(context, mapView);
		this.mapView = mapView;
		this.context = context;
		this.arrRadiuses = arrRadiuses;
		this.latitude = lat;
		this.longitude = lng;
		// A flag of exactly 1 leaves bMobileLocation false, which is the only case where the
		// marker bitmap is drawn. Any other value sets it true.
		if (1 == isFromMobileLocation)
			this.bMobileLocation = false;
		else
			this.bMobileLocation = true;
	}

	@Override

	public synchronized boolean draw(Canvas canvas, MapView mapView,

	boolean shadow, long when) {

		// create a new painter and set its attributes

		circlePainter = new Paint();

		circlePainter.setAntiAlias(true);

		circlePainter.setStrokeWidth(2);

		circlePainter.setStyle(Paint.Style.STROKE);

		circlePainter.setAlpha(70);

		// create a reference for the convert gps-pixels

		Projection projection = mapView.getProjection();

		// create the gps point

		geoCurrentPoint = new GeoPoint(latitude, longitude);

		// create the pixels points

		screenCurrentPoint = new Point();

		// convert the gps point to pixels point

		projection.toPixels(geoCurrentPoint, screenCurrentPoint);

		// draw the circles

		circlePainter.setARGB(70, 180, 56, 86);
		// Cells are drawn red, then blue, then green, so later circles paint over earlier ones
		// where they overlap. Each cell must parse as an integer count of kilometres.
		if(Integer.valueOf(arrRadiuses[2]) != 0)
		{
		// The integer division truncates the latitude to whole degrees, e.g. 51500000 becomes 51.
		// The kilometres are multiplied by 1000 to get metres.
		radius=metersToRadius(geoCurrentPoint.getLatitudeE6() / 1000000, (Integer.parseInt(arrRadiuses[2]))*1000);
		canvas.drawCircle(screenCurrentPoint.x,screenCurrentPoint.y, radius, circlePainter);
		}

		circlePainter.setARGB(70, 37, 103, 125);
		if(Integer.valueOf(arrRadiuses[1])!= 0)
		{
		radius=metersToRadius(geoCurrentPoint.getLatitudeE6() / 1000000, (Integer.parseInt(arrRadiuses[1]))*1000);
		canvas.drawCircle(screenCurrentPoint.x, screenCurrentPoint.y, radius,circlePainter);
		}

		circlePainter.setARGB(70, 78, 158, 81);
		if(Integer.valueOf(arrRadiuses[0])!= 0)
		{
		radius=metersToRadius(geoCurrentPoint.getLatitudeE6() / 1000000, (Integer.parseInt(arrRadiuses[0]))*1000);
		canvas.drawCircle(screenCurrentPoint.x, screenCurrentPoint.y, radius,circlePainter);
		}
		
		if(!bMobileLocation){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.red);
			canvas.drawBitmap(bitmap, screenCurrentPoint.x - (bitmap.getWidth() / 2), screenCurrentPoint.y - (bitmap.getHeight() / 2), null);
		}
		

		// The base overlay is drawn last, on top of the circles and marker.
		return super.draw(canvas, mapView, shadow, when);

	}

	/**
	 * Mercator stretches distances by 1/cos(latitude) away from the equator. At 60 degrees the
	 * factor is 2, so a radius of 10 px at the equator becomes 20 px.
	 */
	public int metersToRadius(double latitude, int iRadius)
    {

        return (int) (mapView.getProjection().metersToEquatorPixels(iRadius) * (1/ Math.cos(Math.toRadians(latitude))));
    }
}
