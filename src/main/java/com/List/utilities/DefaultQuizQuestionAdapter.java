package com.List.utilities;

import android.content.Context;

import com.Garlania.GetDefaultQuizQuestionParser;

import java.util.ArrayList;

/**
 * Rows of the server's suggested quiz questions, one question text a row, shown like the typed-in
 * questions of CustomQuizQuestionAdapter. Row positions are the list indices.
 */
public class DefaultQuizQuestionAdapter extends CustomQuizQuestionAdapter {

	public DefaultQuizQuestionAdapter(Context context, ArrayList<GetDefaultQuizQuestionParser> arrayList) {
		super(context, questions(arrayList));
	}

	private static ArrayList<String> questions(ArrayList<GetDefaultQuizQuestionParser> arrayList) {
		ArrayList<String> questions = new ArrayList<String>();
		for (GetDefaultQuizQuestionParser parser : arrayList) {
			questions.add(parser.getQuestion());
		}
		return questions;
	}
}
