package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BrineRex.R;
import com.Garlania.GeneralAccountSettingParser;

/**
 * The five rows of the general account settings, in a fixed order: Name, Email, Password,
 * Telephone number and Account (Deactivate). Each row shows its title, the current value and the
 * action word; the Activity handles the row taps.
 */
public class AccountSetting_GeneralAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private GeneralAccountSettingParser parser;

	public AccountSetting_GeneralAdapter(Context c, GeneralAccountSettingParser parser) {
		mInflater = LayoutInflater.from(c);
		this.parser = parser;
	}

	public int getCount() {
		return 5;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.general_account_list_row, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtEdit = (TextView) convertView.findViewById(R.id.txtEditName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtName.setVisibility(View.VISIBLE);
		holder.txtEdit.setText("Edit");
		if (position == 0) {
			holder.txtTitle.setText("Name");
			holder.txtName.setText(parser.getFirst_name() + " " + parser.getLast_name());
		} else if (position == 1) {
			holder.txtTitle.setText("Email");
			holder.txtName.setText(parser.getEmail());
		} else if (position == 2) {
			holder.txtTitle.setText("Password");
			holder.txtName.setText("");
			holder.txtName.setVisibility(View.INVISIBLE);
		} else if (position == 3) {
			holder.txtTitle.setText("Telephone number");
			// The server may send the text "null" for a number never given.
			if (parser.getTelephone_num().equalsIgnoreCase("null")) {
				holder.txtName.setText("");
			} else {
				holder.txtName.setText(parser.getTelephone_num());
			}
		} else {
			holder.txtTitle.setText("Account");
			holder.txtName.setText("");
			holder.txtName.setVisibility(View.INVISIBLE);
			holder.txtEdit.setText("Deactivate");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle, txtName, txtEdit;
	}
}
