/*
 * Fetches the advertisement to display, an image URL and a link, from Data.url_displayAdvertise.
 * parse posts an empty JSON object, sends no user id, and copies "pic_url" and "link" from the
 * reply's "result" object into a new instance. A non-success status or any exception yields null,
 * so callers should null-check before showing the ad.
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

public class AdvertiseParser 
{

	/**
	 * Both fields start empty and are set together, inside parse, on the returned instance.
	 */
	String pic_url = new String();
	String link =  new String();
	
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns a new instance and leaves the one it is called on unchanged, so any instance can be
	 * used to make the call.
	 */
	public AdvertiseParser parse()
	{
		AdvertiseParser advertiseParser = new AdvertiseParser();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = "";
			// URl for ADVERTISEMENT.
			url = Data.url_displayAdvertise;
		
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
	        JSONObject jObj = null;
			
	    	JSONObject j = new JSONObject();
	    	
	    	// The body is the JSON text {}, sent with an application/json content type.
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
				// If "link" is missing, getString throws after pic_url has been set. The catch
				// then replaces the object with null, so a half-filled ad is not returned.
				JSONObject addArr = jObj.getJSONObject("result");
				
				advertiseParser.setPic_url(addArr.getString("pic_url"));
				advertiseParser.setLink(addArr.getString("link"));
			}
			else
			{
				// A refusal returns null without setting Data.flag_network; only the four network
				// catches set it.
				advertiseParser = null;
			}
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			advertiseParser = null;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			advertiseParser = null;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			advertiseParser = null;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			advertiseParser = null;
		} catch(Exception e)
    	{
    		Log.e("log_tag", "Error in http connection "+e.toString());
    		advertiseParser = null;
    	} finally {
			httpclient.getConnectionManager().shutdown();
    	}
		
		return advertiseParser;
	}
	
}
