package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Changes the signed-in user's email address, confirmed with the stored password. parse returns 1
 * on success and 0 otherwise; the server's message is left in Data.message.
 */
public class ChangeEmailidParser {

	public int parse(String password, String old_email, String new_email) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("password", password);
			jsonObj.put("old_email", old_email);
			jsonObj.put("email", new_email);
			if (ServerRequest.success(ServerRequest.post(Data.change_email_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
