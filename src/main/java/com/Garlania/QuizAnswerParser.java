/*
 * Fetches one solved quiz for an owner and solver pair by HTTP GET and turns the JSON reply into a
 * tree of QuizAnswerParser objects. The class is both the fetcher and the record. parse fills a
 * fresh header instance with user details, score, age and date, then attaches one child instance
 * per question holding the question text and the two answers. The quiz id comes from the shared
 * Data.quiz, which parse resets to "0" once the request has executed, so a later call sends "0"
 * unless the caller sets it again.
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance is used either as a header (ids, names, picture, age, percentage, date and question
 * list) or as a per-question row (number, question, user answer, original answer). Fields the role
 * does not fill stay null.
 */
public class QuizAnswerParser {
	String str_uname, str_fname, str_lname, str_age, str_pic_url;
	int que_count;
	String str_quiz_id, str_user_id, str_date, str_q_no, str_question,
			str_original_answer, str_user_answer;
	/**
	 * Holds the per-question rows when the instance is a header. The constructor starts it as an
	 * empty list, so a header has a non-null list unless setAnswerParsers replaces it.
	 */
	ArrayList<QuizAnswerParser> answerParsers;
	/**
	 * The header built by the most recent parse; each call replaces it with a new instance, and it
	 * is the object returned.
	 */
	private QuizAnswerParser parser;
	String str_percentage;

	public String getStr_date() {
		return str_date;
	}

	public String getStr_uname() {
		return str_uname;
	}

	public void setStr_uname(String str_uname) {
		this.str_uname = str_uname;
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

	public String getStr_fname() {
		return str_fname;
	}

	public void setStr_fname(String str_fname) {
		this.str_fname = str_fname;
	}

	public String getStr_lname() {
		return str_lname;
	}

	public void setStr_lname(String str_lname) {
		this.str_lname = str_lname;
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

	public ArrayList<QuizAnswerParser> getAnswerParsers() {
		return answerParsers;
	}

	public void setAnswerParsers(ArrayList<QuizAnswerParser> answerParsers) {
		this.answerParsers = answerParsers;
	}

	public QuizAnswerParser() {
		answerParsers = new ArrayList<QuizAnswerParser>();

	}

	/**
	 * Always returns a header. On a "success" reply it is fully filled. On any other status, or on
	 * a network exception, it has null fields and its default empty list. After any other
	 * exception it gets a fresh empty list, even if some header fields were already set.
	 */
	public QuizAnswerParser parse(String owner_id, String solver_id) {
		// The path is owner, solver and the current Data.quiz joined by "/". For example, owner
		// "5", solver "9" and quiz "2" give Data.user_solved_quiz + "5/9/2".
		String url = Data.user_solved_quiz + owner_id + "/" + solver_id + "/"
				+ Data.quiz;
		System.out.println("Quiz Url=>" + url);
		JSONObject json = new JSONObject();
		parser = new QuizAnswerParser();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpPost = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpPost);
			// Data.quiz is cleared right after the request returns and before the reply is read,
			// so it is reset even if parsing fails later. It stays unchanged only when execute
			// itself throws.
			Data.quiz = "0";
			System.out.println("Result=>" + response);
			System.out.println("Before Conversion");
			String result = EntityUtils.toString(response.getEntity());
			System.out.println("===>" + result);
			System.out.println("After Conversion");
			json = new JSONObject(result);
			if (json.getString("status").equalsIgnoreCase("success")) {
				JSONObject jsonObject = json.getJSONObject("result");
				System.out.println("Lengh=> " + jsonObject.length());
				JSONObject jobj = json.getJSONObject("result");
				// Printing first_name before the setters means a missing first_name throws here,
				// before any header field is set.
				System.out.println("First name=> "
						+ jobj.getString("first_name"));
				parser.setStr_quiz_id(jobj.getString("quiz_id"));
				parser.setStr_user_id(jobj.getString("user_id"));
				parser.setStr_uname(jobj.getString("uname"));
				parser.setStr_fname(jobj.getString("first_name"));
				parser.setStr_lname(jobj.getString("last_name"));
				parser.setStr_pic_url(jobj.getString("user_pic_url"));
				parser.setStr_date(jobj.getString("solved_date"));
				parser.setStr_age(jobj.getString("quiz_answered_age"));
				parser.setStr_percentage(jobj.getString("percentage"));
				// Every question object must carry question_num, question, question_ans and
				// owner_answer. One missing key throws, and the generic catch gives the header an
				// empty list, discarding the rows already read.
				JSONArray array = jobj.getJSONArray("questions");
				System.out.println("Length=>" + array.length());
				ArrayList<QuizAnswerParser> arrayList = new ArrayList<QuizAnswerParser>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object;
					QuizAnswerParser answerParser;
					object = array.getJSONObject(i);
					answerParser = new QuizAnswerParser();
					// question_ans is stored as the user answer and owner_answer as the original
					// answer, so each row holds both sides of one question.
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
			// Network failures set Data.flag_network and fall through to return the header with
			// its default empty list.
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
			// Other failures, including JSON errors such as a missing "status" key, print the
			// message and reset the question list to a new empty one.
			System.err.println(e.getMessage());
			parser.setAnswerParsers(new ArrayList<QuizAnswerParser>());
		} finally {
			// This runs on every path, including the early return after a successful parse, so the
			// connection is always released.
			httpClient.getConnectionManager().shutdown();
		}
		return parser;
	}

}
