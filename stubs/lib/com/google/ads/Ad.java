package com.google.ads;

/*
 * Stand-in for the AdMob SDK (com.google.ads), which can't be had here: something that shows ads.
 */
public interface Ad {
	void loadAd(AdRequest request);

	void stopLoading();
}
