package com.facebook.android;

/*
 * Stand-in for the old Facebook Android SDK: runs requests of a Facebook session in the background.
 * The app only constructs it.
 */
public class AsyncFacebookRunner {
	public AsyncFacebookRunner(Facebook facebook) {
	}
}
