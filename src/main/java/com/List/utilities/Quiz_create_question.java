/*
 * Holds a quiz name and its questions; setArrayList appends one question instead of replacing the
 * list, and getArrayList returns that same list.
 */
package com.List.utilities;

import java.util.ArrayList;

public class Quiz_create_question  {

	public String getQuiz_name() {
		return quiz_name;
	}

	public void setQuiz_name(String quiz_name) {
		this.quiz_name = quiz_name;
	}

	String quiz_name=new String();
	public ArrayList<Quiz_Question> getArrayList() {
		return arrayList;
	}

	public void setArrayList(Quiz_Question question) {
		this.arrayList.add(question);
	}

	ArrayList<Quiz_Question> arrayList= new ArrayList<Quiz_Question>();
}
