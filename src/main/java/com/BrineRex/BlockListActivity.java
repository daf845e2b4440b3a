/*
 * Shows a pull-to-refresh list of profiles fetched from Data.my_hate_url, grouped under upper-case
 * first-letter section headers. onCreate starts MyDateAsync, which shows a progress dialog, and a
 * pull starts GetDataTask. Each task resets the shared fields (arrayList, i_tems, map,
 * array_Index, alphaList) in onPreExecute, parses the URL in the background and, on success, calls
 * setValues. setValues uses sort to group the entries, flattens the groups into section and entry
 * rows for EntryAdapterBlockedUser, and schedules delayed redraws through mHandler. onDestroy
 * cancels those redraws and stops the adapter's image loader.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.EntryAdapterBlockedUser;
import com.List.utilities.EntryItem;
import com.List.utilities.Item;
import com.List.utilities.SectionItem;
import com.Garlania.MyDateParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BlockListActivity extends Activity {

	PullToRefreshListView list_data;
	ListView actualListView;
	/**
	 * Parsed entries from the latest fetch. Each task replaces this list, and sort builds its
	 * groups from it.
	 */
	ArrayList<MyDateParser> arrayList = new ArrayList<MyDateParser>();
	/**
	 * Runs parallel to i_tems: null at each section-header row and the entry at each entry row, so
	 * a row position maps back to its entry.
	 */
	public ArrayList<MyDateParser> list_view_click;
	private Button btn_back;
	private TextView txt_header_text;
	private EntryAdapterBlockedUser blocked_adapter = null;
	private LinearLayout layout_notification_count;
	private Context cntx;
	ArrayList<Item> i_tems = new ArrayList<Item>();
	private TextView txt_info;
	/**
	 * Upper-case first letter mapped to the entries whose profile name starts with it.
	 */
	public HashMap<String, ArrayList<MyDateParser>> map;
	/**
	 * Distinct first letters, sorted alphabetically once sort finishes. setValues walks the map in
	 * this order.
	 */
	public ArrayList<String> alphaList;
	/**
	 * Letter mapped to the row position of that letter's section header.
	 */
	public HashMap<String, Integer> array_Index;
	/**
	 * Running row position while setValues builds rows. It counts both headers and entries.
	 */
	private int index_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blocklist);
		cntx = this;
		setupUI();
		new MyDateAsync().execute(Data.my_hate_url);
	}

	private void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		txt_header_text = (TextView) findViewById(R.id.txt_header_text);
		txt_header_text.setVisibility(View.VISIBLE);
		txt_header_text.setText("Block List");
		btn_back = (Button) findViewById(R.id.btn_menu);
		btn_back.setVisibility(View.GONE);
		btn_back.setBackgroundResource(R.drawable.back_button);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		list_data = (PullToRefreshListView) findViewById(R.id.my_block_list);
		txt_info = (TextView) findViewById(R.id.txt_info);

		actualListView = list_data.getRefreshableView();

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				System.out.println("Item Click");
			}
		});
		list_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask().execute(Data.my_hate_url);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Drops any pending mRefreshTask posts so none run against a destroyed activity.
		mHandler.removeCallbacks(mRefreshTask);
		clearAdapter();
		blocked_adapter = null;
		super.onDestroy();
	}

	/**
	 * Does nothing when there is no adapter. Otherwise it stops the old adapter's image-loader
	 * thread, detaches the adapter, then clears the loader's cache.
	 */
	private void clearAdapter() {
		if (blocked_adapter != null) {
			blocked_adapter.imageLoader.stopThread();
			actualListView.setAdapter(null);
			blocked_adapter.imageLoader.clearCache();
		}
	}

	/**
	 * Rebuilds the menu each time it opens with a single "Settings" item, id 0, which
	 * onOptionsItemSelected passes to Developer.menuSetting.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu Variable_menu) {
		Variable_menu.clear();
		Variable_menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu Variable_menu) {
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

	/**
	 * Requires map, alphaList, array_Index and i_tems to have just been recreated by a task's
	 * onPreExecute, or rows pile onto the old ones. Example: A with 2 entries and B with 1 gives
	 * the A header at row 0, entries at rows 1 and 2, the B header at row 3 and its entry at row
	 * 4, so array_Index is {A:0, B:3}.
	 */
	public void setValues(ArrayList<MyDateParser> l_h) {
		index_count = 0;
		this.map = sort(l_h);

		list_view_click = new ArrayList<MyDateParser>();
		for (int i = 0; i < map.size(); i++) {
			i_tems.add(new SectionItem(alphaList.get(i).toUpperCase()
					.toString()));
			array_Index.put(alphaList.get(i), index_count);
			// The null placeholder keeps list_view_click aligned with the section row just added.
			list_view_click.add(null);
			for (int j = 0; j < map.get(alphaList.get(i)).size(); j++) {
				ArrayList<MyDateParser> list = map.get(alphaList.get(i));
				list_view_click.add(list.get(j));
				i_tems.add(new EntryItem(list.get(j).getProfile_id()
						.toString(), list.get(j).getProfile_name(), list.get(j)
						.getProfile_age().toString(), list.get(j)
						.getProfile_distance(), list.get(j)
						.getProfile_online_status(), list.get(j)
						.getProfile_pic_url(), list.get(j).getTime(), 0));
				index_count++;
			}
			index_count++;
		}
		actualListView.setVisibility(View.VISIBLE);
		txt_info.setVisibility(View.GONE);
		// Releases the previous adapter's image loader before the new adapter takes over the list.
		clearAdapter();
		blocked_adapter = new EntryAdapterBlockedUser(cntx, i_tems);
		actualListView.setAdapter(blocked_adapter);
		// The list is redrawn again at 2.0, 3.1 and 4.2 seconds after being filled.
		mHandler.postDelayed(mRefreshTask, 2000);
		mHandler.postDelayed(mRefreshTask, 3100);
		mHandler.postDelayed(mRefreshTask, 4200);
	}

	private final Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {
			if (blocked_adapter != null) {
				blocked_adapter.notifyDataSetChanged();
			}
		}
	};
	private Handler mHandler = new Handler();

	// Groups the entries by the upper-case first letter of the profile name
	private HashMap<String, ArrayList<MyDateParser>> sort(
			ArrayList<MyDateParser> l) {
		// Collects each distinct upper-case first letter in the order first seen. An empty profile
		// name makes charAt(0) throw.
		for (int i = 0; i < l.size(); i++) {
			String alphabet = String.valueOf(
					arrayList.get(i).getProfile_name().charAt(0)).toUpperCase();
			if (!alphaList.contains(alphabet)) {
				alphaList.add(alphabet);
			}
		}
		// For each letter, scans every entry and appends the matches, creating the group on its
		// first match. Example: "bob", "Amy", "ben" gives alphaList [B, A] and map {B:[bob, ben],
		// A:[Amy]}.
		for (int i = 0; i < alphaList.size(); i++) {
			for (int j = 0; j < arrayList.size(); j++) {
				String alphabet = String.valueOf(
						arrayList.get(j).getProfile_name().charAt(0))
						.toUpperCase();
				if (alphabet.equalsIgnoreCase(alphaList.get(i))) {
					ArrayList<MyDateParser> p = new ArrayList<MyDateParser>();
					if (map.get(alphaList.get(i)) != null) {
						p = map.get(alphaList.get(i));
					}
					p.add(arrayList.get(j));
					map.put(alphaList.get(i), p);
				}
			}
		}
		// Sorting after grouping puts the sections in alphabetical order, e.g. [A, B].
		Collections.sort(alphaList);
		for (int i = 0; i < map.size(); i++) {
			ArrayList<MyDateParser> list = map.get(alphaList.get(i));
			for (int j = 0; j < list.size(); j++) {
			}
		}
		return map;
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
	protected void onResume() {
		super.onResume();
		// Paired with MyApplication.activityPaused in onPause.
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	/**
	 * Reload started by a pull-to-refresh gesture. Unlike MyDateAsync, it shows no progress
	 * dialog.
	 */
	class GetDataTask extends AsyncTask<String, Void, Integer> {

		MyDateParser myDateParser = new MyDateParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before the background parse, so setValues starts from empty
			// collections. The current adapter stays attached until setValues replaces it.
			arrayList = new ArrayList<MyDateParser>();
			i_tems = new ArrayList<Item>();

			map = new HashMap<String, ArrayList<MyDateParser>>();
			array_Index = new HashMap<String, Integer>();
			alphaList = new ArrayList<String>();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (arrayList != null && arrayList.size() > 0
					&& blocked_adapter != null) {
				blocked_adapter.notifyDataSetChanged();
			}

			// Ends the pull indicator whatever the result.
			list_data.onRefreshComplete();
			// Result 1 only means parse returned a non-null list. An empty list still reaches
			// setValues and yields no rows, and any other result shows txt_info in place of the
			// list.
			switch (result) {
			case 1:
				setValues(arrayList);
				break;
			default:
				txt_info.setVisibility(View.VISIBLE);

				actualListView.setVisibility(View.GONE);
				break;
			}
		}

		protected Integer doInBackground(String... url) {

			arrayList = new ArrayList<MyDateParser>();
			arrayList = myDateParser.parse(url[0], 1);
			if (arrayList != null) {
				return 1;
			} else {
				return 0;
			}
		}

	}

	/**
	 * Initial load, shown behind a progress dialog. It builds its parser with MyDateParser(1).
	 */
	class MyDateAsync extends AsyncTask<String, Void, Integer> {
		MyDateParser myDateParser;

		public MyDateAsync() {

			myDateParser = new MyDateParser(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs clearAdapter before nulling blocked_adapter so the old image loader is stopped
			// first.
			clearAdapter();
			Developer.ShowDialog(cntx);
			arrayList = new ArrayList<MyDateParser>();
			i_tems = new ArrayList<Item>();
			blocked_adapter=null;
			map = new HashMap<String, ArrayList<MyDateParser>>();
			array_Index = new HashMap<String, Integer>();
			list_view_click = new ArrayList<MyDateParser>();
			alphaList = new ArrayList<String>();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A set Data.flag_network is cleared and takes priority: the network alert is shown
			// and the list is left untouched.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(BlockListActivity.this);
			} else {
				// Only result 1, which needs a non-empty list, fills the list. Results 0 and 2
				// just print.
				switch (result) {
				case 1:
					txt_info.setVisibility(View.GONE);
					list_data.setVisibility(View.VISIBLE);
					setValues(arrayList);
					break;
				default:
					System.out.println("NoValues");
				}
			}
		}

		protected Integer doInBackground(String... url) {

			arrayList = new ArrayList<MyDateParser>();
			// A "not ready" URL returns 2 without parsing.
			if (url[0].equalsIgnoreCase("not ready")) {
				return 2;
			}
			arrayList = myDateParser.parse(url[0], 1);
			if (arrayList != null && arrayList.size() > 0) {
				System.out.println(arrayList.size());
				return 1;
			} else {
				return 0;
			}
		}
	}
}
