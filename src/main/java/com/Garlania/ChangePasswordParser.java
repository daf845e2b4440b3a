package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Changes the signed-in user's password. The server checks the current password first. parse
 * returns 1 on success and 0 otherwise; the server's message is left in Data.message.
 */
public class ChangePasswordParser {

	public int parse(String current_password, String new_password) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("password", current_password);
			jsonObj.put("new_password", new_password);
			if (ServerRequest.success(ServerRequest.post(Data.change_password_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
