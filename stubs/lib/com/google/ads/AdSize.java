package com.google.ads;

/*
 * Stand-in for the AdMob SDK: the size of a banner (320 x 50 dp). No ad is ever shown here.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
