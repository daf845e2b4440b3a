package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * Rows of the questions the user typed in, one text a row. DefaultQuizQuestionAdapter shows the
 * suggested questions through it.
 */
public class CustomQuizQuestionAdapter extends ArrayAdapter<String> {

	private Typeface tf;

	public CustomQuizQuestionAdapter(Context context, ArrayList<String> arrayList) {
		super(context, R.layout.default_quiz_question_list_item, R.id.txt_question, arrayList);
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txt_question)).setTypeface(tf);
		return row;
	}
}
