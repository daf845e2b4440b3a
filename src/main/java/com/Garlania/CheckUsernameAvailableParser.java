package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Asks the server whether a username and an email address are still free for sign-up.
 * Returns 1 when both are free, 0 when one is taken (the server's reason is in Data.message) or
 * the call failed.
 */
public class CheckUsernameAvailableParser {

	public int parse(String username, String email) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("username", username);
			jsonObj.put("email", email);
			JSONObject jsonObject = ServerRequest.post(Data.check_username_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
