package com.BrineRex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.ImageLoader;
import com.flurry.android.FlurryAgent;

/**
 * Plays one flirt: the animation at extra "url" in a web view under its name ("image_name").
 * Opened from the flirt catalogue (FlirtActivity, "id" "-1") or from the flirt history
 * (FlirtHistory, "id" "1"), which also passes the flirt's message ("flirt_msg") and the picture
 * of the other user ("user_pic_url"); those show only in history mode. FlirtScreen_Message is
 * this screen on its own layout, for a flirt of a conversation.
 */
public class Flirt extends Activity implements View.OnClickListener {

	WebView web;
	Button btn_back;
	TextView txt_name, txt_message;
	ImageView img_user;
	LinearLayout layout_history;
	ImageLoader imageLoader;
	/** The layout and its web view; FlirtScreen_Message sets its own. */
	int layout = R.layout.flirt_play, web_id = R.id.frame_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		imageLoader = new ImageLoader(this);
		setupUI();
		show(getIntent().getExtras());
	}

	/** Shows the flirt the extras tell of. */
	void show(Bundle extras) {
		if (extras == null) {
			return;
		}
		txt_name.setText(extras.getString("image_name"));
		// "1" comes from the flirt history, which knows the message and the other user.
		if ("1".equals(extras.getString("id"))) {
			layout_history.setVisibility(View.VISIBLE);
			txt_message.setText(extras.getString("flirt_msg"));
			showPicture(extras.getString("user_pic_url"));
		}
		String url = extras.getString("url");
		if (url != null) {
			web.loadUrl(url.trim().replace(" ", "%20"));
		}
	}

	/** Shows a user's picture in img_user. */
	void showPicture(String pic_url) {
		if (pic_url != null) {
			imageLoader.DisplayImage(pic_url.trim().replace(" ", "%20"), this, img_user);
		}
	}

	private void setupUI() {
		web = (WebView) findViewById(web_id);
		btn_back = (Button) findViewById(R.id.btn_back);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_message = (TextView) findViewById(R.id.txt_message);
		img_user = (ImageView) findViewById(R.id.img_user);
		layout_history = (LinearLayout) findViewById(R.id.layout_1);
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
