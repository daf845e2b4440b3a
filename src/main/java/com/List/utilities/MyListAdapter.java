/*
 * Shows a list of Items where section rows and entry rows use different layouts. getItemViewType
 * keeps recycled views of the two kinds apart, so getView can trust the holder it finds in a
 * convertView. Entry rows show an EntryItem's name and distance.
 */
package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter

{

	public ImageLoader imageLoader;

	private ArrayList<Item> items;

	/**
	 * Static, so every construction replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;

	public MyListAdapter(Activity activity, String[] title, String[] description, int[] icon, int number, ArrayList<Item> items, Context context) {

		imageLoader = new ImageLoader(context);
		this.items = items;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount()

	{
		return items.size();

	}

	/**
	 * Returns the position boxed as an Integer, not the Item at that position.
	 */
	public Object getItem(int id)

	{
		return id;

	}

	public long getItemId(int position)

	{
		return position;

	}

	// sections and entries use different layouts, so keep their recycled views apart
	@Override
	public int getViewTypeCount()

	{
		return 2;

	}

	@Override
	public int getItemViewType(int position)

	{
		// Sections map to type 0 and entries to type 1, which matches the count of 2 returned
		// above.
		return items.get(position).isSection() ? 0 : 1;

	}

	public View getView(int position, View convertView, ViewGroup parent)

	{
		View vi = convertView;

		final Item i = items.get(position);

		ViewHolder holder;

		if (convertView == null)

		{

			holder = new ViewHolder();

			
			
				// A section's holder keeps null text fields, which are never read because section
				// rows bind nothing.
				if (i.isSection())

				{
					vi = inflater.inflate(R.layout.list_item_section_show_matches, null);
					
				}

				else

				{

					vi = inflater.inflate(R.layout.listview_showmatches, null);

					holder.txt_name = (TextView) vi.findViewById(R.id.txt_Name);
					holder.txt_status = (TextView) vi.findViewById(R.id.txt_Status);

				}

				vi.setTag(holder);

		} else

		{

			holder = (ViewHolder) vi.getTag();

		}

		
			if (i.isSection())

			{

			}

			else
			{

				// Every non-section Item must be an EntryItem, or this cast throws a
				// ClassCastException.
				EntryItem ei = (EntryItem) i;
				holder.txt_name.setText(ei.name);
				holder.txt_status.setText(ei.distance);
				

			}

		return vi;

	}

	public static class ViewHolder

	{

		public ImageView image;
		public TextView txt_name, txt_status;

	}

}
