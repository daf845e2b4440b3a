package com.BrineRex;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.ImageLoader;
import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * Shows one point on a map with a marker. Extras "lat" and "lng" (Strings) give the point and
 * "name" whose it is: "HomeMap" for the date map's centre (from Home), else the person who
 * shared the location in a conversation, whose "time" and picture ("pic_url") are shown too.
 */
public class UserLocation extends MapActivity implements View.OnClickListener {

	private MapView mapview;
	private MapController mapController;
	private TextView txt_name, txt_time;
	private ImageView img_user, img_close;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userlocation);

		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");
		String time = bundle.getString("time");
		String pic_url = bundle.getString("pic_url");

		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_time = (TextView) findViewById(R.id.txt_time);
		img_user = (ImageView) findViewById(R.id.img_user);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(this);

		// The date map names its own centre by the location the user picked
		if ("HomeMap".equals(name)) {
			txt_name.setText(Data.location_name);
		} else {
			txt_name.setText(name);
		}
		if (time != null && time.length() > 0) {
			txt_time.setText(time);
			txt_time.setVisibility(View.VISIBLE);
		}
		if (pic_url != null && pic_url.length() > 0) {
			img_user.setVisibility(View.VISIBLE);
			imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(pic_url, this, img_user);
		}

		// GeoPoint takes microdegrees, so 52.5 becomes 52500000
		int l = (int) (Double.parseDouble(bundle.getString("lat")) * 1E6);
		int ln = (int) (Double.parseDouble(bundle.getString("lng")) * 1E6);
		GeoPoint p = new GeoPoint(l, ln);

		mapview = (MapView) findViewById(R.id.mapview);
		mapController = mapview.getController();
		mapController.setZoom(14);
		mapview.addView(mapview.getZoomControls());
		mapview.setBuiltInZoomControls(true);
		mapview.setClickable(true);
		mapview.getOverlays().clear();
		mapview.getOverlays().add(new UserLocationOverlay(this, p.getLatitudeE6(), p.getLongitudeE6()));
		mapController.animateTo(p);
		mapview.invalidate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null)
			imageLoader.stopThread();
	}

	@Override
	public void onClick(View v) {
		if (v == img_close) {
			finish();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
