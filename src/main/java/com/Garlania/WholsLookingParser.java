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
public class WholsLookingParser {
	private String user_id = new String();
	private String pic_url = new String();
	private String uname = new String();
	private String age = new String();
	private String distance = new String();
	private String online_status = new String();
	private String looking_time = new String();
	private String status = new String();

	public ArrayList<WholsLookingParser> parse() {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			JSONObject json = ServerRequest.post(Data.whos_looking_url, jsonObj);
			if (!ServerRequest.success(json))
				return null;
			return read(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<WholsLookingParser> parse_all(String page) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("page", page);
			JSONObject json = ServerRequest.post(Data.whos_looking_url, jsonObj);
			if (ServerRequest.success(json))
				return read(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<WholsLookingParser>();
	}

	private ArrayList<WholsLookingParser> read(JSONObject json) throws Exception {
		ArrayList<WholsLookingParser> arrayList = new ArrayList<WholsLookingParser>();
		JSONArray result = json.getJSONArray("result");
		for (int i = 0; i < result.length(); i++) {
			JSONObject json_data = result.getJSONObject(i);
			WholsLookingParser parser = new WholsLookingParser();
			parser.setUser_id(json_data.getString("user_id"));
			parser.setPic_url(json_data.getString("pic_url"));
			parser.setUname(json_data.getString("uname"));
			parser.setAge(json_data.getString("age"));
			parser.setDistance(json_data.getString("distance"));
			parser.setOnline_status(json_data.getString("online_status"));
			parser.setLooking_time(json_data.getString("looking_time"));
			parser.setStatus(json_data.getString("status"));
			arrayList.add(parser);
		}
		return arrayList;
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
