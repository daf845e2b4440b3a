package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/*
 * Stand-in for the AdMob SDK's banner, which can't be had here. It never shows an ad: each request
 * is answered "no fill" after the delay a real request to the ad network would take at least
 * (AdMob refreshes no more often than once a minute), so a listener that asks again does not spin.
 */
public class AdView extends RelativeLayout implements Ad {

	static final long ANSWER_DELAY_MS = 60000;

	private AdListener listener;
	private final Runnable noFill = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		}
	};

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAd(AdRequest request) {
		removeCallbacks(noFill);
		postDelayed(noFill, ANSWER_DELAY_MS);
	}

	@Override
	public void stopLoading() {
		removeCallbacks(noFill);
	}
}
