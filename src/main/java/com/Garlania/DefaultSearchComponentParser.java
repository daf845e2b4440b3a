/*
 * Asks the server, with the signed-in id LoginParser.id, for the search form's starting values and
 * copies each field of the reply's "result" object into a fresh instance through its setters. The
 * instance parse runs on only makes the call and stays unchanged, so callers read the values from
 * the returned object through the getters. A refused or missing reply, or any missing key, yields
 * null, and Data.message then holds the server's text when the reply carried one.
 */
package com.Garlania;

import com.Data.Data;

import org.json.JSONObject;

/**
 * Fetches the values the search form starts with: the user's wanted gender, age range, search
 * distance (in metres) and active location. parse returns a filled instance, or null on failure.
 */
public class DefaultSearchComponentParser {
	/**
	 * Each field starts as an empty string, so getters on an instance that parse did not fill
	 * return empty strings rather than null.
	 */
	private String gender = new String();
	private String distance = new String();
	private String min_age = new String();
	private String max_age = new String();
	private String location_address = new String();
	private String location_id = new String();
	private String location_lat = new String();
	private String location_lng = new String();

	public DefaultSearchComponentParser parse() {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			JSONObject jsonObject = ServerRequest.post(Data.default_search_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				JSONObject resultObj = jsonObject.getJSONObject("result");
				DefaultSearchComponentParser data = new DefaultSearchComponentParser();
				// getString throws when a key is absent, and the catch turns that into null, so
				// one missing field discards all the others already read.
				data.setGender(resultObj.getString("gender"));
				data.setDistance(resultObj.getString("distance"));
				data.setMin_age(resultObj.getString("min_age"));
				data.setMax_age(resultObj.getString("max_age"));
				data.setLocation_address(resultObj.getString("location_address"));
				data.setLocation_id(resultObj.getString("location_id"));
				data.setLocation_lat(resultObj.getString("location_lat"));
				data.setLocation_lng(resultObj.getString("location_lng"));
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the status is not "success" or no reply came; after a network error
		// ServerRequest has already set Data.flag_network.
		return null;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMin_age() {
		return min_age;
	}

	public void setMin_age(String min_age) {
		this.min_age = min_age;
	}

	public String getMax_age() {
		return max_age;
	}

	public void setMax_age(String max_age) {
		this.max_age = max_age;
	}

	public String getLocation_address() {
		return location_address;
	}

	public void setLocation_address(String location_address) {
		this.location_address = location_address;
	}

	public String getLocation_id() {
		return location_id;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public String getLocation_lat() {
		return location_lat;
	}

	public void setLocation_lat(String location_lat) {
		this.location_lat = location_lat;
	}

	public String getLocation_lng() {
		return location_lng;
	}

	public void setLocation_lng(String location_lng) {
		this.location_lng = location_lng;
	}
}
