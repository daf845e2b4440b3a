/*
 * Adapts a list of FlirtSendToMeParser results to rows in the flirthistory_list layout, for flirts
 * the user received. The constructor parses each sender's user id and copies the id, picture URL,
 * name, flirt name and time into a fixed Image array. getView reuses rows through a ViewHolder tag
 * and fills in the text and picture. Tapping a name or picture calls callIntent with that row's id
 * to open ProfileActivity.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.FlirtHistory;
import com.BrineRex.ProfileActivity;
import com.BrineRex.R;
import com.Garlania.FlirtSendToMeParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class FlirtHistorySendToMeBaseAdapter extends BaseAdapter {

	ArrayList<FlirtSendToMeParser> url = new  ArrayList<FlirtSendToMeParser>();
  
	private static class Image {

		String time;
		String first_name;
		String flirt_name;
		String user_pic_url;
		int id;
	}

	private LayoutInflater mInflater;
	private Image[] images;
	private Context myContext;

	Typeface tf;
	public ImageLoader imageLoader;
	
	static class ViewHolder {
		TextView txtName;
		TextView txtTime;
		TextView txt_msg;
		ImageView icon;
	}

	public FlirtHistorySendToMeBaseAdapter(Context c, Object previousList,
			ArrayList<FlirtSendToMeParser> arrayList) {

		this.tf = Typeface.createFromAsset(c.getAssets(),
				"fonts/tahoma.ttf");
		mInflater = LayoutInflater.from(c);
		this.myContext = c;
		this.url = arrayList;

		images = new Image[url.size()];
		int j = url.size();

		for (int i = 0; i < j; i++) {

			images[i] = new Image();
			// Parsed once here, so a user id that is not a decimal integer makes the constructor
			// throw NumberFormatException.
			images[i].id = Integer.parseInt(url.get(i).getUser_id());
			images[i].user_pic_url = url.get(i).getUser_pic_url();
			images[i].first_name = url.get(i).getFirst_name();
			images[i].flirt_name = url.get(i).getFlirt_name();
			images[i].time = url.get(i).getTime();
		}
		// The loader is created only after every row has been copied.
		imageLoader = new ImageLoader(myContext);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position].user_pic_url;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{

		ViewHolder holder;

		Image cached = images[position];

		// Only a new row inflates the layout and looks up its views; a recycled row reads its
		// holder from the tag.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.flirthistory_list,null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_msg = (TextView) convertView.findViewById(R.id.txt_msg);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
					
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		SpannableString str = Developer.ConvertItalic(cached.time);
		
		holder.txtName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				System.out.println("--------Name-----------");
				// Reads the id through the position captured at bind time, so a recycled row opens
				// the profile for its current item.
				callIntent(images[position].id);
			}
		});
		
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("---------Image--------");
				callIntent(images[position].id);
			}
		});
		
		holder.txtTime.setText(str);
		holder.txtName.setText(cached.first_name);
		holder.txt_msg.setText("You Recieved "+ cached.flirt_name +" from");
		
		// Typefaces are applied on every bind, recycled rows included.
		holder.txtName.setTypeface(tf);
		holder.txtTime.setTypeface(tf);
		holder.txt_msg.setTypeface(tf);

		imageLoader.DisplayImage(cached.user_pic_url.trim().replace(" ", "%20"),FlirtHistory.activity, holder.icon);

		return convertView;
	}
	/**
	 * Starts ProfileActivity with FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an
	 * Activity start it. The parameter carries a user id, not a list position, and goes under the
	 * "flag" extra, with "date" under "status".
	 */
	protected void callIntent(int position) {
		
		System.out.println(position);
		Intent intent = new Intent(myContext, ProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", position);
		intent.putExtra("status", "date");
		myContext.startActivity(intent);
	}
}
