/*
 * Lets the user pick how often the device location is refreshed, then closes. Picking rows 0 to 4
 * posts a runnable on the static handler. While Data.mobileLocation is true, that runnable asks
 * MyCurrentLocation for a fix and reposts itself; picking row 5 cancels it. Each fix, including
 * the one requested in onCreate, arrives in locationResult, which stores the coordinates in Data
 * and starts LocationAsync to turn them into LocationInfo records. When that lookup succeeds,
 * UpdateMobileAsync fetches the stored location id, attaches it to the first record and passes
 * that record to UpdateMobileLocationParser.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.AccountSetting_UpdateLocationAdapter;
import com.List.utilities.LocationInfo;
import com.Garlania.GetUserLocationParser;
import com.Garlania.UpdateMobileLocationParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSetting_AlwaysActive extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listview;
	/**
	 * Option labels in display order. A row's position is the value stored in Data.always_active
	 * and tested in onItemClick, so reordering the rows changes which interval each one maps to.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();

	private LinearLayout layout_notification_count;
	private TextView txt_header;
	Button btn_back;
	private Button btn_bck;
	private Context context;

	/**
	 * Delay in milliseconds between refreshes. onItemClick sets it before the runnable is first
	 * posted, and the runnable reads it each time it reposts itself.
	 */
	private long updatetime;

	// Shared by every instance: the screen finishes after each pick, and a later pick must reach
	// the refresh posted by an earlier one.
	static Handler mHandler = new Handler();

	/**
	 * Refresh loop: each run asks for a fresh fix, whose result goes to locationResult, and
	 * schedules the next run updatetime ms later. Once Data.mobileLocation is false, the run stops
	 * rescheduling, so the loop ends after at most one more wait.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			Log.d("location", "Running " + Data.mobileLocation);
			System.out.println("Running " + Data.mobileLocation);

			if (Data.mobileLocation) {
				mCurrentLocation.getLocation(context, locationResult);
				mHandler.postDelayed(this, updatetime);
			} else {
				// Remove the Runnable from Handler
				mHandler.removeCallbacks(runnable);
			}
		}
	};

	private LocationInfo location_info;
	protected MyCurrentLocation mCurrentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCurrentLocation = new MyCurrentLocation();
		setContentView(R.layout.accountsetting_always_active);

		// Only a saved location named "Mobile Location" (any letter case) turns the refresh loop
		// on. Nothing here sets the flag back to false, so otherwise it keeps whatever value Data
		// already holds.
		if (Data.location_name.equalsIgnoreCase("Mobile Location")) {
			Data.mobileLocation = true;
		}

		// setupUI must run before the adapter is built, because it fills arrayList and finds
		// listview, both of which the adapter below uses.
		setupUI();

		// context is read by the first getLocation call, the toasts and the later tasks, so it is
		// set before any of them can run.
		context = this;

		// The adapter receives the saved choice, Data.always_active, as its last argument;
		// onItemClick rebuilds it with the new position.
		listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
				arrayList, Data.always_active));
		// One fix is requested as soon as the screen opens, whatever interval is saved, so each
		// visit triggers a lookup and upload once a fix arrives.
		mCurrentLocation.getLocation(context, locationResult);

	}

	private void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);

		txt_header = (TextView) findViewById(R.id.txt_title);

		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Always Active");
		txt_header.setTextSize(18);
		txt_header.setTypeface(null, Typeface.BOLD);

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview_update_location);
		listview.setOnItemClickListener(this);

		arrayList.add("Every 1 minute");
		arrayList.add("Every 5 minute");
		arrayList.add("Every 10 minute");
		arrayList.add("Every 20 minute");
		arrayList.add("Every 1 hour");
		arrayList.add("Manually");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pick is stored in Data, where onCreate reads it the next time the screen opens to
		// pass to the adapter.
		Data.always_active = position;
		// A pick replaces the refresh posted earlier; "Manually" (5) leaves none.
		mHandler.removeCallbacksAndMessages(null);

		// Rows 0 to 4 differ only in the position passed to the adapter, the delay and the toast
		// text.
		if (position == 0) {
			mCurrentLocation.addObserver(new Home());
			listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
					arrayList, 0));
			// 60 * 1000 = 60,000 ms. The same pattern gives 300,000, 600,000, 1,200,000 and
			// 3,600,000 ms for rows 1 to 4.
			updatetime = 60 * 1000;
			// Start Handler
			mHandler.postDelayed(runnable, updatetime);
			Toast.makeText(context, "Your Location updated every 1 minute",
					Toast.LENGTH_SHORT).show();
		}
		if (position == 1) {
			mCurrentLocation.addObserver(new Home());
			listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
					arrayList, 1));
			updatetime = 5 * 60 * 1000;
			// Start Handler
			mHandler.postDelayed(runnable, updatetime);
			Toast.makeText(context, "Your Location updated every 5 minute",
					Toast.LENGTH_SHORT).show();
		}
		if (position == 2) {
			mCurrentLocation.addObserver(new Home());
			listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
					arrayList, 2));
			updatetime = 10 * 60 * 1000;
			// Start Handler
			mHandler.postDelayed(runnable, updatetime);
			Toast.makeText(context, "Your Location updated every 10 minute",
					Toast.LENGTH_SHORT).show();
		}
		if (position == 3) {
			mCurrentLocation.addObserver(new Home());
			listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
					arrayList, 3));
			updatetime = 20 * 60 * 1000;
			// Start Handler
			mHandler.postDelayed(runnable, updatetime);
			Toast.makeText(context, "Your Location updated every 20 minute",
					Toast.LENGTH_SHORT).show();
		}
		if (position == 4) {
			mCurrentLocation.addObserver(new Home());
			listview.setAdapter(new AccountSetting_UpdateLocationAdapter(this,
					arrayList, 4));
			updatetime = 60 * 60 * 1000;
			// Start Handler
			mHandler.postDelayed(runnable, updatetime);
			Toast.makeText(context, "Your Location updated every 1 hour",
					Toast.LENGTH_SHORT).show();
		}
		if (position == 5) {
			mCurrentLocation.deleteObserver(new Home());
			mHandler.removeCallbacks(runnable);
		}
		// Always closes the screen. The refresh posted above goes on after the screen closes for
		// as long as Data.mobileLocation is true.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Back only closes the screen; a refresh already posted on the static handler keeps
		// running.
		if (v == btn_bck) {
			finish();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so it holds exactly one item, with id 0, the id
		// that onOptionsItemSelected handles.
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu show; its single item is added in onPrepareOptionsMenu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * On a worker thread, turns the coordinates last stored in Data.ml_lat and Data.ml_lng into
	 * LocationInfo records and, on success, passes them to UpdateMobileAsync.
	 */
	class LocationAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Set to 1 when the response status was ok, else 0. It is written on the worker thread and
		 * read in onPostExecute, which runs only after doInBackground returns.
		 */
		int resultCode;
		// This lookup's own results, handed to its upload, so index 0 refers to the first result
		// of this lookup; a later lookup fills another list.
		private final ArrayList<LocationInfo> arrayList_locationInfo = new ArrayList<LocationInfo>();

		@Override
		protected Void doInBackground(Void... params) {
			resultCode = getLocationInfo();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only status ok leads to an upload; ZERO_RESULTS, any other status or a JSON error
			// yields 0, and nothing further happens.
			if (resultCode == 1) {
				new UpdateMobileAsync(arrayList_locationInfo).execute();
			}
		}

		/**
		 * Returns 1 once every result has been read, and 0 otherwise. If a JSONException occurs
		 * mid-loop, the records already added stay in the list, but 0 is returned, so they are
		 * never uploaded.
		 */
		int getLocationInfo() {

			JSONObject jsonobject = new JSONObject();

			try {
				// Read and parse address page
				jsonobject = Developer.getInfo(Double.toString(Data.ml_lat),
						Double.toString(Data.ml_lng));
				System.out.println("Get location adapter==> " + jsonobject);

				// Parse json object for status
				if (jsonobject.getString("status").equalsIgnoreCase("ok")) {
					// Capture results
					JSONArray jsonarray = jsonobject.getJSONArray("results");

					// Build a LocationInfo for each result
					for (int i = 0; i < jsonarray.length(); i++) {
						// Each result gets a new record, held first in the activity field
						// location_info and then added to this task's list. Every record is keyed
						// "Mobile Location" and takes its address and coordinates from
						// formatted_address and geometry.location.
						location_info = new LocationInfo();
						location_info.setKey("Mobile Location");
						location_info.setValue(jsonarray.getJSONObject(i)
								.getString("formatted_address"));
						location_info.setLat(jsonarray.getJSONObject(i)
								.getJSONObject("geometry")
								.getJSONObject("location").getDouble("lat"));
						location_info.setLng(jsonarray.getJSONObject(i)
								.getJSONObject("geometry")
								.getJSONObject("location").getDouble("lng"));

						JSONArray jsonarray_address = jsonarray.getJSONObject(
								i).getJSONArray("address_components");

						// Each component is matched by the text of its types array, in the order
						// country, postal_code, locality, then street. The first match wins, and a
						// later component of the same kind overwrites an earlier one.
						for (int j = 0; j < jsonarray_address.length(); j++) {
							System.out.println("Types=> "
									+ jsonarray_address.getJSONObject(j)
											.getJSONArray("types").toString());
							// The test is a substring search on the array's string form, so
							// ["sublocality","political"], for example, contains "locality" and
							// also sets the city.
							if (jsonarray_address.getJSONObject(j)
									.getJSONArray("types").toString()
									.contains("country")) {
								location_info.setCountry_code(jsonarray_address
										.getJSONObject(j).getString(
												"short_name"));
							} else if (jsonarray_address.getJSONObject(j)
									.getJSONArray("types").toString()
									.contains("postal_code")) {
								location_info.setPostal_code(jsonarray_address
										.getJSONObject(j).getString(
												"short_name"));
							} else if (jsonarray_address.getJSONObject(j)
									.getJSONArray("types").toString()
									.contains("locality")) {
								location_info.setCity(jsonarray_address
										.getJSONObject(j).getString(
												"short_name"));
							} else if (jsonarray_address.getJSONObject(j)
									.getJSONArray("types").toString()
									.contains("street_address")
									|| jsonarray_address.getJSONObject(j)
											.getJSONArray("types").toString()
											.contains("street_number")) {
								location_info.setStreet(jsonarray_address
										.getJSONObject(j).getString(
												"short_name"));
							}
						}

						// add objects to array list
						arrayList_locationInfo.add(location_info);
					}
					return 1;
				} else if (jsonobject.getString("status").equalsIgnoreCase(
						"ZERO_RESULTS")) {
					System.out.println("Zero");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return 0;
		}
	}

	/**
	 * Fetches the user's stored mobile location id and attaches it to the first record of the
	 * lookup. It then passes that record to UpdateMobileLocationParser and finally copies its
	 * coordinates into Data.
	 */
	class UpdateMobileAsync extends AsyncTask<Void, Void, Void> {

		private GetUserLocationParser parser;
		// The results of the lookup that started this upload.
		private final ArrayList<LocationInfo> arrayList_locationInfo;
		private UpdateMobileLocationParser updateMobileLocation;
		/**
		 * Stays 0 when the id is empty, since parse is never called in that case; onPostExecute
		 * treats 0 as no update.
		 */
		private int result_parser;

		UpdateMobileAsync(ArrayList<LocationInfo> arrayList_locationInfo) {
			this.arrayList_locationInfo = arrayList_locationInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Mobile Location
			parser = new GetUserLocationParser();
			parser = parser.parse();
			// Only the first mobile info entry is read, and an empty id skips the update, the
			// toast and the log entirely.
			if (parser.getMobile_info().get(0).getLocation_id().toString()
					.length() > 0) {
				System.out.println("Mobile Location Id==> "
						+ parser.getMobile_info().get(0).getLocation_id());

				// Only index 0, the first result of the lookup, receives the id and is sent.
				arrayList_locationInfo.get(0).setLocation_id(
						parser.getMobile_info().get(0).getLocation_id());

				System.out.println("---------------------------------");
				System.out.println(" "
						+ arrayList_locationInfo.get(0).getLocation_id());
				System.out.println(" " + arrayList_locationInfo.get(0).getCity());
				System.out.println(" "
						+ arrayList_locationInfo.get(0).getCountry_code());
				System.out.println(" " + arrayList_locationInfo.get(0).getKey());
				System.out.println(" " + arrayList_locationInfo.get(0).getLat());
				System.out.println(" " + arrayList_locationInfo.get(0).getLng());
				System.out.println(" "
						+ arrayList_locationInfo.get(0).getPostal_code());
				System.out.println(" " + arrayList_locationInfo.get(0).getStreet());
				System.out.println(" " + arrayList_locationInfo.get(0).getValue());
				System.out.println("--------------------------------");

				updateMobileLocation = new UpdateMobileLocationParser();
				result_parser = updateMobileLocation
						.parse(arrayList_locationInfo.get(0));

				// The toast is posted to the UI thread because doInBackground runs on a worker
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								context,
								"Location updated:"
										+ "latitude "
										+ arrayList_locationInfo.get(0).getLat()
										+ " Longitude: "
										+ arrayList_locationInfo.get(0).getLng()
										+ " Address: "
										+ arrayList_locationInfo.get(0)
												.getValue(), Toast.LENGTH_LONG)
								.show();
					}
				});

				Log.d("location",
						"Location Info: " + result_parser + " \n"
								+ arrayList_locationInfo.get(0).getLocation_id()
								+ " \n"
								+ arrayList_locationInfo.get(0).getCity() + " \n"
								+ arrayList_locationInfo.get(0).getCountry_code()
								+ " \n" + arrayList_locationInfo.get(0).getKey()
								+ " \n" + arrayList_locationInfo.get(0).getLat()
								+ " \n" + arrayList_locationInfo.get(0).getLng()
								+ " \n"
								+ arrayList_locationInfo.get(0).getPostal_code()
								+ " \n" + arrayList_locationInfo.get(0).getStreet()
								+ " \n" + arrayList_locationInfo.get(0).getValue());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// When the network failure flag is set, it is cleared so that later tasks start fresh,
			// and an alert replaces any result handling.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(AccountSetting_AlwaysActive.this);
			} else {
				if (result_parser != 0) {
					// Data.lat and Data.lng were first set from the raw fix in gotLocation; they
					// are overwritten here with the first result's geometry coordinates when the
					// update returned nonzero.
					Data.lat = arrayList_locationInfo.get(0).getLat();
					Data.lng = arrayList_locationInfo.get(0).getLng();
				}

			}

		}

	}

	/**
	 * Receives each fix from MyCurrentLocation, both the one requested in onCreate and those
	 * requested by the runnable. A null fix is ignored; otherwise the coordinates are written to
	 * both pairs in Data and a new lookup is started.
	 */
	public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			if (location != null) {
				Data.lat = location.getLatitude();
				Data.lng = location.getLongitude();

				Data.ml_lat = location.getLatitude();
				Data.ml_lng = location.getLongitude();

				Log.d("location", "Mobile=>" + Data.ml_lat + " " + Data.ml_lng);
				System.out.println("Mobile=>" + Data.ml_lat + " " + Data.ml_lng);

				// ml_lat and ml_lng must be set before this line, because the lookup reads them on
				// its worker thread.
				new LocationAsync().execute();
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opened here is closed in onStop, so sessions stay paired with the
		// time the screen is visible.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with activityPaused in onPause.
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

}
