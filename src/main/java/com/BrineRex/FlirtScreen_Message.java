package com.BrineRex;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a flirt or smiley of a conversation, opened by tapping its thumb in
 * NewReadMessageAdapter: the picture at ReadMessageActivityNew.url plays in a web view, with the
 * name, picture and time of its sender and the flirt's name (extras name, pic_url, time,
 * flirt_name). It is the Flirt screen on its own layout. Like FlirtScreen, it clears
 * ReadMessageActivityNew.flag_flirt and url when it closes.
 */
public class FlirtScreen_Message extends Flirt {

	TextView txt_time;

	public FlirtScreen_Message() {
		layout = R.layout.flirt_screen_message;
		web_id = R.id.web;
	}

	@Override
	void show(Bundle extras) {
		txt_time = (TextView) findViewById(R.id.txt_time);
		if (extras != null) {
			txt_name.setText(extras.getString("name"));
			txt_time.setText(extras.getString("time"));
			txt_message.setText(extras.getString("flirt_name"));
			showPicture(extras.getString("pic_url"));
		}
		web.loadUrl(ReadMessageActivityNew.url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static mode and url are cleared so the next opening starts in normal mode.
		ReadMessageActivityNew.flag_flirt = 0;
		ReadMessageActivityNew.url = "";
	}
}
