/*
 * Shows each string of the array in the txt view of an inflated alphalistview row, reusing
 * recycled rows.
 */
package com.List.utilities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrineRex.R;

public class AlphabetAdapter extends ArrayAdapter<String> {
	Activity context;
	String[] items;

	public AlphabetAdapter(Activity aContext, String[] objects) {

		// The same array goes to ArrayAdapter, so the row count follows its length.
		super(aContext, R.layout.alphalistview, objects);
		context = aContext;
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.alphalistview, null);
			System.out.println("Pos"+position);
			// The row tag holds the position only from when the row was first inflated; after
			// recycling it no longer matches, while the text view's tag is refreshed on every
			// bind.
			row.setTag(position);

		}

		TextView text = (TextView) row.findViewById(R.id.txt);

		text.setText(items[position]);
		
		text.setTag(position);
		return row;
	}
}
