package com.google.ads;

/*
 * Stand-in for the AdMob SDK: what an ad request asks for. No ad is ever served here, so the
 * request keeps nothing.
 */
public class AdRequest {

	public enum Gender {
		MALE
	}

	public enum ErrorCode {
		NO_FILL
	}

	public AdRequest setGender(Gender gender) {
		return this;
	}

	public AdRequest setTesting(boolean testing) {
		return this;
	}
}
