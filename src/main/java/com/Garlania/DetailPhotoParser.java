/*
 * Posts the user id and picture id to the photo detail address and turns each entry of
 * result.comments into a new instance, kept in the server's order. The instance parse runs on only
 * issues the request, and the rows are read through the getters.
 */
package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the comments of one photo and holds one comment: its author's name and picture url, the
 * text and the time it was written. parse returns null when the server refuses (Data.message
 * says why) or does not answer.
 */
public class DetailPhotoParser {
	private String user_Name = new String();
	private String user_Pic_Url = new String();
	private String user_Text = new String();
	private String user_Time = new String();

	public ArrayList<DetailPhotoParser> parse(String user_id, String pic_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", user_id);
			jsonObj.put("pic_id", pic_id);
			JSONObject jsonObject = ServerRequest.post(Data.photo_detail_url, jsonObj);
			if (ServerRequest.success(jsonObject)) {
				// A success reply with an empty comments array yields an empty list, not null, so
				// callers can tell a photo with no comments from a failed request.
				ArrayList<DetailPhotoParser> arrayList = new ArrayList<DetailPhotoParser>();
				JSONArray comments = jsonObject.getJSONObject("result").getJSONArray("comments");
				for (int i = 0; i < comments.length(); i++) {
					JSONObject json_data = comments.getJSONObject(i);
					DetailPhotoParser comment = new DetailPhotoParser();
					comment.setUser_Name(json_data.getString("user_name"));
					comment.setUser_Pic_Url(json_data.getString("user_pic_url"));
					comment.setUser_Text(json_data.getString("comment_text"));
					// A comment lacking any of these four keys makes getString throw, so the list
					// built so far is dropped and parse returns null.
					comment.setUser_Time(json_data.getString("time"));
					arrayList.add(comment);
				}
				return arrayList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getUser_Name() {
		return user_Name;
	}

	public void setUser_Name(String user_Name) {
		this.user_Name = user_Name;
	}

	public String getUser_Pic_Url() {
		return user_Pic_Url;
	}

	public void setUser_Pic_Url(String user_Pic_Url) {
		this.user_Pic_Url = user_Pic_Url;
	}

	public String getUser_Text() {
		return user_Text;
	}

	public void setUser_Text(String user_Text) {
		this.user_Text = user_Text;
	}

	public String getUser_Time() {
		return user_Time;
	}

	public void setUser_Time(String user_Time) {
		this.user_Time = user_Time;
	}
}
