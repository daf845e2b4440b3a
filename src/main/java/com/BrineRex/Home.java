/*
 * Runs the signed-in user's home screen: a map centred on the chosen location with inner, mid and
 * outer match rings and counts, a slide-out side menu, and a notification panel with
 * "Notifications" and "Who's Looking" tabs. Shared state lives in static fields of Data,
 * LoginParser and this class, and in the "myPrefs" preferences; background tasks reach the screen
 * through Data.homecontext, which onCreate points at this activity. MapParse loads the match
 * rings, then draw and addMap render them. UpdateMobileAsync waits for a device fix, reverse-looks
 * it up, sends it, then re-runs MapParse. UpdateNotification_1 and the broadcast receiver feed the
 * counters and headline through updateUI.
 */
package com.BrineRex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.LocationInfo;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Garlania.GetUserLocationParser;
import com.Garlania.LoginParser;
import com.Garlania.NotificaitonParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.ShowMatchesParser;
import com.Garlania.UpdateMobileLocationParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.Utilities.Util;
import com.Utilities.Utils;
import com.d8h8.services.BroadcastService;
import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show home activity
 */
public class Home extends MapActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener, Observer {

	/**
	 * Tappable inner, mid and outer ring rows; each opens the match list at section 0, 1 or 2.
	 */
	private LinearLayout layout_range_1, layout_range_2, layout_range_3;
	private TextView txt_range_1, txt_range_2, txt_range_3, txt_rad_3_range,
			txt_rad_2_range, txt_rad_1_range, txt_looking_count,
			txt_notify_notification_count, txt_mobile_location;

	private ListView list_side, list_message;

	private Button btn_menu, btn_2, btn_1;
	static String quiz;
	private ImageView img_1, img_2, img_mapframe, btn_update_loc;

	private TextView btn_show;
	/**
	 * Screen size from onCreate; iRadius is overwritten by addMap with the display width.
	 */
	public static int height, width, iRadius;
	static int flag_pin = 0;
	SharedPreferences myPrefs;
	public static String show_matches;

	private Button btn_loc;
	int cnt_quiz;
	private TextView txt_text, txt_update, txt_notification, txt_notification_no;

	private LinearLayout layout_menu, progressBar_layout, layout_notification;
	private MapView mapview;
	private MapController mapController;
	private List<Overlay> mapOverlays;
	private PullToRefreshListView list_notification;
	ImageView img_profile, radar;
	private LinearLayout layout_date_map, layout_show_Matches;
	Bitmap bm;
	/**
	 * flag is 1 while the side menu is open and 0 while it is hidden. notification_flag is the tab
	 * last requested (1 notifications, 2 who's looking) and lets NotificationDataTask drop results
	 * for a tab that is no longer shown.
	 */
	private int flag = 0, notification_flag;
	private ShowMatchesParser showMatchesParser;
	/**
	 * Inner, mid and outer ring distances as integer strings, each "0" when unknown; addMap and
	 * draw parse them, so they must hold digits before setupUI first runs.
	 */
	String[] radius = new String[3];
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	Handler mHandler = new Handler();
	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	private SideMenuEntryAdapter adapter;
	AnimationDrawable animation_radar;
	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private ListView list_notificaton_actual;
	private NotificationParserValues userMessageListParser = new NotificationParserValues();

	/**
	 * True from onResume to onStop; update() only starts a mobile-location upload while it is set.
	 */
	public static boolean flag_map = false;
	public static int msg_counter = 0;
	public Projection projection;
	/**
	 * Match data from ShowMatchesParser; draw and MapParse read only key 3, entry 0, for the three
	 * ring counts and distances.
	 */
	public HashMap<Integer, ArrayList<ShowMatchesParser>> hashMap;
	Developer developer;
	/**
	 * Last non-configuration instance, handed to the two notification list adapters.
	 */
	Object data;

	/**
	 * Callback for MyCurrentLocation requests started by UpdateMobileAsync.onPreExecute and
	 * locationClick.
	 */
	public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult() {

		@Override
		public void gotLocation(Location location) {
			// A null fix leaves Data.ml_lat and Data.ml_lng at their previous values.
			if (location != null) {
				Data.ml_lat = location.getLatitude();
				Data.ml_lng = location.getLongitude();
				Log.d("test", "ml_lat: " + Data.ml_lat + "ml_lng: " + Data.ml_lng);
			}
			// Counted down even without a fix, so UpdateMobileAsync's wait ends at once instead of
			// running the full six seconds.
			fix.countDown();
		}
	};
	/** Opened when the fix asked for by UpdateMobileAsync has come (or MyCurrentLocation gave up). */
	private CountDownLatch fix = new CountDownLatch(1);

	private MyCurrentLocation mCurrentLocation = new MyCurrentLocation();
	private LocationInfo location_info;
	private ArrayList<LocationInfo> arrayList_locationInfo = new ArrayList<LocationInfo>();

	/**
	 * Registered in onResume and unregistered in onPause; each broadcast refreshes the counters
	 * and headline from developer's current values.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("Profile_id", LoginParser.id);
		outState.putString("Location", Data.location_name);
		outState.putDouble("Lat", Data.lat);
		outState.putDouble("Lng", Data.lng);
	}

	/**
	 * Rebuilds the screen on every return. setupUI re-finds views and redraws the map, because
	 * clearAll empties them when the user leaves. It then reloads the login id and session id from
	 * preferences (default "-1") and starts MapParse to fetch fresh rings.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("Home on Resume---");
		Log.d("test", "Home on Resume---");
		setupUI();
		flag_map = true;
		// The receiver must stay paired with the unregister in onPause; unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.websmithing.broadcasttest.displayevent"));
		// Started here and stopped in onPause, so the service only runs while this screen is in
		// the foreground.
		startService(new Intent(Home.this, BroadcastService.class));
		layout_date_map.setBackgroundResource(R.drawable.bar_selected_right);
		layout_show_Matches.setBackgroundResource(0);
		developer.getLogin_id(Home.this);
		mapview.setSatellite(false);
		myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		LoginParser.id = myPrefs.getString("UserId", "-1");
		LoginParser.sid = myPrefs.getString("sid", "-1");
		setProfileImage();
		MyApplication.activityResumed();
		// Runs on every resume, so ring data is refetched each time the user comes back to the
		// screen.
		new MapParse().execute();


	}

	/**
	 * Shows or hides the two badge counters and picks the headline from developer's count strings.
	 * The intent argument is not read, so UpdateNotification_1 passes null. Every count must be a
	 * numeric string, because each is read with Integer.parseInt, and a "0" count hides its badge.
	 */
	private void updateUI(Intent intent) {
		System.out.println("BroadCast" + developer.looking_cnt + " "
				+ developer.total_count);

		if (developer.looking_cnt.equals("0"))
			txt_looking_count.setVisibility(View.GONE);
		else
			txt_looking_count.setVisibility(View.VISIBLE);
		if (developer.total_count.equals("0"))
			txt_notify_notification_count.setVisibility(View.GONE);
		else
			txt_notify_notification_count.setVisibility(View.VISIBLE);
		txt_looking_count.setText(developer.looking_cnt);
		txt_notify_notification_count.setText(developer.total_count);

		arrayList.clear();
		arrayList = developer.setupList();
		adapter.notifyDataSetChanged();

		// The headline shows the first non-zero count in this order: looking, date, quiz, message,
		// otherwise the default text.
		String str = "Person";
		// "Person" becomes "People" only for counts above one. With looking "0" and date "3", the
		// text is "3 People Dated you ".
		if (Integer.parseInt(developer.looking_cnt) > 1)
			str = "People";
		if (Integer.parseInt(developer.looking_cnt) > 0)
			txt_update.setText(txt_looking_count.getText().toString() + " "
					+ str + " " + "Checked you out");
		else {
			if (Integer.parseInt(developer.date_cnt) > 0) {
				if (Integer.parseInt(developer.date_cnt) > 1)
					str = "People";
				txt_update.setText(developer.date_cnt + " " + str + " "
						+ "Dated you ");
			} else {
				if (Integer.parseInt(developer.quiz_cnt) > 0) {
					str = "Person";
					if (Integer.parseInt(developer.quiz_cnt) > 1)
						str = "People";
					txt_update.setText(developer.quiz_cnt + " " + str + " "
							+ "took your quiz ");
				} else {
					if (Integer.parseInt(developer.msg_cnt) > 0) {
						str = "Person";
						if (Integer.parseInt(developer.msg_cnt) > 1)
							str = "People";
						txt_update.setText(developer.msg_cnt + " " + str + " "
								+ "sent you message ");
					} else {
						txt_update.setText("Start D8:ing!");
					}
				}
			}
		}

	}

	/**
	 * Sets up the shared state the rest of the class reads: Data.homecontext, zeroed ring radii,
	 * screen size and the last known coordinates. It then starts the notification-count fetch,
	 * builds the UI and sizes the side menu for the current orientation.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("test", "Home on onCreate---");
		// Data.update is 1 while this screen has been created and not yet paused; onPause sets it
		// to 0.
		Data.update = 1;
		// Must be set before setupUI, because addMap parses these strings as integers and falls
		// back to zoom from them.
		radius[0] = "0";
		radius[1] = "0";
		radius[2] = "0";
		// Must come before setupUI: addMap and the async tasks reach the map, controller and radii
		// through this reference.
		Data.homecontext = Home.this;
		Log.d("test", "Available Memory before SetContentView HomeAct: "
				+ Utils.getAvailableMemory());
		Utils.logMemoryStats(this);
		setContentView(R.layout.maplayout);
		Utils.logMemoryStats(this);
		Log.d("test", "Available Memory After SetContentView HomeAct: "
				+ Utils.getAvailableMemory());
		data = getLastNonConfigurationInstance();

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		LoginParser.id = myPrefs.getString("UserId", "-1");

		// A value of -1 means unset. It is filled from the login coordinates stored in
		// preferences, and a missing key parses "-1" back to -1.
		if (Data.lat == -1)
			Data.lat = Double.parseDouble(myPrefs.getString("login_lat", "-1"));
		if (Data.lng == -1)
			Data.lng = Double.parseDouble(myPrefs.getString("login_lng", "-1"));
		if (Data.ml_lat == -1)
			Data.ml_lat = Double.parseDouble(myPrefs.getString("login_lat", "-1"));
		if (Data.ml_lng == -1)
			Data.ml_lng = Double.parseDouble(myPrefs.getString("login_lng", "-1"));
		Data.location_name = myPrefs.getString("location", "-1");
		System.out.println("Lat=>" + Data.lat + " " + "Lng=>" + Data.lng + " "
				+ "Location Name=>" + Data.location_name);
		Log.d("test", "Lat=>" + Data.lat + " " + "Lng=>" + Data.lng + " "
				+ "Location Name=>" + Data.location_name);
		
		System.out.println("width=>" + width + " " + "height=>" + height);
		LoginParser.user_name = myPrefs.getString("Name", "-1");
		// Started before developer is assigned below. That is safe because its onPostExecute runs
		// on the main thread only after onCreate has returned.
		new UpdateNotification_1().execute();
		showMatchesParser = new ShowMatchesParser();
		developer = new Developer();
		setupUI();
		data = getLastNonConfigurationInstance();
		// Orientation 1 gives the side menu the full screen width. Otherwise it gets half the
		// width, and iRadius takes the display height.
		if (Developer.getScreenOrientation(this) == 1) {
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.FILL_PARENT;
			params.width = width;
			iRadius = width;
		} else {
			int w = display.getWidth()/2;
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.FILL_PARENT;
			params.width = w;
			iRadius = display.getHeight();
		}
		
		// Binds the side menu with developer's entries; list_side and list_message are the same
		// view, so taps arrive in onItemClick.
		arrayList = developer.setupList();
		adapter = new SideMenuEntryAdapter(Home.this, arrayList);
		list_side.setAdapter(adapter);

		LoginParser.user_name = myPrefs.getString("Name", "username");
		String prefName = myPrefs.getString("Username", "username");
		String prefPwd = myPrefs.getString("Name", "name");
		String prefUserID = myPrefs.getString("UserId", "userid");
		System.out.println("USerName=> " + prefName);
		System.out.println("Name=> " + prefPwd);
		System.out.println("UserId=> " + prefUserID);
		System.out.println("Login parser id=> " + LoginParser.id);

	}

	/**
	 * Starts the analytics session that onStop ends.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
		Log.d("test", "Home on onStart---");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("test", "Home on onRestart---");

	}

	/**
	 * Undoes onResume: marks the screen as not updating, stops the broadcast service and
	 * unregisters the receiver.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause");
		Log.d("test", "Home on onresume---");
		Data.update = 0;
		MyApplication.activityPaused();
		stopService(new Intent(this, BroadcastService.class));
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Looks up every view, attaches this activity as click and touch listener, sets the location
	 * caption and button pictures, then loads the profile picture and draws the map. It is called
	 * from both onCreate and onResume, so everything here must be safe to repeat.
	 */
	private void setupUI() {
		layout_range_1 = (LinearLayout) findViewById(R.id.layout_range_1);
		layout_range_2 = (LinearLayout) findViewById(R.id.layout_range_2);
		layout_range_3 = (LinearLayout) findViewById(R.id.layout_range_3);

		layout_range_1.setOnClickListener(this);
		layout_range_2.setOnClickListener(this);
		layout_range_3.setOnClickListener(this);
		img_mapframe = (ImageView) findViewById(R.id.img_mapframe);
		img_mapframe.setOnClickListener(this);
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		list_side = (ListView) findViewById(R.id.listview_side);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setVisibility(View.VISIBLE);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		mapview = (MapView) findViewById(R.id.mapview);
		// Same view id as list_side, so one ListView serves as the side menu and delivers item
		// clicks to onItemClick.
		list_message = (ListView) findViewById(R.id.listview_side);
		btn_menu.setOnClickListener(this);
		list_message.setOnItemClickListener(this);
		txt_text = (TextView) findViewById(R.id.txt_text);
		txt_text.setText("Hi " + LoginParser.user_name + "!");
		txt_update = (TextView) findViewById(R.id.txt_update);
		img_profile = (ImageView) findViewById(R.id.img_profile);
		img_profile.setOnClickListener(this);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);
		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);

		// A pull-down reloads whichever tab notification_flag last selected.
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});

		btn_show = (TextView) findViewById(R.id.btn_show);
		btn_loc = (Button) findViewById(R.id.btn_plus);
		btn_loc.setVisibility(View.VISIBLE);
		btn_loc.setOnClickListener(this);
		// Decoded through ownBitmap so clearAll can recycle this picture without touching the
		// shared resource copy.
		btn_loc.setBackgroundDrawable(ownBitmap(R.drawable.location_button));
		btn_update_loc = (ImageView) findViewById(R.id.btn_update_loc);
		btn_update_loc.setOnClickListener(this);

		layout_date_map = (LinearLayout) findViewById(R.id.layout_date_map);
		layout_date_map.setOnClickListener(this);
		layout_show_Matches = (LinearLayout) findViewById(R.id.layout_showmatch);
		layout_show_Matches.setOnClickListener(this);
		txt_range_1 = (TextView) findViewById(R.id.txt_rad_1);
		txt_range_2 = (TextView) findViewById(R.id.txt_rad_2);
		txt_range_3 = (TextView) findViewById(R.id.txt_rad_3);

		txt_rad_1_range = (TextView) findViewById(R.id.txt_rad_1_range);
		txt_rad_2_range = (TextView) findViewById(R.id.txt_rad_2_range);
		txt_rad_3_range = (TextView) findViewById(R.id.txt_rad_3_range);

		txt_range_1.setOnClickListener(this);
		txt_range_2.setOnClickListener(this);
		txt_range_3.setOnClickListener(this);

		txt_mobile_location = (TextView) findViewById(R.id.txt_mobile_location);
		// Any chosen place other than "Mobile location" is shown as "Location : name". In mobile
		// mode the caption keeps the text last set by onActivityResult, which addMap and onClick
		// compare against.
		if (!Data.location_name.equalsIgnoreCase("Mobile location")) {
			btn_update_loc.setBackgroundDrawable(ownBitmap(R.drawable.refresh_button));
			txt_mobile_location.setText("Location : " + Data.location_name);
		} else {
			btn_update_loc.setBackgroundDrawable(ownBitmap(R.drawable.refresh_button));
		}
		setProfileImage();
		addMap();
	}

	/**
	 * Centres the map on Data.lat and Data.lng and sets the zoom from the widest non-zero ring. It
	 * replaces all overlays with one MapLocationOverlay_New. In mobile-location mode it also pins
	 * an animated radar and a blinking dot at the centre. It reaches every field through
	 * Data.homecontext, so that reference must already point at the live activity.
	 */
	private void addMap() {
		Display display = Data.homecontext.getWindowManager()
				.getDefaultDisplay();
		iRadius = display.getWidth();
		// The map library takes microdegrees: a latitude of 59.33 becomes 59330000.
		int l = (int) (Data.lat * 1E6);
		int ln = (int) (Data.lng * 1E6);

		GeoPoint p = new GeoPoint(l, ln);
		Data.homecontext.mapController = Data.homecontext.mapview
				.getController();
		double E = 40075;

		byte zoom;

		// Every radius entry must be an integer string here; a value such as "2.5" makes
		// Integer.parseInt throw NumberFormatException.
		if (Integer.parseInt(Data.homecontext.radius[2]) != 0) {
			Log.i("result", "Zoom Level: "
					+ (Math.log(E / (Integer
							.parseInt(Data.homecontext.radius[2]))) / Math
							.log(2) + 1));
			zoom = (byte) Math.round((Math.log(E
					/ (Integer.parseInt(Data.homecontext.radius[2]))) / Math
					.log(2)) + 1);
		} else {
			if (Integer.parseInt(Data.homecontext.radius[1]) != 0) {
				Log.i("result", "Zoom Level: "
						+ (Math.log(E / (Integer
								.parseInt(Data.homecontext.radius[1]))) / Math
								.log(2) + 1));

				zoom = (byte) Math.round((Math.log(E
						/ (Integer.parseInt(Data.homecontext.radius[1]))) / Math
						.log(2)) + 1);
			} else {
				if (Integer.parseInt(Data.homecontext.radius[0]) != 0) {
					Log.i("result", "Zoom Level: "
							+ (Math.log(E / (Integer
									.parseInt(Data.homecontext.radius[0]))) / Math
									.log(2) + 1));

					zoom = (byte) Math.round((Math.log(E
							/ (Integer.parseInt(Data.homecontext.radius[0]))) / Math
							.log(2)) + 1);
				} else {
					zoom = 10;
				}
			}
		}
		
		if (zoom > 9 && zoom < 11) {
			zoom = 9;
		} else {
			if (zoom > 11) {
				zoom = 11;
			} else {
				if (zoom < 1)
					zoom = 1;
			}
		}

		System.out.println("Zoom=>" + zoom);
		// Picks the outer radius, else the mid, else the inner. With radius {"5","10","0"} the
		// distance is 10.
		float distance = Float.parseFloat(Data.homecontext.radius[2]);
		if (distance == 0) {
			distance = Float.parseFloat(Data.homecontext.radius[1]);
		}
		if (distance == 0) {
			distance = Float.parseFloat(Data.homecontext.radius[0]);
		}
		Log.d("test", "Astrology: "
				+ (byte) Math.round(Math.log(E / (distance)) / Math.log(2) + 1));
		Log.d("test", "Map zoom level: "
				+ calculateZoomLevel(width, Math.round((distance))));

		// The zoom comes from calculateZoomLevel for the screen width and the chosen distance in
		// kilometres.
		Data.homecontext.mapController
				.setZoom(calculateZoomLevel(width, Math.round((distance))));
		Data.homecontext.mapview.setClickable(true);
		Data.homecontext.mapview.setEnabled(false);

		// Clears the overlays before one is added, so repeated calls from onResume, MapParse and
		// UpdateMobileAsync do not stack rings.
		Data.homecontext.mapview.getOverlays().clear();
		Data.homecontext.mapOverlays = Data.homecontext.mapview.getOverlays();
		Data.homecontext.projection = Data.homecontext.mapview.getProjection();
		int[] circle = new int[] { R.drawable.circle_24, R.drawable.circle_23,
				R.drawable.circle_22, R.drawable.circle_21,
				R.drawable.circle_20, R.drawable.circle_19,
				R.drawable.circle_18, R.drawable.circle_17,
				R.drawable.circle_16, R.drawable.circle_15,
				R.drawable.circle_14, R.drawable.circle_13,
				R.drawable.circle_12, R.drawable.circle_11,
				R.drawable.circle_10, R.drawable.circle_9, R.drawable.circle_8,
				R.drawable.circle_7, R.drawable.circle_6, R.drawable.circle_5,
				R.drawable.circle_4, R.drawable.circle_3, R.drawable.circle_2,
				R.drawable.circle_1 };

		// Mobile mode is detected from the caption text, compared case-insensitively with the
		// string that onActivityResult writes.
		if (Data.homecontext.txt_mobile_location.getText().toString()
				.equalsIgnoreCase("Location: Mobile Location")) {
			Data.homecontext.radar = new ImageView(Data.homecontext.mapview.getContext());
			Data.homecontext.animation_radar = new AnimationDrawable();
			// Adds 23 frames at 100 ms each, walking the array from its last entry down to index
			// 1.
			for (int i = circle.length - 1; i > 0; i--) {
				Data.homecontext.animation_radar.addFrame(
						Data.homecontext.getResources().getDrawable(circle[i]),
						100);
			}
			Data.homecontext.animation_radar.setOneShot(false);
			Data.homecontext.radar.setBackgroundDrawable(animation_radar);
			// Starting is posted to the view's queue so it happens after the view has been added
			// and laid out; starting an AnimationDrawable earlier may show only its first frame.
			Data.homecontext.radar.post(new Runnable() {
				@Override
				public void run() {
					Data.homecontext.animation_radar.start();
				}
			});

			Data.homecontext.mapview.addView(Data.homecontext.radar);
			// Pins the radar to geo point p, centred on it, so it stays over the location as the
			// map moves.
			MapView.LayoutParams layoutParams = new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, p,
					Gravity.CENTER);
			Data.homecontext.radar.setLayoutParams(layoutParams);

			final ImageView view = new ImageView(Data.homecontext.mapview.getContext());
			final AnimationDrawable animation = new AnimationDrawable();
			animation.addFrame(Data.homecontext.getResources().getDrawable(
					R.drawable.blue_dot3), 1000);
			animation.addFrame(Data.homecontext.getResources().getDrawable(
					R.drawable.blue_dot2), 1000);
			animation.setOneShot(false);
			view.setBackgroundDrawable(animation);
			view.post(new Runnable() {
				@Override
				public void run() {
					animation.start(); // start your animation after
										// the main layout is drawn
				}
			});

			Data.homecontext.mapview.addView(view);
			MapView.LayoutParams layoutParams1 = new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, p,
					Gravity.CENTER);
			view.setLayoutParams(layoutParams1);

			// The last argument is 0 in mobile mode and 1 for a chosen place; draw always passes
			// 0.
			Data.homecontext.mapOverlays.add(new MapLocationOverlay_New(
					Data.homecontext, Data.homecontext.mapview,
					Data.homecontext.radius, p.getLatitudeE6(),
					p.getLongitudeE6(), 0));

			Data.homecontext.mapController
					.setZoom(calculateZoomLevel(width, Math.round((distance))));
			Data.homecontext.mapController.animateTo(p);
			Data.homecontext.mapview.invalidate();
		} else {
			// A chosen place gets the overlay without the radar and dot views.
			Data.homecontext.mapOverlays.add(new MapLocationOverlay_New(
					Data.homecontext, Data.homecontext.mapview,
					Data.homecontext.radius, p.getLatitudeE6(),
					p.getLongitudeE6(), 1));

			Data.homecontext.mapController
					.setZoom(calculateZoomLevel(width, Math.round((distance))));
			Data.homecontext.mapController.animateTo(p);
			Data.homecontext.mapview.invalidate();
		}

	}

	/**
	 * Shows the cached profile bitmap, or the loading picture, at once. If preferences hold a
	 * non-empty "url", it also downloads the picture on a new thread and swaps it in on the main
	 * thread. Each call starts its own download.
	 */
	private void setProfileImage() {

		if (!myPrefs.getString("url", "").equalsIgnoreCase("")) {
			final String url = myPrefs.getString("url", "");
			// The network read runs off the main thread, because Android forbids network access on
			// it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream in = null;
					try {
						in = (InputStream) new URL(url).getContent();
						final Bitmap loaded = BitmapFactory.decodeStream(in);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A stream that fails to decode leaves the current picture in
								// place; a decoded one is also kept in bm for the next call.
								if (loaded != null) {
									bm = loaded;
									img_profile.setBackgroundDrawable(new BitmapDrawable(bm));
								}
							}
						});
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}

		// Runs before the download finishes, so on the first call this normally shows the loading
		// picture.
		if (bm != null) {
			img_profile.setBackgroundDrawable(new BitmapDrawable(bm));
		} else {
			img_profile.setBackgroundResource(R.drawable.loading);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Dispatches taps by comparing the view with the stored fields. Leaving the screen usually
	 * calls clearAll first to free bitmaps; onResume rebuilds them later.
	 */
	@Override
	public void onClick(View v) {
		// Ring 1, 2 and 3 open the match list at sections 0, 1 and 2.
		if (v == txt_range_1 || v == layout_range_1) {
			clearAll();
			overridePendingTransition(0, 0);
			Intent i = new Intent(Home.this, ShowMatchesActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("section", 0);
			startActivity(i);
		} else {
			if (v == txt_range_2 || v == layout_range_2) {
				clearAll();
				overridePendingTransition(0, 0);
				Intent i = new Intent(Home.this, ShowMatchesActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("section", 1);
				startActivity(i);
			} else {
				if (v == txt_range_3 || v == layout_range_3) {
					clearAll();
					overridePendingTransition(0, 0);
					Intent i = new Intent(Home.this, ShowMatchesActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("section", 2);
					startActivity(i);
				} else {
					// Opens the location picker; its result comes back through onActivityResult
					// with request code 1.
					if (v == btn_loc) {
						clearAll();
						Intent i = new Intent(Home.this,
								SelectUserLocation.class);
						i.putExtra("title", "Home");
						startActivityForResult(i, 1);
					} else if (v == btn_update_loc) {
						// In mobile mode the refresh button re-reads the device position and
						// uploads it; otherwise it reopens the picker titled "HomeUpdate".
						if (txt_mobile_location.getText().toString()
								.equalsIgnoreCase("Location: Mobile Location")) {
							new UpdateMobileAsync().execute();

						} else {
							clearAll();
							Intent i = new Intent(Home.this,
									SelectUserLocation.class);
							i.putExtra("title", "HomeUpdate");
							startActivityForResult(i, 1);

						}

					} else if (v == btn_menu) {
						// Opening rebuilds developer, the menu entries and the adapter, so the
						// menu reflects current counts.
						if (flag == 0) {
							flag = 1;
							developer = new Developer();
							arrayList = new ArrayList<SideMenuItem>();
							arrayList = developer.setupList();
							adapter = new SideMenuEntryAdapter(Home.this,
									arrayList);
							list_side.setAdapter(adapter);
							layout_menu.setVisibility(View.VISIBLE);
						} else {
							flag = 0;
							layout_menu.setVisibility(View.GONE);
						}
					} else if (btn_1 == v) {
						// Tab 1 toggles: if its marker img_1 is hidden it opens the panel and
						// loads notifications, and if the marker is shown the same tap closes the
						// panel.
						notification_flag = 1;
						if (img_1.getVisibility() == View.INVISIBLE) {
							txt_notification.setText("Notifications");
							img_1.setVisibility(View.VISIBLE);
							img_2.setVisibility(View.INVISIBLE);
							layout_notification.setVisibility(View.GONE);
							layout_notification.setVisibility(View.VISIBLE);

							progressBar_layout.setVisibility(View.VISIBLE);
							txt_notification_no.setVisibility(View.GONE);
							list_notificaton_actual = list_notification
									.getRefreshableView();
							list_notificaton_actual.setOnTouchListener(this);
							// Empties the list while loading so the previous tab's rows are not
							// shown under the spinner.
							list_notificaton_actual.setAdapter(null);
							new NotificationDataTask()
									.execute(notification_flag);
						} else {
							img_1.setVisibility(View.INVISIBLE);
							img_2.setVisibility(View.INVISIBLE);
							layout_notification.setVisibility(View.GONE);
							list_notificaton_actual.setAdapter(null);
						}

					} else if (btn_2 == v) {

						notification_flag = 2;
						if (img_2.getVisibility() == View.INVISIBLE) {
							txt_notification.setText("Who's Looking");
							img_2.setVisibility(View.VISIBLE);
							img_1.setVisibility(View.INVISIBLE);
							layout_notification.setVisibility(View.GONE);
							layout_notification.setVisibility(View.VISIBLE);
							progressBar_layout.setVisibility(View.VISIBLE);
							txt_notification_no.setVisibility(View.GONE);
							list_notificaton_actual = list_notification
									.getRefreshableView();
							list_notificaton_actual.setOnTouchListener(this);
							list_notificaton_actual.setAdapter(null);
							new NotificationDataTask()
									.execute(notification_flag);
						} else {
							img_2.setVisibility(View.INVISIBLE);
							img_1.setVisibility(View.INVISIBLE);
							layout_notification.setVisibility(View.GONE);
							list_notificaton_actual.setAdapter(null);
						}

					}
				}
			}
		}

		// Independent of the chain above because it is a different view; it opens match section 0
		// and selects the left bar.
		if (v == layout_show_Matches) {
			layout_show_Matches.setBackgroundResource(R.drawable.bar_selected_left);
			layout_date_map.setBackgroundResource(0);
			clearAll();
			Intent i = new Intent(Home.this, ShowMatchesActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("section", 0);
			startActivity(i);
			overridePendingTransition(0, 0);
		}

		if (v == img_mapframe) {
			Intent intent = new Intent(Home.this,UserLocation.class);
			intent.putExtra("lat", Double.toString(Data.lat));
			intent.putExtra("lng", Double.toString(Data.lng));
			intent.putExtra("name", "HomeMap");
			startActivity(intent);
		}

		// The login id must parse as an int; a non-numeric id throws NumberFormatException.
		if (v == img_profile) {
			Intent i = new Intent(Home.this, ProfileActivity.class);
			i.putExtra("flag", Integer.parseInt(LoginParser.id));
			startActivity(i);
		}

	}

	/**
	 * Requests a fresh device fix, redraws the map from Data.lat and Data.lng, then reverse-looks
	 * up the mobile coordinates. The fix arrives later through locationResult, so the redraw uses
	 * the coordinates held before the call.
	 */
	protected void locationClick(View.OnClickListener onClickListener) {

		mCurrentLocation.getLocation(Data.homecontext, locationResult);
		
		System.out.println("---------------Location Update=>" + Data.lat);

		mapview.removeAllViews();
		addMap();
		draw();
		getLocationInfo();
	}

	/**
	 * Reverse-looks up Data.ml_lat and Data.ml_lng through developer.getInfo. It builds one
	 * LocationInfo per result, keyed "Mobile Location", and then starts UpdateMobileAsync. A
	 * status other than "ok" adds nothing, and a JSON error is only printed. developer.getInfo
	 * runs on the calling thread.
	 */
	@SuppressWarnings("unused")
	void getLocationInfo() {

		if (arrayList_locationInfo != null
				|| arrayList_locationInfo.size() != 0)
			arrayList_locationInfo.clear();

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject = developer.getInfo(Double.toString(Data.ml_lat),
					Double.toString(Data.ml_lng));
			System.out.println("Get location adapter==> " + jsonObject);

			// Expects "results" entries carrying "formatted_address", "geometry.location.lat/lng"
			// and "address_components".
			if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
				JSONArray jsonArray = jsonObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					location_info = new LocationInfo();
					location_info.setKey("Mobile Location");
					location_info.setValue(jsonArray.getJSONObject(i)
							.getString("formatted_address"));
					location_info.setLat(jsonArray.getJSONObject(i)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lat"));
					location_info.setLng(jsonArray.getJSONObject(i)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lng"));

					JSONArray addressComponentArr = jsonArray.getJSONObject(i)
							.getJSONArray("address_components");
					for (int j = 0; j < addressComponentArr.length(); j++) {
						System.out.println("Types=> "
								+ addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString());
						// Each component is matched by substring on its "types" array text, and
						// only the first branch that matches is used: country code, then postal
						// code, then city, then street.
						if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("country")) {
							location_info.setCountry_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else {
							if (addressComponentArr.getJSONObject(j)
									.getJSONArray("types").toString()
									.contains("postal_code")) {
								location_info
										.setPostal_code(addressComponentArr
												.getJSONObject(j).getString(
														"short_name"));
							} else {
								if (addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString()
										.contains("locality")) {
									location_info.setCity(addressComponentArr
											.getJSONObject(j).getString(
													"short_name"));
								} else {
									if (addressComponentArr.getJSONObject(j)
											.getJSONArray("types").toString()
											.contains("street_address")
											|| addressComponentArr
													.getJSONObject(j)
													.getJSONArray("types")
													.toString()
													.contains("street_number")) {
										location_info
												.setStreet(addressComponentArr
														.getJSONObject(j)
														.getString(
																"short_name"));
									}
								}
							}
						}
					}

					arrayList_locationInfo.add(location_info);
				}
				// Starts the upload even when the results list is empty.
				new UpdateMobileAsync().execute();

			} else {
				if (jsonObject.getString("status")
						.equalsIgnoreCase("ZERO_RESULTS")) {
					System.out.println("Zero");

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Branches on the result code, not the request code. A result of 1 means a location was
	 * picked: the caption is updated and the map views are removed. onResume runs next and redraws
	 * through setupUI and addMap. Result 2 and any other code change nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("activity result");
		switch (resultCode) {
		case 1:
			txt_mobile_location.setText("Location: " + Data.location_name);
			if (!Data.location_name.equalsIgnoreCase("Mobile location")) {
				btn_update_loc.setBackgroundDrawable(ownBitmap(R.drawable.refresh_button));
			} else {
				btn_update_loc.setBackgroundDrawable(ownBitmap(R.drawable.refresh_button));
			}
			mapview.removeAllViews();
			break;
		case 2:
			break;

		}
	}

	/**
	 * Forwards the side-menu position to Developer.Menu with screen code 2, then toggles the menu
	 * open or closed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println(position);
		Developer.Menu(this, position, 2);
		if (flag == 0) {
			flag = 1;
			layout_menu.setVisibility(View.VISIBLE);
		} else {
			flag = 0;
			layout_menu.setVisibility(View.GONE);
		}

	}

	/**
	 * Ends the analytics session from onStart. Clearing flag_map here stops update() from starting
	 * uploads while the screen is hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Log.d("test", "Home on onStop---");
		flag_map = false;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("test", "Home on onDestroy---");
		clearAll();
	}

	/**
	 * Frees the screen's bitmaps before the user leaves or the activity is destroyed. Each picture
	 * that is a BitmapDrawable has its bitmap recycled and its callback detached. The map
	 * container is then unbound and the map's child views removed. Anything that is not a
	 * BitmapDrawable throws ClassCastException, which is caught and printed, so that view is
	 * skipped. After this the screen is empty until setupUI runs again.
	 */
	private void clearAll() {
		if (img_1 != null && img_1.getDrawable() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) img_1.getDrawable();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Detaching the callback stops the drawable from holding a reference to its view after
			// the screen goes away.
			img_1.getDrawable().setCallback(null);

		}
		if (img_2 != null && img_2.getDrawable() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) img_2.getDrawable();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			img_2.getDrawable().setCallback(null);

		}
		if (img_mapframe != null && img_mapframe.getDrawable() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) img_mapframe.getDrawable();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			img_mapframe.getDrawable().setCallback(null);

		}
		if (radar != null && radar.getDrawable() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) radar.getDrawable();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			radar.getDrawable().setCallback(null);

		}
		// These two backgrounds come from ownBitmap, so recycling them does not affect other
		// screens.
		if (btn_loc != null && btn_loc.getBackground() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) btn_loc.getBackground();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			btn_loc.getBackground().setCallback(null);

		}
		if (btn_update_loc != null && btn_update_loc.getBackground() != null) {
			try {
				BitmapDrawable bd = (BitmapDrawable) btn_update_loc
						.getBackground();
				Bitmap bmp = bd.getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			btn_update_loc.getBackground().setCallback(null);

		}
		// Wrapped in try because the container may be missing or already cleared.
		try {

			unbindDrawables(findViewById(R.id.linear_map));

			mapview.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * A picture of this screen's own, not the copy that Resources caches and shares with every
	 * screen that shows it, so that clearAll may recycle it.
	 */
	private BitmapDrawable ownBitmap(int id) {
		return new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), id));
	}

	/**
	 * Walks the view tree depth-first. It detaches each background's callback and removes a
	 * group's children only after those children have been visited. A plain view stops the
	 * recursion.
	 */
	private void unbindDrawables(View view) {
		Log.d("test", "in unbindView");
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (!(view instanceof ViewGroup))
			return;
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			unbindDrawables(((ViewGroup) view).getChildAt(i));
			Log.d("test", "unBind: " + i);
		}
		((ViewGroup) view).removeAllViews();
	}

	/**
	 * Rebuilt before each showing, so the menu always holds exactly one "Settings" item with id 0.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Item 0 opens the settings flow; any other id is consumed without action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case (0):
			Developer.menuSetting(this);
			return true;

		default:
			return true;
		}

	}

	/**
	 * A touch on anything other than the notification list closes the panel. Returning false lets
	 * the touch go on to normal click handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
		}

		return false;

	}

	/**
	 * Redraws the ring overlay at Data.lat and Data.lng, zooms to the widest non-zero ring, and
	 * copies the ring counts and distances from hashMap key 3 into the three rows. hashMap must be
	 * set, and when it is non-empty it must contain key 3 with at least one entry. MapParse calls
	 * this only after a non-empty parse.
	 */
	void draw() {
		int l = (int) (Data.lat * 1E6);
		int ln = (int) (Data.lng * 1E6);
		GeoPoint p = new GeoPoint(l, ln);
		
		// Replaces all overlays with a single ring overlay built from the current radius strings.
		mapview.getOverlays().clear();
		mapOverlays = mapview.getOverlays();
		projection = mapview.getProjection();
		mapOverlays.add(new MapLocationOverlay_New(Home.this, mapview, radius,
				p.getLatitudeE6(), p.getLongitudeE6(), 0));

		double E = 40075;
		
		// Same outer, mid, inner fallback as in addMap; an all-zero set gives a distance of 0.
		float distance = Float.parseFloat((Data.homecontext.radius[2]));
			
		if (distance == 0) {
			distance = Float.parseFloat((Data.homecontext.radius[1]));
		}
		if (distance == 0) {
			distance = Float.parseFloat((Data.homecontext.radius[0]));
		}
		Log.d("test", "Astrology: "
				+ (byte) Math.round(Math.log(E / (distance))/ Math.log(2) + 1));

		Log.i("result", "Zoom Level: "+ (Math.log(E / (distance)) / Math.log(2) + 1)+" "+ distance+" "+radius[0]);
		byte zoom;

		zoom = (byte) Math.round((Math.log(E / (distance)) / Math.log(2))+ 1);
		
		if (zoom > 9) {
			zoom = 9;
		}

		if (zoom < 1) {
			zoom = 1;
		}
		System.out.println("Zoom=>" + zoom);
		Log.d("test", "Map zoom level: "+calculateZoomLevel(width, Math.round((distance))));
		Data.homecontext.mapController.setZoom(calculateZoomLevel(width,Math.round((distance))));
		Data.homecontext.mapController.animateTo(p);
		Data.homecontext.mapview.invalidate();

		Log.d("test", "Context " + Data.homecontext);
		Log.d("test", "Hash and Context home: " + Data.homecontext.hashMap.size());
		// With an empty map the row texts keep their old values and the total shows the previous
		// show_matches.
		if (Data.homecontext.hashMap.size() > 0) {
			Data.homecontext.txt_range_1.setText(Data.homecontext.hashMap
							.get(3).get(0).getInner_count());
			Data.homecontext.txt_rad_1_range
					.setText(Data.homecontext.hashMap.get(3).get(0).getInner_dis()+ "Km");

			Data.homecontext.txt_range_2
					.setText(Data.homecontext.hashMap.get(3).get(0).getMid_count());
			Data.homecontext.txt_rad_2_range
					.setText(Data.homecontext.hashMap.get(3).get(0).getMid_dis() + "Km");
			Data.homecontext.txt_range_3
					.setText(Data.homecontext.hashMap.get(3).get(0).getOuter_count());
			Data.homecontext.txt_rad_3_range
					.setText(Data.homecontext.hashMap.get(3).get(0).getOuter_dis() + "Km");

			// The total is the sum of the three ring counts: counts "2", "5" and "8" give "15".
			// Each count must be an integer string.
			int i1 = Integer
					.parseInt(Data.homecontext.hashMap.get(3).get(0).getInner_count())
					+ Integer.parseInt(Data.homecontext.hashMap.get(3).get(0).getMid_count());

			show_matches = String.valueOf((Integer.parseInt(Data.homecontext.hashMap.get(3).get(0).getOuter_count()) + i1));

		}

		Data.homecontext.btn_show.setText(show_matches);
		Data.homecontext.btn_show.setVisibility(View.VISIBLE);

	}

	/**
	 * Receives fixes pushed by MyCurrentLocation. A non-null fix is stored in preferences under
	 * "lat" and "lng" along with the current location name. While the screen is between onResume
	 * and onStop, the upload task is started as well. Updates from any other observable are
	 * ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {

		if (observable instanceof MyCurrentLocation) {
			Log.d("test", "observer update method if cond");
			// persist location
			Location location = (Location) data;

			if (location != null) {
				

				// commit writes the preferences synchronously before the upload is started.
				SharedPreferences myPrefs = Data.homecontext
						.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("lat", String.valueOf(location
						.getLatitude()));
				prefsEditor.putString("lng", String.valueOf(location
						.getLongitude()));
				prefsEditor.putString("location", Data.location_name);
				prefsEditor.commit();
			
			}

			if (location != null) {
				Log.d("test", "Lat: " + location.getLatitude());
				Log.d("test", "Lon: " + location.getLongitude());
			}
			Log.d("test", "FlagmapUpdate: " + flag_map);
			// Posted to the main thread because an AsyncTask must be started from there, and this
			// callback may arrive on another thread.
			if (flag_map) {
				runOnUiThread(new Runnable() {
					public void run() {
						new UpdateMobileAsync().execute();
					}
				});
			}
		}
	}

	/**
	 * Finds the map zoom at which the screen width covers at least iZoomDistance kilometres. It
	 * starts at zoom 1 with 6.37814E06 / 256 metres per pixel and halves that value for each level
	 * until width times metres per pixel fits the distance. It then moves levels 8 and 9 down by
	 * one and raises any level above 12 to 14.
	 */
	@SuppressWarnings("unused")
	private int calculateZoomLevel(int screenWidth, int iZoomDistance) {
		double equatorLength = 6.37814E06; // in meters
		double widthInPixels = screenWidth;
		double metersPerPixel = equatorLength / 256;
		int zoomLevel = 1;
		// A width of 480 and a distance of 10 km need 11 halvings, giving 12. A distance of 100 km
		// needs 7 halvings, giving 8, which the rule below lowers to 7.
		while ((metersPerPixel * widthInPixels) > iZoomDistance * 1000) {
			metersPerPixel /= 2;

			zoomLevel++;

		}
		Log.i("ADNAN", "Diastance: " + iZoomDistance + "zoom level: "
				+ zoomLevel);

		// A distance of 0 keeps the loop running until the halved value underflows to zero, so the
		// level ends above 12 and becomes 14.
		if (zoomLevel > 12)
			zoomLevel = 14;
		else {
			if ((zoomLevel < 10) && (zoomLevel > 7))
				zoomLevel = zoomLevel - 1;
		}

		return zoomLevel;
	}

	/**
	 * Loads one notification tab in the background. The result code says which list was filled, or
	 * 0 when none was. It shows that list only if the same tab is still selected and the panel is
	 * still open.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Data.flag_finish is set to 1 each time a load starts.
			Data.flag_finish = 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops a stale result but still ends the pull-to-refresh. If the user opens
			// notifications (1) and switches to who's looking (2) before the first load returns,
			// result 1 differs from flag 2 and nothing is shown.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}

			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());
				// An empty list shows the hint text and clears the adapter.
				if (arrayList_message.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(Home.this, data,arrayList_message));
				}

				// Replaced on each load, so the click handler always reads the list just shown.
				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

						// Row positions are one ahead of list indexes, so row 1 is entry 0. Type
						// "d" opens dating and "q" opens the quiz. "f" and any other type open
						// messages.
						if(arrayList_message.get(position - 1).getType().equalsIgnoreCase("d")){
							Developer.callIntent_date(Home.this,arrayList_message.get(position - 1).getUser_id());
						}else{
							if(arrayList_message.get(position - 1).getType().equalsIgnoreCase("f")){
								Developer.callIntent_mesg(Home.this,arrayList_message.get(position - 1).getUser_id());		
							}else{
								if(arrayList_message.get(position - 1).getType().equalsIgnoreCase("q")){
									Developer.callIntent_quiz(Home.this,arrayList_message.get(position - 1).getUser_id());	
								}else{
									Developer.callIntent_mesg(Home.this,arrayList_message.get(position - 1).getUser_id());		
								}
							}
							
						}
					}

				});
				break;
			case 2:

				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();

				if (arrayList_whosLooking.size() == 0) {

					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Kick starting Cupid - Finding nearest matches!");
					list_notificaton_actual.setAdapter(null);

				} else {
					list_notificaton_actual
							.setAdapter(new Notification_WhosLooking_Adapter(
									Home.this, data, arrayList_whosLooking));
				}

				// Opens the looker's profile, marking the visit through
				// WholsLookingActivity.flag_who_looking first. Row positions are again one ahead
				// of list indexes.
				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								System.out.println("Position=> " + position);
								Intent i = new Intent(Home.this,
										ProfileActivity.class);
								// The user id must be an integer string, or parseInt throws
								// NumberFormatException.
								i.putExtra("flag", Integer
										.parseInt(arrayList_whosLooking.get(
												position - 1).getUser_id()));
								WholsLookingActivity.flag_who_looking = 1;
								startActivity(i);
							}

						});
				break;

			}
			list_notification.onRefreshComplete();

		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// 1 loads notifications and 2 loads who's looking. A null result or any other flag
			// returns 0, which onPostExecute handles by hiding the progress and ending the refresh.
			if (params[0] == 1) {
				ArrayList<NotificationParserValues> messages = userMessageListParser.parse();
				if (messages != null) {
					arrayList_message = messages;
					return 1;
				} else {
					return 0;
				}

			}
			if (params[0] == 2) {
				ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
				if (looking != null) {
					arrayList_whosLooking = looking;
					return 2;
				} else {
					return 0;
				}
			}

			return 0;
		}
	}

	/**
	 * Fetches match rings in the background. Result 0 means offline, 1 means data was found and 2
	 * means the parse came back empty. Only result 1 fills the radii and redraws the map; both 0
	 * and 2 reset every radius to "0".
	 */
	class MapParse extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			Util util = new Util(Data.homecontext);
			// Offline skips the parse and leaves hashMap as it was.
			if (!util.isOnline()) {
				return 0;		
			} else {
				// hashMap is written on the background thread and read in onPostExecute, which
				// AsyncTask runs after doInBackground has finished.
				Data.homecontext.hashMap = new HashMap<Integer, ArrayList<ShowMatchesParser>>();
				Data.homecontext.hashMap = Data.homecontext.showMatchesParser.parse();

				if (Data.homecontext.hashMap.size() == 0) {
					return 2;
				} else {
					return 1;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {

			case 0:
				Data.homecontext.radius[0] = "0";
				Data.homecontext.radius[1] = "0";
				Data.homecontext.radius[2] = "0";
				
				break;
			case 1:

				// The three distances come from key 3, entry 0, and later feed addMap's integer
				// parse.
				Data.homecontext.radius[0] = Data.homecontext.hashMap.get(3)
						.get(0).getInner_dis();
				Data.homecontext.radius[1] = Data.homecontext.hashMap.get(3)
						.get(0).getMid_dis();
				Data.homecontext.radius[2] = Data.homecontext.hashMap.get(3)
						.get(0).getOuter_dis();

				
				for (int i = 0; i < Data.homecontext.radius.length; i++) {
					System.out.println("Radius=>" + Data.homecontext.radius[i]);
				}
				// draw fills the ring rows and total. addMap runs last, so its overlays, zoom and
				// radar are what stay on the map.
				Data.homecontext.mapview.removeAllViews();
				Data.homecontext.draw();
				Data.homecontext.addMap();
				break;
			case 2:
				
				Data.homecontext.radius[0] = "0";
				Data.homecontext.radius[1] = "0";
				Data.homecontext.radius[2] = "0";
				break;
			}
		}

	}
	
	/**
	 * Uploads the device's current position as the user's mobile location. onPreExecute asks for a
	 * fix and redraws the map, then shows a dialog. doInBackground waits for the fix,
	 * reverse-looks it up and sends the first result under the location id from
	 * GetUserLocationParser. onPostExecute closes the dialog and either alerts or, on success,
	 * moves the map there and reloads the rings.
	 */
	class UpdateMobileAsync extends AsyncTask<Void, Void, Void> {

		private UpdateMobileLocationParser updateMobileLocation;
		/**
		 * Stays 0 unless the upload runs; 0 makes onPostExecute show the alert.
		 */
		private int result_parser;
		private GetUserLocationParser parser;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (arrayList_locationInfo.size() != 0)
				arrayList_locationInfo.clear();

			jsonObject = new JSONObject();

			// The latch count is 1 only when getLocation reports a request was started, so the
			// background wait does not block when no fix is coming. A new latch is made per run,
			// and gotLocation counts down whichever one is current.
			fix = new CountDownLatch(mCurrentLocation.getLocation(Data.homecontext, locationResult) ? 1 : 0);

			Data.homecontext.mapview.removeAllViews();
			addMap();

			// The dialog stays up until onPostExecute dismisses it on either branch.
			developer.ShowDialog(Data.homecontext);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// The new fix comes asynchronously; without it the previous one would be sent.
			try {
				// Waits at most six seconds. On timeout or interrupt the previous Data.ml_lat and
				// Data.ml_lng are used.
				fix.await(6, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			System.out.println("---------------Location Update=>" + Data.ml_lat);

			// Runs on the background thread, so the lookup in developer.getInfo does not block the
			// UI.
			jsonObject = developer.getInfo(Double.toString(Data.ml_lat),Double.toString(Data.ml_lng));
			System.out.println("Get location adapter==> " + jsonObject);

			try {
				if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
					JSONArray jsonArray = jsonObject.getJSONArray("results");

					for (int i = 0; i < jsonArray.length(); i++) {
						location_info = new LocationInfo();
						location_info.setKey("Mobile Location");
						location_info.setValue(jsonArray.getJSONObject(i).getString("formatted_address"));
						location_info.setLat(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
						location_info.setLng(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));

						JSONArray addressComponentArr = jsonArray.getJSONObject(i).getJSONArray("address_components");
						for (int j = 0; j < addressComponentArr.length(); j++) {
							System.out.println("Types=> " + addressComponentArr.getJSONObject(j).getJSONArray("types").toString());
							if (addressComponentArr.getJSONObject(j).getJSONArray("types").toString().contains("country")) {
								location_info.setCountry_code(addressComponentArr.getJSONObject(j).getString("short_name"));
							} else {
								if (addressComponentArr.getJSONObject(j).getJSONArray("types").toString().contains("postal_code")) {
									location_info.setPostal_code(addressComponentArr.getJSONObject(j).getString("short_name"));
								} else {
									if (addressComponentArr.getJSONObject(j).getJSONArray("types").toString().contains("locality")) {
										location_info.setCity(addressComponentArr.getJSONObject(j).getString("short_name"));
									} else {
										if (addressComponentArr.getJSONObject(j).getJSONArray("types").toString().contains("street_address") || addressComponentArr.getJSONObject(j).getJSONArray("types").toString().contains("street_number")) {
											location_info.setStreet(addressComponentArr.getJSONObject(j).getString("short_name"));
										}
									}
								}
							}
						}

						arrayList_locationInfo.add(location_info);

					}

					// Fetches the stored mobile location; its first entry supplies the id the
					// upload is filed under.
					parser = new GetUserLocationParser();
					parser = parser.parse();

					// Requires at least one lookup result, because the upload always sends entry
					// 0, and a non-empty location id.
					if (parser.getMobile_info().get(0).getLocation_id().toString().length() > 0) {
						arrayList_locationInfo.get(0).setLocation_id(parser.getMobile_info().get(0).getLocation_id());
						Log.d("test", "info: "+ arrayList_locationInfo.get(0).getLocation_id() + " "
								+ arrayList_locationInfo.get(0).getLat() + " "
								+ arrayList_locationInfo.get(0).getLng());
						updateMobileLocation = new UpdateMobileLocationParser();
						result_parser = updateMobileLocation.parse(arrayList_locationInfo.get(0));
					}
				} else {
					if (jsonObject.getString("status").equalsIgnoreCase(
							"ZERO_RESULTS")) {
						Data.message = "Zero results";
						System.out.println("Zero");

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A non-zero parser result counts as success.
			if (result_parser == 0) {
				developer.dismissDialog();
				developer.showAlert(Data.homecontext);
			} else {
				developer.dismissDialog();
				Toast.makeText(Data.homecontext,"Mobile Location Updated successfully", Toast.LENGTH_SHORT).show();
				// The map moves to the first looked-up address, not the raw fix, before the rings
				// are refetched.
				Data.lat = arrayList_locationInfo.get(0).getLat();
				Data.lng = arrayList_locationInfo.get(0).getLng();

				new MapParse().execute();

			}
		}
	}

	
	/**
	 * Reads the notification counts once at create time.
	 */
	class UpdateNotification_1 extends AsyncTask<Void, Integer, Void> {

		/**
		 * Filled by parse on the background thread; onPostExecute reads only its first entry.
		 */
		ArrayList<NotificaitonParser> arrayList = new ArrayList<NotificaitonParser>();
		
		NotificaitonParser notification = new NotificaitonParser();

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Copies total, message, dating, looking and quiz counts into developer for updateUI
			// and the side menu.
			if (arrayList.size() > 0) {
				developer.total_count = arrayList.get(0).getCount_total();
				developer.msg_cnt = arrayList.get(0).getCount_message();
				developer.date_cnt = arrayList.get(0).getCount_dating();
				developer.looking_cnt = arrayList.get(0).getCount_looking();
				developer.quiz_cnt = arrayList.get(0).getCount_quiz();
			}

			// Runs even when nothing was parsed, so the headline and badges still reflect
			// developer's existing counts.
			updateUI(null);

		}

		@Override
		protected Void doInBackground(Void... params) {

			arrayList = notification.parse();		
			
			return null;
		}
	}
}
