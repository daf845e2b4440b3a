package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Makes one of the user's locations the active one that search and matches use: a saved
 * location's id, or the mobile location's id. parse returns 1 on success and 0 otherwise; the
 * server's message is left in Data.message.
 */
public class ActiveLocationParser {

	public int parse(String location_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("location_id", location_id);
			if (ServerRequest.success(ServerRequest.post(Data.active_location_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
