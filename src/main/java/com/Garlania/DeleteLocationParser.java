package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Deletes one of the user's saved locations. parse returns 1 on success and 0 otherwise; either
 * way Data.message holds the text to show.
 */
public class DeleteLocationParser {

	public int parse(String location_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("location_id", location_id);
			JSONObject reply = ServerRequest.post(Data.delete_location_url, jsonObj);
			if (ServerRequest.success(reply)) {
				return 1;
			}
			if (reply == null) {
				Data.message = "Location could not be deleted. Please try again.";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
