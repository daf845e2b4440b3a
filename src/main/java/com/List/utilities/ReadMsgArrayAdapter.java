package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;
import com.BrineRex.UserMessageList;
import com.Garlania.UserMessageListParser;
import com.Utilities.Developer;

import java.util.ArrayList;

/**
 * Conversation list adapter. Rows are read from the arrayList field passed to the constructor, not
 * from ArrayAdapter's own storage.
 */
public class ReadMsgArrayAdapter extends ArrayAdapter<UserMessageListParser> {
	private LayoutInflater mInflater;
	ArrayList<UserMessageListParser> arrayList = new ArrayList<UserMessageListParser>();
	private Typeface tf;
	String sender_id;
	String reciever_id;
	public ImageLoader imageLoader ;  

	static class ViewHolder {
		TextView txtName;
		TextView txtTime;
		ImageView icon;
		TextView txtmsg;
		public TextView txtStatus;
	}

	public ReadMsgArrayAdapter(Context context, int resource,
			ArrayList<UserMessageListParser> arrayList) {
		// No items are handed to super, so ArrayAdapter's internal list starts empty.
		super(context, resource);
		this.arrayList = arrayList;
		mInflater = LayoutInflater.from(context);
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.listview_showmatches, null);
			holder = new ViewHolder();
			// The message text goes into the view with id txt_Distance and the time into txt_Age,
			// reusing the listview_showmatches layout.
			holder.txtmsg = (TextView) convertView
					.findViewById(R.id.txt_Distance);
			holder.txtmsg.setTypeface(tf);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_Name);
			holder.txtName.setTypeface(tf);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_Age);
			holder.txtTime.setTypeface(tf);
			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.txt_Status);
			holder.txtStatus.setTypeface(tf);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		System.out.println("Position=========>" + position);
		// A space is appended to the time before ConvertItalic formats it.
		holder.txtTime.setText(Developer.ConvertItalic(arrayList.get(position)
				.getTime()+" "));
		holder.txtName.setText(arrayList.get(position).getUser_name());
		// Only rows whose status is not "read" (in any letter case) get their last message set;
		// read rows leave the text view unchanged.
		if (!arrayList.get(position).getMessage_status()
				.equalsIgnoreCase("read"))
			holder.txtmsg.setText(arrayList.get(position).getLast_message());
		// The picture URL is trimmed and its spaces encoded as %20 before loading. ImageLoader is
		// also given UserMessageList.activity.
		imageLoader.DisplayImage(arrayList.get(position).getUser_pic_url().trim().replace(" ", "%20"), UserMessageList.activity, holder.icon);

		return convertView;
	}
}
