/*
 * Binds a fixed array of Account_Setting to rows of the given layout. Each row shows only the
 * title, through a holder kept in the row's tag.
 */
package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrineRex.R;

/**
 * Rows of the settings list: each row shows the title of one Account_Setting.
 */
public class AccountAdapter extends ArrayAdapter<Account_Setting> {

	Context context;
	int layoutResourceId;
	/**
	 * The array given to super is kept here too, so getView reads titles straight from it by
	 * position.
	 */
	Account_Setting data[] = null;

	public AccountAdapter(Context context, int layoutResourceId,
			Account_Setting[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AccountHolder holder = null;

		if (row == null) {
			// This cast needs the adapter to be created with an Activity as its context; any other
			// Context throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AccountHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
			// The tag keeps the holder, so a recycled row skips findViewById.
			row.setTag(holder);
		} else {
			holder = (AccountHolder) row.getTag();
		}

		holder.txtTitle.setText(data[position].title);
		return row;
	}

	static class AccountHolder {
		TextView txtTitle;
	}
}
