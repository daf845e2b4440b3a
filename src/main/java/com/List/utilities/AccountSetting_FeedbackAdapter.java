package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * One feedback kind a row ("Suggest a feature", "Report a bug").
 */
public class AccountSetting_FeedbackAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> arrayList;

	public AccountSetting_FeedbackAdapter(Context c, ArrayList<String> arrayList) {
		mInflater = LayoutInflater.from(c);
		this.arrayList = arrayList;
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txt_title;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.account_setting_feedback_item, null);
		}
		txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		txt_title.setText(arrayList.get(position));
		return convertView;
	}
}
