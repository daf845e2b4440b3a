/*
 * Shows the user's saved locations and mobile location entries in two lists, loaded in the
 * background by Getdata, and lets the user pick one. The "title" extra chooses the mode: "search"
 * returns the picked entry's value to the caller, while other modes copy the entry's name and
 * coordinates into the static Data fields. In "HomeUpdate" mode that choice is pushed to the
 * server at once; in "Home" mode it is pushed when the user leaves. SetActiveLocationAsync sends
 * location_id and, on success, writes Data's values to the "myPrefs" preferences and finishes with
 * result 1. The parser field stays null until a load succeeds.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.UserLocationAdapter;
import com.Garlania.ActiveLocationParser;
import com.Garlania.GetUserLocationParser;
import com.Utilities.Developer;
import com.Utilities.Location_CustomDialog;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/***********************************************************************
 * The Class SelectUserLocation provides functions to add and save current
 * location.
 ***********************************************************************/

public class SelectUserLocation extends Activity implements
		OnClickListener {

	/** back button. */
	private Button bck_btn;

	/** button, phone user Location. */
	private Button btn_1;

	/** button, main page. */
	private Button btn_2;

	/** button, add location. */
	private Button btn_plus;

	/** FrameLayout,for btn1. */
	private FrameLayout frame_btn1;

	/** FrameLayout,for btn2. */
	private FrameLayout frame_btn2;

	/** textView, show selected location. */
	private TextView txt_title;

	/** The ListView of Current Location, GPS Location .  */
	private ListView listView;

	/** The adapter of UserLocationAdapter */
	private UserLocationAdapter adapter;

	/** GetUserLocationParser parser. */
	private GetUserLocationParser parser;

	/** The position of location */
	static int pos = 0;

	/** The title. */
	private String title = "title";

	/** The bundle. */
	private Bundle bundle;

	/** The listView_mobile. */
	private ListView listView_mobile;

	/** adapter type tag for the mobile location list. */
	String mob = "mobile";

	/** adapter type tag for the saved location list. */
	String loc = "loc";

	/** The location_id. */
	private String location_id;

	/** context. */
	Context context;

	/** Location_CustomDialog class object. */
	Location_CustomDialog customDialog;

	/** arrayList_locName , store location value. */
	private ArrayList<String> arrayList_locName = new ArrayList<String>();

	// ***************************************************************************************************

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// ***************************************************************************************************

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.location);
		bundle = this.getIntent().getExtras();

		// Get bundle title.
		if (bundle != null) {
			// title selects the mode checked by both item listeners, onClick and onKeyDown;
			// without extras it keeps the default "title", which matches none of the named modes.
			title = bundle.getString("title");
		}
		// The activity itself is the context used by the inner tasks for dialogs and adapters.
		context = SelectUserLocation.this;

		// load UI elements
		setupUI();

		// execute the background thread.
		new Getdata().execute();
	}

	// ***************************************************************************************************

	/** This function provides UI elements of the class. */
	private void setupUI() {

		// ***************************************************************************************************

		listView = (ListView) findViewById(R.id.listview_location);
		// Handles taps on the saved-location list; items appear only after Getdata sets an
		// adapter, which happens after parser is assigned.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Outside search mode the tapped entry becomes the selection: its name and
				// coordinates go into Data, and its id is kept for SetActiveLocationAsync.
				if (!title.equalsIgnoreCase("search")) {
					Data.mobileLocation = false;
					Data.location_name = parser.getArrayList_location()
							.get(position).getKey();
					Data.lat = parser.getArrayList_location().get(position)
							.getLat();
					Data.lng = parser.getArrayList_location().get(position)
							.getLng();
					location_id = parser.getArrayList_location().get(position)
							.getLocation_id();
					System.out.println("LocationId==> " + location_id
							+ " lat,lng" + Data.lat + " " + Data.lng);
					// pos is static, so the last tapped index is shared by every instance of this
					// screen.
					pos = position;
					// Both adapters are rebuilt: the saved list gets the tapped index and the
					// mobile list gets -1, as Getdata does for the list that holds no selection.
					// For example, tapping the third saved entry builds the saved adapter with 2
					// and the mobile adapter with -1.
					adapter = new UserLocationAdapter(
							context,
							parser.getArrayList_location(),
							pos, loc);
					listView_mobile.setAdapter(new UserLocationAdapter(
							context, parser.getMobile_info(),
							-1, mob));
					listView.setAdapter(adapter);
				}
				// Search mode changes nothing in Data; it hands back the entry's value under
				// "Address" with result code 1 and closes.
				if (title.equalsIgnoreCase("search")) {
					Intent i = new Intent();
					i.putExtra("Address", parser.getArrayList_location()
							.get(position).getValue());
					setResult(1, i);
					finish();
				}
				// HomeUpdate mode first runs the selection block above, then sends location_id to
				// the server; the activity closes only if that succeeds.
				if (title.equalsIgnoreCase("HomeUpdate")) {
					Data.mobileLocation = false;
					new SetActiveLocationAsync().execute();
				}

				// Home mode only records which list the choice came from; the server update waits
				// for the back button or back key.
				if (title.equalsIgnoreCase("Home")) {
					Data.mobileLocation = false;
				}
			}
		});

		// *********************************************************************

		listView_mobile = (ListView) findViewById(R.id.listview_mobile_location);
		// Handles taps on the mobile list, mirroring the saved-list handler but setting
		// Data.mobileLocation to true.
		listView_mobile.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (!title.equalsIgnoreCase("search")) {
					Data.mobileLocation = true;
					Data.location_name = parser.getMobile_info()
							.get(position).getKey();
					Data.lat = parser.getMobile_info().get(position).getLat();
					Data.lng = parser.getMobile_info().get(position).getLng();
					location_id = parser.getMobile_info().get(position)
							.getLocation_id();
					System.out.println("LocationId==> " + location_id
							+ " lat,lng" + Data.lat + " " + Data.lng);
					// The saved list gets -1 and the mobile adapter gets index 0 whatever position
					// was tapped, the same pair Getdata builds when Data.location_name is "Mobile
					// location".
					adapter = new UserLocationAdapter(
							context,
							parser.getArrayList_location(),
							-1, loc);
					listView_mobile.setAdapter(new UserLocationAdapter(
							context, parser.getMobile_info(), 0,
							mob));
					listView.setAdapter(adapter);
				}
				if (title.equalsIgnoreCase("search")) {
					Intent i = new Intent();
					i.putExtra("Address", parser.getMobile_info()
							.get(position).getValue());
					setResult(1, i);
					finish();
				}
				if (title.equalsIgnoreCase("HomeUpdate")) {
					Data.mobileLocation = true;
					new SetActiveLocationAsync().execute();
				}

				if (title.equalsIgnoreCase("Home")) {
					Data.mobileLocation = true;
				}
			}
		});

		// *********************************************************************
		// button ,as back button.
		bck_btn = (Button) findViewById(R.id.btn_menu);
		// Clicks on the back button and the add button are both routed to onClick, which compares
		// the view.
		bck_btn.setOnClickListener(this);

		// *********************************************************************
		// button, phone user location
		btn_1 = (Button) findViewById(R.id.btn_1);

		// *********************************************************************
		// button, main page.
		btn_2 = (Button) findViewById(R.id.btn_2);

		// *********************************************************************
		// textView,to display title.
		txt_title = (TextView) findViewById(R.id.txt_title);

		// *********************************************************************
		// button,to add location.
		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_plus.setBackgroundResource(R.drawable.add_01);

		// *********************************************************************

		btn_1.setVisibility(View.GONE);
		btn_2.setVisibility(View.GONE);
		txt_title.setVisibility(View.VISIBLE);
		btn_plus.setVisibility(View.VISIBLE);
		btn_plus.setOnClickListener(this);

		// *********************************************************************

		frame_btn1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn1.setVisibility(View.GONE);
		frame_btn2.setVisibility(View.GONE);

		
		txt_title.setText("Location");
		
		// ******************************************************************

	}

	// ***************************************************************************************************

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {

		// ***************************************************************************************************

		super.onRestart();
		System.out.println("On restart");
		// Each restart reloads both lists from the parser, so changes made on other screens
		// appear.
		new Getdata().execute();
	}

	// ***************************************************************************************************

	@Override
	public void onClick(View v) {

		// ***************************************************************************************************
		
		if (v == bck_btn) {
			// In Home mode leaving commits the selection first, but only once location_id has been
			// set by a load or a tap. The task finishes the activity on success; on failure it
			// shows an alert and the screen stays open.
			if (title.equalsIgnoreCase("Home") && location_id != null) {
				new SetActiveLocationAsync().execute();
			} else {
				this.finish();
			}

		}
		// *********************************************************************
		if (v == btn_plus) {

			// Save locatonName in locationArray via function saveLocation
			saveLocation();

			// AddLocation receives the current saved names under "location_names". Request code 1
			// brings it back to onActivityResult, which reloads on result code 1.
			Intent i = new Intent(SelectUserLocation.this, AddLocation.class);
			i.putExtra("title", "Add Location");
			i.putStringArrayListExtra("location_names", arrayList_locName);
			startActivityForResult(i, 1);
		}
	}

	// ***************************************************************************************************

	/** Store Location's value in arraylist. */
	private void saveLocation() {

		// ***************************************************************************************************

		arrayList_locName.clear();
		// Before the first successful load there is no parser, so AddLocation gets an empty list.
		if (parser == null) {
			return;
		}
		// Keys are the names that Getdata compares with Data.location_name.
		for (int i = 0; i < parser.getArrayList_location().size(); i++) {
			// arrayList_locName is cleared first, so each tap on the add button sends only the
			// current names.
			arrayList_locName.add(parser.getArrayList_location().get(i)
					.getKey());
		}
	}

	// ***************************************************************************************************

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// ***************************************************************************************************

		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("activity result");
		// Only result code 1 triggers a reload; the request code is not checked.
		if (resultCode == 1) {
			new Getdata().execute();
		}
	}

	// ***************************************************************************************************

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// ***************************************************************************************************

		menu.clear();
		// The menu is rebuilt each time it opens, holding one "Settings" item with id 0;
		// onCreateOptionsMenu adds nothing.
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	// ***************************************************************************************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// ***************************************************************************************************

		return true;
	}

	// ***************************************************************************************************

	/**
	 * To display menu list.
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// ***************************************************************************************************

		System.out.println("item.getItemId()" + item.getItemId());
		// Only id 0 has an action, yet every item is reported as handled.
		switch (item.getItemId()) {
		case 0:
			// Settings menu.
			Developer.menuSetting(context);
			break;
		}
		return true;
	}

	// ***************************************************************************************************

	/**
	 * For back button.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// ***************************************************************************************************

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			// The back key follows the same rule as bck_btn. Returning true consumes it, so the
			// default finish does not run.
			if (title.equalsIgnoreCase("Home") && location_id != null) {
				new SetActiveLocationAsync().execute();
			} else {
				this.finish();
			}

			return true;

		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}

	// ***************************************************************************************************

	@Override
	protected void onStart() {

		// ***************************************************************************************************

		super.onStart();
		// The analytics session opened here is closed in onStop.
		FlurryAgent.onStartSession(this,
				Data.Flurry_App_Key);
	}

	// ***************************************************************************************************

	@Override
	protected void onStop() {

		// ***************************************************************************************************

		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// ***************************************************************************************************

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MyApplication.activityPaused in onPause.
		MyApplication.activityResumed();
	}

	// ***************************************************************************************************

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	// ***************************************************************************************************
	/**
	 * The Class Getdata extends AsyncTask, loads the user locations via the
	 * 'GetUserLocationParser' class.
	 */
	class Getdata extends AsyncTask<Void, Void, Void> {

		/** The parser loaded by this task, applied in onPostExecute. */
		private GetUserLocationParser loaded;

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog opened here is dismissed first thing in onPostExecute, whatever
			// the outcome.
			Developer.ShowDialog(context);

		}

		// ***************************************************************************************************

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			// ***************************************************************************************************

			loaded = new GetUserLocationParser();
			// Parsing runs off the UI thread. A null result is reported in onPostExecute instead
			// of replacing parser.
			loaded = loaded.parse();
			return null;
		}

		// ***************************************************************************************************

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {

			// ***************************************************************************************************

			super.onPostExecute(result);
			Developer.dismissDialog();

			// for check network access.
			if (Data.flag_network) {
				// The network flag is reset after it is read, so one failure gives one alert.
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(SelectUserLocation.this);
			} else if (loaded == null) {
				Developer.showAlert(context);
			} else {
				// parser is replaced only after a successful load, so a failed reload keeps the
				// lists already shown.
				parser = loaded;

				listView.setVisibility(View.VISIBLE);
				listView_mobile.setVisibility(View.VISIBLE);

				// "Mobile location" in Data.location_name marks a mobile selection; any other name
				// is matched case-insensitively against saved keys.
				if (!Data.location_name.equalsIgnoreCase("Mobile location")) {

					// *****************************************************************************************

					// Get the name of current location.
					for (int i = 0; i < parser.getArrayList_location().size(); i++) {
						// For example, with Data.location_name "work" and saved keys "Home" and
						// "Work", the match is i = 1. The saved adapter highlights 1, the mobile
						// one gets -1, and location_id and Data's coordinates come from that
						// entry.
						if (Data.location_name.equalsIgnoreCase(parser
								.getArrayList_location().get(i).getKey())) {
							location_id = parser.getArrayList_location().get(i)
									.getLocation_id();
							Data.lat = parser.getArrayList_location().get(i)
									.getLat();
							Data.lng = parser.getArrayList_location().get(i)
									.getLng();
							adapter = new UserLocationAdapter(
									context, parser.getArrayList_location(),
									i, loc);
							listView.setAdapter(adapter);
							listView_mobile
									.setAdapter(new UserLocationAdapter(
											context, parser.getMobile_info(),
											-1, mob));

							// The first match wins when names repeat. With no match at all, no
							// adapter is set, so a first load shows empty lists and location_id
							// stays unset.
							break;
						}
					}

					// ********************************************************************************************

				} else {

					// ********************************************************************************************

					location_id = parser.getMobile_info().get(0)
							.getLocation_id();
					// Mobile mode always takes the first mobile entry, so getMobile_info must hold
					// at least one entry here or get(0) throws.
					Data.lat = parser.getMobile_info().get(0).getLat();
					Data.lng = parser.getMobile_info().get(0).getLng();
					// The saved list gets -1 and the mobile list 0, the same pair the mobile tap
					// handler builds.
					adapter = new UserLocationAdapter(context,
							parser.getArrayList_location(), -1, loc);
					listView.setAdapter(adapter);
					listView_mobile.setAdapter(new UserLocationAdapter(context,
							parser.getMobile_info(), 0, mob));

					// ********************************************************************************************

				}
			}
		}
	}

	// ***************************************************************************************************

	/**
	 * The Class SetActiveLocationAsync extends AsyncTask,for set current active
	 * location.
	 */
	class SetActiveLocationAsync extends AsyncTask<Void, Void, Void> {

		/** ActiveLocationParser class object. */
		private ActiveLocationParser active_parser;

		/** result_active int value, used between doInBackgound and
		 * onPostExecute. */
		private int result_active = 0;

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {

			// ***************************************************************************************************
			super.onPreExecute();
			// This dialog is dismissed in onPostExecute before the result is checked.
			Developer.ShowDialog(context);
		}

		// ***************************************************************************************************

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			// ***************************************************************************************************
			active_parser = new ActiveLocationParser();
			// parse returns 0 on failure and anything else on success; result_active carries that
			// value to onPostExecute on the UI thread.
			result_active = active_parser.parse(location_id);
			return null;
		}

		// ***************************************************************************************************

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {

			// ***************************************************************************************************

			super.onPostExecute(result);
			Developer.dismissDialog();
			// On failure the activity stays open, so the user can choose again or retry leaving.
			if (result_active == 0) {
				// error on server
				Developer.showAlert(context);
			} else {

				// Save current location
				SharedPreferences myPrefs = getSharedPreferences("myPrefs",
						MODE_PRIVATE);
				// The saved values come from Data as the last load or tap left them, not from the
				// parser entry.
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("lat", String.valueOf(Data.lat));
				prefsEditor.putString("lng", String.valueOf(Data.lng));
				prefsEditor.putString("location", Data.location_name);
				// commit writes synchronously, so the preferences are stored before the activity
				// finishes.
				prefsEditor.commit();

				// Result code 1 with no data, then the screen closes; this is the only path that
				// finishes after a server update.
				setResult(1);
				finish();
			}
		}
	}

}
