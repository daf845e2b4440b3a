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
 * Adapter for an option list: one row per ProfileItemEntry, showing its getValue() text.
 */
public class RegistrationComponent_Registration4Adapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;
	ArrayList<ProfileItemEntry> arrayList_string = new ArrayList<ProfileItemEntry>();

	
	public RegistrationComponent_Registration4Adapter(Context context,
			ArrayList<ProfileItemEntry> arrayList) {

		// Cache the LayoutInflate to avoid asking for a new one each time.
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Keeps the caller's list, not a copy, so changes to it appear after notifyDataSetChanged.
		arrayList_string = arrayList;

	}

	/**
	 * The number of items in the list is determined by the number of entries
	 * in our array.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		return arrayList_string.size();
	}

	/**
	 * Returns the position itself, not the entry; look the entry up in the list by that index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the
		// convertView
		// supplied
		// by ListView is null.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.registration_4_listview_item,
							null);

			// Creates a ViewHolder and stores a reference to the child
			// view we want to bind data to.
			holder = new ViewHolder();
			holder.txtMsgTxt = (TextView) convertView
					.findViewById(R.id.txt_option);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView.
			holder = (ViewHolder) convertView.getTag();
		}

		// The position must lie within the list, or ArrayList.get throws.
		holder.txtMsgTxt.setText(arrayList_string.get(position).getValue());
		return convertView;
	}

	public static class ViewHolder {
		TextView txtMsgTxt;
	}
}
