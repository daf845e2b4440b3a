package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the key/value rows stored under one key of the map. The map must hold that key, because
 * getCount and getItem call size() and get() on the result of get(key) without checking it.
 */
public class ProfileBaseAdpater extends BaseAdapter{


	
	
	private LayoutInflater mInflater;
	HashMap<Integer, ArrayList<ProfileValues>> hashMap;
	int key;
	public ProfileBaseAdpater(Context context, HashMap<Integer, ArrayList<ProfileValues>> hashMap, int key) {
    mInflater = LayoutInflater.from(context);
    this.hashMap=hashMap;
    this.key=key;
	}

public int getCount() {
    return hashMap.get(key).size();
}

public Object getItem(int position) {
    return hashMap.get(key).get(position);
}

public long getItemId(int position) {
    return position;
}

public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A ViewHolder keeps references to children views to avoid unnecessary calls
    // to findViewById() on each row.
   
    if (convertView == null) {
        convertView = mInflater.inflate(R.layout.profile_listview_item,
                null);
        
        // Creates a ViewHolder and store references to the two children views
        // we want to bind data to.
        holder = new ViewHolder();
        holder.txt_key = (TextView) convertView.findViewById(R.id.txt_key);
        holder.txt_value = (TextView) convertView.findViewById(R.id.txt_value);
     
        convertView.setTag(holder);
    } else {
        // Get the ViewHolder back to get fast access to the TextViews.
        holder = (ViewHolder) convertView.getTag();
    }
    // Rows whose value is empty or "-" (any case) are hidden, not removed, so they still count in
    // getCount. The value must not be null.
    if(hashMap.get(key).get(position).getValue().length()>0 && !hashMap.get(key).get(position).getValue().equalsIgnoreCase("-"))
    {
    	 // a recycled row may have been hidden before
    	 holder.txt_key.setVisibility(View.VISIBLE);
    	 holder.txt_value.setVisibility(View.VISIBLE);
    	 // The key "Sun Sign" (any case) is shown with the label "Star Sign".
    	 if(hashMap.get(key).get(position).getKey().equalsIgnoreCase("Sun Sign"))
    	 {
    		  holder.txt_key.setText("Star Sign");
    	 }
    	 else
    	 {
    		 holder.txt_key.setText(hashMap.get(key).get(position).getKey());
    	 }
    	
    	holder.txt_value.setText(hashMap.get(key).get(position).getValue());
    
  
    }
    else
    {
    	
    	// Only the two texts are hidden; the row stays in the list, and the branch above makes
    	// them visible again when the row is reused.
    	holder.txt_key.setVisibility(View.GONE);
    	holder.txt_value.setVisibility(View.GONE);
    }
  

   
    return convertView;
}


static class ViewHolder {
	TextView txt_key;
	TextView txt_value;

  

}

}
