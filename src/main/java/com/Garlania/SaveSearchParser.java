/*
 * Saves a search filter to the server. It posts the logged-in user's id, a fixed device id and
 * nine search values, taken by position from a string array, together with a location id. It
 * returns 1 when the reply's status is "success" and 2 otherwise. It also stores the reply's
 * message in Data.message and sets Data.flag_network on connection-level failures.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SaveSearchParser {
 	
	public int parse(String []info,String location_id) {

		String url = new String();
		// Stays 2 unless the server reports success, so every exception path also returns 2.
		int flag=2;// Check that data is updated in server or not
		HttpClient httpclient = new DefaultHttpClient();

		try {

			url = Data.save_search_url;

			HttpPost httppost = new HttpPost(url);
			JSONObject jsonObj = new JSONObject();

			// The user id comes from the static LoginParser.id; device_id is always sent as the
			// number 0.
			jsonObj.put("user_id", LoginParser.id);
			jsonObj.put("device_id", 0);
			// info must hold at least nine entries in this order: min age, max age, distance,
			// with-photo, online, gender, latitude, longitude and search name. A shorter array
			// throws inside the try, and the method returns 2.
			jsonObj.put("min_age", info[0]);
			jsonObj.put("max_age", info[1]);
			jsonObj.put("distance", info[2]);
			jsonObj.put("with_photo", info[3]);
			jsonObj.put("online", info[4]);
			jsonObj.put("gender", info[5]);
			jsonObj.put("location_lat", info[6]);
			jsonObj.put("location_lng",info[7]);
			jsonObj.put("search_name", info[8]);
			jsonObj.put("location_id", location_id);
			
			
			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);
			// Execute HTTP Post Request

			HttpResponse response = httpclient.execute(httppost);

			//********** convert response to string *****
			String result = EntityUtils.toString(response.getEntity());

			System.out.println(result);

			JSONObject jsonObject  = new JSONObject(result);
			// The message is read before the status, so the server's text reaches the shared
			// Data.message even on failure replies; a reply without "message" throws before the
			// status check, and the method returns 2.
			Data.message = jsonObject.getString("message");  
    		String status = jsonObject.getString("status"); 

 			if( status.equalsIgnoreCase("success")){
				flag = 1;
			} else {
 				flag = 2;
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return flag;
	}

}
