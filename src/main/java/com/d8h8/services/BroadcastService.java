package com.d8h8.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.Garlania.NotificaitonParser;
import com.Utilities.Developer;

import java.util.ArrayList;

/**
 * While started (a screen with badges is in front), fetches the notification counts every
 * POLL_INTERVAL on a background thread, copies them into Developer's counts and broadcasts
 * "com.websmithing.broadcasttest.displayevent" so the screens redraw their badges and side menu.
 */
public class BroadcastService extends Service {

	public static final String BROADCAST_ACTION = "com.websmithing.broadcasttest.displayevent";
	/** Milliseconds between two fetches. */
	static final long POLL_INTERVAL = 15000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Thread poller;
	private volatile boolean running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (poller == null || !poller.isAlive()) {
			running = true;
			poller = new Thread(new Runnable() {
				public void run() {
					poll();
				}
			}, "BroadcastService");
			poller.start();
		}
		return START_STICKY;
	}

	private void poll() {
		while (running) {
			final ArrayList<NotificaitonParser> arrayList = new NotificaitonParser().parse();
			if (!running)
				break;
			if (arrayList.size() > 0) {
				// counts are read on the UI thread, so they change there
				handler.post(new Runnable() {
					public void run() {
						NotificaitonParser counts = arrayList.get(0);
						Developer.total_count = counts.getCount_total();
						Developer.msg_cnt = counts.getCount_message();
						Developer.date_cnt = counts.getCount_dating();
						Developer.looking_cnt = counts.getCount_looking();
						Developer.quiz_cnt = counts.getCount_quiz();
						Log.d("BroadCast", "counts " + Developer.total_count);
						sendBroadcast(new Intent(BROADCAST_ACTION));
					}
				});
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		if (poller != null)
			poller.interrupt();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
