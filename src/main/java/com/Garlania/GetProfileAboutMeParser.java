/*
 * Fetches the logged-in user's "about me" profile text from the server and returns it in a new
 * instance of this class, which acts as a plain holder. parse() posts a JSON body carrying the
 * static LoginParser.id, reads the reply, and copies nine string values from its "result" object
 * into the new instance through the setters. Connection-level failures set the shared
 * Data.flag_network flag and return null. A non-success status or any other error also returns
 * null.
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

public class GetProfileAboutMeParser {
	/**
	 * Each field starts as a non-null empty string, so getters on an instance that was never
	 * filled return text rather than null.
	 */
	String religion_details = new String();
	String Acad_details = new String();
	String fun_details = new String();
	String sport_details = new String();
	String fav_details = new String();
	String lstread_details = new String();
	String about_details = new String();
	private String ethinicity = new String();
	private String job = new String();

	public String getEthinicity() {
		return ethinicity;
	}

	public void setEthinicity(String ethinicity) {
		this.ethinicity = ethinicity;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getReligion_details() {
		return religion_details;
	}

	public void setReligion_details(String religion_details) {
		this.religion_details = religion_details;
	}

	public String getAcad_details() {
		return Acad_details;
	}

	public void setAcad_details(String acad_details) {
		Acad_details = acad_details;
	}

	public String getFun_details() {
		return fun_details;
	}

	public void setFun_details(String fun_details) {
		this.fun_details = fun_details;
	}

	public String getSport_details() {
		return sport_details;
	}

	public void setSport_details(String sport_details) {
		this.sport_details = sport_details;
	}

	public String getFav_details() {
		return fav_details;
	}

	public void setFav_details(String fav_details) {
		this.fav_details = fav_details;
	}

	public String getLstread_details() {
		return lstread_details;
	}

	public void setLstread_details(String lstread_details) {
		this.lstread_details = lstread_details;
	}

	public String getAbout_details() {
		return about_details;
	}

	public void setAbout_details(String about_details) {
		this.about_details = about_details;
	}

	/**
	 * Builds and returns a new instance and leaves the fields of the object it is called on
	 * untouched. It returns null on every failure path, so callers must check the result before
	 * calling getters. The HTTP call is synchronous and blocks the calling thread until the reply
	 * arrives or fails.
	 */
	public GetProfileAboutMeParser parse() {
		HttpClient httpclient = new DefaultHttpClient();
		try {

			String url = Data.get_about_me_url;
			HttpPost httppost = new HttpPost(url);

			JSONObject jsonObj = new JSONObject();
			// The body is a one-key object, {"user_id": <id>}, sent as UTF-8 JSON. Whatever
			// LoginParser.id holds at call time is what gets sent.
			jsonObj.put("user_id", LoginParser.id);
			StringEntity entity = new StringEntity(jsonObj.toString(), "UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());

			// Printing response in logcat for debugging purpose
			System.out.println("Result=>" + result);
			jsonObj = new JSONObject(result);
			// If "status" is absent, getString throws a JSONException, which the generic catch
			// below turns into null.
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				System.out.println("@@@@@@");
				GetProfileAboutMeParser details = new GetProfileAboutMeParser();
				// Every key below must exist in "result". One missing key aborts the whole parse
				// and returns null rather than a partly filled object. The server keys
				// job_description and ethinicity_desc feed the job and ethinicity setters.
				JSONObject object = jsonObj.getJSONObject("result");
				details.setReligion_details(object
						.getString("religion_details"));
				details.setAcad_details(object.getString("Acad_details"));
				details.setFun_details(object.getString("fun_details"));
				details.setSport_details(object.getString("sport_details"));
				details.setFav_details(object.getString("fav_details"));
				details.setLstread_details(object.getString("lstread_details"));
				details.setAbout_details(object.getString("about_details"));
				details.setJob(object.getString("job_description"));
				details.setEthinicity(object.getString("ethinicity_desc"));

				return details;
			} else {
				return null;
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "UnknownHostException: " + e.getMessage());
			return null;
		} catch (ConnectException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "ConnectException: " + e.getMessage());
			return null;
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoHttpResponseException: " + e.getMessage());
			return null;
		} catch (NoRouteToHostException e) {
			e.printStackTrace();
			Data.flag_network = true;
			Log.d("test", "NoRouteToHostException: " + e.getMessage());
			return null;
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			return null;
		} finally {
			// Runs on every path, including the returns, and shuts down the client that was
			// created for this one call.
			httpclient.getConnectionManager().shutdown();
		}
	}

}
