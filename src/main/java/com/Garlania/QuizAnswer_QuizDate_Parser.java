/*
 * Posts a quiz answer check to the server and turns the JSON reply into a tree of
 * QuizAnswer_QuizDate_Parser objects: one header plus one child per question. The body takes the
 * quiz from the shared Data.quiz, the solver from LoginParser.id and the owner from the argument.
 * The reply fills the header's user name, picture, age and percentage, and each child's number,
 * question and two answers. Data.quiz is read here but not changed.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class QuizAnswer_QuizDate_Parser {
	/**
	 * String fields start as empty strings rather than null, so getters return "" for anything the
	 * reply did not fill. str_percentage is the exception and stays null until it is set.
	 */
	String str_uname = new String(), str_age = new String(),str_pic_url = new String();
	int que_count = 0;
	String str_quiz_id = new String(), str_user_id = new String(), str_date = new String(), str_q_no = new String(),
			str_question = new String(), str_original_answer = new String(), str_user_answer = new String();
	/**
	 * Per-question rows when the instance is a header. The constructor starts it as an empty list.
	 */
	ArrayList<QuizAnswer_QuizDate_Parser> answerParsers;
	/**
	 * The header built by the most recent parse; each call replaces it with a new instance, and it
	 * is the object returned.
	 */
	private QuizAnswer_QuizDate_Parser parser;
	String str_percentage;

	public String getStr_date() {
		return str_date;
	}

	public String getStr_percentage() {
		return str_percentage;
	}

	public void setStr_percentage(String str_percentage) {
		this.str_percentage = str_percentage;
	}

	public void setStr_date(String date) {
		this.str_date = date;
	}

	public String getStr_uname() {
		return str_uname;
	}

	public void setStr_uname(String str_uname) {
		this.str_uname = str_uname;
	}

	public String getStr_age() {
		return str_age;
	}

	public void setStr_age(String str_age) {
		this.str_age = str_age;
	}

	public String getStr_pic_url() {
		return str_pic_url;
	}

	public void setStr_pic_url(String str_pic_url) {
		this.str_pic_url = str_pic_url;
	}

	public int getQue_count() {
		return que_count;
	}

	public void setQue_count(int que_count) {
		this.que_count = que_count;
	}

	public String getStr_quiz_id() {
		return str_quiz_id;
	}

	public void setStr_quiz_id(String str_quiz_id) {
		this.str_quiz_id = str_quiz_id;
	}

	public String getStr_user_id() {
		return str_user_id;
	}

	public void setStr_user_id(String str_user_id) {
		this.str_user_id = str_user_id;
	}

	public String getStr_q_no() {
		return str_q_no;
	}

	public void setStr_q_no(String str_q_no) {
		this.str_q_no = str_q_no;
	}

	public String getStr_question() {
		return str_question;
	}

	public void setStr_question(String str_question) {
		this.str_question = str_question;
	}

	public String getStr_original_answer() {
		return str_original_answer;
	}

	public void setStr_original_answer(String str_original_answer) {
		this.str_original_answer = str_original_answer;
	}

	public String getStr_user_answer() {
		return str_user_answer;
	}

	public void setStr_user_answer(String str_user_answer) {
		this.str_user_answer = str_user_answer;
	}

	public ArrayList<QuizAnswer_QuizDate_Parser> getAnswerParsers() {
		return answerParsers;
	}

	public void setAnswerParsers(ArrayList<QuizAnswer_QuizDate_Parser> answerParsers) {
		this.answerParsers = answerParsers;
	}

	public QuizAnswer_QuizDate_Parser() {
		answerParsers = new ArrayList<QuizAnswer_QuizDate_Parser>();

	}

	/**
	 * Always returns a header. A "success" reply fills it. Another status, or a network exception,
	 * leaves its string fields at "", its percentage null and its list empty. Any other exception
	 * replaces the list with a new empty one, keeping any header fields already set.
	 */
	public QuizAnswer_QuizDate_Parser parse(String owner_id,String solver_id) {
		
		JSONObject json = new JSONObject();
		parser = new QuizAnswer_QuizDate_Parser();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(Data.check_quiz_answer);
			JSONObject jsonObj = new JSONObject();
			// The quiz id comes from shared state, so Data.quiz must be set before the call. The
			// solver id is read from LoginParser.id.
			jsonObj.put("quiz_id", Data.quiz);
			jsonObj.put("solver_id", LoginParser.id);
			jsonObj.put("owner_id", owner_id);
			// The body is encoded as UTF-8 and labelled application/json.
			StringEntity entity = new StringEntity(jsonObj.toString(),"UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("Responce-------------====="+result);
			json = new JSONObject(result);
			// Any status other than "success" (compared ignoring case) skips parsing and returns
			// the header with its default values.
			if (json.getString("status").equalsIgnoreCase("success")) {
				JSONObject jsonObject = json.getJSONObject("result");
				System.out.println("Lengh=> " + jsonObject.length());
				JSONObject jobj = json.getJSONObject("result");
				
				parser.setStr_uname(jobj.getString("uname"));
				parser.setStr_pic_url(jobj.getString("user_pic_url"));
				// The header's age is filled from owner_age in this reply.
				parser.setStr_age(jobj.getString("owner_age"));
				parser.setStr_percentage(jobj.getString("percentage"));
				// Each question must carry question_num, question, question_ans and owner_answer.
				// A missing key throws, and the generic catch leaves the header with an empty
				// list, discarding rows already read.
				JSONArray array = jobj.getJSONArray("questions");
				System.out.println("Length=>" + array.length());
				ArrayList<QuizAnswer_QuizDate_Parser> arrayList = new ArrayList<QuizAnswer_QuizDate_Parser>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object;
					QuizAnswer_QuizDate_Parser answerParser;
					object = array.getJSONObject(i);
					answerParser = new QuizAnswer_QuizDate_Parser();
					answerParser.setStr_q_no(object.getString("question_num"));
					answerParser.setStr_question(object
							.getString("question"));
					answerParser.setStr_user_answer(object
							.getString("question_ans"));
					answerParser.setStr_original_answer(object
							.getString("owner_answer"));
					arrayList.add(answerParser);
				}
				parser.setAnswerParsers(arrayList);
				return parser;
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			// Network failures set the shared Data.flag_network and fall through to return the
			// header with defaults.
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
			// Other failures, such as JSON errors, print the message and give the header a new
			// empty question list.
			System.err.println(e.getMessage());
			parser.setAnswerParsers(new ArrayList<QuizAnswer_QuizDate_Parser>());
		} finally {
			// This runs on every path, including the early return, so the connection is always
			// released.
			httpclient.getConnectionManager().shutdown();
		}
		return parser;
	}

}
