package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flirt history of the logged-in user: parse(0) gives the flirts received, parse(1) the flirts
 * sent. Each entry is one flirt with its picture, name and message, and the other user (id, first
 * name, picture) with the time. Never returns null: on any failure the list is empty (and
 * Data.flag_network tells a network failure).
 */
public class FlirtSendParser {

	private String flirt_url = "", flirt_name = "", flirt_msg = "", user_pic_url = "", first_name = "", user_id = "",
			time = "";

	public String getFlirt_url() {
		return flirt_url;
	}

	public void setFlirt_url(String flirt_url) {
		this.flirt_url = flirt_url;
	}

	public String getFlirt_name() {
		return flirt_name;
	}

	public void setFlirt_name(String flirt_name) {
		this.flirt_name = flirt_name;
	}

	public String getFlirt_msg() {
		return flirt_msg;
	}

	public void setFlirt_msg(String flirt_msg) {
		this.flirt_msg = flirt_msg;
	}

	public String getUser_pic_url() {
		return user_pic_url;
	}

	public void setUser_pic_url(String user_pic_url) {
		this.user_pic_url = user_pic_url;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<FlirtSendParser> parse(int flag) {
		ArrayList<FlirtSendParser> arrayList = new ArrayList<FlirtSendParser>();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("flag", String.valueOf(flag));
			JSONObject jsonObject = ServerRequest.post(Data.flirt_send_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				JSONArray result = jsonObject.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.getJSONObject(i);
					FlirtSendParser flirt = new FlirtSendParser();
					flirt.setFlirt_url(obj.getString("flirt_url"));
					flirt.setFlirt_name(obj.getString("flirt_name"));
					flirt.setFlirt_msg(obj.getString("flirt_msg"));
					flirt.setUser_pic_url(obj.getString("user_pic_url"));
					flirt.setFirst_name(obj.getString("first_name"));
					flirt.setUser_id(obj.getString("user_id"));
					flirt.setTime(obj.getString("time"));
					arrayList.add(flirt);
				}
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			arrayList.clear();
		}
		return arrayList;
	}
}
