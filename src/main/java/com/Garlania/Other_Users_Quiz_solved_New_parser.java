/*
 * Loads the users who solved another user's quiz by GETting Data.other_users_quiz_solved_url with
 * the given id appended. Each element of the reply's result array becomes an instance of this
 * class, used as a data holder. parse reads the body through convertStreamToString, copies the
 * server's message into the shared Data.message and returns the entries. A "No records" reply
 * becomes one placeholder entry whose only set field is message, and connection failures raise the
 * shared Data.flag_network instead of throwing.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Other_Users_Quiz_solved_New_parser {

	private String uname = new String();
	String user_id = new String();
	String first_name = new String();
	String last_name = new String();
	String user_pic_url = new String();
	String time = new String();
	String message = new String();
	private String online_status = new String();

	public String getOnline_status() {
		return online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getUser_pic_url() {
		return user_pic_url;
	}

	public void setUser_pic_url(String user_pic_url) {
		this.user_pic_url = user_pic_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * Returns an empty list when the reply has no body, its status is not success, or a failure
	 * occurs before any entry is added. Callers can tell the placeholder apart by getMessage()
	 * being "No records", since real entries keep message as an empty string.
	 */
	public ArrayList<Other_Users_Quiz_solved_New_parser> parse(String id) {

		System.out
				.println("Parse============" + Data.other_users_quiz_solved_url
						+ id);

		ArrayList<Other_Users_Quiz_solved_New_parser> quiz_names = new ArrayList<Other_Users_Quiz_solved_New_parser>();

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(Data.other_users_quiz_solved_url + id);
		JSONObject json = new JSONObject();

		try {

			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			String result = null;

			if (entity != null) {

				InputStream instream = entity.getContent();
				System.out.println(instream);
				result = convertStreamToString(instream);
				json = new JSONObject(result);
				System.out.println(result);

				if (json.getString("status").equalsIgnoreCase("success")) {

					// The message is checked before the result array is read, so a "No records"
					// reply needs no result array.
					if (json.getString("message").equalsIgnoreCase(
							"No records")) {

						Data.message = json.getString("message");

						Other_Users_Quiz_solved_New_parser parser = new Other_Users_Quiz_solved_New_parser();
						parser.setMessage("No records");

						quiz_names.add(parser);

					} else {
						Data.message = json.getString("message");

						JSONArray quizObject = json.getJSONArray("result");
						System.out.println("Lengh=> " + quizObject.length());
						for (int i = 0; i < quizObject.length(); i++) {
							JSONObject json_data = quizObject.getJSONObject(i);
							// first_name is read here before the entry exists, so an element
							// missing it throws before anything from that element is added.
							System.out.println("First name=> "
									+ json_data.getString("first_name"));
							Other_Users_Quiz_solved_New_parser parser = new Other_Users_Quiz_solved_New_parser();

							parser.setUser_id(json_data.getString("user_id"));

							parser.setFirst_name(json_data
									.getString("first_name"));
							parser.setLast_name(json_data
									.getString("last_name"));
							parser.setUser_pic_url(json_data
									.getString("user_pic_url"));
							parser.setTime(json_data.getString("time"));
							parser.setUname(json_data.getString("uname"));
							parser.setOnline_status(json_data
									.getString("online_status"));

							// Entries are added one at a time, so if a later element lacks a key
							// the catch below returns the entries added before it, e.g. 2 of 5
							// when the third element fails.
							quiz_names.add(parser);
						}
					}
				} else {

					// On a failed status only the message is kept and the list stays empty.
					Data.message = json.getString("message");

				}

			}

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
			// Any other failure, JSON errors included, is printed and whatever was collected is
			// returned.
			System.err.println(e.getMessage());

		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return quiz_names;

	}

	/**
	 * Joins lines with "\n" using the platform default charset, keeps the partial text on an
	 * IOException and closes the stream in every case.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
