package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Changes the signed-in user's first and last name, confirmed with the stored password. parse
 * returns 1 on success and 0 otherwise; the server's message is left in Data.message.
 */
public class UpdateUsernameParser {

	public int parse(String password, String first_name, String last_name) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("password", password);
			jsonObj.put("first_name", first_name);
			jsonObj.put("last_name", last_name);
			if (ServerRequest.success(ServerRequest.post(Data.update_username_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
