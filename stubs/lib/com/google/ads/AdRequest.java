package com.google.ads;

/*
 * Stand-in for the AdMob SDK: what an ad request asks for.
 */
public class AdRequest {

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	private Gender gender = Gender.UNKNOWN;
	private boolean testing;

	public AdRequest setGender(Gender gender) {
		this.gender = gender;
		return this;
	}

	public AdRequest setTesting(boolean testing) {
		this.testing = testing;
		return this;
	}
}
