package com.Utilities;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.Data.Data;

/**
 * Listener for location updates: each fix becomes the current position (Data.lat/lng) and the
 * device's own position (Data.ml_lat/ml_lng).
 */
public class MyLocationListener implements LocationListener {

	public void onLocationChanged(Location location) {
		Data.lat = location.getLatitude();
		Data.lng = location.getLongitude();
		Data.ml_lat = location.getLatitude();
		Data.ml_lng = location.getLongitude();
		Log.d("location", "MyLocationListener=> " + Data.ml_lat + " " + Data.ml_lng);
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
