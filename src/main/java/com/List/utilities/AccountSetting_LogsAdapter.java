/*
 * Binds each Account_loginHistoryParser in the given list to one row of
 * account_logs_listview_item. The list is kept by reference, not copied, so count, items and rows
 * always reflect its current contents. getItem returns the entry itself, while getItemId is just
 * the position.
 */
package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;
import com.Garlania.Account_loginHistoryParser;

import java.util.ArrayList;

/**
 * Rows of the login history: date, time, the address the login came from and the location that
 * was active.
 */
public class AccountSetting_LogsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Account_loginHistoryParser> arrayList;

	public AccountSetting_LogsAdapter(Context c, ArrayList<Account_loginHistoryParser> arrayList) {
		mInflater = LayoutInflater.from(c);
		this.arrayList = arrayList;
	}

	public int getCount() {
		// A null list would throw here; the adapter needs a list, even an empty one.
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
			// Inflating with a null parent drops the root's layout_ attributes from the row.
			convertView = mInflater.inflate(R.layout.account_logs_listview_item, null);
			holder = new ViewHolder();
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_ip_address = (TextView) convertView.findViewById(R.id.txt_ip_address);
			holder.txt_location = (TextView) convertView.findViewById(R.id.txt_location);
			// The holder is stored in the tag, so a recycled view reuses its four TextViews
			// without another lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Account_loginHistoryParser entry = arrayList.get(position);
		holder.txt_date.setText(entry.getDate());
		holder.txt_time.setText(entry.getTime());
		// The address column shows getAddress, which fills the view called txt_ip_address.
		holder.txt_ip_address.setText(entry.getAddress());
		holder.txt_location.setText(entry.getLocation());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_date, txt_time, txt_ip_address, txt_location;
	}
}
