/*
 * Builds rows for a match list grouped into coloured sections. SectionItem_Show items become
 * headers with a title, a match count and a background colour. EntryItem items become rows with
 * name, age, status, distance, a colour swatch and a photo fetched through ImageLoader. Each call
 * inflates a fresh row. The adapter keeps the same list reference passed to the constructor, and
 * clearItems empties that list.
 */
package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

public class EntryAdapter_Show extends ArrayAdapter<Item> 
{
	private Context context;
	private ArrayList<Item> items;
	int flag = 0;
	private LayoutInflater vi;
	private Typeface tf;
	public ImageLoader imageLoader;

	public EntryAdapter_Show(Context context,ArrayList<Item> items) 
	{
		super(context, 0, items);

		this.context = context;
		this.items = items;

		tf = Typeface.createFromAsset(context.getAssets(),"fonts/tahoma.ttf");
		vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(context);
	}
	
	/**
	 * Empties the caller's list as well, since the same reference is held; this call does not
	 * notify the ArrayAdapter that its data changed.
	 */
	public void clearItems(){
		items.clear();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		Item i = items.get(position);
		
		if (i != null) 
		{
			if (i.isSection()) 
			{
				// Every section item reaching this adapter must be a SectionItem_Show, or this
				// cast throws ClassCastException.
				SectionItem_Show si = (SectionItem_Show) i;
				v = vi.inflate(R.layout.list_item_section_show_matches, null);
				v.setBackgroundResource(si.getColor());

				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
				final TextView sectionMatch = (TextView) v.findViewById(R.id.list_item_section_match);

				sectionView.setTypeface(tf);
				sectionView.setText(si.getTitle());
				
				sectionMatch.setTypeface(tf);
				// A match count of 5 is shown as "5 matches".
				sectionMatch.setText(si.getMatch()+" matches");
			} 
			else 
			{
				EntryItem ei = (EntryItem) i;
				v = vi.inflate(R.layout.listview_showmatches, null);
				
				TextView txt_name = (TextView)v.findViewById(R.id.txt_Name);
				TextView txt_status = (TextView)v.findViewById(R.id.txt_Status);
				TextView txt_age = (TextView)v.findViewById(R.id.txt_Age);
				TextView txt_distance = (TextView)v.findViewById(R.id.txt_Distance);
				ImageView img_color = (ImageView)v.findViewById(R.id.img_color);
				
				txt_name.setTypeface(tf);
				txt_distance.setTypeface(tf);
				ImageView img = (ImageView)v.findViewById(R.id.img);
				
				// Copies position into a final local so the click listeners below can capture it.
				final int po = position;
				
				txt_name.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("--------Name-------"+po);
					}
				});
				
				img.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						System.out.println("----------Image-------"+po);
					}
				});
				
				if (txt_name != null)
					txt_name.setText(ei.name);

				if (txt_age != null)
					txt_age.setText(ei.age + " years old");

				// The status text always uses the online colour in bold Tahoma, whatever the
				// status says.
				txt_status.setTextColor(context.getResources().getColor(R.color.online_color));
				txt_status.setText(ei.status);
				txt_status.setTypeface(tf,Typeface.BOLD);
				
				if(txt_distance != null)
					txt_distance.setText(ei.distance + " from you");
				
				img_color.setBackgroundResource(ei.color);
				// The encoded URL is stored as the view's tag as well as being handed to the
				// loader.
				img.setTag(ei.url.trim().replace(" ", "%20"));
				// The adapter must be built with an Activity context, or this cast throws
				// ClassCastException.
				imageLoader.DisplayImage((ei.url).trim().replace(" ", "%20"), (Activity) context, img);
			}
		}

		return v;
	}
}
