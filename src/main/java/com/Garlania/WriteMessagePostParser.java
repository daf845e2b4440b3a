package com.Garlania;

import android.util.Log;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Sends one message of a conversation. A flirt_id of "0" sends message_text as a plain text;
 * any other flirt_id sends that flirt or smiley, with the text possibly empty. lat and lng are
 * the sender's shared location, "N/A" when it is not shared. Returns 1 when the server stored
 * the message, 0 otherwise.
 */
public class WriteMessagePostParser {

	public int parse(String sender_user_id, String receiver_user_id, String message_text, String flirt_id, String lat,
			String lng) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("sender_user_id", sender_user_id);
			jsonObj.put("receiver_user_id", receiver_user_id);
			jsonObj.put("message_text", message_text);
			jsonObj.put("flirt_id", flirt_id);
			jsonObj.put("location_lat", lat);
			jsonObj.put("location_lng", lng);
			jsonObj.put("device_type", "D8H8_#_AN");
			if (ServerRequest.success(ServerRequest.post(Data.writemsg_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
		return 0;
	}
}
