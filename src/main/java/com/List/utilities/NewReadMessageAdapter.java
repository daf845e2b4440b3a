/*
 * Feeds a list view with the chat messages held by the first ReadMessagePostParser in the given
 * list, one row per message. Each getView call inflates a fresh row, choosing one of two layouts
 * by the message's isSender_user flag. It fills the row with the other party's or the sender's
 * name, picture, time and text. Pictures and flirt images load through ImageLoader against
 * ReadMessageActivityNew.activity. In a run of consecutive messages from the same side, only the
 * first shows avatar and name. Taps hand off to Developer helpers or, for flirts, set static
 * fields on ReadMessageActivityNew before starting FlirtScreen_Message.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BrineRex.FlirtScreen_Message;
import com.BrineRex.R;
import com.BrineRex.ReadMessageActivityNew;
import com.Garlania.ReadMessagePostParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class NewReadMessageAdapter extends BaseAdapter {

	/**
	 * Row views are held in fields and reassigned on every getView call, so they refer to the last
	 * row built; the click listeners read their data through messageParser and the captured
	 * position, not through these fields.
	 */
	Button btn_loc;
	private ImageView img;
	private ImageView img_flirt;
	private LinearLayout linear;
	private TextView txt_msg, txt_name, txt_time;

	ArrayList<Messages> messages = new ArrayList<Messages>();
	ArrayList<ReadMessagePostParser> arrayList = new ArrayList<ReadMessagePostParser>();
	/**
	 * Profile ids are kept as strings and parsed with Integer.parseInt only when a name or avatar
	 * is tapped, so a non-numeric id throws NumberFormatException at tap time rather than at
	 * construction.
	 */
	String sender_id, reciever_id;
	private Context context;
	public ImageLoader imageLoader;
	ReadMessagePostParser messageParser;
	private LayoutInflater vi;

	/**
	 * Only element 0 of arrayList is ever used; an empty list makes get(0) throw
	 * IndexOutOfBoundsException here.
	 */
	public NewReadMessageAdapter(Context context,
			ArrayList<ReadMessagePostParser> arrayList, String sender_id,
			String reciever_id) {
		this.sender_id = sender_id;
		this.reciever_id = reciever_id;

		this.context = context;
		this.arrayList = arrayList;
		messages = arrayList.get(0).getMessages();

		imageLoader = new ImageLoader(context);
		messageParser = arrayList.get(0);
		vi = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		// Reads the message count from element 0 on each call rather than from the messages field.
		return arrayList.get(0).getMessages().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the message; callers wanting the message must
		// index element 0's message list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String url = new String();
		messageParser = arrayList.get(0);
		// flag is true when the current user sent the message; it picks both the avatar URL and,
		// below, the row layout. The URL is trimmed and spaces become %20, e.g. " my pic.jpg"
		// becomes "my%20pic.jpg".
		boolean flag = messageParser.getMessages().get(position)
				.isSender_user();
		if (!flag)
			url = messageParser.getReceiver_pic_url().trim()
					.replace(" ", "%20");
		else
			url = messageParser.getSender_pic_url().trim().replace(" ", "%20");
		if (!messageParser.getMessages().get(position).isSender_user())

		{
			System.out.println("If");
			// convertView is ignored and a new row inflated every time, so each visibility change
			// below starts from the layout's defaults and never carries over to another position.
			convertView = vi.inflate(R.layout.list_row_layout_sender, null);
			img_flirt = (ImageView) convertView.findViewById(R.id.img_flirt);
			txt_msg = (TextView) convertView.findViewById(R.id.txt_msg);
			linear = (LinearLayout) convertView.findViewById(R.id.layout_img);
			txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			img_flirt = (ImageView) convertView.findViewById(R.id.img_flirt);
			txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			img = (ImageView) convertView.findViewById(R.id.user_img);
			btn_loc = (Button) convertView.findViewById(R.id.btn_loc);
			
			// Coordinates are compared as strings against the text "null"; a match hides the
			// location button.
			if( messageParser.getMessages().get(position).getLat().equals("null") && messageParser.getMessages().get(position).getLat().equals("null"))
				{
				btn_loc.setVisibility(View.INVISIBLE);
				btn_loc.setOnClickListener(null);
				}
			else
			btn_loc.setVisibility(View.VISIBLE);
			
			
			// The listener is attached after the visibility check in both cases and passes this
			// message's coordinates and time with the other party's name and picture.
			btn_loc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick( View v) {
				
					Developer.callIntent_userlocation(context,messageParser.getMessages().get(position).getLat(),messageParser.getMessages().get(position).getLng(),messageParser.getReciever_name(),messageParser.getMessages().get(position).getTime(),messageParser.getReceiver_pic_url().replace(" ", "%20"));
				}
			});
			 
			// Both the name and the avatar open the profile of reciever_id.
			txt_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Developer.callIntent(context, Integer
							.parseInt(reciever_id));

				}
			});
			
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Developer.callIntent(context, Integer
							.parseInt(reciever_id));
					System.out.println("Receiver");
				}
			});
		
			txt_name.setText(messageParser.getReciever_name());
			
			txt_time.setText(messageParser.getMessages().get(position).getTime());

			Log.d("msg", position+messageParser.getMessages().get(position).getMessage_text());
			txt_msg.setText(messageParser.getMessages().get(position)
					.getMessage_text());

			// A flirt URL that is neither "null" nor empty turns the row into an image row: the
			// text is hidden and the flirt picture is shown and loaded in its place.
			if (!messageParser.getMessages().get(position).getFlirt_url()
					.equals("null")
					&& !messageParser.getMessages().get(position)
							.getFlirt_url().equalsIgnoreCase("")) {
				txt_msg.setVisibility(View.GONE);
				img_flirt.setVisibility(View.VISIBLE);
				img_flirt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("URL==> "
								+ messageParser.getReceiver_pic_url());
						// Static fields on ReadMessageActivityNew are set before startActivity,
						// the flirt path going there rather than into the intent; only name, time,
						// pic_url and flirt_name travel as extras.
						ReadMessageActivityNew.flag_flirt = 1;
						Intent intent = new Intent(context,
								FlirtScreen_Message.class);
						ReadMessageActivityNew.url = messageParser
								.getMessages().get(position).getFlirtPath();
						intent.putExtra("name",
								messageParser.getReciever_name());
						intent.putExtra("time",
								messageParser.getMessages().get(position)
										.getTime());
						intent.putExtra("pic_url",
								messageParser.getReceiver_pic_url());
						intent.putExtra("flirt_name",
								messageParser.getMessages().get(position)
										.getFlirt_name());
						context.startActivity(intent);

					}
				});
				imageLoader.DisplayImage(
						messageParser.getMessages().get(position).getFlirt_url()
								.trim().replace(" ", "%20"),
						ReadMessageActivityNew.activity, img_flirt);
			} else {
				img_flirt.setVisibility(View.GONE);
			}

			// This test covers lng as well as lat, so either coordinate being "null" leaves the
			// button invisible even where the earlier check made it visible.
			if (messageParser.getMessages().get(position).getLat().equals("null") || messageParser.getMessages().get(position).getLng().equals("null"))
				btn_loc.setVisibility(View.INVISIBLE);
			
			

			// Avatar grouping: the first row always loads its picture, and later rows compare
			// their sender flag with the previous message's. With flags true, true, false, row 1
			// matches row 0 and hides avatar, name and picture container, while row 2 differs and
			// loads its picture. INVISIBLE rather than GONE keeps the space those views take.
			if (position == 0) {
				imageLoader.DisplayImage(url,
						ReadMessageActivityNew.activity, img);
			} else {
				boolean flag5 = messageParser.getMessages().get(position - 1)
						.isSender_user();
				if (flag5 == flag) {
					img.setVisibility(View.INVISIBLE);
					txt_name.setVisibility(View.INVISIBLE);
					linear.setVisibility(View.INVISIBLE);
				} else {
					imageLoader.DisplayImage(url,
							ReadMessageActivityNew.activity, img);
				}
			}
		} else {
			// Rows for the current user's own messages use the receiver layout and show
			// sender_name and the sender picture.
			convertView = vi.inflate(R.layout.list_row_layout_receiver, null);
			img_flirt = (ImageView) convertView.findViewById(R.id.img_flirt);
			txt_msg = (TextView) convertView.findViewById(R.id.txt_msg);
			linear = (LinearLayout) convertView.findViewById(R.id.layout_img);
			txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			img_flirt = (ImageView) convertView.findViewById(R.id.img_flirt);
			txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			img = (ImageView) convertView.findViewById(R.id.user_img);
			btn_loc = (Button) convertView.findViewById(R.id.btn_loc);
			
			if( messageParser.getMessages().get(position).getLat().equals("null") && messageParser.getMessages().get(position).getLat().equals("null"))
			{
			btn_loc.setVisibility(View.INVISIBLE);
			btn_loc.setOnClickListener(null);
			}
		else
		btn_loc.setVisibility(View.VISIBLE);
		
		btn_loc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick( View v) {
			
				Developer.callIntent_userlocation(context,messageParser.getMessages().get(position).getLat(),messageParser.getMessages().get(position).getLng(),messageParser.getSender_name(),messageParser.getMessages().get(position).getTime(),messageParser.getSender_pic_url().replace(" ", "%20"));
			}
		});
		
			txt_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Developer.callIntent(context, Integer.parseInt(sender_id));

				}
			});
			
			// Unlike the name, tapping the avatar here passes -1 to Developer.callIntent instead
			// of a parsed sender_id.
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Developer.callIntent(context, -1);
					System.out.println("Sender");
				}
			});
		
			
					
			Log.d("test", "flirtUrl: " + messageParser.getMessages().get(position).getFlirt_url());

			txt_name.setText(messageParser.getSender_name());
			
			txt_time.setText(messageParser.getMessages().get(position)
					.getTime());

			Log.d("msg", ""+position+messageParser.getMessages().get(position).getMessage_text());
			txt_msg.setText(messageParser.getMessages().get(position)
					.getMessage_text());

			// Same flirt test as the other branch, inverted, with both comparisons here ignoring
			// case.
			if (messageParser.getMessages().get(position).getFlirt_url()
					.equalsIgnoreCase("null")
					|| messageParser.getMessages().get(position)
							.getFlirt_url().equalsIgnoreCase("")) {
				img_flirt.setVisibility(View.GONE);
				
			}
			else
			{
				txt_msg.setVisibility(View.GONE);
				img_flirt.setVisibility(View.VISIBLE);
			img_flirt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					System.out.println("URL==> "
							+ messageParser.getSender_pic_url());
					ReadMessageActivityNew.flag_flirt = 1;
					Intent intent = new Intent(context,
							FlirtScreen_Message.class);
					ReadMessageActivityNew.url = messageParser
							.getMessages().get(position).getFlirtPath();
					intent.putExtra("name",
							messageParser.getSender_name());
					intent.putExtra("time",
							messageParser.getMessages().get(position)
									.getTime());
					intent.putExtra("pic_url",
							messageParser.getSender_pic_url());
					intent.putExtra("flirt_name",
							messageParser.getMessages().get(position)
									.getFlirt_name());
					context.startActivity(intent);

				}
			});
			
			imageLoader.DisplayImage(
				messageParser.getMessages().get(position).getFlirt_url()
						.trim().replace(" ", "%20"),
				ReadMessageActivityNew.activity, img_flirt);
			}

			
			if (messageParser.getMessages().get(position).getLat().equals("null") || messageParser.getMessages().get(position).getLng().equals("null"))
				btn_loc.setVisibility(View.INVISIBLE);
						
					
			
			// Same grouping rule as the other branch, with url holding the sender picture.
			if (position == 0) 
				imageLoader.DisplayImage(url,
						ReadMessageActivityNew.activity, img);
			else {
				boolean flag5 = messageParser.getMessages().get(position - 1)
						.isSender_user();
				if (flag5 == flag) {
					img.setVisibility(View.INVISIBLE);
					txt_name.setVisibility(View.INVISIBLE);
					linear.setVisibility(View.INVISIBLE);
				} else {
					imageLoader.DisplayImage(url,
							ReadMessageActivityNew.activity, img);
				}
			}

		}
		return convertView;
	}
}
