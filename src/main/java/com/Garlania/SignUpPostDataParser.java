package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Sends the sign-up form to the server, which creates the (not yet verified) account. Returns
 * itself holding the new user's id, username and picture url, or null when the server refused
 * (its reason is in Data.message). The picture url is also kept in menu_url for the menu image.
 */
public class SignUpPostDataParser {

	public static String menu_url;
	private String user_id;
	private String user_name;
	private String pic_url;

	/**
	 * info: gender, dob, looking for, first name, last name, username, password, email, country
	 * code, city, street, post code, min age, max age, then the device's position: lat, lng,
	 * address, city, street, country code, postal code.
	 */
	public SignUpPostDataParser parse(String[] info) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("gender", info[0]);
			jsonObj.put("dob", info[1]);
			jsonObj.put("looking_for", info[2]);
			jsonObj.put("first_name", info[3]);
			jsonObj.put("last_name", info[4]);
			jsonObj.put("username", info[5]);
			jsonObj.put("password", info[6]);
			jsonObj.put("email", info[7]);
			jsonObj.put("country_code", info[8]);
			jsonObj.put("city", info[9]);
			jsonObj.put("street", info[10]);
			jsonObj.put("postal_code", info[11]);
			jsonObj.put("min_age", info[12]);
			jsonObj.put("max_age", info[13]);
			jsonObj.put("location_lat", info[14]);
			jsonObj.put("location_lng", info[15]);
			jsonObj.put("location_address", info[16]);
			jsonObj.put("location_city", info[17]);
			jsonObj.put("location_street", info[18]);
			jsonObj.put("location_country_code", info[19]);
			jsonObj.put("location_postal_code", info[20]);
			JSONObject jsonObject = ServerRequest.post(Data.signup_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				JSONObject result = jsonObject.getJSONObject("result");
				setUser_id(result.getString("user_id"));
				setUser_name(result.getString("user_name"));
				setPic_url(result.getString("pic_url"));
				menu_url = pic_url;
				return this;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
}
