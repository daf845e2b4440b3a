/*
 * Sends the user's appearance preferences to the server, in the same request and reply flow as the
 * basic-info parser. parse maps the first nine entries of the shared
 * EditProfileData_info.profile_com_parser appearance list to fixed JSON keys and POSTs them with
 * the user id to Data.date_appearance_url. The reply's status becomes a 1 or 0 return value, and
 * its message goes into Data.message.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.BrineRex.EditProfileData_info;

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

public class Profile_DateAppearanceParser {
	
    
	/**
	 * Returns 1 only for a JSON reply whose status equals "success", ignoring case, and which
	 * carries a message; otherwise it returns 0. The appearance list must hold at least nine
	 * entries before the call.
	 */
	public int parse(String user_id) {
		
		int result_count;

		// Declared outside the try so the finally block can always shut its connection manager
		// down.
		HttpClient httpclient = new DefaultHttpClient();

		try {
			String url = Data.date_appearance_url + user_id;

			HttpPost httppost = new HttpPost(url);

			JSONObject holder = new JSONObject();
			holder.put("user_id", user_id);

			// Indexes 0 to 8 map in order to appearance_id, body_art_id, body_feature_id,
			// body_type_id, style_id, min_height_id, max_height_id, min_weight_id and
			// max_weight_id. An empty id is sent as "0", so an unset style at index 4 gives
			// "style_id":"0". A shorter list or a null id throws before any request, and the
			// generic catch then returns 0.
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(0).getId().length() > 0)
				holder.put("appearance_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(0).getId());
			else
				holder.put("appearance_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(1).getId().length() > 0)
				holder.put("body_art_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(1).getId());
			else
				holder.put("body_art_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(2).getId().length() > 0)
				holder.put("body_feature_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(2).getId());
			else
				holder.put("body_feature_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(3).getId().length() > 0)
				holder.put("body_type_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(3).getId());
			else
				holder.put("body_type_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(4).getId().length() > 0)
				holder.put("style_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(4).getId());
			else
				holder.put("style_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(5).getId().length() > 0)
				holder.put("min_height_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(5).getId());
			else
				holder.put("min_height_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(6).getId().length() > 0)
				holder.put("max_height_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(6).getId());
			else
				holder.put("max_height_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(7).getId().length() > 0)
				holder.put("min_weight_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(7).getId());
			else
				holder.put("min_weight_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(8).getId().length() > 0)
				holder.put("max_weight_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(8).getId());
			else
				holder.put("max_weight_id", "0");
			
			

			System.out.println("JSON=> <= " + holder);

			StringEntity se = new StringEntity(holder.toString(), "UTF-8");
			se.setContentType("application/json");

			httppost.setEntity(se);

			// Only the JSON body decides the outcome, because the HTTP status code is never
			// checked.
			HttpResponse response = httpclient.execute(httppost);

			String temp = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>" + temp);

			// ======================= Create JSONObject here
			// =========================

			JSONObject jsonResponse = new JSONObject(temp);

			// A reply without status or message throws JSONException, so the method returns 0 and
			// Data.message keeps its previous text.
			if (!jsonResponse.getString("status").equalsIgnoreCase("success")) {

				Data.message = jsonResponse.getString("message");
				result_count = 0;
			}

			else {
				System.out.println("@@@@@@");

				Data.message = jsonResponse.getString("message");
				result_count = 1;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Network-level failures set the shared flag that the generic catch below never sets.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			result_count = 0;

		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			result_count = 0;

		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			result_count = 0;

		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			result_count = 0;

		} catch (Exception e) {
			// Catches parse, index and other I/O errors. It returns 0 without changing
			// Data.message or Data.flag_network.
			Log.e("log_tag", "Error in http connection " + e.toString());
			result_count = 0;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result_count;
	}
  
    
}
