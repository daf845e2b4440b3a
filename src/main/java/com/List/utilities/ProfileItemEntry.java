package com.List.utilities;

/**
 * One entry of a profile list: a question label or an answer option. key is the label text or the
 * option id, value the answer text or the option description, id the chosen option id(s) of a
 * label ("" while nothing is chosen, "12,7" for several), check whether an option is chosen.
 */
public class ProfileItemEntry {

	private String key = "";
	private String value = "";
	private String id = "";
	private boolean check = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
