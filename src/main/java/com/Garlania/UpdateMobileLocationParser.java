package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.LocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device's new position (a reverse-geocoded LocationInfo) to the server as the user's
 * mobile location. Returns 1 when the server stored it, else 0; Data.message and
 * Data.flag_network tell why it failed.
 */
public class UpdateMobileLocationParser {

	public int parse(LocationInfo info) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("location_id", info.getLocation_id());
			jsonObj.put("address", info.getValue());
			jsonObj.put("lat", Double.toString(info.getLat()));
			jsonObj.put("lng", Double.toString(info.getLng()));
			jsonObj.put("city", info.getCity());
			jsonObj.put("street", info.getStreet());
			jsonObj.put("postal_code", info.getPostal_code());
			jsonObj.put("country_code", info.getCountry_code());

			if (ServerRequest.success(ServerRequest.post(Data.update_mobile_location_url, jsonObj))) {
				return 1;
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error in update mobile location " + e.toString());
		}
		return 0;
	}
}
