/*
 * Fetches the signed-in user's matches around Data.lat and Data.lng and splits them into inner,
 * mid and outer zone lists. One class fills three roles: the instance whose parse is called, each
 * profile row, and a single radii record that holds the zone counts and distances as strings. Each
 * new instance prints a banner line to standard output. parse keeps the result object and zone
 * arrays in instance fields, so they remain set on this instance afterwards. convertStreamToString
 * is a standalone static helper that parse does not call.
 */
package com.Garlania;

import com.Data.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMatchesParser {

	/**
	 * Reply status and message. Inside parse they are set only on a local instance, so they stay
	 * "" on every returned row.
	 */
	String userStatus;
	String userMessage;

	/**
	 * Per-profile values. profile_date_name holds the first and last name joined with one space.
	 * parse never calls setProfile_date_status, so that field stays "" on its rows.
	 */
	String profile_date_id;
	String profile_date_name;
	String profile_pic_url;
	String profile_date_age;
	String profile_date_distance;
	String profile_date_online_status;
	String profile_date_status;
	String uname;

	/**
	 * Counts and distances kept as raw strings from the reply. Only the single element under key 3
	 * gets them; every profile row leaves them as "".
	 */
	String inner_count;
	String mid_count;
	String outer_count;
	String inner_dis;
	String mid_dis;
	String outer_dis;

	/**
	 * Assigned in order during parse. A call that fails partway leaves the later fields holding
	 * values from an earlier call, or null.
	 */
	private JSONObject resultObj;
	private JSONArray radiusArr1;
	private JSONArray radiusArr2;
	private JSONArray radiusArr3;


	public String getOuter_dis() {
		return outer_dis;
	}

	public void setOuter_dis(String outer_dis) {
		this.outer_dis = outer_dis;
	}

	public String getMid_dis() {
		return mid_dis;
	}

	public void setMid_dis(String mid_dis) {
		this.mid_dis = mid_dis;
	}

	public String getInner_dis() {
		return inner_dis;
	}

	public void setInner_dis(String inner_dis) {
		this.inner_dis = inner_dis;
	}

	public String getInner_count() {
		return inner_count;
	}

	public void setInner_count(String inner_count) {
		this.inner_count = inner_count;
	}

	public String getMid_count() {
		return mid_count;
	}

	public void setMid_count(String mid_count) {
		this.mid_count = mid_count;
	}

	public String getOuter_count() {
		return outer_count;
	}

	public void setOuter_count(String outer_count) {
		this.outer_count = outer_count;
	}

	/**
	 * Every String is set to "" so that getters of unset fields never return null.
	 */
	public ShowMatchesParser() 
	{
		System.out.println("--------show matches-----------");
		
		userStatus = new String();
		userMessage = new String();
		
		profile_date_id = new String();
		profile_date_name = new String();
		profile_pic_url = new String();
		profile_date_age = new String();
		profile_date_distance = new String();
		profile_date_online_status = new String();
		profile_date_status = new String();
		
		outer_dis = new String();
		mid_dis = new String();
		inner_dis = new String();
		inner_count = new String();
		mid_count = new String();
		outer_count = new String();
		uname = new String();
	}


	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getStatus() {
		return userStatus;
	}

	public void setStatus(String status) {
		this.userStatus = status;
	}

	public String getMessage() {
		return userMessage;
	}

	public void setMessage(String message) {
		this.userMessage = message;
	}

	public void setProfile_date_status(String string) {
		profile_date_status = string;
	}

	public String getProfile_date_status() {
		return profile_date_status;
	}

	public String getProfile_date_id() {
		return profile_date_id;
	}

	public void setProfile_date_id(String profile_date_id) {
		this.profile_date_id = profile_date_id;
	}

	public String getProfile_date_name() {
		return profile_date_name;
	}

	public void setProfile_date_name(String profile_date_name) {
		this.profile_date_name = profile_date_name;
	}

	public String getProfile_pic_url() {
		return profile_pic_url;
	}

	public void setProfile_date_pic_url(String profile_date_pic_url) {
		this.profile_pic_url = profile_date_pic_url;
	}

	public String getProfile_date_age() {
		return profile_date_age;
	}

	public void setProfile_date_age(String profile_date_age) {
		this.profile_date_age = profile_date_age;
	}

	public String getProfile_date_distance() {
		return profile_date_distance;
	}

	public void setProfile_date_distance(String profile_date_distance) {
		this.profile_date_distance = profile_date_distance;
	}

	public String getProfile_date_online_status() {
		return profile_date_online_status;
	}

	public void setProfile_date_online_status(String profile_date_online_status) {
		this.profile_date_online_status = profile_date_online_status;
	}


	/**
	 * Returns a map where keys 0, 1 and 2 hold the inner, mid and outer zone profiles, and key 3
	 * holds a one-element list with counts and distances. It is never null. On a caught failure it
	 * returns whatever was put so far, so a missing mid_zone gives a map with only key 0. A failed
	 * connection also sets Data.flag_network.
	 * Exceptions outside the three caught types propagate to the caller.
	 */
	public HashMap<Integer, ArrayList<ShowMatchesParser>> parse() 
	{

		// This map is returned even when the try block fails partway, so its keys show how far
		// parsing got.
		HashMap<Integer, ArrayList<ShowMatchesParser>> hashMap = new HashMap<Integer, ArrayList<ShowMatchesParser>>();
		ShowMatchesParser data = new ShowMatchesParser();

		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			HttpPost httppost = new HttpPost(Data.show_matches_url);

			JSONObject jsonObj = new JSONObject();
			// LoginParser.id and Data.lat/Data.lng are shared static values read at call time, so
			// they must be set before parse runs.
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("location_lat", String.valueOf(Data.lat));
			jsonObj.put("location_lng", String.valueOf(Data.lng));
			System.out.println("jsonObj=>" + jsonObj);
			
			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);
			
			HttpResponse response = httpclient.execute(httppost);
			String temp = EntityUtils.toString(response.getEntity());
			System.out.println("Login=>" + temp);
			
			// A reply that is not a JSON object throws JSONException here, and the method returns
			// the empty map.
			JSONObject jsonObject = new JSONObject(temp);

			// "status" and "message" must both be present or parsing stops before any zone is
			// read. The status value is stored but not checked, so parsing goes on to "result"
			// whatever it says.
			data.setStatus(jsonObject.getString("status"));
			data.setMessage(jsonObject.getString("message"));
			System.out.println("Json=>" + jsonObject);
			
			resultObj = jsonObject.getJSONObject("result");

			// The zone array is read without any count check, so a reply with no inner_zone throws
			// and the map stays empty.
			radiusArr1 = resultObj.getJSONArray("inner_zone");
			ArrayList<ShowMatchesParser> arrayList = new ArrayList<ShowMatchesParser>();
			for (int i = 0; i < radiusArr1.length(); i++) 
			{
				ShowMatchesParser ptlData = new ShowMatchesParser();
				ptlData.setProfile_date_id(radiusArr1.getJSONObject(i).getString("profile_id"));
				// With profile_firstname "A" and profile_lastname "B" the name becomes "A B"; an
				// empty last name leaves a trailing space.
				ptlData.setProfile_date_name(radiusArr1.getJSONObject(i).getString("profile_firstname") + " "
						+ radiusArr1.getJSONObject(i).getString("profile_lastname"));
				ptlData.setProfile_date_pic_url(radiusArr1.getJSONObject(i).getString("profile_pic_url"));
				ptlData.setProfile_date_age(radiusArr1.getJSONObject(i).getString("profile_age"));
				ptlData.setProfile_date_distance(radiusArr1.getJSONObject(i).getString("profile_distance"));
				ptlData.setProfile_date_online_status(radiusArr1.getJSONObject(i).getString("profile_online_status"));
				ptlData.setUname(radiusArr1.getJSONObject(i).getString("uname"));
				arrayList.add(ptlData);
			}
			// Each key is put only after its zone finishes, so a failure in zone n leaves only
			// keys 0 to n-1.
			hashMap.put(0, arrayList);

			// Mid Zone
			radiusArr2 = resultObj.getJSONArray("mid_zone");
			// A new list for each zone, so no key's list is shared with another.
			arrayList = new ArrayList<ShowMatchesParser>();
			for (int i = 0; i < radiusArr2.length(); i++) 
			{
				ShowMatchesParser ptlData = new ShowMatchesParser();
				ptlData.setProfile_date_id(radiusArr2.getJSONObject(i).getString("profile_id"));
				ptlData.setProfile_date_name(radiusArr2.getJSONObject(i).getString("profile_firstname") + " "
						+ radiusArr2.getJSONObject(i).getString("profile_lastname"));
				ptlData.setProfile_date_pic_url(radiusArr2.getJSONObject(i).getString("profile_pic_url"));
				ptlData.setProfile_date_age(radiusArr2.getJSONObject(i).getString("profile_age"));
				ptlData.setProfile_date_distance(radiusArr2.getJSONObject(i).getString("profile_distance"));
				ptlData.setProfile_date_online_status(radiusArr2.getJSONObject(i).getString("profile_online_status"));
				ptlData.setUname(radiusArr2.getJSONObject(i).getString("uname"));
				arrayList.add(ptlData);
			}
			hashMap.put(1, arrayList);

			// Outer Zone
			radiusArr3 = resultObj.getJSONArray("outer_zone");
			// Same steps as the inner and mid zones; a failure here leaves keys 0 and 1 only.
			arrayList = new ArrayList<ShowMatchesParser>();
			for (int i = 0; i < radiusArr3.length(); i++) 
			{
				ShowMatchesParser ptlData = new ShowMatchesParser();
				ptlData.setProfile_date_id(radiusArr3.getJSONObject(i).getString("profile_id"));
				ptlData.setProfile_date_name(radiusArr3.getJSONObject(i).getString("profile_firstname") + " "
						+ radiusArr3.getJSONObject(i).getString("profile_lastname"));
				ptlData.setProfile_date_pic_url(radiusArr3.getJSONObject(i).getString("profile_pic_url"));
				ptlData.setProfile_date_age(radiusArr3.getJSONObject(i).getString("profile_age"));
				ptlData.setProfile_date_distance(radiusArr3.getJSONObject(i).getString("profile_distance"));
				ptlData.setProfile_date_online_status(radiusArr3.getJSONObject(i).getString("profile_online_status"));
				ptlData.setUname(radiusArr3.getJSONObject(i).getString("uname"));
				arrayList.add(ptlData);
			}
			hashMap.put(2, arrayList);

			// radius
			arrayList = new ArrayList<ShowMatchesParser>();
			// Counts and distances are read from inside "result" with getString, so both "3" and 3
			// in the reply give "3". The record is the only element under key 3.
			ShowMatchesParser radiiData = new ShowMatchesParser();
			radiiData.setInner_count(resultObj.getString("inner_count"));
			radiiData.setMid_count(resultObj.getString("mid_count"));
			radiiData.setOuter_count(resultObj.getString("outer_count"));
			radiiData.setInner_dis(resultObj.getString("inner_dis"));
			radiiData.setMid_dis(resultObj.getString("mid_dis"));
			radiiData.setOuter_dis(resultObj.getString("outer_dis"));
			arrayList.add(radiiData);
			// Key 3 is put last, so its presence means all four parts parsed.
			hashMap.put(3, arrayList);
			
		} catch (ClientProtocolException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Data.flag_network = true;
			System.err.println(e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			System.err.println(e.getMessage());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return hashMap;
	}

	/**
	 * Reads the stream line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n"
	 * and an empty stream gives "". Bytes are decoded with the platform default charset. The
	 * stream is closed in every case, and a read error returns whatever was read before it.
	 */
	public static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
