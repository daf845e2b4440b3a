package com.Garlania;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the smiley library for one screen density (the url ends with the density folder) and
 * holds one smiley: its flirt id, the grid thumb url and the large image url. parse returns an
 * empty list when nothing came back.
 */
public class SmileyParser {
	private String flirt_id = new String();
	private String flirt_url_thumb = new String();
	private String high = new String();

	public ArrayList<SmileyParser> parse(String url) {
		ArrayList<SmileyParser> arrayList = new ArrayList<SmileyParser>();
		try {
			JSONObject jsonObject = ServerRequest.get(url);
			if (ServerRequest.success(jsonObject)) {
				JSONArray smileys = jsonObject.getJSONObject("result").getJSONArray("smileys");
				for (int i = 0; i < smileys.length(); i++) {
					JSONObject json_data = smileys.getJSONObject(i);
					SmileyParser smiley = new SmileyParser();
					smiley.setFlirt_id(json_data.getString("flirt_id"));
					smiley.setFlirt_url_thumb(json_data.getString("flirt_url_thumb"));
					smiley.setHigh(json_data.getString("high"));
					arrayList.add(smiley);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	public String getFlirt_id() {
		return flirt_id;
	}

	public void setFlirt_id(String flirt_id) {
		this.flirt_id = flirt_id;
	}

	public String getFlirt_url_thumb() {
		return flirt_url_thumb;
	}

	public void setFlirt_url_thumb(String flirt_url_thumb) {
		this.flirt_url_thumb = flirt_url_thumb;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}
}
