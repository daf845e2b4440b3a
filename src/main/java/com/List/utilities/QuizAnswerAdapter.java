/*
 * Lists answered quiz questions from a QuizAnswerParser, one row per entry of getAnswerParsers,
 * showing the question, the original answer and the user's answer. Rows are recycled through the
 * Quiz holder kept in each view's tag. View lookups and the Tahoma font are applied once per
 * inflated row, while the texts are rebound on every call.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;
import com.Garlania.QuizAnswerParser;

public class QuizAnswerAdapter extends BaseAdapter{

	
	   
     	/**
     	 * The instance created here is always replaced by the constructor argument.
     	 */
     	QuizAnswerParser quizAnswerParserObj = new QuizAnswerParser();
     	LayoutInflater inflater;
     	Context context;
	
     	private Typeface tf;

	public QuizAnswerAdapter(Context context,QuizAnswerParser arrayList) {
		System.out.println("QuizAnswerAdapter");
		
		
			inflater = LayoutInflater.from(context);
			this.context = context;
			quizAnswerParserObj=arrayList;
			// Loaded once per adapter and shared by every row it inflates.
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
		
		
	}

	public int getCount() {
		return quizAnswerParserObj.getAnswerParsers().size();
	}

	public Object getItem(int position) {
		// Returns the original answer string rather than the parser entry itself.
		return quizAnswerParserObj.getAnswerParsers().get(position).getStr_original_answer();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Quiz holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_answered_quiz, null);
			holder = new Quiz();
			holder.txtQuestion = (TextView) convertView.findViewById(R.id.txt_question);
			holder.txtAns = (TextView) convertView.findViewById(R.id.txt_answer);
			holder.txtAnsOriginal = (TextView) convertView.findViewById(R.id.txt_answer_original);
		
			holder.txtAns.setTypeface(tf);
			holder.txtAnsOriginal.setTypeface(tf);
			holder.txtQuestion.setTypeface(tf);
		

			convertView.setTag(holder);
		} else {
			holder = (Quiz) convertView.getTag();
		}
		holder.txtQuestion.setText(quizAnswerParserObj.getAnswerParsers().get(position).getStr_question());
		holder.txtAnsOriginal.setText(quizAnswerParserObj.getAnswerParsers().get(position).getStr_original_answer());
		holder.txtAns.setText(quizAnswerParserObj.getAnswerParsers().get(position).getStr_user_answer());

		return convertView;

	}

	/**
	 * Caches the three text views of an inflated row so later binds skip findViewById.
	 */
	static class Quiz {
		TextView txtQuestion;
		TextView txtAnsOriginal;
		TextView txtAns;

	}
}
