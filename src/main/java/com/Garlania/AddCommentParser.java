/*
 * Posts a comment on a picture to Data.comment_url and returns 1 when the server reports success,
 * or 2 for any other outcome. The user id is passed in by the caller, not read from
 * LoginParser.id. The reply's message and status are kept in the instance fields msg and status.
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

public class AddCommentParser 
{
	/**
	 * Both fields start empty and are overwritten by each parsed reply. A call that fails before
	 * the reply is parsed leaves the earlier values in place.
	 */
	String msg=new String();
	String status=new String();
	
	/**
	 * No path returns 0. The initial value is replaced by 1 or 2 on every branch, including each
	 * catch.
	 */
	public int parse(String user_id,String pic_id,String comment_text)
	{
		int flag=0;
		HttpClient httpclient = new DefaultHttpClient();
		try
		{
			System.out.println("User id  >>"+user_id);
			System.out.println("pic id >>"+pic_id);
			System.out.println("Comment text >>"+comment_text);
			
			String url = "";
			// URL for adding a comment.
			url = Data.comment_url;
			
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
			
	    	JSONObject j = new JSONObject();
	    	j.put("user_id", user_id);
	    	j.put("pic_id", pic_id);
	    	j.put("comment_text", comment_text);
	    	

	    	StringEntity se = new StringEntity(j.toString(), "UTF-8");
    		se.setContentType("application/json");
    		httppost.setEntity(se);
			
			response = httpclient.execute(httppost);
										
			result = EntityUtils.toString(response.getEntity());
			System.out.println(result);
			
			
			JSONObject json=new JSONObject(result);
			
			msg=json.getString("message");
			status=json.getString("status");
			
			// This comparison is case-sensitive: a status of "Success" or "SUCCESS" returns 2.
			if(status.equals("success"))
			{
				System.out.println(msg);
				System.out.println(status);
				flag=1;
			}
			else
			{
				flag=2;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			flag=2;
			// Only the four network exceptions set this flag; a refusal or a JSON failure leaves
			// it unchanged.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
		} catch (ConnectException e) {
			flag=2;
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
		} catch (NoHttpResponseException e) {
			flag=2;
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
		} catch (NoRouteToHostException e) {
			flag=2;
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
		} catch(Exception e)
    	{
    		Log.e("log_tag", "Error in http connection "+e.toString());
    		flag=2;
    	} finally {
			// The client is created per call and shut down in finally, whichever branch ran.
			httpclient.getConnectionManager().shutdown();
    	}

		return flag;
	}
}
