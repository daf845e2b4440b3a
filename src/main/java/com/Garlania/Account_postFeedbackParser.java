/*
 * Submits a feedback entry for the signed-in user, with the device's make and OS details, and
 * reports whether the server stored it. parse maps the chosen category label to a one-letter type
 * and adds the free text. It also adds a device string built from android.os.Build, posts
 * everything as JSON and stores the reply's message in Data.message. It returns 1 on a "success"
 * status and 0 otherwise, including on any exception.
 */
package com.Garlania;

import android.os.Build;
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

public class Account_postFeedbackParser 
{
	/**
	 * flag_feedback must not be null, because equalsIgnoreCase is called on it. A null throws
	 * NullPointerException, which the last catch handles, and the method returns 0 without sending
	 * anything.
	 */
	public int parse(String flag_feedback, String description)
	{
		int flag=0;
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = "";
			// URL for account feedback.
			url = Data.account_feedback_url + LoginParser.id;
			
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
	        JSONObject jObj = null;
			
	    	JSONObject j = new JSONObject();
	    	j.put("user_id", LoginParser.id);
	    	
	    	
	    	
	    	// Only two labels set "type": "Suggest a feature" sends "Y" and "Report a bug" sends
	    	// "N". Any other label sends the request with no "type" key at all.
	    	if(flag_feedback.equalsIgnoreCase("Suggest a feature"))
	    	{
	    		j.put("type", "Y");
	    	}
	    	else if(flag_feedback.equalsIgnoreCase("Report a bug"))
	    	{
	    		j.put("type", "N");
	    	}
	    	
	    	j.put("description", description);
	    	
	    	// Manufacturer, model, SDK and release version of the device, sent along with the feedback.
        	
        	String myDeviceModel = "Manufacturer:"+Build.MANUFACTURER+", Model:" + Build.MODEL + ", SDK:" + Build.VERSION.SDK + ", Release:" + Build.VERSION.RELEASE;
        	System.out.println("Device info=> "+myDeviceModel);
        	j.put("device_info", myDeviceModel);
	    	
        	Log.d("json", j.toString());
	    	
	    	StringEntity se = new StringEntity(j.toString(), "UTF-8");
    		se.setContentType("application/json");
    		httppost.setEntity(se);
			
			response = httpclient.execute(httppost);
										
			result = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>"+result);
			
			
			jObj = new JSONObject(result);
			
			// message is read before status, so Data.message is set on failure replies too. If
			// message is missing, getString throws before status is checked and the method returns
			// 0.
			Data.message = jObj.getString("message");
			String status = jObj.getString("status");
			
			if(status.equalsIgnoreCase("success"))
			{
				flag = 1;
			}
			else
			{
				flag = 0;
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
		} catch(Exception e)
    	{
    		Log.e("log_tag", "Error in http connection "+e.toString());
    	} finally {
			httpclient.getConnectionManager().shutdown();
    	}
		
		return flag;	
	}
}
