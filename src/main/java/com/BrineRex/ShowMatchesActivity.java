/*
 * Shows match profiles in a pull-to-refresh list grouped into three distance sections, plus a
 * drop-down panel listing notifications or who's-looking entries. ShowMatchAsync (started from
 * onCreate) and GetData (pull to refresh) parse matches off the UI thread into the shared hashMap.
 * setValues then turns that map into section and entry rows in items and binds them through an
 * EntryAdapter_Show. btn_1 and btn_2 open the panel and start a NotificationDataTask for
 * notification_flag, whose result fills the panel's list. Badge counts come from Developer's
 * static strings, refreshed by a receiver registered in onResume and unregistered in onPause.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.EntryAdapter_Show;
import com.List.utilities.EntryItem;
import com.List.utilities.Item;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SectionItem_Show;
import com.Garlania.NotificationParserValues;
import com.Garlania.ShowMatchesParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.Utils;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowMatchesActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	// Data Variable
	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	/**
	 * Running row counter taken at each shown section's start: with section sizes 2, 3 and 1 it
	 * becomes {1, 3, 6}. Adding the section index to it gives the scroll target used after a load.
	 */
	int[] section_row;

	// Android Views
	TextView btn_show;
	private PullToRefreshListView list;
	private ListView actualList;
	private Button btn_bck, btn_1, btn_2;

	// Globle Variable

	int[] color = { R.drawable.green_cantainer, R.drawable.blue_cantainer,
			R.drawable.red_cantainer };

	/**
	 * Three entries each, like color above, indexed by section number in setValues together with
	 * the three radius labels.
	 */
	int[] color_img = { R.drawable.distance_green, R.drawable.distance_blue,
			R.drawable.distance_red };

	int color_cnt = 0;

	// for Updation
	ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Runs mRefreshTask on the UI thread; onDestroy removes its pending posts.
	 */
	private final Handler mHandler = new Handler();
	EntryAdapter_Show adapter = null;
	private Object data;
	/**
	 * Parsed matches keyed by section index, written by both background tasks and read on the UI
	 * thread by setValues and the row click handler.
	 */
	HashMap<Integer, ArrayList<ShowMatchesParser>> hashMap;
	Context cntx;
	/**
	 * Section to scroll to after a load, from the "section" extra; it stays 0 when the intent has
	 * no extras.
	 */
	private int section;

	// Notification Views Declaration

	private ImageView img_1, img_2;
	private TextView txt_notification;
	private LinearLayout layout_notification;
	private LinearLayout progressBar_layout;
	/**
	 * Assigned only when the panel is opened; onTouch compares against it so touches inside the
	 * panel's list don't close the panel.
	 */
	private ListView list_notificaton_actual;
	private PullToRefreshListView list_notification;
	private RelativeLayout top;
	/**
	 * 1 for notifications, 2 for who's looking; NotificationDataTask.onPostExecute drops results
	 * for a mode that is no longer current.
	 */
	private int notification_flag;
	private LinearLayout layout_date_map, layout_show_Matches;
	TextView txt_notify_notification_count;
	private TextView txt_looking_count;

	// Notification Parsing Declaration

	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();

	// who's looking Declaration
	private WholsLookingParser wholsLookingParser = new WholsLookingParser();
	private ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();

	/**
	 * Profile ids of every shown match in display order, rebuilt by setValues and passed to
	 * ProfileActivity when a row is clicked.
	 */
	private ArrayList<String> arrayList_profileId = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("test",
				"Available Memory before setcontentview ShowMactAct: "
						+ Utils.getAvailableMemory());
		Utils.logMemoryStats(this);

		setContentView(R.layout.main_showmatches);

		Utils.logMemoryStats(this);

		Log.d("test",
				"Available Memory after setcontentview showMatchAct: "
						+ Utils.getAvailableMemory());

		btn_show = (TextView) findViewById(R.id.btn_show);
		btn_show.setVisibility(View.VISIBLE);
		btn_show.setText(Home.show_matches);
		setupUI();
		// Shows the current badge counts at once; later changes arrive through broadcastReceiver,
		// which listens only between onResume and onPause.
		updateUI(null);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			section = bundle.getInt("section");
		}
		System.out.println(section);

		// cntx must be set before execute, because the task's onPreExecute runs right away and
		// passes it to Developer.ShowDialog.
		cntx = this;
		ShowMatchAsync showMatchAsync = new ShowMatchAsync();
		showMatchAsync.execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-highlights the matches tab, undoing the date-map highlight that onClick sets before
		// leaving.
		layout_show_Matches.setBackgroundResource(R.drawable.bar_selected_left);
		layout_date_map.setBackgroundResource(0);
		Developer.getLogin_id(this);
		MyApplication.activityResumed();
		// Paired with unregisterReceiver in onPause, so badge counts only update while this screen
		// is in front.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.websmithing.broadcasttest.displayevent"));
	}

	void setupUI() {
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (adapter != null)
					adapter.clear();
				new GetData().execute();
			}
		});

		actualList = list.getRefreshableView();

		// new int[3] holds three zero colors, which are fully transparent, so the 1-pixel dividers
		// draw nothing visible.
		GradientDrawable dividers = new GradientDrawable(
				GradientDrawable.Orientation.RIGHT_LEFT, new int[3]);

		actualList.setDivider(dividers);
		actualList.setDividerHeight(1);

		actualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Maps a list position to a section and an index within it. Sections are walked
				// until their running size exceeds position - 2 - i, where 2 covers the first list
				// row and a header and i covers the earlier headers. With sizes 2 and 3, position
				// 5 fails at section 0 (2 > 3 is false) and stops at section 1 (5 > 2).
				int sum = 0, i;
				for (i = 0; i < hashMap.size(); i++) {
					sum = sum + hashMap.get(i).size();
					if (sum > (position - 2 - i))
						break;
				}
				Intent intent = new Intent(ShowMatchesActivity.this,
						ProfileActivity.class);
				ArrayList<ShowMatchesParser> temp = hashMap.get(i);
				System.out.println(sum);
				// The index inside the section is the absolute value of (sum - (position - 2 - i))
				// - size: for position 5 that is |(5 - 2) - 3| = 0, the section's first match.
				int temp_int = sum - (position - 2 - i);
				System.out.println(temp_int + " " + i);
				sum = temp_int - temp.size();
				sum = Math.abs(sum);
				System.out.println("Item Clicked=>" + sum + " Original Pos=>"
						+ position);
				System.out.println(" Name=>"
						+ temp.get(sum).getProfile_date_name());
				// flag carries the numeric profile id; parseInt throws if the id string is not a
				// plain integer.
				intent.putExtra("flag",
						Integer.parseInt(temp.get(sum).getProfile_date_id()));
				intent.putExtra("status", temp.get(sum)
						.getProfile_date_status());
				intent.putExtra("type", 0);
				intent.putExtra("activity","show_matches");
				intent.putStringArrayListExtra("profile_id_list", arrayList_profileId);
				startActivity(intent);
			}
		});
		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setOnClickListener(this);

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

		// Pull to refresh on the panel reloads whichever mode notification_flag currently holds.
		list_notification
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						new NotificationDataTask()
								.execute(notification_flag);
					}
				});

		top = (RelativeLayout) findViewById(R.id.relative_top);
		// Touches on the top bar and on the panel reach onTouch, which closes the panel.
		top.setOnTouchListener(this);

		layout_date_map = (LinearLayout) findViewById(R.id.layout_date_map);
		layout_date_map.setOnClickListener(this);
		layout_show_Matches = (LinearLayout) findViewById(R.id.layout_showmatch);
		layout_show_Matches.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Data.update = 0;
		MyApplication.activityPaused();
		// Paired with registerReceiver in onResume.
		unregisterReceiver(broadcastReceiver);
	}

	public void setValues() {
		System.out.println(hashMap.size());
		// Key 3 must exist and hold at least one entry: its first element supplies the inner, mid
		// and outer radius labels for the three sections.
		System.out.println(hashMap.get(3).size());
		String[] len = {
				hashMap.get(3).get(0).getInner_dis() + " Km",
				hashMap.get(3).get(0).getMid_dis() + " Km",
				hashMap.get(3).get(0).getOuter_dis() + " Km" };

		// One slot per key, but the loop stops before the last key, so that slot stays 0.
		section_row = new int[hashMap.size()];
		System.out.println("==>" + hashMap.size());
		arrayList_profileId.clear();
		int temp_cnt = 1;
		// Walks keys 0 to size - 2, so in a four-key map key 3 gives labels but no rows. len,
		// color and color_img hold three entries each, matching keys 0 to 2.
		for (int i = 0; i < hashMap.size() - 1; i++) {
			System.out
					.println("--------------------Radius " + (i + 1)
							+ "------------------------------------");
			// Stored before this section's entries are counted; temp_cnt then rises by one for
			// each entry.
			section_row[i] = temp_cnt;
			ArrayList<ShowMatchesParser> arrayList = hashMap.get(i);

			items.add(new SectionItem_Show(len[i], String.valueOf(arrayList
					.size()), color[i]));
			for (int j = 0; j < arrayList.size(); j++) {
				temp_cnt++;
				System.out
						.println("--------------------------------------------------------");
				arrayList_profileId.add(arrayList.get(j).getProfile_date_id());
				System.out.println("Id=>"+arrayList.get(j).getProfile_date_id());
				System.out.println("Name=>"+arrayList.get(j).getUname());
				System.out.println("Status=>"+arrayList.get(j).getProfile_date_status());
				System.out.println("URL=>"+arrayList.get(j).getProfile_pic_url());
				System.out.println("Age=>"+arrayList.get(j).getProfile_date_age());
				System.out.println("Distance=>"+arrayList.get(j).getProfile_date_distance());
				System.out.println("Online Status=>"+arrayList.get(j).getProfile_date_online_status());
				String status = "Offline";
				// Only a "Yes" value in any letter case shows as Online; every other value shows
				// Offline.
				if (arrayList.get(j).getProfile_date_online_status()
						.equalsIgnoreCase("Yes"))
					status = "Online";
				items.add(new EntryItem(arrayList.get(j).getProfile_date_id(),
						arrayList.get(j).getUname(), arrayList.get(j)
								.getProfile_date_age(), arrayList.get(j)
								.getProfile_date_distance(), status, arrayList.get(j)
								.getProfile_pic_url(), "time", color_img[i]));
				System.out
						.println("--------------------------------------------------------");
			}
			System.out
					.println("--------------------Radius " + (i + 1)
							+ " Ends------------------------------------\n\n");
		}
		for (int k = 0; k < arrayList_profileId.size(); k++) {
			System.out.println(arrayList_profileId.get(k));
		}
		adapter = new EntryAdapter_Show(this, items);
		actualList.setAdapter(adapter);
		// notifyDataSetChanged runs again at 2, 3.1 and 4.2 seconds, so rows redraw after the
		// first bind; onDestroy cancels any still pending.
		mHandler.postDelayed(mRefreshTask, 2000);
		mHandler.postDelayed(mRefreshTask, 3100);
		mHandler.postDelayed(mRefreshTask, 4200);

		// Scrolls to one past the adapter index of the chosen section's header. With sizes 2 and
		// 3, section 1's header is item 3, and section_row[1] + 1 is 4.
		if (section_row.length > 0)
			actualList.setSelection(section_row[section] + section);
	}

	private final Runnable mRefreshTask = new Runnable() {
		public void run() {
			if (adapter != null)
				System.out.println("run");
			adapter.notifyDataSetChanged();
		}
	};

	// Handles the back key
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Only the back key is acted on: it empties the image cache and finishes the activity.
		// Every key returns false.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			if (adapter != null)
				adapter.imageLoader.clearCache();
			finish();
			return false;
		}
		return false;
	}

	// start Flurry session
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one analytics session.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	// stop Flurry session
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// Reloads the matches on pull to refresh
	class GetData extends AsyncTask<Void, Void, Integer> {

		ShowMatchesParser showMatchesParser = new ShowMatchesParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only result 1, a non-null parse, rebuilds the rows; in every case the pull indicator
			// is ended below.
			switch (result) {

			case 1:

				if (adapter != null)
					adapter.notifyDataSetChanged();
				if (hashMap.size() > 0)
					setValues();
				// section_row is null while no load has filled the list.
				if (section_row != null && section_row.length > 0)
					actualList.setSelection(section_row[section] + section);

				break;
			}
			list.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Parses into a local first, so a failed parse leaves the previous hashMap in place.
			HashMap<Integer, ArrayList<ShowMatchesParser>> parsed = showMatchesParser.parse();

			if (parsed != null) {
				hashMap = parsed;
				return 1;
			} else {
				return 0;
			}

		}
	}

	class ShowMatchAsync extends AsyncTask<Void, Void, Integer> {

		ShowMatchesParser showMatchesParser = new ShowMatchesParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Drops any previous rows and cached images before loading; a failure there is
				// printed and the load still starts.
				clearAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Developer.ShowDialog(cntx);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();

			// A network failure flagged in Data takes precedence over the parse result and is
			// reset here so it is reported once.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(ShowMatchesActivity.this);
			} else {
				switch (result) {

				case 1:

					setValues();

					break;

				case 2:

					Developer.showAlert(cntx);

					break;
				}
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {

			hashMap = new HashMap<Integer, ArrayList<ShowMatchesParser>>();
			// The field takes the parse result directly, so a failed parse leaves it null and
			// returns 2.
			hashMap = showMatchesParser.parse();

			if (hashMap != null) {
				return 1;
			} else {
				return 2;
			}

		}
	}

	private void clearList() {

		// Frees the match layout's drawables; any exception from the walk is caught and printed.
		System.gc();
		try {
			unbindDrawables(findViewById(R.id.linear_show_match));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unbindDrawables(View view) {

		// Detaches each background drawable's callback from its view, then recurses into the
		// children before removing them from each group.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void onDestroy() {
		// Pending refresh posts are removed first, so none runs against the adapter being torn
		// down.
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();
		Log.d("test", "onDestroy ShowMatchAct");
		clearList();
		clearAdapter();
	}

	private void clearAdapter() {
		if (adapter != null) {
			// The image loader's thread is stopped before the adapter is detached and its cache
			// and rows are cleared.
			adapter.imageLoader.stopThread();
			actualList = list.getRefreshableView();
			actualList.setAdapter(null);
			adapter.imageLoader.clearCache();
			adapter.clear();
			adapter.clearItems();
		}
		if (hashMap != null)
			hashMap.clear();

		System.gc();
	}

	@Override
	public void onClick(View v) {

		if (v == btn_bck) {
			Intent i = new Intent(this, Home.class);
			startActivity(i);

		}

		if (v == layout_date_map) {

			// Highlights the date-map tab and clears this screen's list and cached images before
			// opening Home.
			layout_date_map.setBackgroundResource(R.drawable.bar_selected_right);
			layout_show_Matches.setBackgroundResource(0);

			Log.d("test", "layout datemap click");
			clearList();
			clearAdapter();
			Intent i = new Intent(this, Home.class);
			startActivity(i);
			// Passing 0 for both animations makes the tab switch appear without a transition.
			overridePendingTransition(0, 0);
		}

		if (btn_1 == v) {
			notification_flag = 1;
			// A visible img_1 means the panel is open in notification mode, so a second tap closes
			// it. Otherwise the panel switches to this mode, shows the progress view, empties its
			// list and starts a fetch.
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(ImageView.VISIBLE);
				img_2.setVisibility(ImageView.INVISIBLE);
				layout_notification.setVisibility(LinearLayout.GONE);
				layout_notification.setVisibility(LinearLayout.VISIBLE);
				progressBar_layout.setVisibility(LinearLayout.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else {
				img_1.setVisibility(ImageView.INVISIBLE);
				img_2.setVisibility(ImageView.INVISIBLE);
				layout_notification.setVisibility(LinearLayout.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
		if (btn_2 == v) {
			notification_flag = 2;
			// Same toggle as btn_1, but for who's-looking mode, with img_2 as the indicator.
			if (img_2.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(ImageView.VISIBLE);
				img_1.setVisibility(ImageView.INVISIBLE);
				layout_notification.setVisibility(LinearLayout.GONE);
				layout_notification.setVisibility(LinearLayout.VISIBLE);
				progressBar_layout.setVisibility(LinearLayout.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else {
				img_2.setVisibility(ImageView.INVISIBLE);
				img_1.setVisibility(ImageView.INVISIBLE);
				layout_notification.setVisibility(LinearLayout.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
	}

	// ********************************
	// Menu Item
	// ********************************

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilds the menu on every open with a single Settings item of id 0, which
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
		switch (item.getItemId()) {
		case 0:

			Developer.menuSetting(cntx);

			break;

		}
		return true;
	}

	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A result for a mode other than notification_flag, or one arriving after the panel
			// was closed, only ends the refresh, so a late reply can't replace the list now shown.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != LinearLayout.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// A result of 0 only hides the progress view, ends the refresh and keeps the previous
			// adapter.
			switch (result) {

			case 1:

				progressBar_layout.setVisibility(LinearLayout.GONE);
				list_notification.setVisibility(LinearLayout.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());

				list_notificaton_actual
						.setAdapter(new NotificaitonBaseAdapter(cntx, data,
								arrayList_message));

				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int pos, long arg3) {
								
								// pos - 1 skips the list's first row, so position 1 maps to
								// message 0. Types d, f and q open the date, message and quiz
								// screens, and any other type opens messages.
								if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("d")){
									Developer.callIntent_date(ShowMatchesActivity.this, arrayList_message.get(pos-1).getUser_id());
								}
								else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("f")){
									Developer.callIntent_mesg(ShowMatchesActivity.this, arrayList_message.get(pos-1).getUser_id());
								}
								else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("q")){
									Developer.callIntent_quiz(ShowMatchesActivity.this, arrayList_message.get(pos-1).getUser_id());
								}
								else {
									Developer.callIntent_mesg(ShowMatchesActivity.this, arrayList_message.get(pos-1).getUser_id());
								}
							}
						});
				break;
			case 2:

				progressBar_layout.setVisibility(LinearLayout.GONE);
				list_notification.setVisibility(LinearLayout.VISIBLE);

				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual
						.setAdapter(new Notification_WhosLooking_Adapter(cntx,
								data, arrayList_whosLooking));
				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								System.out.println("Position=> " + position);
								// The same one-row offset applies; the user id must parse as an
								// integer to become the profile flag.
								int flag_pro = Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id());

								Intent i = new Intent(
										ShowMatchesActivity.this,
										ProfileActivity.class);
								i.putExtra("flag", flag_pro);
								startActivity(i);
							}
						});
				break;
			}
			// Runs for results 1, 2 and 0 alike, so the spinner never stays up after a fetch.
			progressBar_layout.setVisibility(LinearLayout.GONE);
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// A flag other than 1 or 2, or a null parse result, gives 0. For 0, onPostExecute only
			// ends the refresh and hides the progress view.
			if (params[0] == 1) {
				ArrayList<NotificationParserValues> parsedMessages = userMessageListParser.parse();
				if (parsedMessages != null) {
					// The field is replaced only on a non-null parse, so a failure keeps the last
					// list.
					arrayList_message = parsedMessages;
					return 1;
				}
			}
			if (params[0] == 2) {
				ArrayList<WholsLookingParser> parsedLooking = wholsLookingParser.parse();
				if (parsedLooking != null) {
					arrayList_whosLooking = parsedLooking;
					return 2;
				}
			}
			return 0;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		System.out.println("Touch");
		// Any touch on a watched view other than the panel's list closes the panel and clears both
		// indicators.
		if (v != list_notificaton_actual) {
			img_1.setVisibility(ImageView.INVISIBLE);
			img_2.setVisibility(ImageView.INVISIBLE);
			layout_notification.setVisibility(LinearLayout.GONE);
		}
		// Returns false, so the touch still reaches the view's normal handling.
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onRestart");

	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent arg1) {
			// The intent's contents are not read; updateUI shows Developer's current static
			// counts.
			updateUI(arg1);
		}
	};

	private void updateUI(Intent intent) {

		System.out.println("BroadCast" + Developer.looking_cnt + " "
				+ Developer.total_count);

		
		// A count of exactly "0" hides its badge; any other string is shown as is.
		if (Developer.looking_cnt.equals("0"))
			txt_looking_count.setVisibility(View.GONE);
		else
			txt_looking_count.setVisibility(View.VISIBLE);
		if (Developer.total_count.equals("0"))
			txt_notify_notification_count.setVisibility(View.GONE);
		else
			txt_notify_notification_count.setVisibility(View.VISIBLE);
		txt_looking_count.setText(Developer.looking_cnt);
		txt_notify_notification_count.setText(Developer.total_count);
	}
}
