/*
 * Posts the signed-in user's id, a receiver id and a location to the sharing URL, and reports the
 * outcome as an int: 1 when the reply's status is success, 2 otherwise. The reply's message is
 * copied into the shared Data.message, and connection failures also set Data.flag_network.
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

public class SharingPreferncePostParser {

	public int parse(int user_id, double profLat, double profLng) {
		// Starts at 2 so that every caught exception returns 2, including the network ones whose
		// catch blocks don't assign status.
		int status = 2;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = Data.sharing_prefernce_url;
			HttpPost httppost = new HttpPost(url);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("sender_user_id", LoginParser.id);
			// Numbers are sent as strings; for example, a profLat of 12.5 goes out as "12.5".
			jsonObj.put("receiver_user_id", String.valueOf(user_id));
			jsonObj.put("location_lat", String.valueOf(profLat));
			jsonObj.put("location_lng", String.valueOf(profLng));

			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);

			String temp = EntityUtils.toString(response.getEntity());
			System.out.println(temp);

			JSONObject jsonObject = new JSONObject(temp);

			// Read before the status check, so Data.message is updated on both success and
			// rejection. If "message" is absent, the JSON exception skips the status check, 2 is
			// returned and Data.message is left unchanged.
			Data.message = jsonObject.getString("message");
			if (jsonObject.getString("status").equalsIgnoreCase("success")) {
				status = 1;
			} else
				status = 2;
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
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			status = 2;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return status;
	}
}
