package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Deletes one of the user's saved searches. parse returns 1 when the server reports success and 0
 * otherwise; the server's message is left in Data.message.
 */
public class DeleteSavedSearchParser {

	public int parse(String search_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("search_id", search_id);
			if (ServerRequest.success(ServerRequest.post(Data.delete_saved_search_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
