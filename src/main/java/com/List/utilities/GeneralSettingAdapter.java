/*
 * Binds the account settings rows. Row positions 0 to 4 get fixed labels, and data[position]
 * supplies each row's value. Each row's edit link opens Edit_Name, passing that row's label and
 * value. Views are recycled through an AccountHolder stored as the row tag.
 */
package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrineRex.Edit_Name;
import com.BrineRex.R;

public class GeneralSettingAdapter extends ArrayAdapter<String> {

	Context context;
	int layoutResourceId;
	String data[] = null;

	public GeneralSettingAdapter(Context context, int layoutResourceId,
			String[] data) {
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
			// The cast requires the adapter's context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new AccountHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
			holder.txtEdit = (TextView) row.findViewById(R.id.txtEditName);
			holder.txtName = (TextView) row.findViewById(R.id.txtName);
			row.setTag(holder);

		} else {
			holder = (AccountHolder) row.getTag();
		}

		// Visibility is reset here because a recycled row may have been hidden when it showed
		// position 2 or 4.
		holder.txtName.setVisibility(View.VISIBLE);
		if (position == 0) {
			holder.txtTitle.setText("Username");

		}
		if (position == 1) {
			holder.txtTitle.setText("Email");
		}
		if (position == 2) {
			holder.txtTitle.setText("Password");
            holder.txtName.setVisibility(View.INVISIBLE);
		}

		if (position == 3) {
			holder.txtTitle.setText("Telephone number");
		}
		if (position == 4) {
			holder.txtTitle.setText("Account");
		}
		// Only row 4 shows "Deactivate" and hides its value; every other row shows "Edit".
		if (position == 4) {
            holder.txtEdit.setText("Deactivate");
            holder.txtName.setVisibility(View.INVISIBLE);
        } else{
			holder.txtEdit.setText("Edit");
		}

		

		holder.txtName.setText(data[position]);
		
		// Captured at bind time so the listener sends this row's label and value, even when the
		// value text is invisible.
		final String title = holder.txtTitle.getText().toString();
		final String value = holder.txtName.getText().toString();
		
		holder.txtEdit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Edit_Name receives the row label under "activity" and its text under "value",
				// and NEW_TASK lets a non-Activity context start it.
				Intent myIntent = new Intent(context, Edit_Name.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				myIntent.putExtra("activity", title);

				myIntent.putExtra("value", value);

				context.startActivity(myIntent);

			}

		});

		return row;
	}

	static class AccountHolder {
		TextView txtTitle;
		TextView txtName;
		TextView txtEdit;

	}

}
