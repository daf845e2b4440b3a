package com.google.android.maps;

/*
 * Stand-in for Google Maps v1: moves the MapView's centre and zoom.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	/**
	 * Moves at once in this stub, while Google Maps v1 animates the pan.
	 */
	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	public boolean zoomIn() {
		return mapView.setZoom(mapView.getZoomLevel() + 1) > 0;
	}

	public boolean zoomOut() {
		return mapView.setZoom(mapView.getZoomLevel() - 1) > 0;
	}
}
