/*
 * Sends a user's nine free-text About Me answers as a JSON POST to Data.about_me_url with the user
 * id appended, and reports whether the server accepted them.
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

public class Profile_AboutMePostParser {

	/**
	 * Returns 1 only when the reply's status is success, else 0; Data.message takes the server's
	 * message either way. info must hold at least nine entries in the order sent below, or the
	 * index error is caught and 0 is returned with no request made.
	 */
	public int parse(String user_id,String info[]) {

		int result_flag=0;

		HttpClient httpclient = new DefaultHttpClient();
		try {
			
			String link=Data.about_me_url+user_id;
			
			HttpPost httppost = new HttpPost(link);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", user_id);

			// Indexes 0 to 8 go to the keys below in order; with org.json, a null entry removes
			// its key rather than sending null.
			jsonObj.put("religion_details", info[0]);

			jsonObj.put("academic_details", info[1]);

			jsonObj.put("last_read", info[2]);

			jsonObj.put("favorite_things_desc", info[3]);

			jsonObj.put("fun_desc", info[4]);

			jsonObj.put("sport_travel_desc", info[5]);

			jsonObj.put("about_me", info[6]);
			
			jsonObj.put("ethinicity_desc", info[7]);
			
			jsonObj.put("job_desc", info[8]);

			System.out.println("JSON=> <= " + jsonObj);

			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);

			HttpResponse httpresponse = httpclient.execute(httppost);
			String result = EntityUtils.toString(httpresponse.getEntity());
			System.out.println("Result=>" + result);

			// The reply must be a JSON object with status and message; a missing key throws and is
			// caught, leaving 0.
			jsonObj = new JSONObject(result);

			if (!jsonObj.getString("status").equalsIgnoreCase("success")) {
				
				Data.message = jsonObj.getString("message");

			} else {
				System.out.println("@@@@@@");

				Data.message = jsonObj.getString("message");

				result_flag=1;
				

			}

		}

		catch (UnknownHostException e) {

			e.printStackTrace();
			// Connection failures raise the shared network flag and return 0.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
		}

		catch (ConnectException e) {

			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
		}

		catch (NoHttpResponseException e) {

			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
		}

		catch (NoRouteToHostException e) {

			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
		}
		
		 catch (Exception e) {
		 Log.e("log_tag", "Error in http connection "+e.toString());
		
		 } finally {
			// Shutdown runs on every path, after result_flag is settled.
			httpclient.getConnectionManager().shutdown();
		 }

		return result_flag;
	}
}
