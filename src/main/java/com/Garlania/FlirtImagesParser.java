package com.Garlania;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The flirt (Glen) catalogue: one entry per flirt with its id, name, the animation to play and a
 * thumbnail. parse(url) loads the catalogue from url and never returns null: on any failure the
 * list is empty (and Data.flag_network tells a network failure).
 */
public class FlirtImagesParser {

	private String flirt_id = "", flirt_name = "", flirt_url_gif = "", flirt_url_thumb = "";

	public String getFlirt_id() {
		return flirt_id;
	}

	public void setFlirt_id(String flirt_id) {
		this.flirt_id = flirt_id;
	}

	public String getFlirt_name() {
		return flirt_name;
	}

	public void setFlirt_name(String flirt_name) {
		this.flirt_name = flirt_name;
	}

	public String getFlirt_url_gif() {
		return flirt_url_gif;
	}

	public void setFlirt_url_gif(String flirt_url_gif) {
		this.flirt_url_gif = flirt_url_gif;
	}

	public String getFlirt_url_thumb() {
		return flirt_url_thumb;
	}

	public void setFlirt_url_thumb(String flirt_url_thumb) {
		this.flirt_url_thumb = flirt_url_thumb;
	}

	public ArrayList<FlirtImagesParser> parse(String url) {
		ArrayList<FlirtImagesParser> arrayList = new ArrayList<FlirtImagesParser>();
		try {
			JSONObject jsonObject = ServerRequest.get(url);
			if (ServerRequest.success(jsonObject)) {
				JSONArray result = jsonObject.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.getJSONObject(i);
					FlirtImagesParser flirt = new FlirtImagesParser();
					flirt.setFlirt_id(obj.getString("flirt_id"));
					flirt.setFlirt_name(obj.getString("flirt_name"));
					flirt.setFlirt_url_gif(obj.getString("flirt_url_gif"));
					flirt.setFlirt_url_thumb(obj.getString("flirt_url_thumb"));
					arrayList.add(flirt);
				}
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			arrayList.clear();
		}
		return arrayList;
	}
}
