package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the server's suggested quiz questions. Each element of the returned list is one
 * question. The list is never null; it is empty when the request failed.
 */
public class GetDefaultQuizQuestionParser {

	private String question = "";

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public ArrayList<GetDefaultQuizQuestionParser> parse() {
		ArrayList<GetDefaultQuizQuestionParser> arrayList = new ArrayList<GetDefaultQuizQuestionParser>();
		try {
			JSONObject reply = ServerRequest.get(Data.default_quiz_question_url);
			if (ServerRequest.success(reply)) {
				JSONArray result = reply.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					GetDefaultQuizQuestionParser parser = new GetDefaultQuizQuestionParser();
					parser.setQuestion(result.getJSONObject(i).getString("question"));
					arrayList.add(parser);
				}
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error parsing default questions " + e.toString());
		}
		return arrayList;
	}
}
