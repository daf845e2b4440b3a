package com.facebook.android;

/*
 * Stand-in for the old Facebook Android SDK: an error the service reported.
 */
public class FacebookError extends RuntimeException {
	private final String errorType;

	public FacebookError(String message, String errorType) {
		super(message);
		this.errorType = errorType;
	}

	public String getErrorType() {
		return errorType;
	}
}
