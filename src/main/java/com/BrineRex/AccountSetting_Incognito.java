/*
 * Shows and edits an incognito on/off setting kept on a server. onCreate runs Getdata in fetch
 * mode, and its onPostExecute copies the fetched status into flag_incognito before setupUI binds
 * the toggle and back buttons. Tapping the toggle only flips flag_incognito and its drawable;
 * nothing is sent until the user leaves. Leaving sets flag_back_btn, so the next Getdata run sends
 * the chosen value instead of fetching, and its onPostExecute closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.Account_getIncognitoParser;
import com.Garlania.IncognitoAccountSettingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

public class AccountSetting_Incognito extends Activity implements
		OnClickListener {

	private Button btn_bck, btn_incognito;
	private Context context;
	/**
	 * flag_incognito mirrors the toggle, 1 for on and 0 for off. flag_back_btn switches Getdata
	 * from fetching to saving once it is set to 1, and nothing sets it back to 0.
	 */
	private int flag_incognito = 0, flag_back_btn = 0;
	private Account_getIncognitoParser account_getIncognitoParser;
	private IncognitoAccountSettingParser incognito_account_setting_parser;
	/**
	 * Set by the save call; only the value 1 brings up the success toast.
	 */
	private int result_parser;
	private TextView txt_header;
	private LinearLayout layout_notification_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_incognito);
		context = this;

		setupTitleBarUI();

		// Runs in fetch mode because flag_back_btn is still 0.
		new Getdata().execute();

	}

	private void setupTitleBarUI() {

		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header = (TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Incognito");
		txt_header.setTypeface(null, Typeface.BOLD);

	}

	private void setupUI() {

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setOnClickListener(this);
		btn_bck.setBackgroundResource(R.drawable.back_button);

		btn_incognito = (Button) findViewById(R.id.btn_incognito);
		btn_incognito.setOnClickListener(this);
		// setupUI is called only after a successful fetch, so the button first shows the server
		// value.
		if (flag_incognito == 1) {
			btn_incognito.setBackgroundResource(R.drawable.on2);
		} else {
			btn_incognito.setBackgroundResource(R.drawable.off2);
		}

	}

	@Override
	public void onClick(View v) {

		if (v == btn_incognito) {
			if (flag_incognito == 1) {
				btn_incognito.setBackgroundResource(R.drawable.off2);
				flag_incognito = 0;
			} else {
				btn_incognito.setBackgroundResource(R.drawable.on2);
				flag_incognito = 1;
			}
		}

		// The on-screen back button always saves, even when the toggle already matches the server
		// value; only the hardware back key compares first.
		if (v == btn_bck) {
			flag_back_btn = 1;
			new Getdata().execute();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag_back_btn = 1;

			// Save only when the toggle differs from the server status
			if (account_getIncognitoParser == null) {
				// There is no fetched status to compare against, so nothing is saved.
				finish();
			} else if (account_getIncognitoParser.getIncognito_status()
					.equalsIgnoreCase("Y")
					&& flag_incognito == 1) {
				finish();
			} else if (account_getIncognitoParser.getIncognito_status()
					.equalsIgnoreCase("N")
					&& flag_incognito == 0) {
				finish();
			} else {

				// Reached when the toggle differs from the server, or when the status is neither Y
				// nor N. For example, status Y with the toggle at 0 sends N.
				new Getdata().execute();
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

			if (flag_back_btn == 1) {
				SharedPreferences userData = getSharedPreferences("myPrefs",
						MODE_PRIVATE);
				// The saved password, or an empty string if none is stored, is passed along with
				// the Y or N value.
				String password = userData.getString("Password", "");
				incognito_account_setting_parser = new IncognitoAccountSettingParser();
				if (flag_incognito == 1) {
					result_parser = incognito_account_setting_parser.parse(
							password, "Y");
				} else {
					result_parser = incognito_account_setting_parser.parse(
							password, "N");
				}

			} else {
				account_getIncognitoParser = new Account_getIncognitoParser();
				// parse returns the object to keep, which can be null; onKeyDown and onPostExecute
				// both treat null as having no status.
				account_getIncognitoParser = account_getIncognitoParser.parse();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Developer.dismissDialog();

			// The network flag is checked and cleared first, so after a failed request the screen
			// stays open with an alert, even in save mode.
			if (Data.flag_network == true) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(AccountSetting_Incognito.this);
			} else if (flag_back_btn == 1) {
				// Both branches close the screen; only the toast depends on the result.
				if (result_parser == 1) {
					Toast.makeText(context, "Success", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					finish();
				}
			} else if (account_getIncognitoParser == null) {
				Developer.showAlert(context);
			} else {
				// Incognito Status
				if (account_getIncognitoParser.getIncognito_status()
						.equalsIgnoreCase("Y")) {
					// Any status other than Y, ignoring case, counts as off.
					flag_incognito = 1;
				} else {
					flag_incognito = 0;
				}
				setupUI();
			}

		}

	}

}
