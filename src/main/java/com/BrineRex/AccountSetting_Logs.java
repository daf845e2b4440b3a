/*
 * Shows the login history as a list loaded page by page. page_count starts at 1, and Getdata
 * fetches that page. onPostExecute then appends the rows to arrayList_all and rebuilds the adapter
 * over the whole list. Tapping the show-more text or the list footer raises page_count and runs
 * Getdata again. Whether show-more stays visible is worked out from the total count carried on the
 * first row of each page.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.AccountSetting_LogsAdapter;
import com.Garlania.Account_loginHistoryParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class AccountSetting_Logs extends Activity implements OnClickListener {

	private ListView listview_logs;
	private Button btn_bck;
	private View footerView;
	private TextView txt_show_more, txt_header;
	private Context context;
	/**
	 * A 1-based page number, sent to the parser as a decimal string; it only ever grows.
	 */
	private int page_count = 1;
	private Account_loginHistoryParser account_loginHistory_parser;
	/**
	 * Holds all rows loaded so far across pages and is never cleared while the screen lives.
	 */
	private ArrayList<Account_loginHistoryParser> arrayList_all = new ArrayList<Account_loginHistoryParser>();
	private LinearLayout layout_notification_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_logs);
		context = this;

		setupUI();

		new Getdata().execute();

	}

	private void setupUI() {

		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header = (TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Login History");
		txt_header.setTypeface(null, Typeface.BOLD);

		listview_logs = (ListView) findViewById(R.id.listview_logs);

		footerView = View.inflate(this, R.layout.footerview, null);
		// The footer is added here, before the first setAdapter call in onPostExecute.
		listview_logs.addFooterView(footerView);
		footerView.setOnClickListener(this);

		txt_show_more = (TextView) findViewById(R.id.txt_show_more);
		txt_show_more.setOnClickListener(this);

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v == btn_bck) {
			finish();
		}
		if (v == txt_show_more || v == footerView) {
			System.out.println("Text show more click");
			// Hidden at once; onPostExecute shows it again only if more rows remain.
			txt_show_more.setVisibility(View.GONE);
			page_count++;
			new Getdata().execute();
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, 0, 1, "Settings");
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

	// Call When Activity is Start
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	// Call when Activity is Stop
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// Call When Activity is resume
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
	}

	// Call When Activity is pause
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	class Getdata extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty but is replaced by the parser's result, which onPostExecute allows to be
		 * null.
		 */
		ArrayList<Account_loginHistoryParser> arrayList = new ArrayList<Account_loginHistoryParser>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Only the first page uses the dialog; later pages load with just the show-more text
			// hidden.
			if (page_count == 1) {
				Developer.ShowDialog(context);
			} else {
				txt_show_more.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			account_loginHistory_parser = new Account_loginHistoryParser();
			arrayList = account_loginHistory_parser.parse(Integer
					.toString(page_count));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (page_count == 1) {
				Developer.dismissDialog();
			}

			if (Data.flag_network == true) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(AccountSetting_Logs.this);
			} else {

				// 20 entries per page; show "more" while entries remain
				if (arrayList != null && !arrayList.isEmpty()
						&& (Integer.parseInt(arrayList.get(0).getCount()) - page_count
						* 20) > 0) {
					// For example, a count of 45 gives 45-20=25 on page 1 and 45-40=5 on page 2,
					// so more is shown; on page 3, 45-60 is negative and it hides. The count must
					// be numeric, or Integer.parseInt throws.
					txt_show_more.setVisibility(View.VISIBLE);
				} else {
					txt_show_more.setVisibility(View.GONE);
				}

				// A null result shows an alert and leaves the list unchanged. An empty page still
				// sets a new adapter over the existing rows.
				if (arrayList == null) {
					Developer.showAlert(context);
				} else {

					System.out.println("Page count: " + page_count + " Size: "
							+ arrayList.size());
					arrayList_all.addAll(arrayList);
					System.out.println("ArrayListAll: " + arrayList_all.size());
					// A new adapter over the full accumulated list is set for every page, so the
					// list is rebuilt rather than extended.
					listview_logs.setAdapter(new AccountSetting_LogsAdapter(
							context, arrayList_all));
				}

			}

		}

	}

}
