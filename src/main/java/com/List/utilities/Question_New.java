package com.List.utilities;

/**
 * One quiz question: its number, its text and the Yes/No answer given to it. Fields start as
 * empty strings, never null.
 */
public class Question_New {

	private String question_id = "";
	private String question_text = "";
	private String question_ans = "";

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_text() {
		return question_text;
	}

	public void setQuestion_text(String question_text) {
		this.question_text = question_text;
	}

	public String getQuestion_ans() {
		return question_ans;
	}

	public void setQuestion_ans(String question_ans) {
		this.question_ans = question_ans;
	}
}
