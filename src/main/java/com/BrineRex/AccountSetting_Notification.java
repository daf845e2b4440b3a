/*
 * Loads the account's email and notification switches from the server, shows them in a list, and
 * saves them when the user leaves. onCreate runs Getdata in fetch mode, and on success
 * onPostExecute calls setupUI and hands the fetched parser to AccountSetting_NotificationAdapter.
 * The adapter's static notif_info array is the value that gets compared and sent. On the hardware
 * back key, onKeyDown rebuilds the server values in the same ten-slot shape and compares the two.
 * A difference sets flag_save, so Getdata sends the array; onPostExecute then shows Data.message
 * and closes the screen.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.AccountSetting_NotificationAdapter;
import com.Garlania.Account_EmailNotificationsParser;
import com.Garlania.Account_getNotificationSettingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;

public class AccountSetting_Notification extends Activity implements
		OnClickListener {

	private Button btn_bck;
	private Context context;
	private ListView listview;
	private Account_getNotificationSettingParser account_getNotifcationSettingParser;
	private AccountSetting_NotificationAdapter account_notification_adapter;
	private TextView txt_header;
	private LinearLayout layout_notification_count;
	/**
	 * 0 while fetching and 1 once leaving; Getdata reads it to choose between saving and fetching,
	 * and it is never reset.
	 */
	private int flag_save = 0;
	/**
	 * Set by the save call; both outcomes end the screen the same way.
	 */
	int result_parser;
	private Account_EmailNotificationsParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountsetting_update_location);
		context = this;

		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		// Hidden before the fetch, while the header, back button and list are bound only after a
		// successful fetch.
		layout_notification_count.setVisibility(View.GONE);

		new Getdata().execute();

	}

	private void setupUI() {

		txt_header = (TextView) findViewById(R.id.txt_title);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Notification");
		txt_header.setTypeface(null, Typeface.BOLD);

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setOnClickListener(this);
		// The back button is hidden, so leaving normally goes through the hardware back key in
		// onKeyDown.
		btn_bck.setVisibility(View.GONE);

		listview = (ListView) findViewById(R.id.listview_update_location);

	}

	@Override
	public void onClick(View v) {

		if (v == btn_bck) {
			flag_save = 1;
			// Uses the same save path as a changed hardware back press, but without comparing
			// against the server values.
			new Getdata().execute();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Without fetched settings there is nothing to compare, so the screen closes without
			// saving.
			if (account_getNotifcationSettingParser == null) {
				finish();
				return handled;
			}

			flag_save = 1;

			// Rebuild the server settings in the adapter's layout: emails 0-4, notifications 5-9
			String notif_info[] = new String[10];

			// Each email/notification pair fills fixed slots: date 0/5, view history 1/6, message
			// 2/7, quiz 3/8, flirt 4/9. "y" in any case gives On; anything else gives Off.
			if (account_getNotifcationSettingParser.getDate_email()
					.equalsIgnoreCase("y")) {
				notif_info[0] = "On";
			} else {
				notif_info[0] = "Off";
			}

			if (account_getNotifcationSettingParser.getDate_notif()
					.equalsIgnoreCase("y")) {
				notif_info[5] = "On";
			} else {
				notif_info[5] = "Off";
			}

			if (account_getNotifcationSettingParser.getView_history_email()
					.equalsIgnoreCase("y")) {
				notif_info[1] = "On";
			} else {
				notif_info[1] = "Off";
			}

			if (account_getNotifcationSettingParser.getView_history_notif()
					.equalsIgnoreCase("y")) {
				notif_info[6] = "On";
			} else {
				notif_info[6] = "Off";
			}

			if (account_getNotifcationSettingParser.getMessage_email()
					.equalsIgnoreCase("y")) {
				notif_info[2] = "On";
			} else {
				notif_info[2] = "Off";
			}

			if (account_getNotifcationSettingParser.getMessage_notif()
					.equalsIgnoreCase("y")) {
				notif_info[7] = "On";
			} else {
				notif_info[7] = "Off";
			}

			if (account_getNotifcationSettingParser.getFlirt_email()
					.equalsIgnoreCase("y")) {
				notif_info[4] = "On";
			} else {
				notif_info[4] = "Off";
			}

			if (account_getNotifcationSettingParser.getFlirt_notif()
					.equalsIgnoreCase("y")) {
				notif_info[9] = "On";
			} else {
				notif_info[9] = "Off";
			}

			if (account_getNotifcationSettingParser.getQuiz_email()
					.equalsIgnoreCase("y")) {
				notif_info[3] = "On";
			} else {
				notif_info[3] = "Off";
			}

			if (account_getNotifcationSettingParser.getQuiz_notif()
					.equalsIgnoreCase("y")) {
				notif_info[8] = "On";
			} else {
				notif_info[8] = "Off";
			}

			// Arrays.equals compares element by element, so one differing switch triggers a save.
			// For example, message email "y" on the server but "Off" at index 2 in the adapter.
			if (!Arrays.equals(notif_info,
					AccountSetting_NotificationAdapter.notif_info)) {
				new Getdata().execute();
			} else {
				finish();
			}

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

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

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (flag_save == 1) {

				SharedPreferences userData = getSharedPreferences("myPrefs",
						MODE_PRIVATE);
				// The stored password, or an empty string if none is stored, is sent with the
				// adapter's full ten-value array.
				String password = userData.getString("Password", "");
				parser = new Account_EmailNotificationsParser();
				result_parser = parser.parse(password,
						AccountSetting_NotificationAdapter.notif_info);

			} else {

				account_getNotifcationSettingParser = new Account_getNotificationSettingParser();
				// parse returns the object to keep; a null result is handled in onPostExecute as a
				// failed load.
				account_getNotifcationSettingParser = account_getNotifcationSettingParser
						.parse();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Developer.dismissDialog();

			// Checked and cleared first, so after a network failure the screen stays open even in
			// save mode.
			if (Data.flag_network == true) {
				Data.flag_network = false;
				Developer
						.showNetworkErrorAlert(AccountSetting_Notification.this);
			} else if (flag_save == 1) {

				// Both results show Data.message and close the screen; the finish after this
				// if/else repeats it.
				if (result_parser == 0) {
					Toast.makeText(context, Data.message, Toast.LENGTH_LONG)
							.show();
					finish();
				} else {
					Toast.makeText(context, Data.message, Toast.LENGTH_LONG)
							.show();
					finish();
				}

				finish();

			} else if (account_getNotifcationSettingParser == null) {
				Developer.showAlert(context);
			} else {

				// The header, back button and list are bound only here, once settings have loaded.
				setupUI();

				account_notification_adapter = new AccountSetting_NotificationAdapter(
						context, account_getNotifcationSettingParser);
				listview.setAdapter(account_notification_adapter);

			}

		}

	}

}
