package com.Garlania;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part of a notification panel row that names the other user: his id, picture and name, as
 * the notification and who's looking calls give them ("user_id", "pic_url", "uname").
 */
public class UserRow {
	private String user_id = new String();
	private String pic_url = new String();
	private String uname = new String();

	void readUser(JSONObject json_data) throws JSONException {
		setUser_id(json_data.getString("user_id"));
		setPic_url(json_data.getString("pic_url"));
		setUname(json_data.getString("uname"));
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
