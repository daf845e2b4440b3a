/*
 * Asks the server for the signed-in user's incognito setting and returns it inside a new holder
 * object. parse posts a JSON body holding only LoginParser.id to Data.getIncognito_url with that
 * id appended. It then copies the reply's "result" string into the new instance. A non-success
 * status or any exception yields null, so callers must null-check before calling
 * getIncognito_status.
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

public class Account_getIncognitoParser {

	/**
	 * Holds the raw "result" text from the server. It stays empty until parse fills it on the
	 * instance it returns.
	 */
	String incognito_status = new String();

	public String getIncognito_status() {
		return incognito_status;
	}

	public void setIncognito_status(String incognito_status) {
		this.incognito_status = incognito_status;
	}

	/**
	 * Builds and returns a new object instead of filling this one, so the receiver's own field
	 * keeps its value.
	 */
	public Account_getIncognitoParser parse()
	{
		Account_getIncognitoParser incognitoParser = new Account_getIncognitoParser();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = "";
			// URL for incognito status.
			url = Data.getIncognito_url + LoginParser.id;
		
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
	        JSONObject jObj = null;
			
	    	JSONObject j = new JSONObject();
	    	j.put("user_id", LoginParser.id);
	    	
	    	StringEntity se = new StringEntity(j.toString(), "UTF-8");
    		se.setContentType("application/json");
    		httppost.setEntity(se);
			
			response = httpclient.execute(httppost);
										
			result = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>"+result);
			
			
			jObj = new JSONObject(result);
			
			String status = jObj.getString("status");
			
			if(status.equalsIgnoreCase("success"))
			{
				// A missing "result" key throws JSONException, and the last catch turns it into a
				// null return.
				incognitoParser.setIncognito_status(jObj.getString("result"));
			}
			else
			{
				incognitoParser = null;
			}
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// The network catches also set Data.flag_network. A server refusal returns null
			// without touching the flag, which lets other code tell the two cases apart.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			incognitoParser = null;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			incognitoParser = null;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			incognitoParser = null;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			incognitoParser = null;
		} catch(Exception e)
    	{
    		Log.e("log_tag", "Error in http connection "+e.toString());
    		incognitoParser = null;
    	} finally {
			httpclient.getConnectionManager().shutdown();
    	}
		
		return incognitoParser;
	}
	
	
}
