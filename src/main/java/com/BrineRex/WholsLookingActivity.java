/*
 * Shows a pull-to-refresh list of users loaded page by page through WholsLookingParser, with a
 * slide-in side menu and a notification panel that has two tabs (messages and who's looking).
 * onCreate wires the views, sizes the side menu for the orientation and starts Getdata for the
 * first page. Later refreshes go through GetDataTask, which refills the shared row list, and
 * mRefreshTask re-notifies the adapter at several delays after each load. While resumed, a
 * BroadcastService is running and the registered receiver updates the badge counts and the side
 * menu through updateUI. Each panel tab loads through its own NotificationDataTask.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.List.utilities.WholsLookingBaseAdapter;
import com.Garlania.NotificationParserValues;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.d8h8.services.BroadcastService;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Serves as the click listener for the menu, plus and tab buttons, and as the touch listener that
 * closes the notification panel.
 */
public class WholsLookingActivity extends Activity implements OnClickListener, OnTouchListener {
	/**
	 * Set to the instance in onCreate, so it refers to the most recently created screen.
	 */
	public static WholsLookingActivity activity;
	private SideMenuEntryAdapter adapter;
	int width;
	int height;
	Context context;
	ListView actualListView;
	private LayoutInflater mInflator;
	/**
	 * Comes from getLastNonConfigurationInstance, which is null on a fresh start, and is passed
	 * unchanged to every list adapter built here.
	 */
	private Object data;
	PullToRefreshListView listView;
	WholsLookingParser lookingParser;
	public static int flag_who_looking;
	WholsLookingBaseAdapter wholsLookingBaseAdapter;
	Button btn_plus, btn_menu;

	private TextView txt_looking_count;
	TextView txt_notify_notification_count;

	/**
	 * The "show more" footer view. It stays null until a first load returns at least 20 rows, and
	 * the item click handler compares the clicked view against it to detect the footer.
	 */
	private View convertView;
	ImageView img_1;
	private ImageView img_2;
	private LinearLayout layout_notification;
	private Button btn_1;
	private Button btn_2;
	/**
	 * 1 for the messages tab and 2 for the who's looking tab. It is passed to
	 * NotificationDataTask, and onPostExecute compares against it to drop results for a tab that
	 * is no longer current.
	 */
	private int notification_flag;
	private PullToRefreshListView list_notification;
	private LinearLayout progressBar_layout;
	private ListView list_notificaton_actual;
	private TextView txt_notification;
	private TextView txt_notification_no;
	/**
	 * Repaints the main list without touching its data. The null check covers runs where no
	 * adapter has been built yet.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {

			if (wholsLookingBaseAdapter != null) {
				System.out.println("run");
				wholsLookingBaseAdapter.notifyDataSetChanged();
			}
		}
	};
	Handler mHandler_1 = new Handler();
	/**
	 * Created while the activity is constructed on the UI thread, so posted refreshes run there;
	 * onDestroy removes any still pending.
	 */
	private final Handler mHandler = new Handler();
	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();

	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	/**
	 * Side menu state, 0 hidden and 1 shown; the menu button and side item clicks both toggle it.
	 */
	private int flag = 0;
	private LinearLayout layout_menu;
	ListView list_side;
	private TextView txtNoValues;
	Developer developer = new Developer();
	/**
	 * Rows of the main list. Getdata appends to it and GetDataTask replaces its contents in place.
	 * Click handlers read index position - 1, so list position 1 is the first row.
	 */
	ArrayList<WholsLookingParser> wholsLookingParser_arraylist = new ArrayList<WholsLookingParser>();
	/**
	 * Highest page loaded so far. Each footer click raises it by one, and a refresh reloads pages
	 * 1 through this value.
	 */
	public int page_no = 1;
	private RelativeLayout top;
	/**
	 * Registered in onResume and unregistered in onPause, so badge updates only arrive while the
	 * screen is in the foreground.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WholsLookingActivity.this.updateUI(intent);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wholslooking_main);

		context = this;
		mInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		setupUI();

		actualListView.setCacheColorHint(Color.WHITE);
		activity = this;
		LayoutParams param;

		// When Developer.getScreenOrientation returns 1 the menu takes the full display width;
		// otherwise it takes half, so an 800-pixel-wide display gives a 400-pixel menu.
		if (Developer.getScreenOrientation(this) == 1) {
			param = layout_menu.getLayoutParams();
			param.height = LayoutParams.FILL_PARENT;
			param.width = width;

		} else {
			// This local shadows the width field, which keeps the full display width.
			int width = display.getWidth() / 2;

			param = layout_menu.getLayoutParams();
			param.height = LayoutParams.FILL_PARENT;
			param.width = width;
		}

		arrayList = developer.setupList();
		adapter = new SideMenuEntryAdapter(WholsLookingActivity.this, arrayList);
		// Set the above adapter as the adapter of choice for our list
		list_side.setAdapter(adapter);

		flag_who_looking = 1;
		// Must be read before Getdata runs, because its onPostExecute hands this value to the
		// adapter.
		data = getLastNonConfigurationInstance();
		// The first load, for page_no 1, shows a blocking dialog, unlike later refreshes.
		new Getdata().execute();
		list_side.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				System.out.println(position);

				// Navigation is delegated to Developer.Menu with the tapped position; the menu is
				// then toggled the same way as the menu button.
				Developer.Menu(context, position, 8);

				if (flag == 0) {
					flag = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag = 0;
					layout_menu.setVisibility(View.GONE);
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		// Set to 1 here and back to 0 in onPause, so it marks whether this screen is in the
		// foreground.
		Data.update = 1;
		MyApplication.activityResumed();

		// Started on every resume and stopped in onStop; its broadcasts carry the action
		// registered on the next line.
		startService(new Intent(this, BroadcastService.class));
		registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));

		// Reloads only after a first load has produced rows. On the resume right after onCreate
		// the list is normally still empty while Getdata runs, so two loads do not overlap.
		if (wholsLookingParser_arraylist.size() > 0) {
			new GetDataTask().execute();
		}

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
		// Stops the service that onResume starts.
		stopService(new Intent(this, BroadcastService.class));
	}

	private void setupUI() {
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);

		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		// A touch on the panel background, or on the top bar below, reaches onTouch, which closes
		// the panel.
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);

		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);

		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);

		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
		// Pulling the panel list reloads whichever tab notification_flag currently names.
		list_notification.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				System.out.println("Pull to refresh");
				new NotificationDataTask().execute(notification_flag);

			}
		});

		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);

		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		list_side = (ListView) findViewById(R.id.listview_side);

		btn_menu.setOnClickListener(this);
		btn_menu.setVisibility(View.VISIBLE);
		btn_plus.setOnClickListener(this);

		// Pulling the main list rebuilds every loaded page through GetDataTask instead of fetching
		// only the newest one.
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				System.out.println("Getdata pull to refresh");
				new GetDataTask().execute();
			}
		});

		actualListView = listView.getRefreshableView();
		actualListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				System.out.println("position=> " + position);
				// The footer is the only view matched by identity; every other row maps to
				// wholsLookingParser_arraylist[position - 1].
				if (arg1 == convertView) {

					// "Show more" footer: load the next page
					page_no++;
					new GetDataTask().execute();
				} else {
					// Rows open a profile only while the notification panel is closed, so a tap
					// meant to dismiss the panel does not also navigate.
					if (layout_notification.getVisibility() == View.GONE) {
						Intent i = new Intent(WholsLookingActivity.this, ProfileActivity.class);
						// The row's user id must be a numeric string, because Integer.parseInt
						// converts it to the int extra ProfileActivity receives.
						i.putExtra("flag", Integer.parseInt(wholsLookingParser_arraylist.get(position - 1).getUser_id()));
						System.out.println("user id=> " + wholsLookingParser_arraylist.get(position - 1).getUser_id());
						flag_who_looking = 1;
						startActivity(i);
					}

				}
			}
		});
		txtNoValues = (TextView) findViewById(R.id.txt_whosLooking_no_values);
		// Hidden until a load finds no rows; GetDataTask hides it again once rows arrive.
		txtNoValues.setVisibility(View.GONE);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Data.update = 0;
		MyApplication.activityPaused();
		// Pairs with registerReceiver in onResume; the receiver must be registered when this runs.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		// Drops repaints still queued from the last load so none run against a destroyed screen.
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		if (v == btn_menu) {
			System.out.println("Menu");

			if (flag == 0) {
				flag = 1;
				layout_menu.setVisibility(View.VISIBLE);
			} else {
				flag = 0;
				layout_menu.setVisibility(View.GONE);
			}
		}

		// Tab 1 opens when its indicator img_1 is invisible and closes the panel when the tab is
		// already open. The close branch can use list_notificaton_actual because img_1 becomes
		// visible only in the open branch, which assigns it.
		if (btn_1 == v) {
			notification_flag = 1;
			if (img_1.getVisibility() == View.INVISIBLE) {

				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clears the previous tab's rows so they do not show while the new load runs
				// behind the progress layout.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {

				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);

			}
		}

		// Same open and close logic as tab 1, keyed on img_2 and flag 2.
		if (btn_2 == v) {

			notification_flag = 2;

			if (img_2.getVisibility() == View.INVISIBLE) {

				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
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

	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);

		}

		@Override
		protected Void doInBackground(Void... params) {
			lookingParser = new WholsLookingParser();
			// Appends only page page_no to the shared list; on the first run that is page "1".
			wholsLookingParser_arraylist.addAll(lookingParser.parse_all(String.valueOf(page_no)));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// When Data.flag_network is set, it is reset and a network alert replaces the list.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(WholsLookingActivity.this);
			} else {
				// With no rows the adapter stays null, which later lets GetDataTask's else branch
				// create it when a refresh finds people.
				if (wholsLookingParser_arraylist == null || wholsLookingParser_arraylist.size() == 0) {
					Developer.showAlert(context);
					txtNoValues.setVisibility(View.VISIBLE);
				} else {
					wholsLookingBaseAdapter = new WholsLookingBaseAdapter(context, data, wholsLookingParser_arraylist);
					actualListView.setAdapter(wholsLookingBaseAdapter);

					// A full first page adds the footer: 20 or more rows adds it, 19 rows does
					// not, and then no further pages can be requested by tapping.
					if (wholsLookingParser_arraylist.size() >= 20) {
						convertView = mInflator.inflate(R.layout.show_more, null);
						actualListView.addFooterView(convertView);
					}
					// Repeats the repaint at 0.5, 1, 3.1 and 5.2 seconds.
					mHandler.postDelayed(mRefreshTask, 500);
					mHandler.postDelayed(mRefreshTask, 1000);
					mHandler.postDelayed(mRefreshTask, 3100);
					mHandler.postDelayed(mRefreshTask, 5200);
				}

			}

		}

	}

	/**
	 * Refresh task. It rebuilds the rows page by page, then replaces the shared list's contents.
	 * The adapter holds this same list, so notifyDataSetChanged is enough to show the result.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<WholsLookingParser>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ArrayList<WholsLookingParser> doInBackground(Void... arg0) {
			lookingParser = new WholsLookingParser();
			// Builds the rows in a separate list off the UI thread; the shared list is only
			// changed in onPostExecute.
			ArrayList<WholsLookingParser> loaded = new ArrayList<WholsLookingParser>();
			System.out.println("Page=>" + page_no);
			// reload every page up to the current one
			for (int i = 0; i < page_no; i++) {
				loaded.addAll(lookingParser.parse_all(String.valueOf(i + 1)));

			}

			return loaded;
		}

		@Override
		protected void onPostExecute(ArrayList<WholsLookingParser> result) {

			super.onPostExecute(result);

			System.out.println("call on refreshcomplete");
			// Clearing and refilling keeps the same list object that was passed to the adapter,
			// rather than assigning a new one.
			wholsLookingParser_arraylist.clear();
			wholsLookingParser_arraylist.addAll(result);
			// Ends the pull indicator whether the refresh came from a pull, a footer tap or
			// onResume.
			listView.onRefreshComplete();
			if (wholsLookingBaseAdapter != null) {
				wholsLookingBaseAdapter.notifyDataSetChanged();
			} else if (result.size() > 0) {
				// the first load found nobody: the list gets its adapter now
				txtNoValues.setVisibility(View.GONE);
				wholsLookingBaseAdapter = new WholsLookingBaseAdapter(context, data, wholsLookingParser_arraylist);
				actualListView.setAdapter(wholsLookingBaseAdapter);
			}
			// Queues the same staggered repaints as Getdata, even when no adapter exists yet,
			// since mRefreshTask checks for null.
			mHandler.postDelayed(mRefreshTask, 500);
			mHandler.postDelayed(mRefreshTask, 1000);
			mHandler.postDelayed(mRefreshTask, 3100);
			mHandler.postDelayed(mRefreshTask, 5200);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The menu is rebuilt each time it is shown, leaving one item with id 0 that
		// onOptionsItemSelected handles.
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
		// Only id 0 opens the settings through Developer.menuSetting; any other id is still
		// reported as handled.
		switch (item.getItemId()) {
			case 0:

				Developer.menuSetting(context);

				break;

		}

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("Screen", "changed");

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		LayoutParams param;
		int width;

		// Applies the onCreate sizing rule on rotation: half the display width in landscape and
		// the full width in portrait. Other orientations leave the parameters unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = display.getWidth() / 2;

			param = layout_menu.getLayoutParams();
			param.height = LayoutParams.FILL_PARENT;
			param.width = width;

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = display.getWidth();
			param = layout_menu.getLayoutParams();
			param.height = LayoutParams.FILL_PARENT;
			param.width = width;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		System.out.println("Touch");
		// Touches on any registered view other than the panel list close the panel and consume the
		// event. Touches on the list return false so it can still scroll and take clicks.
		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
			return true;
		} else {
			return false;

		}

	}

	private void updateUI(Intent intent) {

		System.out.println("BroadCast" + Developer.looking_cnt + " " + Developer.total_count);
		// A count of "0" hides its badge; any other value shows it with that text.
		if (Developer.looking_cnt.equals("0")) {
			txt_looking_count.setVisibility(View.GONE);
		} else {
			txt_looking_count.setVisibility(View.VISIBLE);

		}
		if (Developer.total_count.equals("0")) {

			txt_notify_notification_count.setVisibility(View.GONE);
		} else {
			txt_notify_notification_count.setVisibility(View.VISIBLE);
		}

		txt_looking_count.setText(Developer.looking_cnt);
		txt_notify_notification_count.setText(Developer.total_count);
		arrayList.clear();
		arrayList = developer.setupList();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads one panel tab in the background and returns a code: 1 for parsed messages, 2 for
	 * parsed who's looking rows, and 0 when the parse returned null or the flag matched neither
	 * tab.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {
		WholsLookingParser wholsLookingParser = new WholsLookingParser();

		/**
		 * Starts empty but is replaced by the parse result, and the tab 2 click handler reads that
		 * same list.
		 */
		ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
		ArrayList<NotificationParserValues> parsedMessages;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops a result when the user has since switched tabs or closed the panel. For
			// example, opening tab 1 and then tab 2 leaves notification_flag at 2, so a late
			// result of 1 only ends the refresh.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// A result of 0 means the parse returned null or the flag was neither 1 nor 2. In that
			// case only the progress layout is hidden and onRefreshComplete runs.
			switch (result) {
				case 0:
					progressBar_layout.setVisibility(View.GONE);
					break;

				case 1:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);

					list_notificaton_actual = list_notification.getRefreshableView();
					// The click handler below reads arrayList_message, so it must be the same list
					// the adapter shows.
					arrayList_message = parsedMessages;

					System.out.println("arraylist=> " + arrayList_message.size());

					// An empty message list shows the prompt text and no adapter.
					if (arrayList_message.size() == 0) {
						txt_notification_no.setVisibility(View.VISIBLE);
						txt_notification_no
								.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
						list_notificaton_actual.setAdapter(null);
					} else {
						list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(context, data, arrayList_message));
					}

					// As on Home: "d" opens the date, "q" the quiz, "f" and the rest the messages.
					list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							// Position 1 maps to index 0, as in the main list.
							NotificationParserValues row = arrayList_message.get(position - 1);
							if (row.getType().equalsIgnoreCase("d")) {
								Developer.callIntent_date(WholsLookingActivity.this, row.getUser_id());
							} else if (row.getType().equalsIgnoreCase("q")) {
								Developer.callIntent_quiz(WholsLookingActivity.this, row.getUser_id());
							} else {
								Developer.callIntent_mesg(WholsLookingActivity.this, row.getUser_id());
							}
						}
					});
					break;

				case 2:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);

					list_notificaton_actual = list_notification.getRefreshableView();

					// An empty result shows the prompt text instead of a list.
					if (arrayList_whosLooking.size() == 0) {
						txt_notification_no.setVisibility(View.VISIBLE);
						txt_notification_no.setText("Kick starting Cupid - Finding nearest matches!");
						list_notificaton_actual.setAdapter(null);
					} else {
						list_notificaton_actual.setAdapter(new WholsLookingBaseAdapter(context, data, arrayList_whosLooking));
					}

					list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

							System.out.println("Position=> " + position);

							Intent i = new Intent(WholsLookingActivity.this, ProfileActivity.class);
							// Reads this task's own result list, so taps match the rows this task
							// displayed even if another load finishes later.
							i.putExtra("flag", Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id()));
							startActivity(i);

						}
					});

					break;

				default:
					break;
			}

			list_notification.onRefreshComplete();

		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// A null parse falls through and yields 0. Because the two flags exclude each other,
			// at most one parser runs per task.
			if (params[0] == 1) {
				// userMessageListParser is one shared field, so concurrent tab 1 tasks all parse
				// with the same object.
				parsedMessages = userMessageListParser.parse();

				if (parsedMessages != null) {
					return 1;
				}

			}

			if (params[0] == 2) {
				arrayList_whosLooking = wholsLookingParser.parse();

				if (arrayList_whosLooking != null) {
					return 2;
				}
			}

			return 0;
		}

	}
}
