package com.List.utilities;

/**
 * One row of a shown profile: a label and its value text.
 */
public class ProfileValues {

	private String key;
	private String value;

	public ProfileValues(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
