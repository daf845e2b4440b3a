package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * One label a row (the location refresh choices); the row at selected gets the blue radio image,
 * every other row the white one.
 */
public class AccountSetting_UpdateLocationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> arrayList;
	private int selected;

	public AccountSetting_UpdateLocationAdapter(Context c, ArrayList<String> arrayList, int selected) {
		mInflater = LayoutInflater.from(c);
		this.arrayList = arrayList;
		this.selected = selected;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.account_setting_update_location_list_item, null);
			holder = new ViewHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_title.setText(arrayList.get(position));
		if (position == selected) {
			holder.img.setBackgroundResource(R.drawable.radio_btn_blue_01);
		} else {
			holder.img.setBackgroundResource(R.drawable.radio_btn_white_01);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView txt_title;
		ImageView img;
	}
}
