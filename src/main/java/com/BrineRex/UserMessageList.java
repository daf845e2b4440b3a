/*
 * Shows the user's message conversations in a pull-to-refresh list, with a side menu and a
 * drop-down panel that lists either notifications or who's looking. At startup it reads a stored
 * preference flag. If the flag is set it shows a help image for three seconds. It then runs
 * Getdata once to fill the list, while later pulls run GetDataTask, which refills the same
 * arrayList field and refreshes the existing adapter. The two header buttons set notification_flag
 * and start NotificationDataTask, whose result is dropped if the user switched tabs or closed the
 * panel meanwhile. A broadcast receiver, registered from onResume to onPause, refreshes the badge
 * counts and side menu from static Developer values.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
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
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.NotificationParserValues;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class UserMessageList extends Activity implements OnClickListener,
		OnTouchListener {
	/**
	 * Static handle to the most recently created instance, assigned in onCreate after setupUI;
	 * nothing in this class clears it.
	 */
	public static UserMessageList activity;
	PullToRefreshListView listView;
	int width, height;
	TextView txt_text;
	Handler mHandler_1 = new Handler();
	protected Context context;
	UserListMessegeViewAdapter msgViewAdapter;
	/**
	 * Whatever getLastNonConfigurationInstance returned in onCreate, possibly null, passed
	 * unchanged to every list adapter built here.
	 */
	Object data;
	ListView list_side;
	private LinearLayout progressBar_layout;
	private Button btn_menu;
	private TextView txt_notification, txt_notification_no;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	TextView txt_notify_notification_count;
	ImageView img_1;
	private TextView txt_looking_count;
	private Button btn_1, btn_2;
	private RelativeLayout top;
	private ImageView img_2;
	private LinearLayout layout_notification;
	private LinearLayout layout_menu;
	UserMessageListParser listParser;
	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();
	private final Handler mHandler = new Handler();
	private ArrayList<UserMessageListParser> arrayList = new ArrayList<UserMessageListParser>();
	Handler handler = new Handler();
	private ArrayList<SideMenuItem> sidemenu = new ArrayList<SideMenuItem>();
	/**
	 * Side menu state, 0 hidden and 1 shown; btn_menu and side menu item clicks both flip it
	 * together with layout_menu visibility, so the value and the view must stay in step.
	 */
	private int flag = 0;
	Developer developer = new Developer();
	private SideMenuEntryAdapter adapter;
	/**
	 * Set to 1 while GetDataTask is loading and back to 0 when it posts, so rowClick ignores taps
	 * on rows that are being cleared and refilled.
	 */
	private int flag_refresh = 0;
	/**
	 * Active panel tab, 1 for notifications and 2 for who's looking; passed to
	 * NotificationDataTask and compared with its result to drop stale loads.
	 */
	private int notification_flag;
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	/**
	 * Copy of the "message_flag" preference; runnable shows the help image only while it is true,
	 * then sets both this field and the stored preference to false.
	 */
	private boolean read_flag;
	private ImageView img_help;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usermessagelist);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		setupUI();
		activity = this;
		// Side menu sizing: when Developer reports orientation 1 the menu takes the full screen
		// width, otherwise half, e.g. a 720 px wide display gives 360 px. onConfigurationChanged
		// repeats this sizing on rotation.
		int orientation2 = Developer.getScreenOrientation(UserMessageList.this);
		if (orientation2 == 1) {
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = width;
		} else {
			int w = display.getWidth();
			int side_w = w / 2;
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = side_w;
		}
		// Builds the side menu entries from Developer; updateUI rebuilds them on each broadcast
		// and on resume.
		sidemenu = developer.setupList();
		adapter = new SideMenuEntryAdapter(this, sidemenu);
		list_side.setAdapter(adapter);
		context = UserMessageList.this;
		data = getLastNonConfigurationInstance();
		SharedPreferences pref = getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		read_flag = pref.getBoolean("message_flag", false);
		// The message list is only loaded when runnable reaches its else branch, so this delayed
		// post is what starts the first load, 300 ms after creation.
		handler_readmsg.postDelayed(runnable, 300);
		list_side.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long arg3) {
				System.out.println(pos);
				// Passes the tapped position and the fixed value 6 to Developer.Menu, then toggles
				// the menu exactly like btn_menu does.
				Developer.Menu(context, pos, 6);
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

	/**
	 * Registering here pairs with unregisterReceiver in onPause, so badges update only while the
	 * screen is in the foreground; updateUI(null) runs at once so counts changed while paused
	 * appear immediately.
	 */
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		MyApplication.activityResumed();
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.websmithing.broadcasttest.displayevent"));
		updateUI(null);
	}

	/**
	 * Looks up the views and wires listeners; onCreate calls it before the sizing code because
	 * that code reads layout_menu.
	 */
	private void setupUI() {
		img_help = (ImageView) findViewById(R.id.img_help);
		img_help.setVisibility(View.GONE);
		txt_text = (TextView) findViewById(R.id.txt_info);
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
		// A pull on the notification panel reloads whichever tab notification_flag names at the
		// moment of the pull.
		list_notification.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);

			}
		});
		top = (RelativeLayout) findViewById(R.id.relative_top);
		// Touches on the top bar and on the panel background reach onTouch, which closes the
		// panel.
		top.setOnTouchListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		list_side = (ListView) findViewById(R.id.listview_side);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(this);
		btn_menu.setVisibility(View.VISIBLE);
		// A pull on the main list runs GetDataTask, not Getdata, so a refresh shows no progress
		// dialog and no network-error alert.
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new GetDataTask().execute();
			}
		});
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
		// A tab button opens its tab when its indicator image is invisible: title, indicator,
		// panel, spinner, empty list and a new load. When the indicator is already visible, a
		// second tap closes the panel. notification_flag is set in both branches.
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
				// The inner ListView gets this activity as touch listener so onTouch can recognise
				// it and let touches on the list pass through.
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
		// Same flow as btn_1, for the who's looking tab with notification_flag 2.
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

	/** called for updating the list */
	private class GetDataTask extends
			AsyncTask<Void, Void, ArrayList<UserMessageListParser>> {

		@Override
		protected ArrayList<UserMessageListParser> doInBackground(
				Void... params) {
			// Runs on the worker thread; rowClick reads this flag on the UI thread to skip taps
			// during the reload.
			flag_refresh = 1;
			listParser = new UserMessageListParser();
			return listParser.parse();
		}

		@Override
		protected void onPostExecute(ArrayList<UserMessageListParser> result) {
			// Refills the existing arrayList object in place rather than replacing the field, so
			// the list already handed to the adapter and read by rowClick is the one updated.
			arrayList.clear();
			for (int i = 0; i < result.size(); i++) {
				arrayList.add(i, result.get(i));
			}
			// An adapter is created here only when Getdata found no rows and so never built one.
			if (msgViewAdapter == null) {
				msgViewAdapter = new UserListMessegeViewAdapter(context, data,
						arrayList);
				ListView actualListView = listView.getRefreshableView();
				actualListView.setAdapter(msgViewAdapter);
				actualListView.setOnItemClickListener(rowClick);
			}
			// Only hides the empty-state text; an empty refresh leaves txt_text as it was.
			if (result.size() > 0) {
				txt_text.setVisibility(View.GONE);
			}
			msgViewAdapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			flag_refresh = 0;
			super.onPostExecute(result);
		}
	}

	/**
	 * Initial load behind a dialog; unlike GetDataTask it replaces the arrayList field with the
	 * parser's list and checks Data.flag_network before showing anything.
	 */
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			listParser = new UserMessageListParser();
			arrayList = listParser.parse();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// Clears the shared network flag before alerting so a later load does not report the
			// same failure again; in that case the list is left untouched.
			if (Data.flag_network == true) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(UserMessageList.this);
			} else {
				if (arrayList.isEmpty()) {
					txt_text.setVisibility(View.VISIBLE);
				} else {
					txt_text.setVisibility(View.GONE);
					msgViewAdapter = new UserListMessegeViewAdapter(context,
							data, arrayList);
					ListView actualListView = listView.getRefreshableView();
					actualListView.setAdapter(msgViewAdapter);
					actualListView.setOnItemClickListener(rowClick);
					// Four delayed notifyDataSetChanged calls at 0.5, 1, 3.1 and 5.2 seconds after
					// the adapter is set; onDestroy removes any still pending.
					mHandler.postDelayed(mRefreshTask, 500);
					mHandler.postDelayed(mRefreshTask, 1000);
					mHandler.postDelayed(mRefreshTask, 3100);
					mHandler.postDelayed(mRefreshTask, 5200);
				}
			}
		}
	}

	/** Opens the tapped conversation; set on the list by both loads. */
	private final OnItemClickListener rowClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			System.out
					.println("======================" + flag_refresh);
			// Taps open a conversation only when no refresh is running and the notification panel
			// is GONE. The row position is offset by one, so position 1 reads arrayList index 0,
			// whose sender id becomes "receiver_id" for ReadMessageActivityNew.
			if (flag_refresh == 0
					&& layout_notification.getVisibility() == View.GONE) {
				Intent intent_tran = new Intent(
						UserMessageList.this,
						ReadMessageActivityNew.class);
				intent_tran
						.putExtra(
								"receiver_id",
								arrayList.get(position - 1)
										.getSender_id());
				startActivity(intent_tran);
			}
		}
	};

	private final Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {
			// Getdata posts this task only after assigning msgViewAdapter.
			if (msgViewAdapter != null) {
				System.out.println("run");
			}
			msgViewAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onDestroy() {
		// Removing pending posts keeps a destroyed screen from starting Getdata or refreshing its
		// adapter.
		handler_readmsg.removeCallbacks(runnable);
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first means each prepare leaves exactly one Settings item with id 0, never a
		// duplicate.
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
		// Only id 0 opens the settings through Developer; any other id still returns true.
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
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Landscape gives the menu half the display width, portrait the full width; any other
		// orientation value leaves its size unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = display.getWidth();
			int side_w = w / 2;
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = side_w;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = display.getWidth();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any registered view other than the inner notification list closes the panel and consumes
		// the touch by returning true; touches on the list return false, so scrolling and row
		// clicks continue normally.
		boolean r = false;
		System.out.println("Touch");
		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
			r = true;
		}
		return r;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
		unregisterReceiver(broadcastReceiver);
	}

	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Stale-result check. Example: the user opens notifications (flag 1) and taps btn_2
			// before the load ends, so result 1 arrives while notification_flag is 2 and only the
			// refresh is completed. The same happens if the panel was closed. The parsed list has
			// already been stored by doInBackground either way.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// A result of 0 only hides the progress layout.
			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				// Fetches the inner list again so this branch works even for a load started by a
				// pull rather than a button.
				list_notificaton_actual = list_notification.getRefreshableView();
				System.out.println("arraylist=> "
						+ arrayList_message.size());
				if (arrayList_message.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual
							.setAdapter(new NotificaitonBaseAdapter(context,
									data, arrayList_message));
				}
				list_notificaton_actual
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int menu, long arg3) {
								// Row positions are offset by one, as in rowClick. Type "d" opens
								// the date screen, "f" the message screen, "q" the quiz screen,
								// compared case-insensitively; any other type also opens the
								// message screen.
								if (arrayList_message.get(menu - 1).getType()
										.equalsIgnoreCase("d")) {
									Developer.callIntent_date(context,
											arrayList_message.get(menu - 1).getUser_id());
								} else if (arrayList_message.get(menu - 1).getType()
										.equalsIgnoreCase("f")) {
									Developer.callIntent_mesg(context,
											arrayList_message.get(menu - 1).getUser_id());
								} else if (arrayList_message.get(menu - 1).getType()
										.equalsIgnoreCase("q")) {
									Developer.callIntent_quiz(context,
											arrayList_message.get(menu - 1).getUser_id());
								} else {
									Developer.callIntent_mesg(context,
											arrayList_message.get(menu - 1)
													.getUser_id());
								}
							}
						});
				break;
			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				if (arrayList_whosLooking.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Kick starting Cupid - Finding nearest matches!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual
							.setAdapter(new Notification_WhosLooking_Adapter(
									context, data, arrayList_whosLooking));
				}
				list_notificaton_actual
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int pos, long arg3) {
								System.out.println("Position=> "+pos);
								// Sets the static flag on WholsLookingActivity before opening
								// ProfileActivity. The user id string goes through
								// Integer.parseInt, so a non-numeric id throws
								// NumberFormatException, and the id is sent under the extra
								// "flag".
								WholsLookingActivity.flag_who_looking = 1;
								Intent i = new Intent(UserMessageList.this,
										ProfileActivity.class);
								int user_id = Integer
										.parseInt(arrayList_whosLooking
												.get(pos - 1).getUser_id());
								i.putExtra("flag", user_id);
								startActivity(i);
							}
						});
				break;
			}
			// Reached for every result that passed the stale check, including 0, so the pull
			// indicator always stops.
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// Returns the requested panel number only when its parser gave a non-null list. Any
			// other case returns 0, for which onPostExecute only hides the progress layout and
			// completes the refresh.
			if (params[0] == 1) {
				// A null list leaves the previous arrayList_message in place and falls through to
				// return 0.
				ArrayList<NotificationParserValues> messages = userMessageListParser.parse();
				if (messages != null) {
					arrayList_message = messages;
					return 1;
				}
			}
			if (params[0] == 2) {
				ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
				if (looking != null) {
					arrayList_whosLooking = looking;
					return 2;
				}
			}
			return 0;
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			updateUI(intent);
		}
	};

	private void updateUI(Intent intent) {
		System.out.println("BroadCast" + Developer.looking_cnt + " "
				+ Developer.total_count);
		// Counts are compared as strings. Exactly "0" hides a badge; any other text shows it with
		// that text.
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
		// Clears the current list, points the field at a fresh list from setupList, then notifies
		// the adapter built in onCreate.
		sidemenu.clear();
		sidemenu = developer.setupList();
		adapter.notifyDataSetChanged();
	}

	// Shows the help overlay once when the message flag is set, then loads the messages
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("Read_flag=>" + read_flag);
			// Trace with the flag set: the first run at 300 ms shows help, stores false and
			// reposts itself for 3000 ms. The second run takes the else branch, hiding help and
			// starting Getdata, so the list loads about 3.3 seconds after creation instead of 0.3.
			if (read_flag == true) {
				img_help.setVisibility(View.VISIBLE);
				SharedPreferences myPrefs = getSharedPreferences("myPrefs",MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putBoolean("message_flag", false);
				prefsEditor.commit();
				read_flag = false;
				handler_readmsg.postDelayed(runnable, 3000);
			} else {
				img_help.setVisibility(View.GONE);
				new Getdata().execute();
			}
		}

	};
	/**
	 * runnable reads this field only when it runs, after all field initializers have finished, so
	 * declaring it after runnable is valid.
	 */
	Handler handler_readmsg = new Handler();
}
