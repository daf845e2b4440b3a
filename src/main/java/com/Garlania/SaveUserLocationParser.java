/*
 * Sends one location for the logged-in user to the server. The user id is appended to the base URL
 * and also goes in the JSON body, along with coordinates, name, address and address parts from a
 * LocationInfo. The method returns 1 when the reply's status is "success" and 2 otherwise.
 * Connection-level failures also set Data.flag_network, and any other error is only logged, so
 * callers see nothing beyond the returned 1 or 2.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.LocationInfo;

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

public class SaveUserLocationParser {
	public int parse(LocationInfo info) {
 
		int flag=2;// Check that data is updated in server or not		
			// LoginParser.id is appended directly to the base URL with no separator added, so the
			// base value must already end in whatever the id needs before it.
			String url = new StringBuilder()
		.append(Data.save_user_location_url)
		.append(LoginParser.id).toString();

		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			JSONObject jsonObj = new JSONObject();
			
			jsonObj.put("user_id",LoginParser.id);
			// Coordinates are sent as strings, e.g. a latitude of 12.5 becomes "12.5".
			jsonObj.put("location_lat", Double.toString(info.getLat()));
			jsonObj.put("location_lng", Double.toString(info.getLng()));
			jsonObj.put("location_name", info.getKey().replaceAll("\"", "\\\""));
			// With org.json, putting a null value removes the key, so a null address, street,
			// city, postal code or country code is left out of the body rather than sent as null.
			jsonObj.put("location_address", info.getValue());
			jsonObj.put("street",info.getStreet());
			jsonObj.put("city",info.getCity());
			jsonObj.put("postal_code",info.getPostal_code());
			jsonObj.put("country_code",info.getCountry_code());
			
			System.out.println("Json search===> "+jsonObj);
			StringEntity se = new StringEntity(jsonObj.toString() , "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			String result = EntityUtils.toString(response.getEntity());

			System.out.println(result);		 

			JSONObject jsonObject = new JSONObject(result);
			String status =jsonObject.getString("status"); 

			// The status comparison ignores case; any other status, and every caught exception,
			// leaves the return value at 2.
			if( status.equalsIgnoreCase("success")){
				flag = 1;
			}else{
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
			// Runs on every path, so the client is shut down whether the call succeeds, fails or
			// throws.
			httpclient.getConnectionManager().shutdown();
		}
		return flag;
	}

}
