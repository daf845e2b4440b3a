/*
 * Sends the basic-profile section of a dating profile to the server as one JSON POST and reports
 * whether the server accepted it. The values come from the shared
 * EditProfileData_info.profile_com_parser, whose basic list must be filled before parse is called.
 * Each list position is mapped to a fixed JSON key. The server's status picks the return code, and
 * its message is copied into the shared Data.message for the caller. Network failures set the
 * shared Data.flag_network instead.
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

public class Profile_DateBasicPostParser 
{
	/**
	 * Returns 1 only when the server answers with status "success", and 0 in every other case. It
	 * reads entries 0 through 18 of the basic list, so that list needs at least 19 entries.
	 */
	public int parse(String userid)
	{
		// Only the success branch sets this to 1, so every exception path, and every non-success
		// reply, leaves it at 0.
		int error_code=0;
		// A new client is made on each call and is shut down in the finally block.
		HttpClient httpclient = new DefaultHttpClient();
		try
        {
			// The user id is appended straight onto the base URL and is also sent again as
			// "user_id" in the body.
			final String url = Data.date_basic_info_url+userid;
			HttpPost httppost = new HttpPost(url);
			JSONObject json = new JSONObject();
			
			json.put("user_id", userid);
			
			// Each id is sent as it stands when it is non-empty, and an empty id becomes the
			// string "0". For example, "" gives "academic_id":"0" and "4" gives "academic_id":"4".
			// A null id, or a list shorter than the index, throws here, and that exception lands
			// in the general catch, which returns 0.
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(0).getId().length() > 0)
				json.put("academic_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(0).getId());
			else
				json.put("academic_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(1).getId().length() > 0)
				json.put("child_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(1).getId());
			else
				json.put("child_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(2).getId().length() > 0)
				json.put("ethinicity_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(2).getId());
			else
				json.put("ethinicity_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(3).getId().length() > 0)
				json.put("eye_color_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(3).getId());
			else
				json.put("eye_color_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(4).getId().length() > 0)
				json.put("hair_color_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(4).getId());
			else
				json.put("hair_color_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(5).getId().length() > 0)
				json.put("income_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(5).getId());
			else
				json.put("income_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(6).getId().length() > 0)
				json.put("living_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(6).getId());
			else
				json.put("living_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(7).getId().length() > 0)
				json.put("nationality_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(7).getId());
			else
				json.put("nationality_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(8).getId().length() > 0)
				json.put("occupation_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(8).getId());
			else
				json.put("occupation_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(9).getId().length() > 0)
				json.put("language_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(9).getId());
			else
				json.put("language_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(10).getId().length() > 0)
				json.put("personality_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(10).getId());
			else
				json.put("personality_id", "0");
				
			// The key for each index is fixed only by its position in the list, so reordering the
			// list changes which field the server gets.
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(11).getId().length() > 0)
				json.put("politic_view_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(11).getId());
			else
				json.put("politic_view_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(12).getId().length() > 0)
				json.put("relationship_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(12).getId());
			else
				json.put("relationship_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(13).getId().length() > 0)
				json.put("religion_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(13).getId());
			else
				json.put("religion_id", "0");
				
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(14).getId().length() > 0)
				json.put("religion_corn_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(14).getId());
			else
				json.put("religion_corn_id", "0");
				
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(15).getId().length() > 0)
				json.put("romantic_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(15).getId());
			else
				json.put("romantic_id", "0");
				
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(16).getId().length() > 0)
				json.put("sun_sign_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(16).getId());	
			else
				json.put("sun_sign_id", "0");
				
			// Indices 17 and 18 are the last two read, and they give the lower and upper age
			// bounds.
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(17).getId().length() > 0)
				json.put("min_age_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(17).getId());
			else
				json.put("min_age_id", "0");
				
			if (EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(18).getId().length() > 0)
				json.put("max_age_id", EditProfileData_info.profile_com_parser.getBasic().getArrayList().get(18).getId());
			else
				json.put("max_age_id", "0");
			
			// The full request body is printed to standard output before it is sent.
			System.out.println("JSON=> <= "+json);
			// The body is encoded as UTF-8 and labelled as JSON so that the server reads it as a
			// JSON object.
			StringEntity se = new StringEntity(json.toString(),"UTF-8");
            se.setContentType("application/json");
            httppost.setEntity(se);
            HttpResponse response = httpclient.execute(httppost);
            // The whole response body is read as one string, which must parse as a JSON object
            // with "status" and "message" keys, or the general catch returns 0.
            String Result=EntityUtils.toString(response.getEntity());
            System.out.println("Result=>"+Result);
    		json=new JSONObject(Result);
    		// The status is compared without regard to case, so "SUCCESS" also counts. Either
    		// branch overwrites Data.message with the server's text.
    		if(!json.getString("status").equalsIgnoreCase("success"))
    		{
    			Data.message=json.getString("message");
    			error_code=0;
    		}
    		else
    		{
    			System.out.println("@@@@@@");
    			// The message is read before error_code is set to 1. A success reply with no
    			// "message" key therefore throws, and the call returns 0.
    			Data.message=json.getString("message");
    			error_code=1;
    		}
            
        }catch (UnknownHostException e) {
        	e.printStackTrace();
   			// Each of these four network failures sets the shared flag, which this method never
   			// clears, and then falls through to return 0.
   			Data.flag_network=true;
   			Log.d("test", "UnknownHostException: "+e.getMessage());
   		} catch (ConnectException e) {
   			e.printStackTrace();
   			Data.flag_network=true;
   			Log.d("test", "ConnectException: "+e.getMessage());
   		} catch (NoHttpResponseException e) {
   			e.printStackTrace();
   			Data.flag_network=true;
   			Log.d("test", "NoHttpResponseException: "+e.getMessage());
   		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network=true;
			Log.d("test", "NoRouteToHostException: "+e.getMessage());
   		}catch(Exception e)
        {
			 // This catches everything else, such as bad JSON, a missing key or a short list. At
			 // this point error_code is still 0.
			 Log.e("log_tag", "Error in http connection "+e.toString());
			 return error_code;
        }
        finally
        {
			// This runs on every path, including the early return in the catch above, so the
			// client's connections are always released.
			httpclient.getConnectionManager().shutdown();
        }
		return error_code;
	}
}
