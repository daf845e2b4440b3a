/*
 * Shows a checkbox list of ProfileItemEntry values and keeps the selection in static fields: id
 * sums the selected integer keys, arrayList_id and arrayList_name list them, and name joins the
 * names. Each constructor resets these statics, so only the latest instance's selection is held.
 * Entries flagged isCheck are added when their row is first bound, and user toggles add or remove
 * them afterwards. Every key must parse as an int, or Integer.parseInt throws.
 */
package com.List.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.BrineRex.R;

import java.util.ArrayList;
import java.util.HashSet;

public class BaseAdapter_multipleSelection extends
		ArrayAdapter<ProfileItemEntry> {
	ArrayList<ProfileItemEntry> arrayList_string;
	Context mContext;
	private LayoutInflater mInflater;
	public static int id;
	public static ArrayList<Integer> arrayList_id;
	public static ArrayList<String> arrayList_name;
	public static String name = "";
	/**
	 * Positions already added from their isCheck flag, so binding a row again does not add it
	 * twice.
	 */
	private HashSet<Integer> seededPositions = new HashSet<Integer>();
	/**
	 * Positions whose box should show as ticked; recycled rows take their state from here, not
	 * from the view.
	 */
	private HashSet<Integer> checkedPositions = new HashSet<Integer>();

	/**
	 * Each name gets a leading space, so ["A", "B"] becomes " A B".
	 */
	private static String joinNames() {
		String joined = "";
		for (String s : arrayList_name)
			joined = joined + " " + s;
		return joined;
	}

	public BaseAdapter_multipleSelection(Context context,
			int textViewResourceId, ArrayList<ProfileItemEntry> arrayList) {

		super(context, textViewResourceId, arrayList);
		this.arrayList_string = arrayList;

		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		id = 0;
		arrayList_id = new ArrayList<Integer>();
		arrayList_name = new ArrayList<String>();
		name = "";

		for (int i = 0; i < arrayList_string.size(); i++) {
			System.out.println("i:" + i + " "
					+ arrayList_string.get(i).isCheck());
			System.out.println("i:" + i + " "
					+ arrayList_string.get(i).getValue());
		}

	}

	public static class ViewHolder {
		CheckBox txtMsgTxt;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.baseadapter_checkbox_list,
					null);
			holder = new ViewHolder();

			holder.txtMsgTxt = (CheckBox) convertView
					.findViewById(R.id.txt_option);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtMsgTxt.setText(arrayList_string.get(position).getValue());
		// The old listener is cleared first, so the setChecked call below does not fire it with
		// this row's state.
		holder.txtMsgTxt.setOnCheckedChangeListener(null);

		// An entry marked checked is appended to both lists the first time its row is bound.
		// Key "0" is recorded, but its box is not ticked.
		if (arrayList_string.get(position).isCheck() && seededPositions.add(position)) {
			arrayList_name.add(arrayList_string.get(position).getValue());
			arrayList_id.add(Integer.parseInt(arrayList_string.get(position)
					.getKey()));
			id += Integer.parseInt(arrayList_string.get(position).getKey());

			if (arrayList_string.get(position).getKey()
					.equalsIgnoreCase("0"))
				;
			else
				checkedPositions.add(position);

			System.out.println("Id=>id "
					+ arrayList_string.get(position).getKey());
			System.out.println("id:" + id);

			System.out.println("ID=======> " + id);
		}
		holder.txtMsgTxt.setChecked(checkedPositions.contains(position));

		holder.txtMsgTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton arg0, boolean chk) {
				System.out.println("Checked change position " + chk);

				// Checking adds the key and name to the lists, adds the key to id and appends the
				// name to name.
				if (chk == true) {
					checkedPositions.add(position);
					arrayList_name.add(arrayList_string.get(position)
							.getValue());
					arrayList_id.add(Integer.parseInt(arrayList_string.get(
							position).getKey()));

					System.out.println("Id=>id "
							+ arrayList_string.get(position).getKey());
					System.out.println("id:" + id);

					id += Integer.parseInt(arrayList_string.get(position)
							.getKey());

					name = name + " "
							+ arrayList_string.get(position).getValue();
				} else {
					// Unchecking removes only the first id and the first name that match (names
					// match ignoring case). The Integer from the list is unboxed, so the values
					// are compared as numbers.
					checkedPositions.remove(position);
					for (int i = 0; i < arrayList_id.size(); i++) {
						if (arrayList_id.get(i) == Integer
								.parseInt(arrayList_string.get(position)
										.getKey())) {
							arrayList_id.remove(i);
							break;
						}
					}
					for (int i = 0; i < arrayList_name.size(); i++) {

						if (arrayList_name.get(i).equalsIgnoreCase(
								arrayList_string.get(position).getValue())) {
							arrayList_name.remove(i);
							break;
						}
					}
					// With id at zero or below, the method returns here: the lists are already
					// updated, but id and name stay as they were.
					if (id > 0) {
						id -= Integer.parseInt(arrayList_string.get(position)
								.getKey());
					} else
						return;

					// name is rebuilt from the remaining selected values.
					if (name.contains(arrayList_string.get(position).getValue())) {
						System.out.println("true");
						name = joinNames();
						System.out.println(name);
					} else
						return;
				}

			}
		});
		// A box that ends up checked rebuilds name from all selected values.
		if (holder.txtMsgTxt.isChecked()) {
			name = joinNames();
		}

		return convertView;
	}
}
