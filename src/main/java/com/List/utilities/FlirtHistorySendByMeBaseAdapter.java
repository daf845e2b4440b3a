/*
 * Adapts a list of FlirtSendByMeParser results to rows in the flirthistory_list layout, for flirts
 * the user sent. The constructor copies each parser's picture URL, first name, flirt name and time
 * into a fixed Image array. getView reuses rows through a ViewHolder tag, shows the time through
 * Developer.ConvertItalic and the message "You sent ... to", and loads the picture with an
 * ImageLoader built on the application context.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.FlirtHistory;
import com.BrineRex.R;
import com.Garlania.FlirtSendByMeParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class FlirtHistorySendByMeBaseAdapter extends BaseAdapter {

	ArrayList<FlirtSendByMeParser> url = new ArrayList<FlirtSendByMeParser>();

	private static class Image {

		String time;
		String first_name;
		String flirt_name;
		String user_pic_url;
	}

	private LayoutInflater mInflater;
	private Image[] images;
	private Typeface tf;

	private ImageLoader imageLoader;

	static class ViewHolder {
		TextView txtName;
		TextView txtTime;
		TextView txtmsg;
		ImageView icon;
	}

	public FlirtHistorySendByMeBaseAdapter(Context c, Object previousList,
			ArrayList<FlirtSendByMeParser> arrayList) {
		tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
		mInflater = LayoutInflater.from(c);

		url = arrayList;
		// The loader is built on the application context, while each display call passes
		// FlirtHistory.activity.
		imageLoader = new ImageLoader(c.getApplicationContext());
		images = new Image[url.size()];
		int j = url.size();

		for (int i = 0; i < j; i++) {

			images[i] = new Image();
			images[i].user_pic_url = url.get(i).getUser_pic_url();
			images[i].first_name = url.get(i).getFirst_name();
			images[i].flirt_name = url.get(i).getFlirt_name();
			images[i].time = url.get(i).getTime();
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		Image cached = images[position];

		// Views are looked up and fonts set only when a row is inflated; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			System.out.println("Null");
			convertView = mInflater
					.inflate(R.layout.flirthistory_list, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txtmsg = (TextView) convertView.findViewById(R.id.txt_msg);

			holder.txtName.setTypeface(tf);
			holder.txtTime.setTypeface(tf);
			holder.txtmsg.setTypeface(tf);

			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			System.out.println("Have Data");
			holder = (ViewHolder) convertView.getTag();
		}

		// Both tap handlers only print a marker line and start no navigation.
		holder.txtName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("------Name----------");
			}
		});
		
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("---------Image-----------");
			}
		});
		
		holder.txtTime.setText(Developer.ConvertItalic(cached.time));
		holder.txtName.setText(cached.first_name);

		// A flirt named "Wink" is shown as "You sent Wink to".
		holder.txtmsg.setText("You sent " + cached.flirt_name + " to");

		// Trimming and %20 encoding run on every bind; a null picture URL throws
		// NullPointerException here.
		imageLoader.DisplayImage((cached.user_pic_url).trim().replace(" ", "%20"),
				FlirtHistory.activity, holder.icon);
		return convertView;
	}
}
