package com.flurry.android;

import android.content.Context;
import android.util.Log;

/*
 * Stand-in for the Flurry analytics library, which can't be had here. It counts the open sessions
 * and writes the sessions and events that the app reports to the log; nothing is sent anywhere.
 */
public class FlurryAgent {

	private static int sessions;

	public static void onStartSession(Context context, String apiKey) {
		sessions++;
		Log.d("FlurryAgent", "session start " + context.getClass().getSimpleName() + " (" + sessions + " open)");
	}

	public static void onEndSession(Context context) {
		sessions--;
		Log.d("FlurryAgent", "session end " + context.getClass().getSimpleName() + " (" + sessions + " open)");
	}

	public static void logEvent(String event) {
		Log.d("FlurryAgent", "event " + event);
	}
}
