package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the "how did you hear about us" options offered on the last sign-up step. Each row holds
 * an option's id and text; the list stays empty when the call fails (Data.flag_network tells a
 * network error).
 */
public class HearAboutParser {

	private String hear_id;
	private String hear_desc;

	public ArrayList<HearAboutParser> parse() {
		ArrayList<HearAboutParser> arrayList = new ArrayList<HearAboutParser>();
		try {
			JSONObject jsonObject = ServerRequest.get(Data.hear_about_url);
			if (ServerRequest.success(jsonObject)) {
				JSONArray jsonArray = jsonObject.getJSONArray("hear_about");
				for (int i = 0; i < jsonArray.length(); i++) {
					HearAboutParser option = new HearAboutParser();
					option.setHear_id(jsonArray.getJSONObject(i).getString("hear_id"));
					option.setHear_desc(jsonArray.getJSONObject(i).getString("hear_desc"));
					arrayList.add(option);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	public String getHear_id() {
		return hear_id;
	}

	public void setHear_id(String hear_id) {
		this.hear_id = hear_id;
	}

	public String getHear_desc() {
		return hear_desc;
	}

	public void setHear_desc(String hear_desc) {
		this.hear_desc = hear_desc;
	}
}
