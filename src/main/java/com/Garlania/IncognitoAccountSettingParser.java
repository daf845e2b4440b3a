/*
 * Turns incognito mode on or off for the logged-in user by posting the user id, the account
 * password and the requested incognito_status to the account incognito endpoint. parse() returns 1
 * when the response status is success, ignoring case, and 0 otherwise.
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

public class IncognitoAccountSettingParser {
	/**
	 * Both arguments are sent as given. The id comes from LoginParser.id, so login must have run
	 * first.
	 */
	public int parse(String pwd,String incognito_status){
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = Data.account_incognito_url+LoginParser.id;
		    HttpPost httppost = new HttpPost(url);
		    JSONObject jsonObj = new JSONObject();
	      	jsonObj.put("user_id", LoginParser.id);
	      	jsonObj.put("password", pwd);
	      	jsonObj.put("incognito_status", incognito_status);
	      	StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
	      	entity.setContentType("application/json");
	      	httppost.setEntity(entity);
	      	HttpResponse httpResponse = httpclient.execute(httppost);
	      	String result = EntityUtils.toString(httpResponse.getEntity());
	      	System.out.println("Result=>"+result);
		    JSONObject jsonObject = new JSONObject(result);
		    // A non-success status falls out of the try block without reading the message, so
		    // Data.message is left untouched and the method returns 0.
		    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
				return 1;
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
		// Shared by non-success responses and every caught exception; only network errors also set
		// Data.flag_network, which tells them apart.
		return 0;
	}
}
