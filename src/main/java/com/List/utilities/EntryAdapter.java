package com.List.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.MyDateActivity;
import com.BrineRex.R;

import java.util.ArrayList;

/**
 * Adapter of the My Dates lists that mixes letter headers with profile rows. The headers are drawn
 * as on the block list (EntryAdapterBlockedUser); a row shows name, age, distance, online status,
 * time and photo.
 */
public class EntryAdapter extends EntryAdapterBlockedUser 
{
	private Context context;
	private LayoutInflater vi;
	private Typeface tf;

	public EntryAdapter(Context context,ArrayList<Item> items) 
	{
		super(context, items);

		this.context = context;

		tf = Typeface.createFromAsset(context.getAssets(),"fonts/tahoma.ttf");
		vi = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Item i = getItem(position);
		if (i == null || i.isSection()) 
		{
			return super.getView(position, convertView, parent);
		}

		// Rows are inflated fresh, since headers come from another layout.
		EntryItem ei = (EntryItem) i;
		View v = vi.inflate(R.layout.my_date_list_item_entry, null);

		TextView txt_name = (TextView)v.findViewById(R.id.txt_Name);
		TextView txt_age = (TextView)v.findViewById(R.id.txt_Age);
		TextView txt_distance = (TextView)v.findViewById(R.id.txt_Distance);
		TextView txt_status = (TextView)v.findViewById(R.id.txt_Status);
		TextView txt_time = (TextView)v.findViewById(R.id.txt_time);
		ImageView img = (ImageView)v.findViewById(R.id.img);

		txt_name.setTypeface(tf);
		txt_age.setTypeface(tf);
		txt_distance.setTypeface(tf);
		txt_time.setTypeface(tf);

		txt_name.setText(ei.name);
		txt_age.setText(ei.age + " years");
		txt_distance.setText(ei.distance + " from you");
		txt_time.setText(ei.time);

		// "yes" shows Online in bold; anything else shows Offline in grey.
		if (ei.status.equalsIgnoreCase("yes"))
		{
			txt_status.setText("Online");
			txt_status.setTypeface(tf, Typeface.BOLD);
			txt_status.setTextColor(context.getResources().getColor(R.color.online_color));
		}
		else
		{
			txt_status.setText("Offline");
			txt_status.setTypeface(tf, Typeface.ITALIC);
			txt_status.setTextColor(Color.GRAY);
		}

		// The url is trimmed and its spaces encoded, e.g. " a b.jpg " becomes "a%20b.jpg".
		imageLoader.DisplayImage((ei.url).trim().replace(" ", "%20"), MyDateActivity.activity, img);
		return v;
	}
}
