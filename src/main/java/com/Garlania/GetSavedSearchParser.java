/*
 * Fetches the current user's saved searches from the server and turns each JSON entry into a
 * GetSavedSearchParser that holds that search's fields as strings. The same class is both the
 * fetcher and the row type: parse() builds new instances, fills them through the setters and
 * appends them to the caller's arrayList field, which it then returns. The user id is read from
 * the static LoginParser.id, so a login must have filled it first. The server message is left in
 * Data.message for the caller. Network failures raise Data.flag_network, and any other failure
 * empties the list.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSavedSearchParser {
	String search_name = new String();
	private String search_id = new String();
	String min_age = new String();
	String max_age = new String();
	String distance = new String();
	String location_lat = new String();
	String location_lng = new String();
	String  gender = new String();
	String online = new String();
	String with_photo = new String();
	String location_address = new String();
	/**
	 * Rows collected by parse(). It is not reset at the start of a call, so calling parse() twice
	 * on one instance appends the second response's rows after the first's.
	 */
	ArrayList<GetSavedSearchParser> arrayList = new ArrayList<GetSavedSearchParser>();
	public String getLocation_address() {
		return location_address;
	}
	public void setLocation_address(String location_address) {
		this.location_address = location_address;
	}
	public String getSearch_id() {
		return search_id;
	}
	public void setSearch_id(String search_id) {
		this.search_id = search_id;
	}
	public String getSearch_name() {
		return search_name;
	}
	public void setSearch_name(String search_name) {
		this.search_name = search_name;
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
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public String getWith_photo() {
		return with_photo;
	}
	public void setWith_photo(String with_photo) {
		this.with_photo = with_photo;
	}
	public ArrayList<GetSavedSearchParser> parse() {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// The user id goes both on the end of the URL and in the JSON body under user_id.
			String url = Data.get_saved_search_url+LoginParser.id;
		    HttpPost httppost = new HttpPost(url);
		    JSONObject jsonObj = new JSONObject();
	      	jsonObj.put("user_id", LoginParser.id);
	      
	      	StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
	      	entity.setContentType("application/json");
	      	httppost.setEntity(entity);
	      	HttpResponse httpResponse = httpclient.execute(httppost);
	      	String result = EntityUtils.toString(httpResponse.getEntity());
	      	System.out.println("Result=>"+result);
		    JSONObject jsonObject = new JSONObject(result);
		    // Stored before the status check, so Data.message holds the server's text on success
		    // and failure alike.
		    Data.message = jsonObject.getString("message");
		    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
		    	// When the message equals this exact text, the result array is not read and the
		    	// list comes back with no new rows. Any other wording, even with zero searches,
		    	// goes on to read result.
		    	if (jsonObject.getString("message").equalsIgnoreCase("You don’t have any saved searches yet!  Create a search and save it to make it easier for you next time you want to make a similar search.")) {
					
				} else {
		    	JSONArray resultArr = jsonObject.getJSONArray("result");
		    	// Every field is read with getString, so one entry missing any key throws
		    	// JSONException, which the generic catch below turns into an empty list.
		    	for (int i = 0; i < resultArr.length(); i++) {
		    		GetSavedSearchParser searchParser = new GetSavedSearchParser();
		    		searchParser.setSearch_id(resultArr.getJSONObject(i).getString("search_id"));
		    		searchParser.setSearch_name(resultArr.getJSONObject(i).getString("search_name"));
		    		searchParser.setMin_age(resultArr.getJSONObject(i).getString("min_age"));
		    		searchParser.setMax_age(resultArr.getJSONObject(i).getString("max_age"));
		    		searchParser.setDistance(resultArr.getJSONObject(i).getString("distance"));
		    		searchParser.setLocation_lat(resultArr.getJSONObject(i).getString("location_lat"));
		    		searchParser.setLocation_lng(resultArr.getJSONObject(i).getString("location_lng"));
		    		searchParser.setGender(resultArr.getJSONObject(i).getString("gender"));
		    		searchParser.setOnline(resultArr.getJSONObject(i).getString("online"));
		    		searchParser.setWith_photo(resultArr.getJSONObject(i).getString("with_photo"));
		    		searchParser.setLocation_address(resultArr.getJSONObject(i).getString("location_address"));
		    		arrayList.add(searchParser);
				}
		    	System.out.println("Size=> "+arrayList.size());
		    }
			}
		}catch(UnknownHostException e){
		    e.printStackTrace();
		    Data.flag_network = true;
		    Log.d("test", "UnknownHostException: "+e.getMessage());
		}catch(ConnectException e){
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: "+e.getMessage());
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: "+e.getMessage());
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: "+e.getMessage());
		}catch(Exception e){
			    Log.e("log_tag", "Error in http connection "+e.toString());
			    // Any other failure, such as malformed JSON or a missing key, drops rows already
			    // added, including those from earlier calls, and blanks Data.message.
			    arrayList.clear();
			    Data.message = "";
		} finally {
			// Each call makes its own DefaultHttpClient, so its connection manager is shut down
			// here on every path.
			httpclient.getConnectionManager().shutdown();
		}
		return arrayList;
	}
}
