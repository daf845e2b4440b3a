/*
 * Lists users with name, time, online status and picture; tapping the name or picture passes that
 * user's id to Developer.callIntent. The constructor copies the needed fields from each parser
 * entry into a private Image array, parsing the user id to an int. getView binds a recycled
 * ViewHolder from that array and hands the picture URL to the adapter's ImageLoader.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.Quiz_Menu;
import com.BrineRex.R;
import com.Garlania.Other_Users_Quiz_solved_New_parser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class Quiz_Menu_Adapter extends BaseAdapter{

	ArrayList<Other_Users_Quiz_solved_New_parser> url = new ArrayList<Other_Users_Quiz_solved_New_parser>();
	private LayoutInflater mInflater;
	private Context myContext;
	private Image[] images;
	private ImageLoader imageLoader;
	private Typeface tf;
	public Quiz_Menu_Adapter(Context context, Object object,ArrayList<Other_Users_Quiz_solved_New_parser> arrayList) {
		mInflater = LayoutInflater.from(context);
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
		this.myContext = context;
		this.url = arrayList;

		imageLoader=new ImageLoader(context);
		images = new Image[url.size()];
		// j caches the list size so it is read once instead of on every loop test.
		for (int i = 0,j= url.size(); i<j; i++) {
			images[i] = new Image();
			
			images[i].url = url.get(i).getUser_pic_url();
			// Integer.parseInt throws NumberFormatException for an empty or non-numeric id, which
			// stops the whole adapter from being built.
			images[i].id = Integer.parseInt(url.get(i).getUser_id());
			images[i].time = url.get(i).getTime();
			images[i].uname = url.get(i).getUname();
			images[i].online_status=url.get(i).getOnline_status();
		}
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position].url;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Image cached = images[position];

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_showmatches, null);

			
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_Name);
			// The time goes into the view with id txt_Age of the shared match-list layout, and
			// txtDistance is hidden below.
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_Age);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_Status);
			holder.txtDistance = (TextView) convertView
					.findViewById(R.id.txt_Distance);
			holder.txtTime.setTypeface(tf);
			holder.txtName.setTypeface(tf);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Listeners are replaced on every bind, so a recycled row opens the user at its current
		// position.
		holder.txtName.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				System.out.println("---------Name-----------");
				Developer.callIntent(myContext, images[position].id);
			}
		});
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				System.out.println("----------Image-----------");
				Developer.callIntent(myContext, images[position].id);
			}
		});

	
		holder.txtTime.setText(Developer.ConvertItalic(cached.time+" "));
		holder.txtName.setText(cached.uname);
		holder.txtDistance.setVisibility(View.GONE);
		// Only "yes" and "no", ignoring case, change the status view; any other value leaves the
		// text, colour and style from the row's previous binding.
		if(cached.online_status.equalsIgnoreCase("yes"))
		{
			holder.txtStatus.setText("Online ");
			holder.txtStatus.setTypeface(tf,Typeface.BOLD);
			holder.txtStatus.setTextColor(myContext.getResources().getColor(R.color.online_color));
		}
		else if(url.get(position).getOnline_status().equalsIgnoreCase("no"))
		{
			holder.txtStatus.setText("Offline ");
			holder.txtStatus.setTextColor(Color.GRAY);
			holder.txtStatus.setTypeface(tf,Typeface.ITALIC);
		}
		
		// Spaces in the URL are encoded as %20 before loading, and the loader gets the activity
		// held in Quiz_Menu's static field.
		imageLoader.DisplayImage(cached.url.trim().replace(" ", "%20"),Quiz_Menu.activity, holder.icon);
		return convertView;
	}

	private class Image {

		String url;
		String time;
		int id;
		String uname ;String online_status;

		

	}

	static class ViewHolder 
	{
		public TextView txtmsg;

		TextView txtName, txtTime,txtStatus, txtDistance;
		ImageView icon;

	}

}
