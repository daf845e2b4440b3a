/*
 * Shows each string of the given list in the txt_option view of a registration_4_listview_item
 * row, reusing recycled rows through a ViewHolder.
 */
package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

public class EditProfileDataAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	ArrayList<String> arrayList_string = new ArrayList<String>();

	public EditProfileDataAdapter(Context c, ArrayList<String> data) {
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);

		// The caller's list is kept by reference, so later changes to it appear after
		// notifyDataSetChanged.
		arrayList_string = data;

	}

	public static class ViewHolder {
		TextView txtMsgTxt;
	}

	public int getCount() {
		return arrayList_string.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the string; callers read arrayList_string for the text.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.registration_4_listview_item, null);
			holder = new ViewHolder();

			holder.txtMsgTxt = (TextView) convertView
					.findViewById(R.id.txt_option);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtMsgTxt.setText(arrayList_string.get(position));

		return convertView;
	}
}
