/*
 * Submits a solver's answers to one quiz as a JSON POST and reports the outcome as 1 or 0. parse
 * copies each Question_New's id and answer text into an "answers" array, alongside the owner,
 * solver and quiz ids, with the solver taken from LoginParser.id. It then stores the server's
 * message in Data.message.
 */
package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.Question_New;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz_answerParser {
	/**
	 * Returns 1 only for a reply whose status is "success", ignoring case. An empty list still
	 * posts, with an empty answers array.
	 */
	public int parse(String quiz_id, String owner_id,
			ArrayList<Question_New> arraylist) {

		int status;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			// LoginParser.id is used both in the URL path and as solver_id, so it must be set
			// before the call.
			String url = Data.quiz_answer_url + LoginParser.id;
			HttpPost httppost = new HttpPost(url);

			/**** entry addition ****/
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("owner_id", owner_id);
			jsonObj.put("solver_id", LoginParser.id);
			jsonObj.put("quiz_id", quiz_id);
			JSONArray jsonArray = new JSONArray();
			// The array follows list order. For example, two questions give answers[0] and
			// answers[1], each with question_id and answer_text.
			for (int i = 0; i < arraylist.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("question_id", arraylist.get(i).getQuestion_id());
				jsonObject.put("answer_text", arraylist.get(i).getQuestion_ans());
				jsonArray.put(jsonObject);
			}
			jsonObj.put("answers", jsonArray);
			System.out.println("JSONOBJECT==> " + jsonObj);
			StringEntity entity = new StringEntity(jsonObj.toString(),
					"UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("Result=>" + result);
			jsonObj = new JSONObject(result);
			// The message is read before the status, so a reply without "message" throws and
			// yields 0 even when its status is success.
			Data.message = jsonObj.getString("message");
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				status = 1;
			} else {
				status = 0;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Only these network exceptions set the shared Data.flag_network.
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
			// Any other failure, including malformed JSON, is logged and returns 0 without setting
			// Data.flag_network.
			Log.e("log_tag", "Error in http connection " + e.toString());
			status = 0;
		} finally {
			// This runs on every path, releasing the connection before status is returned.
			httpclient.getConnectionManager().shutdown();
		}
		return status;

	}
}
