/*
 * Handles incoming push intents with the C2DM RECEIVE action by keeping their payload and id
 * extras. UpdateNotification_1 then fetches counters on a background thread through
 * NotificaitonParser. If it gets a non-empty result, it copies the first result's counts into
 * Developer's static fields, sends the broadcast held in intent, and posts a notification whose
 * tap target depends on the payload text.
 */
package com.BrineRex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.Data.Data;
import com.Garlania.NotificaitonParser;
import com.Utilities.Developer;

import java.util.ArrayList;

public class C2DMMessageReceiver extends BroadcastReceiver {

	Context context;
	/** Tag used for logging debugging information. */
	private static final String TAG = "BroadCast";
	/**
	 * Create an intent that we can broadcast. In this case, the intent will
	 * include an action string.
	 */
	public static final String BROADCAST_ACTION = "com.websmithing.broadcasttest.displayevent";
	// payload
	private String payload;
	/**
	 * Raw "id" extra. It is parsed as an integer for profile notifications and passed as a string
	 * for quiz and message ones.
	 */
	private String id;
	Intent intent;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Log.w("C2DM", "Message Receiver called");
		// Intents with any other action are ignored.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			Log.w("C2DM", "Received message");
			payload = intent.getStringExtra("payload");
			id = intent.getStringExtra("id");

			Log.d("C2DM", "dmControl: payload = " + payload + " Id=>" + id);

			// Kept on the receiver so the task's onPostExecute can use it after onReceive returns.
			this.context = context;
			/** Create the intent we will broadcast */
			this.intent = new Intent(
					"com.websmithing.broadcasttest.displayevent");

			new UpdateNotification_1().execute();
		}
	}

	class UpdateNotification_1 extends AsyncTask<Void, Integer, Void> {

		ArrayList<NotificaitonParser> arrayList = new ArrayList<NotificaitonParser>();
		NotificaitonParser notification = new NotificaitonParser();
		// Made in onReceive: the broadcast stays open, and the process alive, until this task ends.
		final PendingResult pending = goAsync();

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Counts come from the first element only. An empty result skips the broadcast and the
			// notification, but pending.finish still runs.
			if (arrayList.size() > 0) {
				Developer.total_count = arrayList.get(0).getCount_total();
				Developer.msg_cnt = arrayList.get(0).getCount_message();
				Developer.date_cnt = arrayList.get(0).getCount_dating();
				Developer.looking_cnt = arrayList.get(0).getCount_looking();
				Developer.quiz_cnt = arrayList.get(0).getCount_quiz();
				DisplayLoggingInfo();
				createNotification(context, payload, id);
			}
			pending.finish();
		}

		@Override
		protected Void doInBackground(Void... params) {
			arrayList = notification.parse();
			return null;
		}

	}

	/**
	 * A null payload is logged and nothing is posted.
	 */
	public void createNotification(Context context, String payload, String id) {
		if (payload == null) {
			Log.w("C2DM", "Message without payload");
			return;
		}
		NotificationManager notification = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifyDetails = new Notification(R.drawable.dashborad_icon,
				"D8H8", System.currentTimeMillis());
		notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent starter = new Intent();
		// Case-sensitive substring checks; the first match wins. Example: "Sam likes your message"
		// contains "likes you", so it opens ProfileActivity, not the message screen. A payload
		// with no match keeps the empty starter Intent.
		if (payload.contains("likes you")) {
			Integer profileId = parseProfileId(id);
			// A missing or non-numeric id drops the notification entirely.
			if (profileId == null) {
				return;
			}

			// 2 marks a "likes you" notification and 1 marks a "looked at your profile" one.
			WholsLookingActivity.flag_who_looking = 2;
			starter = new Intent(context, ProfileActivity.class);
			starter.putExtra("flag", profileId.intValue());
		} else if (payload.contains("Quiz")) {
			starter = new Intent(context, Quiz_Answer.class);
			starter.putExtra("id", id);
			Data.quiz = "1";
		}

		else if (payload.contains("looked at your profile")) {
			Integer profileId = parseProfileId(id);
			if (profileId == null) {
				return;
			}
			WholsLookingActivity.flag_who_looking = 1;
			starter = new Intent(context, ProfileActivity.class);
			starter.putExtra("flag", profileId.intValue());
		}

		else if (payload.contains("message")) {
			// Message Activity
			starter = new Intent(context, ReadMessageActivityNew.class);
			System.out.println("Id=>" + id);
			starter.putExtra("receiver_id", id);

		}

		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent, whose extras are replaced by the latest ones.
		PendingIntent p_intent = PendingIntent.getActivity(context, 0, starter,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Rebuilt through Notification.Builder, reusing the icon, ticker and time set on the first
		// object.
		notifyDetails = new Notification.Builder(context).setSmallIcon(notifyDetails.icon)
				.setTicker(notifyDetails.tickerText).setWhen(notifyDetails.when).setAutoCancel(true)
				.setContentTitle("D8H8").setContentText(payload).setContentIntent(p_intent).build();
		// The fixed id 0 makes each new notification replace the previous one.
		notification.notify(0, notifyDetails);
	}

	/**
	 * Returns null for null or non-numeric ids. Example: "42" gives 42, while "abc" is logged and
	 * gives null.
	 */
	private static Integer parseProfileId(String id) {
		if (id == null) {
			return null;
		}
		try {
			return Integer.valueOf(id);
		} catch (NumberFormatException e) {
			Log.w("C2DM", "Invalid id: " + id);
			return null;
		}
	}

	private void DisplayLoggingInfo() {
		Log.d(TAG, "entered DisplayLoggingInfo");

		context.sendBroadcast(intent);
	}
}
