/*
 * Adapter that turns the shared SideMenuItem list into ListView rows. getView inflates
 * sidemenulistview only when there is no view to recycle, and keeps the row's three child views in
 * a ViewHolder tag. Each call then restyles the row for either a header or an entry, because a
 * recycled view may have shown the other kind.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * Side menu list. Reads the rows live from the list it was given (Developer.setupList refills
 * that same list), so notifyDataSetChanged shows new counts. Header rows show only their title;
 * entries show icon (or the cached menu picture), title and a badge when the count is not "0".
 */
public class SideMenuEntryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SideMenuItem> arrayList;
	private Typeface tf;

	/**
	 * The typeface is loaded from the assets once, here, and every row reuses it.
	 */
	public SideMenuEntryAdapter(Context context, ArrayList<SideMenuItem> arrayList) {
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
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

	/**
	 * Returning false makes the ListView ask isEnabled for each row, so header rows cannot be
	 * clicked or highlighted.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !arrayList.get(position).isSection();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder stored in the tag of a recycled view spares the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sidemenulistview, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_type);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txt_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SideMenuItem item = arrayList.get(position);
		holder.txtTitle.setText(item.getTitle());
		// Headers hide the icon and the badge, then return early, so the entry styling below never
		// runs for them.
		if (item.isSection()) {
			holder.icon.setVisibility(View.GONE);
			holder.txtCount.setVisibility(View.GONE);
			holder.txtTitle.setTypeface(tf, Typeface.BOLD);
			holder.txtTitle.setTextColor(Color.GRAY);
			convertView.setBackgroundColor(Color.LTGRAY);
			return convertView;
		}
		// Each style a header sets is undone here, because this view may have been a header before
		// it was recycled.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		holder.txtTitle.setTypeface(tf, Typeface.NORMAL);
		holder.txtTitle.setTextColor(Color.BLACK);
		holder.icon.setVisibility(View.VISIBLE);
		Bitmap picture = null;
		// decodeFile gives null for a missing or unreadable file, and the row then falls back to
		// the resource icon.
		if (item.getPicture() != null)
			picture = BitmapFactory.decodeFile(item.getPicture());
		if (picture != null)
			holder.icon.setImageBitmap(picture);
		else
			holder.icon.setImageResource(item.getIcon());
		// The null test comes first, so equals is never called on null. A count of "5" shows a
		// badge reading 5.
		if (item.getCount() == null || item.getCount().equals("0") || item.getCount().length() == 0) {
			holder.txtCount.setVisibility(View.GONE);
		} else {
			holder.txtCount.setVisibility(View.VISIBLE);
			holder.txtCount.setText(item.getCount());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView txtTitle, txtCount;
	}
}
