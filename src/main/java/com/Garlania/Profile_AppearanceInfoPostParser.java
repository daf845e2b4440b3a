/*
 * Posts a user's seven appearance choices as JSON to Data.appearance_url with the user id
 * appended, and reports whether the server accepted them. The choices are not passed in: they are
 * read from the static EditProfileData_info.profile_com_parser, so that holder must be filled
 * before the call.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.BrineRex.EditProfileData_info;
import com.List.utilities.ProfileItemEntry;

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

public class Profile_AppearanceInfoPostParser {
	/**
	 * Returns 1 only for a success status, else 0, with Data.message set from the reply either
	 * way. The appearance list must have at least seven entries, in the order appearance, body
	 * art, body feature, body type, height, weight, style. A shorter list or a null holder throws
	 * before the request, lands in the generic catch and gives 0.
	 */
	public int parse(String user_id) {

		int result_flag=0;

		HttpClient httpclient = new DefaultHttpClient();
		try {
			
			String link=Data.appearance_url+user_id;
			
			HttpPost httppost = new HttpPost(link);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", user_id);

			// An empty id is sent as "0" rather than left out, so each of the seven keys is
			// present; e.g. an empty height entry sends height_id "0", while an id of "12" is sent
			// as "12".
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(0).getId().length()>0)
				jsonObj.put("appearance_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(0).getId());
			else
				jsonObj.put("appearance_id", "0");

			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(1).getId().length()>0)
				jsonObj.put("body_art_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(1).getId());
			else
				jsonObj.put("body_art_id", "0");

			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(2).getId().length()>0)
				jsonObj.put("body_feature_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(2).getId());
			else
				jsonObj.put("body_feature_id", "0");
			
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(3).getId().length()>0)
				jsonObj.put("body_type_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(3).getId());
			else
				jsonObj.put("body_type_id", "0");
			
			
			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(4).getId().length()>0)
				jsonObj.put("height_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(4).getId());
			else
				jsonObj.put("height_id", "0");

			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(5).getId().length()>0)
				jsonObj.put("weight_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(5).getId());
			else
				jsonObj.put("weight_id", "0");

			if(EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(6).getId().length()>0)
				jsonObj.put("style_id", EditProfileData_info.profile_com_parser.getAppearance().getArrayList().get(6).getId());
			else
				jsonObj.put("style_id", "0");
			

			System.out.println("JSON=> <= " + jsonObj);

			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);

			HttpResponse httpresponse = httpclient.execute(httppost);
			String result = EntityUtils.toString(httpresponse.getEntity());
			System.out.println("Result=>" + result);

			// The body must be a JSON object with status and message; a missing key throws and is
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
			// Connection failures set the shared network flag; the caller sees 0 either way.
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
			// The per-call client is shut down on every path.
			httpclient.getConnectionManager().shutdown();
		 }

		return result_flag;
	}
}
