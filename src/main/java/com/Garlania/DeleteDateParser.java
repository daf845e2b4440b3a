package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Removes a profile from the signed-in user's dates (both directions). parse returns 1 when the
 * server reports success and 0 otherwise; the server's message is left in Data.message.
 */
public class DeleteDateParser {

	public int parse(int profile_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("date_id", String.valueOf(profile_id));
			if (ServerRequest.success(ServerRequest.post(Data.delete_date_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
