package com.List.utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * One label a row (the location refresh choices); the row at selected gets the blue radio image,
 * every other row the white one.
 */
public class AccountSetting_UpdateLocationAdapter extends ArrayAdapter<String> {

	private int selected;

	public AccountSetting_UpdateLocationAdapter(Context c, ArrayList<String> arrayList, int selected) {
		super(c, R.layout.account_setting_update_location_list_item, R.id.txt_title, arrayList);
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.img).setBackgroundResource(
				position == selected ? R.drawable.radio_btn_blue_01 : R.drawable.radio_btn_white_01);
		return row;
	}
}
