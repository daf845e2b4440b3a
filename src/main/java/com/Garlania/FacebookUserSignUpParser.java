package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Signs a Facebook user in: the server finds the account by its Facebook id or creates a new,
 * verified one. Returns itself holding whether the account is new ("N"), the user's id, picture
 * url and username, or null when the server refused (its reason is in Data.message).
 */
public class FacebookUserSignUpParser {

	private String check_existing_user;
	private String user_id;
	private String pic_url;
	private String user_name;

	/**
	 * info: gender, birthday, device id, first name, last name, Facebook username, device name,
	 * email, the home address (country code, city, street, postal code, lat, lng, address), the
	 * device's position (the same seven), Facebook id.
	 */
	public FacebookUserSignUpParser parse(String[] info) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("gender", info[0]);
			jsonObj.put("dob", info[1]);
			jsonObj.put("device_id", info[2]);
			jsonObj.put("first_name", info[3]);
			jsonObj.put("last_name", info[4]);
			jsonObj.put("username", info[5]);
			jsonObj.put("device_name", info[6]);
			jsonObj.put("email", info[7]);
			jsonObj.put("country_code", info[8]);
			jsonObj.put("city", info[9]);
			jsonObj.put("street", info[10]);
			jsonObj.put("postal_code", info[11]);
			jsonObj.put("home_lat", info[12]);
			jsonObj.put("home_lng", info[13]);
			jsonObj.put("home_address", info[14]);
			jsonObj.put("location_country_code", info[15]);
			jsonObj.put("location_city", info[16]);
			jsonObj.put("location_street", info[17]);
			jsonObj.put("location_postal_code", info[18]);
			jsonObj.put("location_lat", info[19]);
			jsonObj.put("location_lng", info[20]);
			jsonObj.put("location_address", info[21]);
			jsonObj.put("fb_id", info[22]);
			JSONObject jsonObject = ServerRequest.post(Data.facebook_signup_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				JSONObject result = jsonObject.getJSONObject("result");
				setCheck_existing_user(result.getString("check_existing_user"));
				setUser_id(result.getString("user_id"));
				setPic_url(result.getString("pic_url"));
				setUser_name(result.getString("user_name"));
				return this;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getCheck_existing_user() {
		return check_existing_user;
	}

	public void setCheck_existing_user(String check_existing_user) {
		this.check_existing_user = check_existing_user;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
