/*
 * Shows the users found by a search, grouped by radius, plus a drop-down panel that lists either
 * notifications or who's-looking entries. onCreate reads a string array from the intent extras,
 * and ShowMatchAsync parses it off the main thread into a map from radius index to results.
 * setValues flattens that map into header and entry rows, and the row click listener maps a
 * position back to its radius and index to open ProfileActivity. Two top buttons toggle the panel
 * and start NotificationDataTask, whose result is dropped if the user has since switched tabs or
 * closed the panel. A shared Handler re-runs mRefreshTask after an adapter is set, and onDestroy
 * removes its pending runs.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.EntryAdapter_Show;
import com.List.utilities.EntryItem;
import com.List.utilities.Item;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SearchUserResultAdapter;
import com.List.utilities.SectionItem_Show;
import com.Garlania.NotificationParserValues;
import com.Garlania.SearchParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchUserResult extends Activity implements
		OnClickListener, OnTouchListener {

	private ListView listview;
	/**
	 * Parsed search response; its inner, middle and outer distances label the radius sections.
	 */
	private SearchParser searchParser;
	ArrayList<SearchParser> arrayList;
	/**
	 * Radius index (0, 1, 2…) to the users in that radius. Filled by ShowMatchAsync and read by
	 * setValues and the row click listener, which both expect keys running 0 to size-1.
	 */
	HashMap<Integer, ArrayList<SearchParser>> hashMap;
	
	private SearchUserResultAdapter adapter;
	Context context;
	/**
	 * Object retained from before a configuration change, passed to the list adapters.
	 */
	private Object data;
	private Bundle bundle;
	private String[] info;
	
	private Button btn_bck;
	private RelativeLayout relative_top_bar;
	private LinearLayout layout_notification;

	private Button btn_1;
	private Button btn_2;
	private ImageView img_1;
	private ImageView img_2;
	private TextView txt_notification;
	private TextView txt_no_result;
	
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private LinearLayout progressBar_layout;

	
	/**
	 * Which panel the last tap opened: 1 for notifications, 2 for who's looking.
	 * NotificationDataTask compares its result against it to drop stale fetches.
	 */
	private int notification_flag;

	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static SearchUserResult activity;
	/**
	 * Calls notifyDataSetChanged on the entry adapter so the list redraws. It is posted with
	 * delays after an adapter is set.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		public void run() {
			if(adapter_entry!=null){
				System.out.println("run");
			}
			
			adapter_entry.notifyDataSetChanged();
		}
	};
	private final Handler mHandler = new Handler();

	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_user_result);
		context = this;

		// With no extras, info stays null and is still passed to SearchParser.parse.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			info = bundle.getStringArray("info");
		}
		setupUI();
		activity = this;
		// Reads the object retained across a configuration change before the load starts, so the
		// adapters receive it.
		data = getLastNonConfigurationInstance();
		new ShowMatchAsync().execute();
	}

	private void setupUI() {
		listview = (ListView) findViewById(R.id.listview_search);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				System.out.println("Position: " + position);

				int temp_cnt_2 = 0;
				// Maps a flat list position back to a radius and an index inside it. Only a radius
				// whose distance is not "0 Km" has a header row before its entries, so the headers
				// counted up to radius i are subtracted when testing it.
				String[] len = { searchParser.getInner_dis() + " Km",
						searchParser.getMid_dis() + " Km",
						searchParser.getOuter_dis() + " Km" };
				int headers = 0;
				// Defaults to the last radius if no radius bound is passed in the loop.
				int temp_cnt = hashMap.size();
				int sum = 0;
				for (int i = 0; i < hashMap.size(); i++) {
					if (!len[i].equalsIgnoreCase("0 Km")) {
						headers++;
					}
					sum = sum + hashMap.get(i).size();
					if (sum > position - headers) {
						temp_cnt = i;
						break;
					}
				}

				ArrayList<SearchParser> temp = new ArrayList<SearchParser>();
				temp = hashMap.get(temp_cnt);

				System.out.println(sum);
				
				// Counts how many entries of the chosen radius lie at or after the clicked one.
				// For example, with radii of 3 and 2 entries and both headers shown, position 5
				// stops at i=1 with headers=2 and sum=5, so 5-(5-2)=2.
				temp_cnt_2 = sum-(position - headers);
				System.out.println(temp_cnt_2 + " " + temp_cnt);
				
				// Index of the clicked entry within its radius
				sum = Math.abs(temp_cnt_2 - temp.size());
				
				System.out.println("Item Clicked=>" + sum
						+ " Original Pos=>" + position);
				
				System.out.println(" Name=>" + temp.get(sum).getUser_first_name());
				
				Intent intent = new Intent(SearchUserResult.this,
						ProfileActivity.class);
				// ProfileActivity receives the user id as an int, so the id string must parse as
				// an integer.
				intent.putExtra("flag",
						Integer.parseInt(temp.get(sum).getUser_id()));
				intent.putExtra("status", temp.get(sum).getOnline_status());
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		relative_top_bar = (RelativeLayout) findViewById(R.id.relative_top);
		relative_top_bar.setOnTouchListener(this);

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
		// Pull-to-refresh re-fetches whichever panel notification_flag names.
		list_notification.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});

		txt_no_result=(TextView)findViewById(R.id.txt_no_result);
	}

	/**
	 * Starting count for each radius, set in setValues. temp_cnt begins at 1 and rises once per
	 * entry, so sizes 3 and 2 give {1, 4}.
	 */
	int[] section_row;

	/**
	 * Section container and distance icon for each radius, indexed by the radius number. Each
	 * holds three entries, matching the three distances in len.
	 */
	int[] color = { R.drawable.green_cantainer, R.drawable.blue_cantainer,
			R.drawable.red_cantainer };

	int[] color_img = { R.drawable.distance_green, R.drawable.distance_blue,
			R.drawable.distance_red };

	/**
	 * Rows for EntryAdapter_Show. setValues appends to it and never clears it.
	 */
	ArrayList<Item> items = new ArrayList<Item>();

	EntryAdapter_Show adapter_entry = null;

	public void setValues() {
		System.out.println(hashMap.size());

		// The label "0 Km" marks a radius that gets no header row. The click listener builds the
		// same labels to skip those headers.
		String[] len = { searchParser.getInner_dis() + " Km",
				searchParser.getMid_dis() + " Km",
				searchParser.getOuter_dis() + " Km" };

		
		int temp_cnt = 1;
		section_row = new int[hashMap.size()];
		System.out.println("==>" + hashMap.size());

		for (int i = 0; i < hashMap.size(); i++) {
			System.out.println("--------------------Radius " + (i + 1)
					+ "------------------------------------");

			section_row[i] = temp_cnt;
			ArrayList<SearchParser> arrayList = hashMap.get(i);

			if (!len[i].equalsIgnoreCase("0 Km")) {
				items.add(new SectionItem_Show(len[i], String.valueOf(arrayList
						.size()), color[i]));
			}
			
			// An empty radius still gets its header, showing a count of 0, unless its distance is
			// zero.
			if (arrayList.size() != 0) {

				for (int j = 0; j < arrayList.size(); j++) {
					temp_cnt++;

					System.out
							.println("--------------------------------------------------------");
					String status = "Offline";
					if (arrayList.get(j).getOnline_status()
							.equalsIgnoreCase("Yes")) {
						status = "Online";
					}

					// Status is shown as Online only when the server value is "Yes" in any letter
					// case; any other value shows as Offline.
					items.add(new EntryItem(arrayList.get(j).getUser_id(),
							arrayList.get(j).getUname(),
							arrayList.get(j).getAge(), arrayList.get(j)
									.getDistance(), status, arrayList.get(j)
									.getProfile_pic_url(), "time",
							color_img[i]));
					System.out
							.println("--------------------------------------------------------");
				}
			}

			System.out.println("--------------------Radius " + (i + 1)
					+ " Ends------------------------------------\n\n");
		}

		System.out.println("Items size: " + items.size());
		
		// With no rows, the list is hidden and the no-result text takes its place.
		if(items.size()!=0){
			txt_no_result.setVisibility(View.GONE);
			adapter_entry = new EntryAdapter_Show(this, items);
			listview.setAdapter(adapter_entry);
			// Posts three redraws at 2, 3.1 and 4.2 seconds, so rows are redrawn with whatever has
			// changed in the meantime.
			mHandler.postDelayed(mRefreshTask, 2000);
			mHandler.postDelayed(mRefreshTask, 3100);
			mHandler.postDelayed(mRefreshTask, 4200);
		}else{
			listview.setVisibility(View.GONE);
			txt_no_result.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btn_bck) {
			finish();
		}

		// The marker image under each button shows whether its panel is open. A second tap on the
		// same button closes the panel, and a tap on the other button switches the panel's
		// contents.
		if (btn_1 == v) {
			// Set before the fetch starts, so a later result can be checked against the tab the
			// user last picked.
			notification_flag = 1;
			if (img_1.getVisibility() == View.INVISIBLE) {

				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);

				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clears the previous list while the progress view is shown, so old rows of the
				// other tab are not visible during the load.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				// Runs only after a first-branch tap has assigned list_notificaton_actual.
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
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		// A touch on the top bar, on the panel layout or on any other registered view closes the
		// panel; only touches on the panel's own list keep it open. Returning false lets the touch
		// carry on to click handling.
		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is shown, so the single Settings item (id 0) is never
		// added twice.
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
	
	/**
	 * Parses info on the worker thread. It shows a "No Records" alert when hashMap is null,
	 * otherwise binds SearchUserResultAdapter over arrayList and schedules four redraws.
	 */
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			searchParser = new SearchParser();
			searchParser = searchParser.parse(info);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			if (hashMap == null) {
				Data.message = "No Records";
				Data.flag_finish = 0;
				Developer.showAlert(context);
			} else {
				adapter = new SearchUserResultAdapter(context, data, arrayList);
				listview.setAdapter(adapter);
				mHandler.postDelayed(mRefreshTask, 500);
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 3100);
				mHandler.postDelayed(mRefreshTask, 5200);
			}
		}

	}

	/**
	 * Parsers and their latest results for the two panels; doInBackground replaces a result list
	 * only when a parse returns non-null.
	 */
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();

	class NotificationDataTask extends
			AsyncTask<Integer, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A non-zero result is dropped when it belongs to a tab the user has left or the panel
			// is closed. For example, a tap on btn_1 then btn_2 before the first fetch ends yields
			// result 1 against flag 2, which only ends the refresh spinner.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}

			// 0 means the fetch returned null or the flag was neither 1 nor 2. The progress view
			// is hidden and a toast is shown in that case.
			switch (result) {
			case 0:

				progressBar_layout.setVisibility(View.GONE);
				Toast.makeText(context, "Connection problem please try later..",
						Toast.LENGTH_LONG).show();
				break;

			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);

				list_notificaton_actual = list_notification
						.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());

				list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(
						context, data, arrayList_message));

				list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						// The list is read at pos - 1, so position 0 is treated as a row ahead of
						// the data. Type "d" opens a date screen, "f" and any unknown type open
						// messages, and "q" opens a quiz.
						if (arrayList_message.get(pos - 1).getType()
								.equalsIgnoreCase("d")) {
							Developer.callIntent_date(SearchUserResult.this,
									arrayList_message.get(pos - 1).getUser_id());

						} else if (arrayList_message.get(pos - 1).getType()
								.equalsIgnoreCase("f")) {
							Developer.callIntent_mesg(SearchUserResult.this,
									arrayList_message.get(pos - 1).getUser_id());

						} else if (arrayList_message.get(pos - 1).getType()
								.equalsIgnoreCase("q")) {
							Developer.callIntent_quiz(SearchUserResult.this,
									arrayList_message.get(pos - 1).getUser_id());
						} else {
							Developer.callIntent_mesg(SearchUserResult.this,
									arrayList_message.get(pos - 1).getUser_id());
						}
					}
				});
				break;

			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(
						context, data, arrayList_whosLooking));

				list_notificaton_actual
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {

								System.out
										.println("Position=> " + position);
								Intent i = new Intent(SearchUserResult.this,
										ProfileActivity.class);
								// The who's-looking row at position - 1 supplies the user id,
								// which must parse as an integer.
								i.putExtra("flag", Integer
										.parseInt(arrayList_whosLooking.get(
												position - 1).getUser_id()));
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

			// Returns the flag that succeeded, or 0 when the flag is neither 1 nor 2 or its parse
			// returns null.
			if (params[0] == 1) {

				ArrayList<NotificationParserValues> parsed = userMessageListParser.parse();
				if (parsed != null) {
					arrayList_message = parsed;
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

	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session, paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this,Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	class ShowMatchAsync extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A network failure flag set elsewhere takes priority over the result. It is reset
			// here so the error alert is shown once.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(SearchUserResult.this);
			} else {
				switch (result) {
				case 0:
					break;

				case 1:
					setValues();
					break;

				case 2:
					Developer.showAlert(context);
					break;

				default:
					break;
				}

			}
		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			// Reset before parsing; if parse returns null, the map stays empty and the task
			// returns 2.
			hashMap = new HashMap<Integer, ArrayList<SearchParser>>();
			searchParser = new SearchParser();
			searchParser = searchParser.parse(info);
			if (searchParser != null) {
				hashMap = searchParser.getHashMap();
				return 1;
			}else{
				return 2;
			}

		}

	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		// Reports visibility to MyApplication, paired with activityPaused in onPause.
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause(){
		super.onPause();
		MyApplication.activityPaused();
	}

	@Override
	protected void onDestroy(){
		// Drops any redraws still pending so mRefreshTask does not run after the activity is
		// destroyed.
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();
	}
	
}
