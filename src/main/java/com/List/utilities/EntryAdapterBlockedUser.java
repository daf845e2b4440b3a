/*
 * Builds the rows of a blocked-users list. Section items become header rows with a title. Entry
 * items become rows showing name, age, a colour swatch, a photo loaded by ImageLoader and an
 * unblock button. Pressing the button stores the row's profile id in the static profile_id field
 * and starts a GetData task. That task reads the field on a background thread, sends it to
 * Data.unblock_user_url through HateRequestParser, and reports the result on the UI thread with a
 * toast or an alert.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.BrineRex.MyDateActivity;
import com.BrineRex.R;
import com.Garlania.HateRequestParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class EntryAdapterBlockedUser extends ArrayAdapter<Item> 
{
	private Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
	private Typeface tf;
	public ImageLoader imageLoader;
	
	/**
	 * Static, so every adapter instance and every GetData task share it; a task's background step
	 * reads whatever value was stored last.
	 */
	public static int profile_id;
	
	int pos;

	public EntryAdapterBlockedUser(Context context,ArrayList<Item> items) 
	{
		super(context, 0, items);

		this.context = context;
		this.items = items;

		tf = Typeface.createFromAsset(context.getAssets(),"fonts/tahoma.ttf");
		vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		Item i = items.get(position);
		
		// A null item skips both branches and returns convertView as it came in, which may be
		// null.
		if (i != null) 
		{
			if (i.isSection()) 
			{
				SectionItem si = (SectionItem) i;
				// Both branches inflate a new row on every call, so convertView is never reused
				// here.
				v = vi.inflate(R.layout.list_header, null);

				// Clearing the click and long-click handling keeps header rows from reacting to
				// taps.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				final TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
				sectionView.setTypeface(tf);
				sectionView.setText(si.getTitle());
			} 
			else 
			{
				EntryItem ei = (EntryItem) i;
				v = vi.inflate(R.layout.listview_blocked_user, null);
				
				TextView txt_name = (TextView)v.findViewById(R.id.txt_Name);
				TextView txt_age = (TextView)v.findViewById(R.id.txt_Age);
				Button btn_unblocked = (Button)v.findViewById(R.id.btn_unblock);
				ImageView img_color = (ImageView)v.findViewById(R.id.img_color);
				
				txt_name.setTypeface(tf);
				txt_age.setTypeface(tf);
				ImageView img = (ImageView)v.findViewById(R.id.img);
				
				final String po = ei.profile_id;
				btn_unblocked.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// Integer.parseInt throws NumberFormatException if the id is not a decimal
						// integer, and that happens before any task is started.
						profile_id = Integer.parseInt(po);
						new GetData().execute();
						
						pos = position;
					}
				});
				if (txt_name != null)
					txt_name.setText(ei.name);

				if (txt_age != null)
					txt_age.setText(ei.age + " years "+"");

				img_color.setBackgroundResource(ei.color);
				
				// Trims the URL and encodes spaces as %20, so " a b.jpg" becomes "a%20b.jpg"; a
				// null url throws NullPointerException here.
				imageLoader.DisplayImage((ei.url).trim().replace(" ", "%20"), MyDateActivity.activity, img);
				
			}
		}

		return v;
	}
	/**
	 * Runs one unblock request: onPreExecute shows the dialog, doInBackground calls the parser,
	 * and onPostExecute dismisses the dialog and reports. An AsyncTask can execute only once, so
	 * each click creates a new instance.
	 */
	class GetData extends AsyncTask<Void, Void, Void> 
	{
		HateRequestParser parser;
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread. Only 1 counts as success; any other value shows the alert.
		 */
		int result_parser;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			Developer.ShowDialog(context);
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			Developer.dismissDialog();
			
			switch (result_parser)
			{
			case 1:
				
				Toast.makeText(context, "Successfully unblocked this person", Toast.LENGTH_SHORT).show();
				
				break;

			default:
				Developer.showAlert(context);
				break;
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			
			parser = new HateRequestParser();
			result_parser = parser.parse(profile_id, Data.unblock_user_url);
			
			return null;
		}

	}
}
