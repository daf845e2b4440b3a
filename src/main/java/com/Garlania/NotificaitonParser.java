/*
 * Asks the server for the logged-in user's unread counts by POSTing {"user_id": LoginParser.id} as
 * JSON, then copies the six counts from the reply's result object into one instance of this class.
 * parse returns a list holding that single instance on a success reply and an empty list
 * otherwise, so callers check its size before reading. The counts stay strings, exactly as the
 * server sent them.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NotificaitonParser {


	String count_dating = new String();
	String count_flirt = new String();
	String count_message = new String();
	String count_quiz = new String();
	String count_looking = new String();
	String count_total = new String();

	
	public String getCount_dating() {
		return count_dating;
	}

	public void setCount_dating(String count_dating) {
		this.count_dating = count_dating;
	}

	public String getCount_flirt() {
		return count_flirt;
	}

	public void setCount_flirt(String count_flirt) {
		this.count_flirt = count_flirt;
	}

	public String getCount_message() {
		return count_message;
	}

	public void setCount_message(String count_message) {
		this.count_message = count_message;
	}

	public String getCount_quiz() {
		return count_quiz;
	}

	public void setCount_quiz(String count_quiz) {
		this.count_quiz = count_quiz;
	}

	public String getCount_looking() {
		return count_looking;
	}

	public void setCount_looking(String count_looking) {
		this.count_looking = count_looking;
	}

	public String getCount_total() {
		return count_total;
	}

	public void setCount_total(String count_total) {
		this.count_total = count_total;
	}

	/**
	 * LoginParser.id must be set before this call, since its value is sent as user_id.
	 */
	public ArrayList<NotificaitonParser> parse() {
		ArrayList<NotificaitonParser> message_list = new ArrayList<NotificaitonParser>();

		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(Data.url_notification_count);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", LoginParser.id);

			StringEntity se = new StringEntity(jsonObj.toString(), "UTF-8");
			se.setContentType("application/json");
			httppost.setEntity(se);

			HttpResponse httpresponse = httpclient.execute(httppost);

			// EntityUtils reads the whole body into a string; a reply that is not a JSON object
			// throws on the next parse step and ends in the silent catch.
			String result = EntityUtils.toString(httpresponse.getEntity());

			System.out.println("=>=>" + result);

			JSONObject json = new JSONObject(result);

			Log.d("json", "Broad cast receiver: " + json.toString());

			// The status test here is exact and case-sensitive; any other value leaves the list
			// empty.
			if (json.getString("status").equals("success")) {

				JSONObject jsObject = json.getJSONObject("result");

				NotificaitonParser parser = new NotificaitonParser();
				parser.setCount_dating(jsObject.getString("count_dating"));
				// optString turns a missing count_flirt into an empty string. A missing key read
				// with getString throws instead, skips the add and leaves the list empty.
				parser.setCount_flirt(jsObject.optString("count_flirt"));
				parser.setCount_looking(jsObject.getString("count_looking"));
				parser.setCount_message(jsObject.getString("count_message"));
				parser.setCount_quiz(jsObject.getString("count_quiz"));
				parser.setCount_total(jsObject.getString("count_total"));
				
				message_list.add(parser);
			}

		} catch (UnknownHostException e) {

			e.printStackTrace();
			// Network failures raise the shared flag the caller checks; the list comes back empty.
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
			// other errors are ignored; the list stays as it is
		} finally {
			// The client is created per call and shut down on every path.
			httpclient.getConnectionManager().shutdown();
		}

		return message_list;
	}
}
