/*
 * Sends the lifestyle section of a dating profile to the server as one JSON POST and reports
 * whether the server accepted it. It reads from the shared
 * EditProfileData_info.profile_com_parser, which must already hold the lifestyle list. List
 * positions 0 through 12 are mapped to fixed JSON keys, with an empty id sent as "0". The reply's
 * status sets the return code and its message goes to the shared Data.message, while network
 * failures set Data.flag_network.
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

public class Profile_DateLifeStyleParser 
{
	/**
	 * Returns 1 only for a "success" status, and 0 otherwise. The lifestyle list needs at least 13
	 * entries, because index 12 is read.
	 */
	public int parse(String userid)
	{
		int error_code=0;
		HttpClient httpclient = new DefaultHttpClient();
		try
        {
			// The user id goes both into the URL suffix and into the body as "user_id".
			final String url = Data.date_lifestyle_url+userid;
			HttpPost httppost = new HttpPost(url);
			JSONObject json = new JSONObject();
			
			json.put("user_id", userid);
			
			// A non-empty id is sent as it stands, and an empty id is sent as "0". A null id or a
			// missing index throws, and the general catch then returns 0.
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(0).getId().length() > 0)
				json.put("bed_time_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(0).getId());
			else
				json.put("bed_time_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(1).getId().length() > 0)
				json.put("drink_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(1).getId());
			else
				json.put("drink_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(2).getId().length() > 0)
				json.put("ent_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(2).getId());
			else
				json.put("ent_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(3).getId().length() > 0)
				json.put("film_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(3).getId());
			else
				json.put("film_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(4).getId().length() > 0)
				json.put("fitness_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(4).getId());
			else
				json.put("fitness_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(5).getId().length() > 0)
				json.put("food_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(5).getId());
			else
				json.put("food_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(6).getId().length() > 0)
				json.put("interest_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(6).getId());
			else
				json.put("interest_id", "0");
			
			// Index 7 is skipped at this point, so music, pet, smoke and sport come from indices 8
			// to 11.
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(8).getId().length() > 0)
				json.put("music_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(8).getId());
			else
				json.put("music_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(9).getId().length() > 0)
				json.put("pet_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(9).getId());
			else
				json.put("pet_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(10).getId().length() > 0)
				json.put("smoke_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(10).getId());
			else
				json.put("smoke_id", "0");
			
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(11).getId().length() > 0)
				json.put("sport_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(11).getId());
			else
				json.put("sport_id", "0");
			
			// Index 7 is read here and sent as "marriage_id". The pairing of index and key is what
			// matters, not the order of the put calls.
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(7).getId().length() > 0)
				json.put("marriage_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(7).getId());
			else
				json.put("marriage_id", "0");
			
			// Index 12 is the last entry read.
			if (EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(12).getId().length() > 0)
				json.put("want_kid_id", EditProfileData_info.profile_com_parser.getLifestyle().getArrayList().get(12).getId());
			else
				json.put("want_kid_id", "0");
			
			System.out.println("JSON=> <= "+json);
			StringEntity se = new StringEntity(json.toString(),"UTF-8");
            se.setContentType("application/json");
            httppost.setEntity(se);
            HttpResponse response = httpclient.execute(httppost);
            String Result=EntityUtils.toString(response.getEntity());
            System.out.println("Result=>"+Result);
    		// The reply must be a JSON object with "status" and "message", or the exception makes
    		// the call return 0.
    		json=new JSONObject(Result);
    		// The status is compared without regard to case. Data.message is overwritten whether
    		// or not the update succeeded.
    		if(!json.getString("status").equalsIgnoreCase("success"))
    		{
    			Data.message=json.getString("message");
    			error_code=0;
    		}
    		else
    		{
    			System.out.println("@@@@@@");
    			// If "message" is missing, this throws before error_code becomes 1, so the result
    			// stays 0.
    			Data.message=json.getString("message");
    			error_code=1;
    		}
            
        }catch (UnknownHostException e) {
        	e.printStackTrace();
   			// These network failures set the shared flag, which is never reset here, and the call
   			// returns 0.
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
			 // This handles any other failure, such as JSON errors or a short list, with
			 // error_code still at 0.
			 Log.e("log_tag", "Error in http connection "+e.toString());
			 return error_code;
        } finally {
			// This runs on every path, including the return inside the catch, and shuts down the
			// client's connection manager.
			httpclient.getConnectionManager().shutdown();
        }
		return error_code;
	}
}
