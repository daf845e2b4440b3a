package com.Garlania;

import com.Data.Data;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's country list for the sign-up form: country name to its two-letter code.
 * The map stays empty when the call fails (Data.flag_network tells a network error).
 */
public class GetCountryParser {

	public HashMap<String, String> parse() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = ServerRequest.get(Data.country_list_url);
			if (ServerRequest.success(jsonObject)) {
				JSONArray jsonArray = jsonObject.getJSONArray("countries");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject country = jsonArray.getJSONObject(i);
					hashMap.put(country.getString("country_name"), country.getString("country_code"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashMap;
	}
}
