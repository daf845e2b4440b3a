package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Sends a date request from the signed-in user to the profile shown. parse returns 1 when the
 * server reports success and 0 otherwise; the server's message is left in Data.message.
 */
public class DateRequestParser {

	public int parse(String user_id, int profile_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", user_id);
			jsonObj.put("date_id", String.valueOf(profile_id));
			if (ServerRequest.success(ServerRequest.post(Data.date_request_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
