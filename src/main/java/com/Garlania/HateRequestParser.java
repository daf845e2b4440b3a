/*
 * Sends a block request for another user to a caller-supplied endpoint and reports the outcome as
 * an int. It returns 1 when the server's status is exactly "success", and 2 for any other status
 * and for every caught exception. The server message is copied into Data.message and is also kept,
 * with the status, in this instance's fields.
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

public class HateRequestParser {
	String msg;
	String status;
	/**
	 * URL gets the logged-in user's id appended, and the body carries that id plus block_id as a
	 * string. A null block_id throws on toString and ends in the generic catch, returning 2.
	 */
	public int parse(Integer block_id,String URL){
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = URL+LoginParser.id;
		    HttpPost httppost = new HttpPost(url);
		    JSONObject jsonObj = new JSONObject();
	      	jsonObj.put("user_id", LoginParser.id);
	      	jsonObj.put("block_id", block_id.toString());
	      	System.out.println("Block json==> "+jsonObj);
	      	StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
	      	entity.setContentType("application/json");
	      	httppost.setEntity(entity);
	      	HttpResponse httpResponse = httpclient.execute(httppost);
	      	String result = EntityUtils.toString(httpResponse.getEntity());
	      	System.out.println(result);
		    JSONObject jsonObject = new JSONObject(result);
		    msg = jsonObject.getString("message");
		    status = jsonObject.getString("status");
		    Data.message = msg;
		    // This comparison is case-sensitive, so a status of "Success" gives 2.
		    if (status.equals("success")) {
		    	System.out.println(msg);
		    	System.out.println(status);
				return 1;
			}else {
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
		// Reached only after an exception; network errors also set Data.flag_network.
		return 2;
	}
}
