/*
 * Sends the user's basic-info selections to the server and reports whether it accepted them. parse
 * reads seventeen entries by position from the shared EditProfileData_info.profile_com_parser
 * basic list and puts each id under a fixed JSON key. It POSTs that object to Data.basic_info_url
 * with the user id appended. It returns 1 or 0 from the reply's status and leaves the reply's
 * message in the static Data.message. Network failures set Data.flag_network instead.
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

public class Profile_BasicInfoPostParser {
	
    
	/**
	 * Returns 1 only when the reply is JSON whose status equals "success", ignoring case, and
	 * which also has a message. Every other outcome returns 0. user_id goes into both the URL, by
	 * plain concatenation, and the body.
	 */
	public int parse(String user_id) {
		
		int result_count;

		// Created before the try so the finally block can shut it down on every path.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = Data.basic_info_url + user_id;

			HttpPost httppost = new HttpPost(url);

			JSONObject holder = new JSONObject();
			holder.put("user_id", user_id);

			// Each block reads a fixed index: entry 0 is sent as academic_id, 1 as child_id, and
			// so on up to 16 as sun_sign_id. Reordering the list therefore swaps which key gets
			// which id. An empty id is sent as "0", so "" sends "0" while "12" sends "12". A list
			// shorter than 17 entries, or a null id, throws here; the generic catch then returns 0
			// without sending a request.
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(0).getId().length() > 0)
				holder.put("academic_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(0).getId());
			else
				holder.put("academic_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(1).getId().length() > 0)
				holder.put("child_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(1).getId());
			else
				holder.put("child_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(2).getId().length() > 0)
				holder.put("ethinicity_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(2).getId());
			else
				holder.put("ethinicity_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(3).getId().length() > 0)
				holder.put("eye_color_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(3).getId());
			else
				holder.put("eye_color_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(4).getId().length() > 0)
				holder.put("hair_color_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(4).getId());
			else
				holder.put("hair_color_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(5).getId().length() > 0)
				holder.put("income_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(5).getId());
			else
				holder.put("income_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(6).getId().length() > 0)
				holder.put("living_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(6).getId());
			else
				holder.put("living_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(7).getId().length() > 0)
				holder.put("nationality_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(7).getId());
			else
				holder.put("nationality_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(8).getId().length() > 0)
				holder.put("occupation_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(8).getId());
			else
				holder.put("occupation_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(9).getId().length() > 0)
				holder.put("language_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(9).getId());
			else
				holder.put("language_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(10).getId().length() > 0)
				holder.put("personality_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(10).getId());
			else
				holder.put("personality_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(11).getId().length() > 0)
				holder.put("politic_view_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(11).getId());
			else
				holder.put("politic_view_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(12).getId().length() > 0)
				holder.put("relationship_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(12).getId());
			else
				holder.put("relationship_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(13).getId().length() > 0)
				holder.put("religion_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(13).getId());
			else
				holder.put("religion_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(14).getId().length() > 0)
				holder.put("religion_corn_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(14).getId());
			else
				holder.put("religion_corn_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(15).getId().length() > 0)
				holder.put("romantic_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(15).getId());
			else
				holder.put("romantic_id", "0");
			
			if(EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(16).getId().length() > 0)
				holder.put("sun_sign_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(16).getId());
			else
				holder.put("sun_sign_id", "0");
			

			System.out.println("JSON=> <= " + holder);

			StringEntity se = new StringEntity(holder.toString(), "UTF-8");
			se.setContentType("application/json");

			httppost.setEntity(se);

			// The HTTP status code is never inspected; only the JSON body decides the result. A
			// body that is not JSON lands in the generic catch.
			HttpResponse response = httpclient.execute(httppost);

			String temp = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>" + temp);

			// ======================= Create JSONObject here
			// =========================

			JSONObject jsonResponse = new JSONObject(temp);

			// If the status or message key is missing, getString throws JSONException. The method
			// then returns 0 and Data.message keeps its earlier value, even when the server
			// reported success.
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
			// Each of the four network catches sets this flag so callers can tell a connectivity
			// failure from a rejected update. This method only ever sets it to true and never
			// clears it.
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
			// Handles JSON errors, index errors from a short list and other I/O failures. It
			// returns 0 and leaves Data.flag_network and Data.message unchanged.
			Log.e("log_tag", "Error in http connection " + e.toString());
			result_count = 0;
		} finally {
			// Runs on success and failure alike, closing the connections of a client that is never
			// reused.
			httpclient.getConnectionManager().shutdown();
		}
		return result_count;
	}
  
    
}
