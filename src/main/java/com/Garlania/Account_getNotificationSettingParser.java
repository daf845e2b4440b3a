/*
 * Fetches the signed-in user's ten notification switches from the server and returns them in a new
 * holder object. parse posts the user id to Data.getNotification_settings_url with that id
 * appended. It then reads the nested "result" object and copies five push values and five email
 * values through the setters. A non-success status, a missing key or any exception gives the
 * caller null, and the four network exceptions also set Data.flag_network.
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

public class Account_getNotificationSettingParser {

	
	/**
	 * Push switches, one per feature, kept exactly as the server sends them.
	 * Account_EmailNotificationsParser writes these same keys as "Y" or "N".
	 */
	String date_notif= new String();
    String view_history_notif= new String();
    String message_notif= new String();
    String flirt_notif= new String();
    String quiz_notif= new String();
    
    /**
     * Email switches for the same five features. Each starts as an empty string until parse sets
     * it on a returned instance.
     */
    String date_email= new String();
    String view_history_email= new String();
    String message_email= new String();
    String flirt_email= new String();
    String quiz_email= new String();
	
    public String getQuiz_notif() {
		return quiz_notif;
	}

	public void setQuiz_notif(String quiz_notif) {
		this.quiz_notif = quiz_notif;
	}

	public String getDate_email() {
		return date_email;
	}

	public void setDate_email(String date_email) {
		this.date_email = date_email;
	}

	public String getView_history_email() {
		return view_history_email;
	}

	public void setView_history_email(String view_history_email) {
		this.view_history_email = view_history_email;
	}

	public String getMessage_email() {
		return message_email;
	}

	public void setMessage_email(String message_email) {
		this.message_email = message_email;
	}

	public String getFlirt_email() {
		return flirt_email;
	}

	public void setFlirt_email(String flirt_email) {
		this.flirt_email = flirt_email;
	}

	public String getQuiz_email() {
		return quiz_email;
	}

	public void setQuiz_email(String quiz_email) {
		this.quiz_email = quiz_email;
	}

	public String getDate_notif() {
		return date_notif;
	}

	public void setDate_notif(String date_notif) {
		this.date_notif = date_notif;
	}

	public String getView_history_notif() {
		return view_history_notif;
	}

	public void setView_history_notif(String view_history_notif) {
		this.view_history_notif = view_history_notif;
	}

	public String getMessage_notif() {
		return message_notif;
	}

	public void setMessage_notif(String message_notif) {
		this.message_notif = message_notif;
	}

	public String getFlirt_notif() {
		return flirt_notif;
	}

	public void setFlirt_notif(String flirt_notif) {
		this.flirt_notif = flirt_notif;
	}

	
	
	/**
	 * Returns a new filled instance and leaves this one unchanged. The local named incognitoParser
	 * is the object handed back, and a null result means the settings could not be read. Callers
	 * must check for null before using any getter.
	 */
	public Account_getNotificationSettingParser parse()
	{
		Account_getNotificationSettingParser incognitoParser = new Account_getNotificationSettingParser();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = "";
			// URL for notification settings.
			url = Data.getNotification_settings_url + LoginParser.id;
		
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
				// The settings sit one level down, under "result". If that key is missing or is
				// not an object, getJSONObject throws and the caller receives null.
				JSONObject json = jObj.getJSONObject("result");
				
				// All ten keys must be present. The first missing key throws JSONException
				// part-way through, and the catch then sets the result to null, so a half-filled
				// object is never returned.
				incognitoParser.setDate_notif(json.getString("date_notif"));
				incognitoParser.setFlirt_notif(json.getString("flirt_notif"));
				incognitoParser.setMessage_notif(json.getString("message_notif"));
				incognitoParser.setView_history_notif(json.getString("view_history_notif"));
				incognitoParser.setQuiz_notif(json.getString("quiz_notif"));
				incognitoParser.setDate_email(json.getString("date_email"));
				incognitoParser.setFlirt_email(json.getString("flirt_email"));
				incognitoParser.setMessage_email(json.getString("message_email"));
				incognitoParser.setQuiz_email(json.getString("quiz_email"));
				incognitoParser.setView_history_email(json.getString("view_history_email"));
			}
			else
			{
				// A non-success status returns null without setting Data.flag_network, just like a
				// JSON failure in the last catch. The flag therefore cannot tell these two cases
				// apart.
				incognitoParser = null;
			}
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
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
			// The client is created per call and shut down in finally, whichever branch ran.
			httpclient.getConnectionManager().shutdown();
    	}
		
		return incognitoParser;
	}
}
