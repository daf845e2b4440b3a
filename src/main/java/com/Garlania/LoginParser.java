/*
 * Logs a user in by posting credentials plus device and location details, then keeps the returned
 * session data in static fields that other parsers read, notably id. Parse returns 1 on success
 * and 2 on any other status or caught exception. On success it also fills Data.lat, Data.lng,
 * Data.location_name and Data.mobileLocation. Because the constructor blanks the static fields,
 * building a new LoginParser wipes the session for every caller until Parse succeeds again.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.io.InputStream;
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

public class LoginParser {

	public static String strCheckFailureType;
	public static String menu_url;
	private String status = new String();
	public static String id;
	public static String user_name;
	public static String sid;

	// Each new parser clears the shared login state
	public LoginParser() {
		strCheckFailureType = new String();
		id = new String();
		user_name = new String();
		sid = new String();
	}
	public String getSid() {
		return sid;
	}
	/**
	 * This instance setter writes the static field, so it changes sid for every caller.
	 */
	public void setSid(String sid) {
		LoginParser.sid = sid;
	}
	InputStream is = null;
	String result = "";
	JSONObject jArray = null;
	int flag = 0;

	/**
	 * info must hold at least eleven entries in this order: username, password, location address,
	 * device type, lat, lng, city, postal code, country code, device id, device name.
	 */
	public int Parse(String info[]) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
		    HttpPost httppost = new HttpPost(Data.login_url);
		  
		    JSONObject jsonObj = new JSONObject();
	      	jsonObj.put("username", info[0]);
	      	jsonObj.put("password", info[1]);
	      	jsonObj.put("location_address", info[2]);
	      	jsonObj.put("device_type", info[3]);
	      	jsonObj.put("location_lat", info[4]);
	      	jsonObj.put("location_lng", info[5]);
	      	jsonObj.put("city", info[6]);
	      	// An empty postal code is sent as "0".
	      	if (info[7].length() > 0) {
	      		jsonObj.put("postal_code", info[7]);
			}else{
				jsonObj.put("postal_code", "0");
			}
	      	jsonObj.put("country_code", info[8]);
	      	jsonObj.put("device_id", info[9]);
	      	jsonObj.put("device_name", info[10]);
	      	
	      	StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
	      	entity.setContentType("application/json");
	      	httppost.setEntity(entity);
	      	HttpResponse httpResponse = httpclient.execute(httppost);
	      	String result = EntityUtils.toString(httpResponse.getEntity());
	      	System.out.println("Login=>"+result);
		    JSONObject jsonObject = new JSONObject(result);
		    Data.message = jsonObject.getString("message");
		    status = jsonObject.getString("status");
		    Log.d("json", jsonObject.toString());
		    if (status.equals("success")) {
		    	JSONObject jsObject = jsonObject.getJSONObject("result");
		    	id = jsObject.getString("user_id");
		    	menu_url = jsObject.getString("profile_menu_pic");
		    	user_name = jsObject.getString("first_name")+" "+jsObject.getString("last_name");
		    	sid = jsObject.getString("sid");
		    	// Parsing happens after id, menu_url, user_name and sid are set, so a non-numeric
		    	// latitude or longitude leaves those new values in place while the generic catch
		    	// returns 2.
		    	Data.lat = Double.parseDouble(jsObject.getString("location_lat"));
		    	Data.lng = Double.parseDouble(jsObject.getString("location_lng"));
		    	Data.location_name = jsObject.getString("location_name");
		    	// The match ignores case, so "mobile location" also sets Data.mobileLocation to
		    	// true.
		    	if("Mobile Location".equalsIgnoreCase(Data.location_name)){
		    		Data.mobileLocation = true;
		    	}
		    	else{
		    		Data.mobileLocation = false;
		    	}
		    	System.out.println("User name=> "+user_name+" "+status);
		    	// The first-and-last-name string built above is replaced by the login username, so
		    	// after success user_name holds info[0].
		    	user_name = info[0];
				return 1;
			}else {
				// strCheckFailureType is updated only for the exact status "failure"; any other
				// non-success status leaves its earlier value.
				if(status.equals("failure")){
					strCheckFailureType =  jsonObject.getString("check");
			  	}
				return 2;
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
		return 2;
	}
}
