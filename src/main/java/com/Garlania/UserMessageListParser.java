/*
 * Fetches and holds one conversation row. A single class serves both as the fetcher and as the row
 * type that parse returns. parse posts the static LoginParser.id to Data.user_message_list_url and
 * reads the "result" array. It builds a new instance for each element, filled through the setters.
 * Because login has to have set that id before the call, the request goes out for whatever id is
 * set at that moment.
 */
package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the logged-in user's conversations, newest first, and holds one of them: the other
 * user's id, name and picture, the last message and its time, and "read" or "unread". parse
 * returns an empty list when nothing came back.
 */
public class UserMessageListParser {
	/**
	 * Each field starts as an empty string, so a getter on an instance that parse never filled
	 * returns "" rather than null.
	 */
	private String sender_id = new String();
	private String user_name = new String();
	private String time = new String();
	private String last_message = new String();
	private String message_status = new String();
	private String user_pic_url = new String();

	public ArrayList<UserMessageListParser> parse() {
		ArrayList<UserMessageListParser> arrayList = new ArrayList<UserMessageListParser>();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			JSONObject json = ServerRequest.post(Data.user_message_list_url, jsonObj);
			// The array is read only when ServerRequest.success accepts the response; otherwise
			// the list stays empty.
			if (ServerRequest.success(json)) {
				JSONArray result = json.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject json_data = result.getJSONObject(i);
					// Each element gets a fresh instance, so the object parse is called on is
					// never changed.
					UserMessageListParser parser = new UserMessageListParser();
					// getString throws when a key is missing, and the catch below stops the loop
					// there; elements added before that stay in the list.
					parser.setSender_id(json_data.getString("sender_id"));
					parser.setUser_name(json_data.getString("user_name"));
					parser.setTime(json_data.getString("time"));
					parser.setLast_message(json_data.getString("last_message"));
					parser.setMessage_status(json_data.getString("message_status"));
					parser.setUser_pic_url(json_data.getString("user_pic_url"));
					arrayList.add(parser);
				}
			}
		} catch (Exception e) {
			// After a failure the caller still gets a list, holding whatever rows were added
			// before the exception.
			e.printStackTrace();
		}
		return arrayList;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLast_message() {
		return last_message;
	}

	public void setLast_message(String last_message) {
		this.last_message = last_message;
	}

	public String getMessage_status() {
		return message_status;
	}

	public void setMessage_status(String message_status) {
		this.message_status = message_status;
	}

	public String getUser_pic_url() {
		return user_pic_url;
	}

	public void setUser_pic_url(String user_pic_url) {
		this.user_pic_url = user_pic_url;
	}
}
