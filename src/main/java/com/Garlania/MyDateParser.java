package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one of the user's people lists: type 0 dates, 1 blocked users, 2 date requests received
 * and not yet returned. The caller passes the list's base URL, which alone tells the list (the
 * type is not kept); the logged-in id is appended here. Each element of the returned list is one
 * profile. The list is never null; it is empty when the request failed.
 */
public class MyDateParser {

	private Integer profile_id = 0;
	private String profile_name = "";
	private String profile_age = "";
	private String profile_distance = "";
	private String profile_online_status = "";
	private String profile_pic_url = "";
	private String profile_status = "";
	private String time = "";

	public MyDateParser() {
	}

	public MyDateParser(int type) {
	}

	public Integer getProfile_id() {
		return profile_id;
	}

	public void setProfile_id(Integer profile_id) {
		this.profile_id = profile_id;
	}

	public String getProfile_name() {
		return profile_name;
	}

	public void setProfile_name(String profile_name) {
		this.profile_name = profile_name;
	}

	public String getProfile_age() {
		return profile_age;
	}

	public void setProfile_age(String profile_age) {
		this.profile_age = profile_age;
	}

	public String getProfile_distance() {
		return profile_distance;
	}

	public void setProfile_distance(String profile_distance) {
		this.profile_distance = profile_distance;
	}

	public String getProfile_online_status() {
		return profile_online_status;
	}

	public void setProfile_online_status(String profile_online_status) {
		this.profile_online_status = profile_online_status;
	}

	public String getProfile_pic_url() {
		return profile_pic_url;
	}

	public void setProfile_pic_url(String profile_pic_url) {
		this.profile_pic_url = profile_pic_url;
	}

	public String getProfile_status() {
		return profile_status;
	}

	public void setProfile_status(String profile_status) {
		this.profile_status = profile_status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The name shown is first and last name, or the user name when both are empty, so it is never
	 * empty for the A-Z sections.
	 */
	public ArrayList<MyDateParser> parse(String url, int type) {
		ArrayList<MyDateParser> arrayList = new ArrayList<MyDateParser>();
		try {
			JSONObject reply = ServerRequest.get(url + LoginParser.id);
			if (ServerRequest.success(reply)) {
				JSONArray result = reply.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject object = result.getJSONObject(i);
					MyDateParser parser = new MyDateParser();
					parser.setProfile_id(Integer.valueOf(object.getString("profile_id")));
					String name = (object.getString("profile_firstname") + " " + object.getString("profile_lastname")).trim();
					parser.setProfile_name(name.length() > 0 ? name : object.getString("uname"));
					parser.setProfile_age(object.getString("profile_age"));
					parser.setProfile_distance(object.getString("profile_distance"));
					parser.setProfile_online_status(object.getString("profile_online_status"));
					parser.setProfile_pic_url(object.getString("profile_pic_url"));
					parser.setProfile_status(object.getString("profile_status"));
					parser.setTime(object.getString("time"));
					arrayList.add(parser);
				}
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error parsing date list " + e.toString());
		}
		return arrayList;
	}
}
