/*
 * Shows the photos of the profile whose int "id" came in the launching intent as a grid, and adds
 * a drop-down panel that lists messages or who's looking. ProfilePhotosAsync parses the photos on
 * a worker thread into hashMap, and its onPostExecute flattens them and shows either the grid or
 * the empty-state layout. The two top buttons set notification_flag and start
 * NotificationDataTask, which fills one of two parser lists in the background and binds it to the
 * shared pull-to-refresh list. Fields written by the worker threads are only read afterwards in
 * onPostExecute on the UI thread. Photos are loaded again on every restart, and onStop removes any
 * pending grid refreshes.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.ProfilePhotosImageAdapter;
import com.List.utilities.URLImageAdapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.MyPhotosParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The activity is its own click and touch listener, so onClick and onTouch tell views apart by
 * comparing references with the fields bound in setupUI.
 */
public class ProfileGridView extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	ProfilePhotosImageAdapter adapter;
	GridView grid_view;
	private URLImageAdapter gridView_adapter;
	private RelativeLayout top;
	Button btn_menu;
	private Button btn_plus;
	private Bundle bundle;
	private String profile_id;
	private LinearLayout linear_no, layout_notification_count;
	private TextView txt_title;
	private ImageView img_1, img_2;
	private TextView txt_notification;
	private LinearLayout layout_notification;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private Button btn_1, btn_2;
	Context context;
	private int notification_flag;
	private LinearLayout progressBar_layout;

	/**
	 * Set to 0 in onResume and to 1 in onStop and onDestroy, so it is 0 only while the activity is
	 * between resume and stop.
	 */
	public static int flag_cancel=0;
	/**
	 * Tells the grid adapter to redraw its cells. After the adapter is set it is posted at 500,
	 * 1000, 3100 and 5200 ms, and onStop removes any of those posts still pending.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (gridView_adapter != null) {
				System.out.println("run");
			}
			gridView_adapter.notifyDataSetChanged();
		}

	};
	private final Handler mHandler = new Handler();
	String pic_id;
	String pic_url;
	String caption;
	/**
	 * setupArrayList reassigns this to each page's vector in turn, so it ends on the vector under
	 * the highest key, and the grid adapter is built from it.
	 */
	Vector<MyPhotosParser> vector = new Vector<MyPhotosParser>();
	ArrayList<ProfilePhotos> arrayList = new ArrayList<ProfilePhotos>();

	/**
	 * Pages of parsed photos; setupArrayList reads keys 1 through size(), so it expects
	 * consecutive keys starting at 1.
	 */
	HashMap<Integer, Vector<MyPhotosParser>> hashMap = new HashMap<Integer, Vector<MyPhotosParser>>();

	UserMessageListParser userMessageListParser = new UserMessageListParser();
	ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();

	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	/**
	 * The object kept from the previous configuration, handed unchanged to both notification
	 * adapters.
	 */
	Object data;

	public String getPic_id() {
		return pic_id;
	}

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile_photos_gridview);

		// The int extra is turned into a string because the photo parser takes the id as a string;
		// a grid tap parses it back into an int.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			profile_id = "" + bundle.getInt("id");
		}
		context = this;
		// Views must be bound before the load task starts, because its onPostExecute writes to
		// linear_no and grid_view.
		data = getLastNonConfigurationInstance();
		setupUI();
		new ProfilePhotosAsync().execute();
	}

	void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);
		btn_menu.setBackgroundResource(R.drawable.back_button);
		grid_view = (GridView) findViewById(R.id.gallery_profile_photo);
		grid_view.setVerticalSpacing(5);
		grid_view.setHorizontalSpacing(5);
		grid_view.setPadding(5, 5, 5, 0);
		// The tapped cell's position goes to ProfilePhotos as "pos", together with the same
		// profile id.
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(ProfileGridView.this, ProfilePhotos.class);
				i.putExtra("id", Integer.parseInt(profile_id));
				i.putExtra("pos", position);
				startActivity(i);
			}
		});
		btn_menu.setOnClickListener(this);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
		// A pull reruns the task for the current notification_flag. Before either button is tapped
		// the flag is 0, the task returns 0, and the default case shows an alert.
		list_notification
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new NotificationDataTask()
								.execute(notification_flag);
					}
				});
		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
		linear_no = (LinearLayout) findViewById(R.id.linear_no);
		linear_no.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Photos");
	}

	/**
	 * Copies every photo into arrayList in page order: pages {1:[a,b], 2:[c]} append a, b, c.
	 * Nothing is cleared first, so each call adds to what earlier loads left.
	 */
	private void setupArrayList() {
		for (int i = 1; i <= hashMap.size(); i++) {
			vector = hashMap.get(i);
			for (int j = 0; j < vector.size(); j++) {
				ProfilePhotos profilePhotos = new ProfilePhotos();
				profilePhotos.setPic_id(vector.get(j).getPhotoId());
				profilePhotos.setPic_url(vector.get(j).getPicUrl());
				profilePhotos.setCaption(vector.get(j).getCaption());
				arrayList.add(profilePhotos);
			}
		}
	}

	/**
	 * Shows a blocking dialog, runs the parser off the UI thread, and then on the UI thread fills
	 * the lists and chooses between the grid and the empty state.
	 */
	class ProfilePhotosAsync extends AsyncTask<Void, Void, Void> {

		MyPhotosParser myPhotosParser = new MyPhotosParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// hashMap is replaced from the worker thread and only read afterwards in
			// onPostExecute.
			hashMap = myPhotosParser.parse(profile_id, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The parser answers null when the profile has no photos
			if (hashMap != null)
				setupArrayList();
			// An empty final vector, including when hashMap stayed null, shows the "no photos"
			// layout instead of the grid.
			if (vector.size() == 0) {
				linear_no.setVisibility(View.VISIBLE);
				grid_view.setVisibility(View.GONE);
			} else {
				linear_no.setVisibility(View.GONE);
				// The adapter gets the display width along with the photos.
				gridView_adapter = new URLImageAdapter(
						ProfileGridView.this, vector, getWindow()
								.getWindowManager().getDefaultDisplay()
								.getWidth(), 1);
				grid_view.setAdapter(gridView_adapter);
				mHandler.postDelayed(mRefreshTask, 500);
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 3100);
				mHandler.postDelayed(mRefreshTask, 5200);

			}
			// The dialog is closed on both paths. Data.flag_network is cleared before the alert,
			// so one flagged network failure raises one alert.
			Developer.dismissDialog();
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(ProfileGridView.this);

			}

		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		flag_cancel=0;
		Developer
				.getLogin_id(this);
		MyApplication.activityResumed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter exists only after some photos loaded, hence the null check. Its loader
		// thread is stopped before the grid lets go of it and its cache is cleared.
		clearAdapter();
		Runtime.getRuntime().gc();
		flag_cancel=1;
	}

	private void clearAdapter() {
		if (gridView_adapter != null) {
			gridView_adapter.imageLoader.stopThread();
			grid_view.setAdapter(null);
			gridView_adapter.imageLoader.clearCache();
		}

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("Restart");
		// A restart refetches the photos with a new task, which sets up the grid adapter again.
		new ProfilePhotosAsync().execute();		
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		System.out.println("-------------------------------syso---------");
		flag_cancel=1;
		// Pending refresh posts are removed so none fire while the activity is stopped, and the
		// grid's adapter is swapped for the adapter field.
		mHandler.removeCallbacks(mRefreshTask);
		grid_view.setAdapter(adapter);
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onClick(View v) {
		// btn_1 and btn_2 act as toggles, and the marker image under each shows which list is
		// open. Tapping btn_1 while img_1 is invisible opens Notifications and loads it; tapping
		// again hides the panel.
		if (v == btn_menu) {
			finish();
		}
		if (btn_1 == v) {
			notification_flag = 1;
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				// The else branches below use list_notificaton_actual; they run only when this
				// button's marker is visible, which happens only after this assignment has run.
				list_notificaton_actual = list_notification.getRefreshableView();
				// Clearing the adapter first keeps the previous list off screen while the new data
				// loads.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
		if (btn_2 == v) {
			notification_flag = 2;
			if (img_2.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else {
				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, with a single "Settings" item whose id is 0;
		// onOptionsItemSelected handles that id.
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	/**
	 * Takes the list kind (1 messages, 2 who's looking) and returns that kind on success, or 0
	 * when the kind is neither or its parser returned null.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Stale results are dropped. If flag 1 was requested but the user has since switched
			// to 2 or closed the panel, the list is not bound, but the pull indicator still stops.
			// A result of 0 always gets through and shows the alert.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// Result 1 shows messages, 2 shows who's looking, and anything else hides the
			// progress and shows an alert.
			switch (result) {
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());
				list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context, data,
						arrayList_message));
				// Both lists reuse one ListView, so the who's-looking click handler has to be
				// removed for message rows.
				list_notificaton_actual.setOnItemClickListener(null);
				break;

			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();

				list_notificaton_actual
						.setAdapter(new Notification_WhosLooking_Adapter(context,
								data, arrayList_whosLooking));
				// Every row opens WholsLookingActivity; the tapped position is only logged and is
				// not passed on.
				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								System.out.println("Position=> " + position);
								Intent i = new Intent(ProfileGridView.this,
										WholsLookingActivity.class);
								startActivity(i);
							}
						});

				break;

			default:
				progressBar_layout.setVisibility(View.GONE);
				Developer.showAlert(context);
				break;
			}
			// Reached on every path that does not return early, so the pull-to-refresh indicator
			// stops whether or not data arrived.
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// When the messages parser returns null, the second check fails too and 0 is returned,
			// so onPostExecute shows the alert.
			if (params[0] == 1) {
				arrayList_message = userMessageListParser.parse();
				if (arrayList_message != null)
					return 1;
			}
			if (params[0] == 2) {
				arrayList_whosLooking = wholsLookingParser.parse();
				if (arrayList_whosLooking != null)
					return 2;
			}
			return 0;
		}

	}
}
