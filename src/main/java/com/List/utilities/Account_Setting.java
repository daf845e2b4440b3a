/*
 * Holds one public title string, set by the one-argument constructor.
 */
package com.List.utilities;

public class Account_Setting {

	public String title;
	public Account_Setting() {
	}
	public Account_Setting(String aProname) {
		this.title = aProname;
	}
}
