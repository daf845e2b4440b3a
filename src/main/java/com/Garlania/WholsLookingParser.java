package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches who looked at the logged-in user's profile, newest first, and holds one viewer: id,
 * picture, name, age, distance, online status ("yes"/"no"), when they looked, and status "Y" for
 * a view not seen before. parse gives the latest views for the notification panel (null when no
 * answer came); parse_all gives one page of 20 and marks those views seen (never null).
 */
public class WholsLookingParser extends UserRow {
	private String age = new String();
	private String distance = new String();
	private String online_status = new String();
	private String looking_time = new String();
	private String status = new String();

	public ArrayList<WholsLookingParser> parse() {
		return fetch(null);
	}

	public ArrayList<WholsLookingParser> parse_all(String page) {
		ArrayList<WholsLookingParser> arrayList = fetch(page);
		return arrayList == null ? new ArrayList<WholsLookingParser>() : arrayList;
	}

	/** One whos_looking call, for a page or (page null) the latest views; null when no answer came. */
	private ArrayList<WholsLookingParser> fetch(String page) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			if (page != null)
				jsonObj.put("page", page);
			JSONObject json = ServerRequest.post(Data.whos_looking_url, jsonObj);
			if (!ServerRequest.success(json))
				return null;
			ArrayList<WholsLookingParser> arrayList = new ArrayList<WholsLookingParser>();
			JSONArray result = json.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject json_data = result.getJSONObject(i);
				WholsLookingParser parser = new WholsLookingParser();
				parser.readUser(json_data);
				parser.setAge(json_data.getString("age"));
				parser.setDistance(json_data.getString("distance"));
				parser.setOnline_status(json_data.getString("online_status"));
				parser.setLooking_time(json_data.getString("looking_time"));
				parser.setStatus(json_data.getString("status"));
				arrayList.add(parser);
			}
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getOnline_status() {
		return online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public String getLooking_time() {
		return looking_time;
	}

	public void setLooking_time(String looking_time) {
		this.looking_time = looking_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
