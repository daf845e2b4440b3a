package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Loads the signed-in user's general account data: first and last name, email and telephone
 * number. parse returns a new filled instance, or null when the server refused or could not be
 * reached.
 */
public class GeneralAccountSettingParser {

	private String first_name = "";
	private String last_name = "";
	private String email = "";
	private String telephone_num = "";

	public GeneralAccountSettingParser parse() {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			JSONObject reply = ServerRequest.post(Data.general_account_setting_url, jsonObj);
			if (ServerRequest.success(reply)) {
				JSONObject result = reply.getJSONObject("result");
				GeneralAccountSettingParser parser = new GeneralAccountSettingParser();
				parser.setFirst_name(result.getString("first_name"));
				parser.setLast_name(result.getString("last_name"));
				parser.setEmail(result.getString("email"));
				parser.setTelephone_num(result.getString("telephone_num"));
				return parser;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone_num() {
		return telephone_num;
	}

	public void setTelephone_num(String telephone_num) {
		this.telephone_num = telephone_num;
	}
}
