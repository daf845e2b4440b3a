package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Deactivates the signed-in user's account; the server checks the password given. parse returns 1
 * on success and 0 otherwise; the server's message is left in Data.message.
 */
public class AccountDeactivateParser {

	public int parse(String password) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("password", password);
			if (ServerRequest.success(ServerRequest.post(Data.account_deactivate_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
