/*
 * Adapter that renders each UserMessageListParser of the shared list as one conversation row of
 * listview_showmatches. getView inflates a row only when there is no view to recycle, and keeps
 * its views in a ViewHolder tag. It then fills in the texts and the unread styling, and hands the
 * picture URL to the ImageLoader.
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

import com.BrineRex.R;
import com.BrineRex.UserMessageList;
import com.Garlania.UserMessageListParser;
import com.Utilities.Developer;

import java.util.ArrayList;

/**
 * Conversation rows: the other user's picture and name, the time in italics, the last message,
 * and "New" for a conversation with unread messages. It reads the caller's list live, so a
 * refilled list shows after notifyDataSetChanged. previousList is not used.
 */
public class UserListMessegeViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Typeface tf;
	private Context myContext;
	ArrayList<UserMessageListParser> arrayList;
	public ImageLoader imageLoader;

	static class ViewHolder {
		TextView txtName, txtTime, txtmsg, txtStatus;
		ImageView icon;
	}

	public UserListMessegeViewAdapter(Context c, Object previousList, ArrayList<UserMessageListParser> arrayList) {
		mInflater = LayoutInflater.from(c);
		myContext = c;
		tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
		this.arrayList = arrayList;
		imageLoader = new ImageLoader(c);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_showmatches, null);
			holder = new ViewHolder();
			// The layout's ids are reused for other content: txt_Age holds the time and
			// txt_Distance holds the last message.
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_Name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_Age);
			holder.txtmsg = (TextView) convertView.findViewById(R.id.txt_Distance);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_Status);
			// Only these three views get the font here; txtStatus gets it, in bold, in the unread
			// branch.
			holder.txtName.setTypeface(tf);
			holder.txtTime.setTypeface(tf);
			holder.txtmsg.setTypeface(tf);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserMessageListParser row = arrayList.get(position);
		holder.txtName.setText(row.getUser_name());
		holder.txtTime.setText(Developer.ConvertItalic(row.getTime() + " "));
		holder.txtmsg.setText(row.getLast_message());
		// Any status other than "read", compared ignoring case, counts as new, including "unread"
		// and "".
		if (row.getMessage_status().equalsIgnoreCase("read")) {
			holder.txtStatus.setText("");
			// Both branches set the message typeface, because a recycled row may still carry the
			// bold of an unread conversation.
			holder.txtmsg.setTypeface(tf, Typeface.NORMAL);
		} else {
			holder.txtStatus.setText("New ");
			holder.txtStatus.setTypeface(tf, Typeface.BOLD);
			holder.txtStatus.setTextColor(myContext.getResources().getColor(R.color.online_color));
			holder.txtmsg.setTypeface(tf, Typeface.BOLD);
		}
		// The colour is set after the branch, so read and unread rows alike get dark gray message
		// text.
		holder.txtmsg.setTextColor(Color.DKGRAY);
		// The URL is trimmed and its inner spaces become %20, so " pics/a b.jpg " loads as
		// "pics/a%20b.jpg".
		imageLoader.DisplayImage(row.getUser_pic_url().trim().replace(" ", "%20"), UserMessageList.activity, holder.icon);
		return convertView;
	}
}
