/*
 * Sends the signed-in user's ten notification switches, together with the password, to the server
 * as one JSON POST and reports whether the server accepted them. The user id comes from
 * LoginParser.id and goes both on the end of the URL and into the body. Each array entry equal to
 * "on", in any case, becomes "Y", and anything else becomes "N". The reply's message is stored in
 * Data.message for the caller to show.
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

public class Account_EmailNotificationsParser 
{
	/**
	 * Returns 1 when the reply status is "success" and 0 otherwise. Exceptions also give 0 and
	 * leave Data.message unchanged. notif_info needs at least ten entries: indexes 0 to 4 are
	 * email switches and 5 to 9 are push switches. A shorter array throws, the last catch handles
	 * it, and the method returns 0.
	 */
	public int parse(String pwd, String notif_info[])
	{
		int flag=0;
		
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// These prints read all ten entries before any request is built, so a short array
			// fails here, before anything is sent.
			System.out.println("1. "+notif_info[0]+"2. "+notif_info[1]+"3. "+notif_info[2]+"4. "+notif_info[3]+"5. "+notif_info[4]);
			System.out.println("6. "+notif_info[5]+"7. "+notif_info[6]+"8. "+notif_info[7]+"9. "+notif_info[8]+"10. "+notif_info[9]);
			String url = "";
			// URL for notification settings.
			url = Data.configure_account_setting_notifications_url + LoginParser.id;
			
	        HttpPost httppost = new HttpPost(url);
	        String result = null;
	        HttpResponse response = null;
	        JSONObject jObj = null;
			
	    	JSONObject j = new JSONObject();
	    	j.put("user_id", LoginParser.id);
	    	j.put("password", pwd);

	    	
	    	
	    	// Each switch is compared with "on" case-insensitively. For example, "ON" or "On" send
	    	// "Y", while "off", "" or "true" send "N". A null entry throws here and the method
	    	// returns 0.
	    	if(notif_info[0].equalsIgnoreCase("on"))
	    	{
	    		j.put("date_email", "Y");
	    	}
	    	else
	    	{
	    		j.put("date_email", "N");
	    	}
	    	if(notif_info[1].equalsIgnoreCase("on"))
	    	{
	    		j.put("view_history_email", "Y");
	    	}
	    	else
	    	{
	    		j.put("view_history_email", "N");
	    	}
	    	if(notif_info[2].equalsIgnoreCase("on"))
	    	{
	    		j.put("message_email", "Y");
	    	}
	    	else
	    	{
	    		j.put("message_email", "N");
	    	}
	    	// Index 4 fills flirt_email and index 3 fills quiz_email, so the caller's order for
	    	// these two differs from the key order. The push block follows the same pattern with
	    	// indexes 9 and 8.
	    	if(notif_info[4].equalsIgnoreCase("on"))
	    	{
	    		j.put("flirt_email", "Y");
	    	}
	    	else
	    	{
	    		j.put("flirt_email", "N");
	    	}
	    	if(notif_info[3].equalsIgnoreCase("on"))
	    	{
	    		j.put("quiz_email", "Y");
	    	}
	    	else
	    	{
	    		j.put("quiz_email", "N");
	    	}
	    	if(notif_info[5].equalsIgnoreCase("on"))
	    	{
	    		j.put("date_notif", "Y");
	    	}
	    	else
	    	{
	    		j.put("date_notif", "N");
	    	}
	    	if(notif_info[6].equalsIgnoreCase("on"))
	    	{
	    		j.put("view_history_notif", "Y");
	    	}
	    	else
	    	{
	    		j.put("view_history_notif", "N");
	    	}
	    	if(notif_info[7].equalsIgnoreCase("on"))
	    	{
	    		j.put("message_notif", "Y");
	    	}
	    	else
	    	{
	    		j.put("message_notif", "N");
	    	}
	    	if(notif_info[9].equalsIgnoreCase("on"))
	    	{
	    		j.put("flirt_notif", "Y");
	    	}
	    	else
	    	{
	    		j.put("flirt_notif", "N");
	    	}
	    	if(notif_info[8].equalsIgnoreCase("on"))
	    	{
	    		j.put("quiz_notif", "Y");
	    	}
	    	else
	    	{
	    		j.put("quiz_notif", "N");
	    	}
	    	
	    	
	    	
	    	// Print a copy without the password.
	    	JSONObject logged = new JSONObject(j.toString());
	    	logged.remove("password");
	    	System.out.println("Notif json==> "+logged);
	    	
	    	// The body is built from j, not from the trimmed copy, so the server receives the
	    	// password field.
	    	StringEntity se = new StringEntity(j.toString(), "UTF-8");
    		se.setContentType("application/json");
    		httppost.setEntity(se);
			
			response = httpclient.execute(httppost);
										
			result = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>"+result);
			
			
			// A reply that is not JSON, or that lacks "status" or "message", throws JSONException;
			// the last catch handles it and the method returns 0.
			jObj = new JSONObject(result);
			String status = jObj.getString("status");
			
			if(status.equalsIgnoreCase("success"))
			{
				Data.message = jObj.getString("message");
				flag = 1;
			}
			else
			{
				Data.message = jObj.getString("message");
				flag = 0;
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Only the four network exceptions set this flag, and this method does not clear it. A
			// refusal by the server or a JSON failure leaves it as it was.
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
			// The client is created per call and shut down in finally, so its connections are
			// released on success, refusal and exception alike.
			httpclient.getConnectionManager().shutdown();
    	}
		
		return flag;
	}
	
}
