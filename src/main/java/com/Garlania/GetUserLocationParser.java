/*
 * Loads the user's locations from the server as LocationInfo objects: one mobile location and a
 * list of saved named locations. parse() does not fill the instance it is called on. It builds and
 * returns a new GetUserLocationParser whose mobile_info holds the single mobile entry and whose
 * arrayList_location holds the saved ones. It returns null when the status is not success or an
 * exception is caught, and sets Data.flag_network for network errors.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.LocationInfo;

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

public class GetUserLocationParser {
	ArrayList<LocationInfo> arrayList_location = new ArrayList<LocationInfo>();
	ArrayList<LocationInfo> mobile_info = new ArrayList<LocationInfo>();
	public ArrayList<LocationInfo> getMobile_info() {
		return mobile_info;
	}
	public void setMobile_info(ArrayList<LocationInfo> mobile_info) {
		this.mobile_info = mobile_info;
	}
	public ArrayList<LocationInfo> getArrayList_location() {
		return arrayList_location;
	}
	public void setArrayList_location(ArrayList<LocationInfo> arrayList_location) {
		this.arrayList_location = arrayList_location;
	}
	public GetUserLocationParser parse() {
		// This new object is the result, so callers must use the return value; the receiver's own
		// lists stay as they were.
		GetUserLocationParser userLocationParser = new GetUserLocationParser();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// These locals shadow the fields of the same names and are handed to the new instance
			// through its setters.
			ArrayList<LocationInfo> arrayList_location = new ArrayList<LocationInfo>();
			ArrayList<LocationInfo> arrayList_mobile_info = new ArrayList<LocationInfo>();
			String url = Data.get_user_location_url;
		    HttpPost httppost = new HttpPost(url);
		    JSONObject jsonObj = new JSONObject();
	      	jsonObj.put("user_id", LoginParser.id);
	      
	      	StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
	      	entity.setContentType("application/json");
	      	httppost.setEntity(entity);
	      	HttpResponse httpResponse = httpclient.execute(httppost);
	      	String result = EntityUtils.toString(httpResponse.getEntity());
	      	System.out.println(result);
		    JSONObject jsonObject = new JSONObject(result);
		    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
		    	JSONObject resultObject = jsonObject.getJSONObject("result");
		    	//Set mobile location data
		    	LocationInfo locationInfo_mobile = new LocationInfo();
		    	locationInfo_mobile.setLocation_id(resultObject.getString("ml_id"));
		    	locationInfo_mobile.setKey("Mobile location");
		    	locationInfo_mobile.setValue(resultObject.getString("ml_address"));
		    	// Coordinates are parsed only when both strings are non-empty. If either is empty,
		    	// for example ml_lat "12.5" with ml_lng "", both are stored as 0.0.
		    	if (resultObject.getString("ml_lat").toString().length() > 0 && resultObject.getString("ml_lng").toString().length() > 0) {
		    		locationInfo_mobile.setLat(Double.parseDouble(resultObject.getString("ml_lat").toString()));
			    	locationInfo_mobile.setLng(Double.parseDouble(resultObject.getString("ml_lng").toString()));
				}else{
					locationInfo_mobile.setLat(0.0);
					locationInfo_mobile.setLng(0.0);
				}
		    	// The mobile entry is wrapped in a one-element list so it shares the LocationInfo
		    	// list type with the saved locations.
		    	arrayList_mobile_info.add(locationInfo_mobile);
		    	userLocationParser.setMobile_info(arrayList_mobile_info);
		    	JSONArray resultArr = resultObject.getJSONArray("locations");
		    	//Set All locations 
		    	for (int i = 0; i < resultArr.length(); i++) {
		    		LocationInfo locationInfo = new LocationInfo();
		    		locationInfo.setLocation_id(resultArr.getJSONObject(i).getString("location_id"));
		    		locationInfo.setKey(resultArr.getJSONObject(i).getString("location_name"));
		    		locationInfo.setValue(resultArr.getJSONObject(i).getString("location_addr"));
		    		// Saved locations have no empty check. An empty or non-numeric coordinate
		    		// throws NumberFormatException, which lands in the generic catch and makes
		    		// parse() return null, discarding all entries.
		    		locationInfo.setLat(Double.valueOf(resultArr.getJSONObject(i).getString("location_lat")));
		    		locationInfo.setLng(Double.valueOf(resultArr.getJSONObject(i).getString("location_lng")));
		    		arrayList_location.add(locationInfo);
				}
		    	userLocationParser.setArrayList_location(arrayList_location);
		    	return userLocationParser;
		    }
		    else {
				// A non-success status gives null, the same result as a caught exception, so only
				// Data.flag_network tells a network error apart.
				return null;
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
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after a caught exception, since both branches of the status check return.
		return null;
	}
}
