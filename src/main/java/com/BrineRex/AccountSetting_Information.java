/*
 * Shows one notification-type description, chosen by the int "position" passed in the launching
 * intent, under a fixed Notifications header. The two frame buttons are hidden, and the back
 * button just closes the screen. It also carries the same options menu, analytics session and
 * application resume/pause hooks as the other account-setting screens.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

public class AccountSetting_Information extends Activity implements
		OnClickListener {

	/**
	 * Stays 0 when no extras are passed, so the screen then describes position 0.
	 */
	int position;

	private Button btn_bck;
	private TextView txt_info, txt_header;
	private FrameLayout frame_btn_1, frame_btn_2;
	private Context context;
	private LinearLayout layout_notification_count;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information_notif);
		context = this;

		bundle = getIntent().getExtras();
		if (bundle != null) {

			// Bundle.getInt returns 0 if the key is absent, which again selects the first
			// description.
			position = bundle.getInt("position");

		}

		setupUI();

	}

	private void setupUI() {
		System.out.println("position: " + position);

		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header = (TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Notifications");
		txt_header.setTypeface(null, Typeface.BOLD);

		txt_info = (TextView) findViewById(R.id.txt_info);

		// Only positions 0 to 4 are mapped. Any other value leaves txt_info with whatever text the
		// layout gives it.
		if (position == 0) {
			txt_info.setText("Dated Me - Get notifications when someone adds you to their D8 list");

		} else if (position == 1) {
			txt_info.setText("Whos Looking - Get notifications when someone looks at your profile");

		} else if (position == 2) {

			txt_info.setText("Messages - Get notifications when someone sends you a flirt or a message");

		} else if (position == 3) {

			txt_info.setText("Flirts - Get notifications when someone sends you a flirt or a message");

		} else if (position == 4) {

			txt_info.setText("Quiz - Get notifications when someone takes your quiz");

		}

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);
		frame_btn_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_2.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		if (v == btn_bck) {
			finish();
		}
	}

	/**
	 * The menu is rebuilt each time it opens: it is cleared, then gets a single Settings item with
	 * id 0, which onOptionsItemSelected routes to Developer.menuSetting.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu show; its only item comes from onPrepareOptionsMenu.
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
		// Starts an analytics session that is paired with the end call in onStop.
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
		// Notifies MyApplication on each resume, paired with activityPaused in onPause.
		MyApplication.activityResumed();
	}

	// Call When Activity is pause
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
