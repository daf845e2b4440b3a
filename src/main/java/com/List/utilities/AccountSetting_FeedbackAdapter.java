package com.List.utilities;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * One feedback kind a row ("Suggest a feature", "Report a bug").
 */
public class AccountSetting_FeedbackAdapter extends ArrayAdapter<String> {

	public AccountSetting_FeedbackAdapter(Context c, ArrayList<String> arrayList) {
		super(c, R.layout.account_setting_feedback_item, R.id.txt_title, arrayList);
	}
}
