package com.Garlania;

import android.util.Log;

import com.Data.Data;
import com.List.utilities.Question_New;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the quiz a user has created. parse returns a new filled instance, or null when the
 * request failed. Its quiz id is "0" when the user has no quiz. The answers come back only to the
 * quiz owner; anyone else gets the questions with empty answers.
 */
public class GetQuizQuestionParser {

	private String quiz_id = "0";
	private String num_of_questions = "0";
	private ArrayList<Question_New> arrayList_question = new ArrayList<Question_New>();

	public String getQuiz_id() {
		return quiz_id;
	}

	public void setQuiz_id(String quiz_id) {
		this.quiz_id = quiz_id;
	}

	public String getNum_of_questions() {
		return num_of_questions;
	}

	public void setNum_of_questions(String num_of_questions) {
		this.num_of_questions = num_of_questions;
	}

	public ArrayList<Question_New> getArrayList_question() {
		return arrayList_question;
	}

	public GetQuizQuestionParser parse(String user_id) {
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", user_id);
			jsonObj.put("viewer_id", LoginParser.id);
			JSONObject reply = ServerRequest.post(Data.get_quiz_question_url, jsonObj);
			if (!ServerRequest.success(reply)) {
				return null;
			}
			JSONObject result = reply.getJSONObject("result");
			GetQuizQuestionParser parser = new GetQuizQuestionParser();
			parser.setQuiz_id(result.getString("quiz_id"));
			if (!parser.getQuiz_id().equals("0")) {
				JSONArray questions = result.getJSONArray("questions");
				for (int i = 0; i < questions.length(); i++) {
					JSONObject object = questions.getJSONObject(i);
					Question_New question_New = new Question_New();
					question_New.setQuestion_id(object.getString("question_number"));
					question_New.setQuestion_text(object.getString("question_text"));
					question_New.setQuestion_ans(object.getString("answer"));
					parser.getArrayList_question().add(question_New);
				}
				parser.setNum_of_questions(result.getString("number_of_questions"));
			}
			return parser;
		} catch (Exception e) {
			Log.e("log_tag", "Error parsing quiz " + e.toString());
		}
		return null;
	}
}
