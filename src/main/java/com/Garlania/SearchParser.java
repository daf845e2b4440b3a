/*
 * Sends a profile search to the server and turns the reply into one SearchParser that carries the
 * zone counts and distances plus a map of profile lists. The same class also serves as each
 * profile row: parse fills a fresh instance for each JSON entry, and the returned instance's
 * hashMap keys 0, 1 and 2 hold the inner, mid and outer zone lists. The request body combines
 * LoginParser.id with eight caller-supplied filter strings. A non-success status or any exception
 * makes parse return null, and connection-level failures also set Data.flag_network.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchParser {
	String user_id;
	String user_first_name;
	String user_last_name;
	String profile_pic_url;
	String age;
	String distance;
	String online_status;
	String uname;

	/**
	 * Zone lists keyed 0 (inner), 1 (mid) and 2 (outer). Only the instance returned by parse gets
	 * a filled map; each per-profile instance keeps the empty map from the constructor.
	 */
	HashMap<Integer, ArrayList<SearchParser>> hashMap;

	/**
	 * Zone counts and distances copied from the top level of the reply; they stay 0 on per-profile
	 * instances.
	 */
	int inner_count;
	int inner_dis;
	int mid_count;
	int mid_dis;
	int outer_count;
	int outer_dis;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public HashMap<Integer, ArrayList<SearchParser>> getHashMap() {
		return hashMap;
	}

	public void setHashMap(HashMap<Integer, ArrayList<SearchParser>> hashMap) {
		this.hashMap = hashMap;
	}

	public int getInner_count() {
		return inner_count;
	}

	public void setInner_count(int inner_count) {
		this.inner_count = inner_count;
	}

	public int getInner_dis() {
		return inner_dis;
	}

	public void setInner_dis(int inner_dis) {
		this.inner_dis = inner_dis;
	}

	public int getMid_count() {
		return mid_count;
	}

	public void setMid_count(int mid_count) {
		this.mid_count = mid_count;
	}

	public int getMid_dis() {
		return mid_dis;
	}

	public void setMid_dis(int mid_dis) {
		this.mid_dis = mid_dis;
	}

	public int getOuter_count() {
		return outer_count;
	}

	public void setOuter_count(int outer_count) {
		this.outer_count = outer_count;
	}

	public int getOuter_dis() {
		return outer_dis;
	}

	public void setOuter_dis(int outer_dis) {
		this.outer_dis = outer_dis;
	}

	/**
	 * Every String starts empty rather than null, so a getter whose setter was never called
	 * returns "".
	 */
	public SearchParser() {
		user_id = new String();
		user_first_name = new String();
		user_last_name = new String();
		profile_pic_url = new String();
		age = new String();
		distance = new String();
		online_status = new String();
		uname = new String();
		hashMap = new HashMap<Integer, ArrayList<SearchParser>>();
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_first_name() {
		return user_first_name;
	}

	public void setUser_first_name(String user_first_name) {
		this.user_first_name = user_first_name;
	}

	public String getUser_last_name() {
		return user_last_name;
	}

	public void setUser_last_name(String user_last_name) {
		this.user_last_name = user_last_name;
	}

	public String getProfile_pic_url() {
		return profile_pic_url;
	}

	public void setProfile_pic_url(String profile_pic_url) {
		this.profile_pic_url = profile_pic_url;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getOnline_status() {
		return online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	/**
	 * Needs param with at least eight entries, in the order noted below. A shorter array throws
	 * ArrayIndexOutOfBoundsException, which the generic catch turns into a null return. This
	 * instance is not modified: the result is a new SearchParser, or null on any failure.
	 */
	public SearchParser parse(String param[]) {
		// This local map hides the field of the same name; it is attached to the result only on
		// success.
		HashMap<Integer, ArrayList<SearchParser>> hashMap = new HashMap<Integer, ArrayList<SearchParser>>();

		SearchParser data = new SearchParser();
		// A new client is made for each call, and the finally block shuts down its connection
		// manager on every path.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// param: min_age, max_age, distance, with_photo,
			// online_status, gender, location_lat, location_lng

			String url = Data.search_url;

			HttpPost httppost = new HttpPost(url);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);

			jsonObj.put("min_age", param[0]);
			jsonObj.put("max_age", param[1]);
			jsonObj.put("distance", param[2]);
			jsonObj.put("with_photo", param[3]);
			jsonObj.put("online_status", param[4]);
			jsonObj.put("gender", param[5]);
			jsonObj.put("location_lat", param[6]);
			jsonObj.put("location_lng", param[7]);

			System.out.println("Json search===> " + jsonObj);
			// Explicit UTF-8 keeps non-ASCII values intact, and the content type tells the server
			// that the body is JSON.
			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);

			String temp = EntityUtils.toString(response.getEntity());
			System.out.println(temp);

			JSONObject jsonObject = new JSONObject(temp);

			// getString throws if "status" is absent. That ends in the generic catch and a null
			// result, not in the else branch.
			if (jsonObject.getString("status").equalsIgnoreCase("success")) {
				JSONObject resultObj = jsonObject.getJSONObject("result");
				ArrayList<SearchParser> arrayList = new ArrayList<SearchParser>();

				// The counts and distances come from the top level of the reply, not from the
				// "result" object that holds the zone arrays.
				data.setInner_count(jsonObject.getInt("inner_count"));
				data.setInner_dis(jsonObject.getInt("inner_dis"));
				data.setMid_count(jsonObject.getInt("mid_count"));
				data.setMid_dis(jsonObject.getInt("mid_dis"));
				data.setOuter_count(jsonObject.getInt("outer_count"));
				data.setOuter_dis(jsonObject.getInt("outer_dis"));

				System.out.println("Inner " + jsonObject.getInt("inner_count"));
				System.out.println("Mid " + jsonObject.getInt("mid_count"));
				System.out.println("Outer " + jsonObject.getInt("outer_count"));

				// The zone array is read only when its count is above zero, so with inner_count 0
				// a missing inner_zone does no harm and key 0 still gets an empty list. The loop
				// follows the array length, not the count: a count of 3 with 2 entries gives 2
				// profiles.
				if (jsonObject.getInt("inner_count") > 0) {
					System.out.println("inner");
					JSONArray jsonArray = resultObj.getJSONArray("inner_zone");
					for (int i = 0; i < jsonArray.length(); i++) {
						SearchParser ptlData = new SearchParser();
						// Each entry must have all eight keys. If one getString throws, the whole
						// search returns null rather than skipping that entry.
						ptlData.setAge(jsonArray.getJSONObject(i).getString(
								"profile_age"));
						ptlData.setDistance(jsonArray.getJSONObject(i)
								.getString("profile_distance"));
						ptlData.setOnline_status(jsonArray.getJSONObject(i)
								.getString("profile_online_status"));
						ptlData.setProfile_pic_url(jsonArray.getJSONObject(i)
								.getString("profile_pic_url"));
						ptlData.setUser_first_name(jsonArray.getJSONObject(i)
								.getString("profile_firstname"));
						ptlData.setUser_id(jsonArray.getJSONObject(i)
								.getString("profile_id"));
						ptlData.setUser_last_name(jsonArray.getJSONObject(i)
								.getString("profile_lastname"));
						ptlData.setUname(jsonArray.getJSONObject(i).getString(
								"uname"));
						arrayList.add(ptlData);
					}
				}
				// Key 0 is put on every successful reply, even when its list is empty, so callers
				// can get 0, 1 and 2 without null checks.
				hashMap.put(0, arrayList);

				// A new list is needed here; reusing the previous one would put the inner profiles
				// under key 1 as well.
				arrayList = new ArrayList<SearchParser>();

				if (jsonObject.getInt("mid_count") > 0) {
					System.out.println("mid");

					JSONArray jsonArray = resultObj.getJSONArray("mid_zone");
					for (int i = 0; i < jsonArray.length(); i++) {
						SearchParser ptlData = new SearchParser();
						ptlData.setAge(jsonArray.getJSONObject(i).getString(
								"profile_age"));
						ptlData.setDistance(jsonArray.getJSONObject(i)
								.getString("profile_distance"));
						ptlData.setOnline_status(jsonArray.getJSONObject(i)
								.getString("profile_online_status"));
						ptlData.setProfile_pic_url(jsonArray.getJSONObject(i)
								.getString("profile_pic_url"));
						ptlData.setUser_first_name(jsonArray.getJSONObject(i)
								.getString("profile_firstname"));
						ptlData.setUser_id(jsonArray.getJSONObject(i)
								.getString("profile_id"));
						ptlData.setUser_last_name(jsonArray.getJSONObject(i)
								.getString("profile_lastname"));
						ptlData.setUname(jsonArray.getJSONObject(i).getString(
								"uname"));
						arrayList.add(ptlData);
					}
				}
				// Same pattern as key 0: the mid list is put whether or not mid_count was
				// positive.
				hashMap.put(1, arrayList);

				arrayList = new ArrayList<SearchParser>();
				if (jsonObject.getInt("outer_count") > 0) {
					System.out.println("outer");
					JSONArray jsonArray = resultObj.getJSONArray("outer_zone");
					for (int i = 0; i < jsonArray.length(); i++) {
						SearchParser ptlData = new SearchParser();
						ptlData.setAge(jsonArray.getJSONObject(i).getString(
								"profile_age"));
						ptlData.setDistance(jsonArray.getJSONObject(i)
								.getString("profile_distance"));
						ptlData.setOnline_status(jsonArray.getJSONObject(i)
								.getString("profile_online_status"));
						ptlData.setProfile_pic_url(jsonArray.getJSONObject(i)
								.getString("profile_pic_url"));
						ptlData.setUser_first_name(jsonArray.getJSONObject(i)
								.getString("profile_firstname"));
						ptlData.setUser_id(jsonArray.getJSONObject(i)
								.getString("profile_id"));
						ptlData.setUser_last_name(jsonArray.getJSONObject(i)
								.getString("profile_lastname"));
						ptlData.setUname(jsonArray.getJSONObject(i).getString(
								"uname"));
						arrayList.add(ptlData);
					}
				}
				hashMap.put(2, arrayList);

				data.setHashMap(hashMap);
			} else {
				// A status other than "success" (compared case-insensitively) gives null, the same
				// return as a failure.
				data = null;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			data = null;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			data = null;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			data = null;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			data = null;
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			data = null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return data;
	}
}
