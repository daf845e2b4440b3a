/*
 * Binds a list of saved searches to rows that show each search's name and an edit icon, recycling
 * row views through a ViewHolder kept in the view tag. Tapping the icon packs that search's
 * criteria into a string array. It then opens the search screen with that array, the label
 * "savedsearch" and the search id.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;
import com.BrineRex.SearchScreen;
import com.Garlania.GetSavedSearchParser;

import java.util.ArrayList;

public class SavedSearchAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	ArrayList<GetSavedSearchParser> arrayList_savedsearch=new ArrayList<GetSavedSearchParser>();

	public SavedSearchAdapter(Context c,ArrayList<GetSavedSearchParser> arrayList_savedsearch2) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// Keeps the caller's list by reference, so getCount reads its current size each time the
		// list view asks.
		this.arrayList_savedsearch=arrayList_savedsearch2;
	}

	public int getCount() {
		return arrayList_savedsearch.size();
	}

	/**
	 * Returns the boxed position, not the saved search; code that needs the entry must index the
	 * list itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.saved_search_listview, null);
			// Creates a ViewHolder and store references to the two children views
			
			holder = new ViewHolder();
			
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.img_edit = (ImageView)convertView.findViewById(R.id.img_edit);						
			
			convertView.setTag(holder);
			
		} else {
				// Get the ViewHolder back to get fast access to the TextView and the ImageView.
				holder = (ViewHolder) convertView.getTag();			
			
		}
		final int pos=position;
		// Bind the data efficiently with the holder.
		holder.txt_title.setText(arrayList_savedsearch.get(position).getSearch_name());			 
		 // A fresh listener is set on every bind, so a recycled row opens the search at its
		 // current position. The entry is read at click time, not bind time.
		 holder.img_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				
				// Fixed order, indexes 0 to 8: min age, max age, distance, gender, latitude,
				// longitude, online, with photo, address. Reordering changes which value lands at
				// each index.
				String[] info={arrayList_savedsearch.get(pos).getMin_age(),
						arrayList_savedsearch.get(pos).getMax_age(),
						arrayList_savedsearch.get(pos).getDistance(),
						arrayList_savedsearch.get(pos).getGender(),
						arrayList_savedsearch.get(pos).getLocation_lat(),
						arrayList_savedsearch.get(pos).getLocation_lng(),
						arrayList_savedsearch.get(pos).getOnline(),
						arrayList_savedsearch.get(pos).getWith_photo(),
						arrayList_savedsearch.get(pos).getLocation_address()
				};
				Intent i=new Intent(mContext,SearchScreen.class);
				i.putExtra("info",info);
				i.putExtra("title","savedsearch");
				i.putExtra("search_id",arrayList_savedsearch.get(pos).getSearch_id());
				mContext.startActivity(i);
			 }
		 });
			
		return convertView;
	}
	
public static class ViewHolder {
	TextView txt_title;
	ImageView img_edit;
}
	
}
