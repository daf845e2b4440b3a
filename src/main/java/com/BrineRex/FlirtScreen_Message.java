package com.BrineRex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.ImageLoader;
import com.flurry.android.FlurryAgent;

/**
 * Shows a flirt or smiley of a conversation, opened by tapping its thumb in
 * NewReadMessageAdapter: the picture at ReadMessageActivityNew.url plays in a web view, with the
 * name, picture and time of its sender and the flirt's name (extras name, pic_url, time,
 * flirt_name). Like FlirtScreen, it clears ReadMessageActivityNew.flag_flirt and url when it
 * closes.
 */
public class FlirtScreen_Message extends Activity implements View.OnClickListener {

	WebView web;
	Button btn_back;
	ImageView img_user;
	TextView txt_name, txt_time, txt_message;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flirt_screen_message);
		imageLoader = new ImageLoader(this);
		setupUI();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			txt_name.setText(extras.getString("name"));
			txt_time.setText(extras.getString("time"));
			txt_message.setText(extras.getString("flirt_name"));
			String pic_url = extras.getString("pic_url");
			if (pic_url != null) {
				imageLoader.DisplayImage(pic_url.trim().replace(" ", "%20"), this, img_user);
			}
		}
		web.loadUrl(ReadMessageActivityNew.url);
	}

	private void setupUI() {
		web = (WebView) findViewById(R.id.web);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_user = (ImageView) findViewById(R.id.img_user);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_message = (TextView) findViewById(R.id.txt_message);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		imageLoader.stopThread();
		imageLoader.clearCache();
		super.onDestroy();
		// The static mode and url are cleared so the next opening starts in normal mode.
		ReadMessageActivityNew.flag_flirt = 0;
		ReadMessageActivityNew.url = "";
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
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
