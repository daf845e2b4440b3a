package com.Garlania;

import org.json.JSONObject;

/**
 * Asks the server for a password reset mail or a new verification mail (the url says which) for
 * a username. Returns 1 when the server accepts it, 0 otherwise; either way the server's message
 * is left in Data.message.
 */
public class Help_Reset_Resend_Parser {

	public int parse(String url, String username) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("username", username);
			JSONObject jsonObject = ServerRequest.post(url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
