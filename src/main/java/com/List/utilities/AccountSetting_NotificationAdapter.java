/*
 * Shows four notification rows, each with an email toggle and a push-notification toggle, backed
 * by the static notif_info array of "On"/"Off" strings. The constructor fills that array from the
 * parser's "y" flags: slots 0 to 4 hold email flags and slots 5 to 9 the matching notification
 * flags, so a row at position p reads slot p for email and p + 5 for notification. Button clicks
 * flip those slots in place and swap the button drawable. Because the array is static, the toggled
 * values outlive this adapter and are overwritten by the next constructor call.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.AccountSetting_Information;
import com.BrineRex.R;
import com.Garlania.Account_getNotificationSettingParser;

public class AccountSetting_NotificationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	public static class ViewHolder {
		Button btn_notif, btn_email;
		ImageView img_notif, img_email, info;
		TextView txt_title;
	}

	/**
	 * Shared by every instance; slot order is date, view history, message, quiz, flirt for email
	 * (0 to 4), then the same order for notification (5 to 9).
	 */
	public static String[] notif_info = new String[10];
	Account_getNotificationSettingParser parser;

	/**
	 * Each parser getter must return non-null, or equalsIgnoreCase throws; any value other than
	 * "y" or "Y" becomes "Off".
	 */
	public AccountSetting_NotificationAdapter(Context c,
			Account_getNotificationSettingParser parser) {
		this.mContext = c;
		this.parser = parser;
		mInflater = LayoutInflater.from(mContext);
		if (parser.getDate_email().equalsIgnoreCase("y"))
			notif_info[0] = "On";
		else
			notif_info[0] = "Off";

		if (parser.getDate_notif().equalsIgnoreCase("y"))
			notif_info[5] = "On";
		else
			notif_info[5] = "Off";

		if (parser.getView_history_email().equalsIgnoreCase("y"))
			notif_info[1] = "On";
		else
			notif_info[1] = "Off";

		if (parser.getView_history_notif().equalsIgnoreCase("y"))
			notif_info[6] = "On";
		else
			notif_info[6] = "Off";

		if (parser.getMessage_email().equalsIgnoreCase("y"))
			notif_info[2] = "On";
		else
			notif_info[2] = "Off";

		if (parser.getMessage_notif().equalsIgnoreCase("y"))
			notif_info[7] = "On";
		else
			notif_info[7] = "Off";

		if (parser.getFlirt_email().equalsIgnoreCase("y"))
			notif_info[4] = "On";
		else
			notif_info[4] = "Off";

		if (parser.getFlirt_notif().equalsIgnoreCase("y"))
			notif_info[9] = "On";
		else
			notif_info[9] = "Off";

		if (parser.getQuiz_email().equalsIgnoreCase("y"))
			notif_info[3] = "On";
		else
			notif_info[3] = "Off";

		if (parser.getQuiz_notif().equalsIgnoreCase("y"))
			notif_info[8] = "On";
		else
			notif_info[8] = "Off";

		// Writes all ten slots to standard output, one per line.
		for (int i = 0; i < notif_info.length; i++) {
			System.out.println(notif_info[i]);
		}

	}

	/**
	 * The row count is fixed at four whatever the parser holds.
	 */
	public int getCount() {
		return 4;
	}

	/**
	 * Returns the position itself, not a setting.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through a ViewHolder stored as the view tag, so every bind must reset the
	 * title, both drawables and all listeners for the current position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.account_setting_notification_item, null);
			holder = new ViewHolder();
			holder.btn_notif = (Button) convertView
					.findViewById(R.id.btn_notif);
			holder.btn_email = (Button) convertView
					.findViewById(R.id.btn_email);
			holder.img_notif = (ImageView) convertView
					.findViewById(R.id.img_notif);
			holder.img_email = (ImageView) convertView
					.findViewById(R.id.img_email);
			holder.info = (ImageView) convertView.findViewById(R.id.img_info);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each position sets its own title; the drawable logic is the same for all four, reading
		// slot position and slot position + 5. For example, position 2 reads slots 2 and 7, the
		// message email and message notification flags.
		if (position == 0) {
			System.out.println("Date: " + position);
			holder.txt_title.setText("Date");
			if (notif_info[position].equalsIgnoreCase("On")) {
				holder.btn_email.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_email.setBackgroundResource(R.drawable.off2);

			if (notif_info[position + 5].equalsIgnoreCase("On")) {
				holder.btn_notif.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_notif.setBackgroundResource(R.drawable.off2);
		}
		if (position == 1) {
			holder.txt_title.setText("Whos Looking");
			if (notif_info[position].equalsIgnoreCase("On")) {
				holder.btn_email.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_email.setBackgroundResource(R.drawable.off2);

			if (notif_info[position + 5].equalsIgnoreCase("On")) {
				holder.btn_notif.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_notif.setBackgroundResource(R.drawable.off2);

		}
		if (position == 2) {
			holder.txt_title.setText("Flirts & Messages");

			if (notif_info[position].equalsIgnoreCase("On")) {
				holder.btn_email.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_email.setBackgroundResource(R.drawable.off2);

			if (notif_info[position + 5].equalsIgnoreCase("On")) {
				holder.btn_notif.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_notif.setBackgroundResource(R.drawable.off2);

		}
		if (position == 3) {
			holder.txt_title.setText("Quiz");
			if (notif_info[position].equalsIgnoreCase("On")) {
				holder.btn_email.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_email.setBackgroundResource(R.drawable.off2);

			if (notif_info[position + 5].equalsIgnoreCase("On")) {
				holder.btn_notif.setBackgroundResource(R.drawable.on2);
			} else
				holder.btn_notif.setBackgroundResource(R.drawable.off2);

		}

		// A new listener is attached on every bind and replaces the old one, so a recycled button
		// always toggles the slot of the row it now shows.
		holder.btn_email.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Flips the stored value first, then sets the drawable to match, so the array and
				// the button stay in step.
				if (notif_info[position].equalsIgnoreCase("On")) {
					notif_info[position] = "Off";
					holder.btn_email.setBackgroundResource(R.drawable.off2);
				} else {
					notif_info[position] = "On";
					holder.btn_email.setBackgroundResource(R.drawable.on2);
				}

			}
		});
		holder.btn_notif.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same toggle for the notification slot, offset by five from the row position.
				if (notif_info[position + 5].equalsIgnoreCase("On")) {
					notif_info[position + 5] = "Off";
					holder.btn_notif.setBackgroundResource(R.drawable.off2);
				} else {
					notif_info[position + 5] = "On";
					holder.btn_notif.setBackgroundResource(R.drawable.on2);
				}

			}
		});

		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity. The
		// "position" extra picks the help text: the rows match texts 0 to 2, and the Quiz row
		// (3) has text 4, since text 3 is the Flirts one.
		holder.info.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AccountSetting_Information.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("position", position == 3 ? 4 : position);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}
}
