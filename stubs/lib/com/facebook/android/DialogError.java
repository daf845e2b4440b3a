package com.facebook.android;

/*
 * Stand-in for the old Facebook Android SDK: the sign-in dialog failed.
 */
public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
