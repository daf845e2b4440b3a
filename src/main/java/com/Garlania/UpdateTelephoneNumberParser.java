package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Changes the signed-in user's telephone number, confirmed with the stored password. parse
 * returns 1 on success and 0 otherwise; the server's message is left in Data.message.
 */
public class UpdateTelephoneNumberParser {

	public int parse(String password, String telephone) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("password", password);
			jsonObj.put("telephone", telephone);
			if (ServerRequest.success(ServerRequest.post(Data.update_telephone_url, jsonObj))) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
