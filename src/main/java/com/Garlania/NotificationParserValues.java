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
public class NotificationParserValues extends UserRow {
	private String type = new String();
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
				values.readUser(json_data);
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
