package com.List.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;

import java.util.ArrayList;

/**
 * Rows of the questions the user typed in, one text a row. DefaultQuizQuestionAdapter shows the
 * suggested questions through it.
 */
public class CustomQuizQuestionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Typeface tf;
	ArrayList<String> arrayList = new ArrayList<String>();

	public CustomQuizQuestionAdapter(Context context, ArrayList<String> arrayList) {
		mInflater = LayoutInflater.from(context);
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
		this.arrayList = arrayList;
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtQue;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.default_quiz_question_list_item, null);
			txtQue = (TextView) convertView.findViewById(R.id.txt_question);
			txtQue.setTypeface(tf);
			convertView.setTag(txtQue);
		} else {
			txtQue = (TextView) convertView.getTag();
		}
		txtQue.setText(arrayList.get(position));
		return convertView;
	}
}
