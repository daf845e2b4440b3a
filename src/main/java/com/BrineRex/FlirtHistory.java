/*
 * Shows a user's flirt history in a pull-to-refresh list with a received tab and a sent tab, plus
 * a slide-in side menu and a notification overlay that lists either messages or who's looking. Tab
 * taps, pull-to-refresh and the overlay buttons each start an AsyncTask that parses data off the
 * main thread and swaps the list's adapter in onPostExecute. The field flag records the shown tab
 * (0 received, 1 sent) and notification_flag the overlay mode (1 or 2). The pull-to-refresh task
 * and the notification task compare against these fields when they finish and drop results for a
 * tab or mode no longer shown. After a tab load, mRefreshTask is posted on mHandler at several
 * delays, and onDestroy cancels those posts before releasing the adapter's image loader.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.FlirtHistoryBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.FlirtSendParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Implements both listener interfaces itself, so onClick dispatches by comparing the clicked view
 * with each button field, and one onTouch serves the overlay, the top bar and the notification
 * list.
 */
public class FlirtHistory extends Activity implements OnClickListener,
		OnTouchListener {
	Context context;
	Button btn_menu;
	FlirtHistoryBaseAdapter adapter;
	PullToRefreshListView flirtHistory;
	ListView actualListView;
	private SideMenuEntryAdapter adapter_side;
	/**
	 * Calls notifyDataSetChanged on whatever adapter the field holds when it fires, so a redraw
	 * posted by one load acts on a later load's adapter if that one has replaced it.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		public void run() {
			if (adapter != null) {
				System.out.println("run");
			}

			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Created during field initialisation on the main thread, so every runnable posted here runs
	 * on the UI thread and may touch views.
	 */
	private final Handler mHandler = new Handler();
	int height, width;
	FlirtSendParser flirtSendToMeParser;
	ArrayList<FlirtSendParser> arrayList = new ArrayList<FlirtSendParser>();
	TextView btn_received, btn_sent;
	private Developer developer = new Developer();
	LinearLayout layout_notification;
	private LinearLayout layout_menu;
	ListView list_side;
	TextView txt_notification;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	/**
	 * Holds the object retained across the last configuration change, or null, and is handed
	 * unchanged to both notification adapters.
	 */
	Object data;
	private Button btn_1, btn_2;
	ImageView img_1, img_2;
	private LinearLayout progressBar_layout;
	private RelativeLayout top;
	/**
	 * 0 while the side menu is hidden and 1 while it is shown; both the menu button and a side
	 * menu item click toggle it.
	 */
	int flag_side = 0;
	int flag_menu = 0;
	private ArrayList<SideMenuItem> arrayList_side = new ArrayList<SideMenuItem>();
	UserMessageListParser userMessageListParser = new UserMessageListParser();
	ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	/**
	 * Shown tab: 0 for received, 1 for sent; the same value is the argument to
	 * FlirtSendParser.parse and the adapter mode for that tab.
	 */
	private int flag = 0;
	/**
	 * Overlay mode last chosen: 1 for messages, 2 for who's looking; it stays 0 until a button is
	 * tapped, and a task started with 0 returns 0.
	 */
	private int notification_flag;

	@Override
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		// Paired with activityPaused in onPause.
		MyApplication.activityResumed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flirthistory_main);
		// Width is read once here and sizes the side menu until a configuration change resizes it.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		context = this;
		setupUI();

		// The static reference is set only after setupUI has filled in the view fields.
		FlirtHistory.activity = this;
		// When getScreenOrientation returns 1 the menu spans the full width; otherwise half, so an
		// 800 px display gives a 400 px menu.
		if (Developer.getScreenOrientation(this) == 1) {
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.FILL_PARENT;
			params.width = width;
		} else {
			int w = display.getWidth() / 2;
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.FILL_PARENT;
			params.width = w;
		}

		this.arrayList_side = developer.setupList();
		this.adapter_side = new SideMenuEntryAdapter(this, this.arrayList_side);
		this.list_side.setAdapter(this.adapter_side);

		// Null unless the activity was recreated with a retained object.
		data = getLastNonConfigurationInstance();
		// The first load is always the received tab, matching the initial flag of 0.
		new Getdata().execute();
		actualListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows open a flirt only while the notification overlay is gone, so a tap meant
				// for the overlay does not also navigate.
				if (layout_notification.getVisibility() == View.GONE) {
					// position - 1 skips the pull-to-refresh header row
					Intent intent = new Intent(FlirtHistory.this, Flirt.class);
					intent.putExtra("id", "1");
					intent.putExtra("url", arrayList.get(position - 1)
							.getFlirt_url());
					intent.putExtra("image_name", arrayList.get(position - 1)
							.getFlirt_name());
					System.out
							.println("flirt name from list=> "
									+ arrayList.get(position - 1)
											.getFlirt_name());
					intent.putExtra("flirt_msg", arrayList.get(position - 1)
							.getFlirt_msg());
					System.out.println("Msg=> "
							+ arrayList.get(position - 1).getFlirt_msg());
					intent.putExtra("user_pic_url",
							arrayList.get(position - 1).getUser_pic_url());
					intent.putExtra("activity", "flirt_history");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Looks up every view and wires its listeners; it must run after setContentView and before
	 * onCreate uses layout_menu, actualListView and list_side.
	 */
	void setupUI() {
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
		// A pull on the notification list reruns the task with the current notification_flag.
		list_notification.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}

		});
		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		flirtHistory = (PullToRefreshListView) findViewById(R.id.flirthistory_listview);

		// Adapters and item clicks go on the inner ListView, not on the pull-to-refresh wrapper.
		actualListView = flirtHistory.getRefreshableView();
		actualListView.setItemsCanFocus(false);

		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_sent = (TextView) findViewById(R.id.btn_sent);
		btn_received = (TextView) findViewById(R.id.btn_received);
		list_side = (ListView) findViewById(R.id.listview_side);

		btn_menu.setOnClickListener(this);
		btn_sent.setOnClickListener(this);
		btn_received.setOnClickListener(this);

		flirtHistory.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A new task captures flag at construction, so each pull reloads the tab shown
				// when the pull began.
				new GetDataTask().execute();
			}
		});
		list_side.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println(position);
				// Navigation for the chosen entry is handed to Developer.Menu before the menu
				// toggles.
				Developer.Menu(context, position, 9);

				if (flag_side == 0) {
					flag_side = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag_side = 0;
					layout_menu.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == btn_menu) {
			if (flag_side == 0) {
				flag_side = 1;
				layout_menu.setVisibility(View.VISIBLE);
			} else {
				flag_side = 0;
				layout_menu.setVisibility(View.GONE);
			}
		}
		if (v == btn_sent) {
			// Acts only while the received tab is shown, so tapping the already selected sent tab
			// starts no reload.
			if (flag == 0) {
				flag = 1;
				// Pending redraws posted by the previous tab's load are cancelled before the other
				// tab loads.
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				new GetdataByMeFlirt().execute();
				// A resource id of 0 clears the background, removing the highlight from the tab
				// being left.
				btn_received.setBackgroundResource(0);
				btn_sent.setBackgroundResource(R.drawable.bar_selected_right);
			}
		}

		if (v == btn_received) {
			// Mirrors the sent branch: only a switch from the sent tab reloads received data.
			if (flag == 1) {
				flag = 0;
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				new Getdata().execute();
				btn_received.setBackgroundResource(R.drawable.bar_selected_right);
				btn_sent.setBackgroundResource(0);

			}
		}
		if (btn_1 == v) {

			// Set before the visibility check so a later pull-to-refresh and the task's stale
			// check both see the new mode.
			notification_flag = 1;
			// A visible img_1 marks the messages overlay as open, so a second tap on btn_1 closes
			// it instead.
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clearing the adapter empties the list while the progress layout shows, so rows
				// from the other mode are not seen during loading.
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
			// Same open-or-close toggle as btn_1, keyed on img_2 and mode 2.
			if (img_2.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.down_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids handled by neither case.
		switch (item.getItemId()) {
		case R.id.txt_setting:
			Developer.menuSetting(context);
			break;
		case R.id.txt_logout:
			// Developer.context is assigned before the Logout task starts.
			Developer.context = context;
			new Logout().execute();
			break;
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("Screen", "changed");
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// Landscape gives the menu half the display width and portrait the full width; any other
		// orientation value leaves the layout params as they were.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			int w = display.getWidth() / 2;
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.FILL_PARENT;
			params.width = w;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.FILL_PARENT;
			params.width = display.getWidth();
		}
	}

	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static FlirtHistory activity;

	@Override
	public void onDestroy() {
		// Pending redraws are removed first, so none can fire against the adapter that
		// clearAdapter is about to detach.
		mHandler.removeCallbacks(mRefreshTask);
		clearAdapter();
		super.onDestroy();
	}

	/**
	 * Stops the image loader thread, detaches the adapter from the list, then clears the loader's
	 * cache; it does nothing if no load has completed.
	 */
	private void clearAdapter() {
		if (adapter != null) {
			adapter.imageLoader.stopThread();
			actualListView.setAdapter(null);
			adapter.imageLoader.clearCache();
		}

	}

	private class GetDataTask extends
			AsyncTask<Void, Void, ArrayList<FlirtSendParser>> {
		/**
		 * Captured on the UI thread when the task is constructed, before doInBackground runs.
		 */
		private final int mode = flag;

		@Override
		protected ArrayList<FlirtSendParser> doInBackground(Void... params) {
			// Replaces the shared parser field, the same one Getdata uses.
			flirtSendToMeParser = new FlirtSendParser();

			// Pull-to-refresh reloads the tab shown when it started (mode).
			return flirtSendToMeParser.parse(mode);
		}

		@Override
		protected void onPostExecute(ArrayList<FlirtSendParser> result) {
			// Call onRefreshComplete when the list has been refreshed.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(FlirtHistory.this);
			} else if (mode == flag) {
				arrayList = result;
				adapter = new FlirtHistoryBaseAdapter(context, mode, result);
				actualListView.setAdapter(adapter);
			}

			// Runs on every path, including a network error or a discarded result, so the spinner
			// never stays up.
			flirtHistory.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the received tab behind the blocking dialog from Developer.ShowDialog; unlike
	 * GetDataTask it always uses mode 0 and does not compare against flag.
	 */
	class Getdata extends AsyncTask<Void, Void, Void> {
		ArrayList<FlirtSendParser> list;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			flirtSendToMeParser = new FlirtSendParser();

			list = flirtSendToMeParser.parse(0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The adapter is set before the network and empty checks, so the list always shows
			// this load's rows and it is non-null after any load; mRefreshTask and clearAdapter
			// rely on that.
			arrayList = list;
			adapter = new FlirtHistoryBaseAdapter(context, 0, arrayList);
			actualListView.setAdapter(adapter);
			Developer.dismissDialog();
			// Data.flag_network is read and reset here, so one failed load shows one alert.
			if (Data.flag_network) {

				Data.flag_network = false;
				Developer.showNetworkErrorAlert(FlirtHistory.this);
			}

			else if (arrayList.size() == 0) {
				// An empty received list is only logged, whereas an empty sent list raises an
				// alert.
				System.out.println("No Data");

			} else {

				// redraw the list a few times after loading
				mHandler.postDelayed(mRefreshTask, 500);
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 3100);
				mHandler.postDelayed(mRefreshTask, 5200);

			}

		}
	}

	/**
	 * Loads the sent tab with parse(1) behind the same dialog, and its adapter always uses mode 1.
	 */
	class GetdataByMeFlirt extends AsyncTask<Void, Void, Void> {
		FlirtSendParser flirtSendByMeParser = new FlirtSendParser();
		ArrayList<FlirtSendParser> list;

		@Override
		protected void onPreExecute() {
			System.out.println("Sent");
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Replaces the parser created by the field initialiser before parsing.
			flirtSendByMeParser = new FlirtSendParser();

			list = flirtSendByMeParser.parse(1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			arrayList = list;
			adapter = new FlirtHistoryBaseAdapter(context, 1, arrayList);
			actualListView.setAdapter(adapter);
			// On an empty result an alert is shown.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(FlirtHistory.this);
			} else if (arrayList.size() == 0) {
				Developer.showAlert(context);
			} else {

				// redraw the list a few times after loading
				mHandler.postDelayed(mRefreshTask, 500);
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 3100);
				mHandler.postDelayed(mRefreshTask, 5200);
			}

		}
	}

	/**
	 * Any touch on a view other than the notification list hides the overlay and both indicator
	 * images and consumes the event by returning true; touches on the list return false so it can
	 * scroll and take clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		boolean flag = false;
		if (v != list_notificaton_actual) {

			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
			flag = true;
		}

		return flag;
	}

	/**
	 * Loads overlay data for the mode passed to execute and returns that mode on success or 0 on
	 * failure; onPostExecute picks the adapter from the returned value.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// Example: messages (1) are opened, then who's looking (2) before the first load ends;
			// result 1 differs from notification_flag 2, so only the spinner is stopped.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}

			// A result of 0 only hides the progress layout; the adapter is left as it was and the
			// refresh spinner is stopped below.
			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				// The inner list is fetched again because the button handlers may not have
				// assigned it before a pull-to-refresh.
				list_notificaton_actual = list_notification.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());
				list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(
						context, data, arrayList_message));
				// Removes any row listener left by who's looking mode, so message rows do nothing
				// when tapped.
				list_notificaton_actual.setOnItemClickListener(null);

				break;

			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				 list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context,
						data, arrayList_whosLooking) );
				
				list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						System.out.println("Position=> " +position);
						
						Intent i = new Intent(FlirtHistory.this ,ProfileActivity.class);
						// position - 1 skips the header row; Integer.parseInt throws
						// NumberFormatException if the user id is not a decimal integer.
						i.putExtra("flag",Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id()));
						startActivity(i);
						
						
					}
				});
				break;
			}
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Mode 1 returns 1 only when the parsed message list is non-null.
			if (params[0] == 1) {
				arrayList_message = userMessageListParser.parse();
				if (arrayList_message != null) {
					return 1;
				}

			}
			if (params[0] == 2) {
				// The who's-looking list is replaced only when the parse returns non-null, so a
				// failed parse keeps the previous rows.
				ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
				if (looking != null) {
					arrayList_whosLooking = looking;
					return 2;
				}

			}
			// Any other mode, or a null parse result, gives 0.
			return 0;
		}
	}
	@Override
	protected void onStart() {
		super.onStart()   ;
		// Opens an analytics session keyed by Data.Flurry_App_Key; onStop ends it, so the two
		// calls pair on every start and stop.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		 FlurryAgent.onEndSession(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with activityResumed in onResume.
		MyApplication.activityPaused();
	}
}
