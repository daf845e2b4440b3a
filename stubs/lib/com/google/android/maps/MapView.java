package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google Maps v1's MapView, which can't be had here. A plain view that keeps a
 * centre and a zoom level, draws its overlays over a blank map, and places child views at the
 * points of their MapView.LayoutParams. Its Projection is Web Mercator with 256 px tiles, so
 * pixel positions and radii are the ones the real map would give. No tiles are fetched.
 */
public class MapView extends ViewGroup {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	private static final double EARTH_CIRCUMFERENCE = 40075016.686;
	private static final int MAX_ZOOM = 21;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 1;
	private ZoomControls zoomControls;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			double size = worldSize();
			out.x = (int) Math.round(worldX(in.getLongitudeE6() / 1E6, size) - worldX(center.getLongitudeE6() / 1E6, size) + getWidth() / 2.0);
			out.y = (int) Math.round(worldY(in.getLatitudeE6() / 1E6, size) - worldY(center.getLatitudeE6() / 1E6, size) + getHeight() / 2.0);
			return out;
		}

		@Override
		public float metersToEquatorPixels(float meters) {
			return (float) (meters / (EARTH_CIRCUMFERENCE / worldSize()));
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(229, 227, 223));
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, zoom);
	}

	private static double worldX(double lng, double size) {
		return (lng + 180.0) / 360.0 * size;
	}

	private static double worldY(double lat, double size) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoom;
	}

	int setZoom(int level) {
		zoom = Math.max(1, Math.min(MAX_ZOOM, level));
		requestLayout();
		invalidate();
		return zoom;
	}

	void setCenter(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	/** No tiles are drawn: the map looks the same either way. */
	public void setSatellite(boolean on) {
	}

	/** The app adds getZoomControls() itself: nothing more to show. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** Zoom buttons that move this map's zoom level; the caller adds them where it likes. */
	public View getZoomControls() {
		if (zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.zoomIn();
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.zoomOut();
				}
			});
			zoomControls.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, null, LayoutParams.BOTTOM_CENTER));
		}
		return zoomControls;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int x, y, alignment;
			if (params instanceof LayoutParams && ((LayoutParams) params).point != null) {
				Point p = projection.toPixels(((LayoutParams) params).point, null);
				x = p.x;
				y = p.y;
				alignment = ((LayoutParams) params).alignment;
			} else {
				// no point: along the bottom edge of the map
				x = (r - l) / 2;
				y = b - t;
				alignment = LayoutParams.BOTTOM_CENTER;
			}
			int horizontal = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = alignment & Gravity.VERTICAL_GRAVITY_MASK;
			int left = horizontal == Gravity.CENTER_HORIZONTAL ? x - w / 2 : horizontal == Gravity.RIGHT ? x - w : x;
			int top = vertical == Gravity.CENTER_VERTICAL ? y - h / 2 : vertical == Gravity.BOTTOM ? y - h : y;
			child.layout(left, top, left + w, top + h);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long when = System.currentTimeMillis();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true, when);
			overlay.draw(canvas, this, false, when);
		}
		super.dispatchDraw(canvas);
	}
}
