package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the notifications of the logged-in user, newest first, and holds one of them: its type
 * ("d" date added, "f" flirt, "q" quiz answered, else a message), the other user's id, picture
 * and name, and the time. parse returns null when no answer came.
 */
public class NotificationParserValues {
	private String type = new String();
	private String user_id = new String();
	private String pic_url = new String();
	private String uname = new String();
	private String time = new String();

	public ArrayList<NotificationParserValues> parse() {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			JSONObject json = ServerRequest.post(Data.url_notification_values, jsonObj);
			if (!ServerRequest.success(json))
				return null;
			ArrayList<NotificationParserValues> arrayList = new ArrayList<NotificationParserValues>();
			JSONArray result = json.getJSONArray("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject json_data = result.getJSONObject(i);
				NotificationParserValues values = new NotificationParserValues();
				values.setType(json_data.getString("type"));
				values.setUser_id(json_data.getString("user_id"));
				values.setPic_url(json_data.getString("pic_url"));
				values.setUname(json_data.getString("uname"));
				values.setTime(json_data.getString("time"));
				arrayList.add(values);
			}
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
