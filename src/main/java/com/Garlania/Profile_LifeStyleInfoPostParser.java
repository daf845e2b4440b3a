/*
 * Sends the lifestyle choices held in shared profile data to the server as one JSON POST, and
 * reports whether the server accepted them. parse reads the selected ids from
 * EditProfileData_info.profile_com_parser's lifestyle list. It maps each list position to a fixed
 * JSON key and sends "0" for any empty id. The reply's "message" goes into Data.message for the
 * caller to show. Connection failures set Data.flag_network. The method returns 1 on a "success"
 * status and 0 otherwise.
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

public class Profile_LifeStyleInfoPostParser {
	/**
	 * Returns 1 only when the reply's status equals "success", ignoring case; every other reply
	 * and every caught exception yields 0. The lifestyle list must already hold at least 14
	 * entries, because positions 0 to 13 are read directly. A shorter list throws
	 * IndexOutOfBoundsException, which the generic catch turns into 0.
	 */
	public int parse(String user_id) {
		int status;
		// A new client is made for each call, and the finally block shuts down its connection
		// manager, so the client cannot be used after parse returns.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// The user id is sent twice: appended to the URL path and put in the body as user_id.
			String url = Data.lifestyle_url + user_id;
			HttpPost httppost = new HttpPost(url);
			JSONObject jsonObj = new JSONObject();
			/**** entry addition ****/
			jsonObj.put("user_id", user_id);
			// Each block below reads one list position and substitutes "0" when its id is empty,
			// so a complete body carries fourteen id keys plus user_id. For example, an entry with
			// id "" sends bed_time_id "0", while an entry with id "3" sends "3". A null id throws
			// NullPointerException, which the generic catch turns into 0.
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(0).getId().length() > 0) {
				jsonObj.put("bed_time_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(0).getId());
			} else {
				jsonObj.put("bed_time_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(1).getId().length() > 0) {
				jsonObj.put("drink_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(1).getId());
			} else {
				jsonObj.put("drink_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(2).getId().length() > 0) {
				jsonObj.put("ent_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(2).getId());
			} else {
				jsonObj.put("ent_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(3).getId().length() > 0) {
				jsonObj.put("film_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(3).getId());
			} else {
				jsonObj.put("film_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(4).getId().length() > 0) {
				jsonObj.put("fitness_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(4).getId());
			} else {
				jsonObj.put("fitness_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(5).getId().length() > 0) {
				jsonObj.put("food_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(5).getId());
			} else {
				jsonObj.put("food_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(6).getId().length() > 0) {
				jsonObj.put("interest_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(6).getId());
			} else {
				jsonObj.put("interest_id", "0");
			}
			// Position 7 is not read here; it is sent further down as marriage_id. Positions 8 to
			// 11 map to music, pet, smoke and sport.
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(8).getId().length() > 0) {
				jsonObj.put("music_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(8).getId());
			} else {
				jsonObj.put("music_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(9).getId().length() > 0) {
				jsonObj.put("pet_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(9).getId());
			} else {
				jsonObj.put("pet_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(10).getId().length() > 0) {
				jsonObj.put("smoke_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(10)
								.getId());
			} else {
				jsonObj.put("smoke_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(11).getId().length() > 0) {
				jsonObj.put("sport_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(11)
								.getId());
			} else {
				jsonObj.put("sport_id", "0");
			}
			// Position 7 maps to marriage_id. Writing it after positions 8 to 11 has no effect on
			// the body, since JSON object keys carry no order.
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(7).getId().length() > 0) {
				jsonObj.put("marriage_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(7).getId());
			} else {
				jsonObj.put("marriage_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(12).getId().length() > 0) {
				jsonObj.put("meeting_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(12)
								.getId());
			} else {
				jsonObj.put("meeting_id", "0");
			}
			if (EditProfileData_info.profile_com_parser
					.getLifestyle().getArrayList().get(13).getId().length() > 0) {
				jsonObj.put("want_kid_id",
						EditProfileData_info.profile_com_parser
								.getLifestyle().getArrayList().get(13)
								.getId());
			} else {
				jsonObj.put("want_kid_id", "0");
			}
			System.out.println("JSON=> <= " + jsonObj);
			// The body is encoded as UTF-8 and labelled application/json, so non-ASCII ids reach
			// the server intact.
			StringEntity entity = new StringEntity(jsonObj.toString(),
					"UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			// The whole reply is read as one string. It must be a JSON object with "status" and
			// "message"; otherwise a JSONException falls through to the generic catch and the
			// result is 0.
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>" + result);
			jsonObj = new JSONObject(result);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				System.out.println("@@@@@@");
				// Data.message is assigned on both branches, so the caller sees the server's text
				// whether the update was accepted or refused.
				Data.message = jsonObj.getString("message");
				status = 1;
			} else {
				Data.message = jsonObj.getString("message");
				status = 0;
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Only these four network exceptions set the shared Data.flag_network, which lets
			// callers tell a connectivity failure apart from a refused request.
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			status = 0;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			status = 0;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			status = 0;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			status = 0;
		} catch (Exception e) {
			// Any other failure, such as malformed JSON, a missing key, a short list or an HTTP
			// protocol error, is logged and returns 0. It leaves Data.flag_network and
			// Data.message unchanged.
			Log.e("log_tag", "Error in http connection " + e.toString());
			status = 0;
		} finally {
			// This runs after success and after every caught failure, releasing the connection
			// before status is returned.
			httpclient.getConnectionManager().shutdown();
		}
		return status;
	}
}
