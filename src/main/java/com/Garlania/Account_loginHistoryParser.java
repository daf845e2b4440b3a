package com.Garlania;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page (20 rows) of the signed-in user's login history, newest first. Each row holds the date,
 * time, address and location name of one login; count is the total number of logins, the same on
 * every row. parse returns null when the server refused or could not be reached.
 */
public class Account_loginHistoryParser {

	private String date = "";
	private String time = "";
	private String address = "";
	private String location = "";
	private String count = "0";

	public ArrayList<Account_loginHistoryParser> parse(String page) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("page", page);
			JSONObject reply = ServerRequest.post(Data.login_history_url, jsonObj);
			if (ServerRequest.success(reply)) {
				ArrayList<Account_loginHistoryParser> list = new ArrayList<Account_loginHistoryParser>();
				String total = reply.getString("count");
				JSONArray result = reply.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					JSONObject row = result.getJSONObject(i);
					Account_loginHistoryParser entry = new Account_loginHistoryParser();
					entry.setDate(row.getString("date"));
					entry.setTime(row.getString("time"));
					entry.setAddress(row.getString("address"));
					entry.setLocation(row.getString("location"));
					entry.setCount(total);
					list.add(entry);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
