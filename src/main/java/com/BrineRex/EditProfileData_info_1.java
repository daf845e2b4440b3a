/*
 * Shows one profile question as a list of answers and returns the user's choice to the calling
 * activity through setResult with result code 1. onCreate reads the category index, question
 * position and mode title from the intent, then setupUI wires the list and adjustUI copies that
 * question's answers out of the parser held statically on EditProfileData_info. The question
 * becomes single select or multi select depending on its first answer, its category, its position
 * and the mode title. A single pick returns as soon as a row is tapped. Multi picks gather in the
 * static hashMap, which the activity shares with its adapter, and they are returned and cleared
 * when the back key is pressed.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.ProfileItemEntry;
import com.List.utilities.RegistrationComponent_Registration4Adapter;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EditProfileData_info_1 extends Activity implements View.OnClickListener {

	Bundle bundle;
	/**
	 * Category index read from the "info" extra: adjustUI treats 0 as basic, 1 as appearance and 2
	 * as lifestyle, and for any other value it sets no adapter on the list.
	 */
	int id;
	/**
	 * Index of the question within its category; adjustUI uses it both as the key into the
	 * parser's hashmap and as the index into its arrayList.
	 */
	int pos;
	private String user_id;
	/**
	 * Mode name: "profile" or "new_user", in any case, selects the profile rules in adjustUI, and
	 * any other text selects the date rules. It must be present, because adjustUI calls
	 * equalsIgnoreCase on it.
	 */
	private String title;
	private ListView listview;
	private Button btn_bck;
	private Button btn_send;

	private FrameLayout frame_1;
	private FrameLayout frame_2;

	private TextView txt_title;
	/**
	 * Answers in adapter order, so a row position indexes this list directly. When the first
	 * answer is the placeholder, adjustUI removes it before building any list from these answers.
	 */
	ArrayList<ProfileItemEntry> arrayList_profile;
	Context context;
	/**
	 * Set to 1 whenever adjustUI picks multi select; onKeyDown then returns the gathered
	 * selections instead of the empty answer.
	 */
	int bck_flag = 0;
	ArrayList<Integer> arrayList_index = new ArrayList<Integer>();

	private MultipleSelectArrayAdapter mul_adapter;
	/**
	 * Either "single" or "mul". In "mul" the row click handler toggles checkboxes; otherwise it
	 * returns the tapped answer at once.
	 */
	String title_mul = "single";

	/**
	 * Selected answer ids mapped to their names. Because it is static, it outlives a single
	 * activity instance and is shared with MultipleSelectArrayAdapter. Only the multi select back
	 * path clears it.
	 */
	static HashMap<Long, String> hashMap = new HashMap<Long, String>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.edit_profile_data);

		// Without extras, id and pos stay 0 and title stays null.
		bundle = getIntent().getExtras();

		if (bundle != null) {
			id = bundle.getInt("info");

			pos = bundle.getInt("position");

			user_id = bundle.getString("user_id");

			title = bundle.getString("title");

		}

		// Stored before setupUI runs, because adjustUI passes it to the single select adapter.
		context = this;

		System.out.println("id " + id + " pos " + pos + " user_id "
				+ user_id + " title " + title);
		setupUI();

	}

	private void setupUI() {

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		btn_send = (Button) findViewById(R.id.btn_plus);
		// The save button is hidden, so multi select answers leave this screen only through the
		// back key.
		btn_send.setVisibility(View.GONE);
		btn_send.setOnClickListener(this);
		btn_send.setBackgroundResource(R.drawable.save_button);

		frame_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_2 = (FrameLayout) findViewById(R.id.frame_btn_2);

		txt_title = (TextView) findViewById(R.id.txt_title);

		// Both button frames are hidden so that only the title text shows in the header.
		frame_1.setVisibility(View.GONE);
		frame_2.setVisibility(View.GONE);
		txt_title.setVisibility(View.VISIBLE);

		// Shows the mode title until adjustUI replaces it with the question's own text.
		txt_title.setText(title);

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long rowId) {

				System.out.println("Position: " + position);

				if (title_mul.equalsIgnoreCase("mul")) {

					MultipleSelect mul_select = mul_adapter.getItem(position);
					mul_select.toggleChecked();
					// The row's tag is the ViewHolder that getView sets, so the checkbox can be
					// updated without a lookup.
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					viewHolder.getCheckBox().setChecked(mul_select.isChecked());

					System.out.println(mul_select.isChecked());
					if (mul_select.isChecked()) {
						// The answer key is parsed as a Long to match the ids the adapter stores
						// in hashMap. A key that is not a number throws NumberFormatException.
						hashMap.put(
								Long.parseLong(arrayList_profile.get(position)
										.getKey()),
								arrayList_profile.get(position).getValue());
						System.out.println(Arrays.toString(hashMap.keySet()
								.toArray()));
					} else {
						hashMap.remove(Long.parseLong(arrayList_profile.get(
								position).getKey()));

						System.out.println(Arrays.toString(hashMap.keySet()
								.toArray()));
					}

				} else {

					// Both switches fill the same two extras for ids 0 to 2. Any other id returns
					// an Intent without extras.
					Intent i = new Intent();

					if (title.equalsIgnoreCase("profile")
							|| title.equalsIgnoreCase("new_user")) {

						switch (id) {
						case 0:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						case 1:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						case 2:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						default:
							break;
						}
					} else {

						switch (id) {
						case 0:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						case 1:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						case 2:
							i.putExtra("selection", arrayList_profile
									.get(position).getValue());
							i.putExtra("id", arrayList_profile.get(position)
									.getKey());

							System.out.println(arrayList_profile.get(position)
									.getKey());

							break;

						default:
							break;
						}
					}

					// Result code 1 carries the tapped answer's value as "selection" and its key
					// as "id", and finish closes the screen right away.
					setResult(1, i);
					finish();

				}

			}

		});

		// Runs last because it needs txt_title and listview, which are found above.
		adjustUI();

	}

	/**
	 * Loads the answers for question pos of category id and chooses the list mode. Every branch
	 * takes the same steps: the title comes from getArrayList().get(pos).getKey(), the answers are
	 * copied from getHashmap().get(pos), and the first answer's value then decides the mode. The
	 * list for pos must exist and hold at least one entry, or this method throws.
	 */
	private void adjustUI() {

		System.out.println("Title=> " + title);

		if (title.equalsIgnoreCase("profile")
				|| title.equalsIgnoreCase("new_user")) {
			// profile

			System.out.println("Profile");

			switch (id) {
			case 0:
				// basic

				System.out.println("Basic");

				System.out
						.println("Basic size==> "
								+ EditProfileData_info.profile_com_parser
										.getBasic().getHashmap()
										.get(Integer.valueOf(pos)).size());

				txt_title
						.setText(EditProfileData_info.profile_com_parser
								.getBasic().getArrayList().get(pos).getKey());

				// A fresh list is built so that removing the placeholder leaves the parser's own
				// list unchanged.
				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getBasic().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getBasic().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				// The comparison ignores case, so "--select answer--" also counts as the
				// placeholder. Any other first value means a checkbox list that keeps every entry.
				if (!EditProfileData_info.profile_com_parser.getBasic()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					// Each entry keeps its pre-checked state from isCheck, and its key must parse
					// as a Long.
					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					System.out.println("Multiple select size: "
							+ array_mul.size());

					// The adapter constructor syncs these items with hashMap before any row is
					// drawn.
					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					System.out.println("Not Checkbox");

					// Drops the placeholder so the single select list starts with real answers and
					// row positions still match arrayList_profile.
					arrayList_profile.remove(0);

					listview.setAdapter(new RegistrationComponent_Registration4Adapter(context,
							arrayList_profile));
				}

				break;

			case 1:
				// appearance

				System.out.println("Appearence");

				txt_title.setText(EditProfileData_info.profile_com_parser
						.getAppearance().getArrayList().get(pos).getKey());

				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getAppearance().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getAppearance().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				if (!EditProfileData_info.profile_com_parser.getAppearance()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					arrayList_profile.remove(0);

					listview.setAdapter(new RegistrationComponent_Registration4Adapter(context,
							arrayList_profile));
				}
				break;

			case 2:
				// life style

				System.out.println("Life style");

				txt_title.setText(EditProfileData_info.profile_com_parser
						.getLifestyle().getArrayList().get(pos).getKey());

				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getLifestyle().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getLifestyle().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				if (!EditProfileData_info.profile_com_parser.getLifestyle()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					arrayList_profile.remove(0);

					listview.setAdapter(new RegistrationComponent_Registration4Adapter(context,
							arrayList_profile));
				}
				break;

			default:
				break;
			}

		} else {
			// date

			System.out.println("Date");

			// Under any other title, more questions use checkboxes even when their first answer is
			// the placeholder.
			switch (id) {

			case 0:
				// basic

				txt_title.setText(EditProfileData_info.profile_com_parser
						.getBasic().getArrayList().get(pos).getKey());

				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getBasic().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getBasic().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				// first single /mul
				if (!EditProfileData_info.profile_com_parser.getBasic()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					System.out.println("check box");

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					System.out.println("select answer");

					arrayList_profile.remove(0);

					// positions 17 and 18 stay single select
					if (pos != 17 && pos != 18) {

						title_mul = "mul";

						bck_flag = 1;

						// The checkbox list is built after the placeholder is removed, so row
						// positions and arrayList_profile stay aligned for the click handler. For
						// example, pos 3 becomes multi select here, while pos 17 falls to the
						// single select adapter below.
						ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

						for (int i = 0; i < arrayList_profile.size(); i++) {
							MultipleSelect select = new MultipleSelect();
							select.checked = arrayList_profile.get(i).isCheck();
							select.name = arrayList_profile.get(i).getValue();
							select.id = Long.parseLong(arrayList_profile.get(i)
									.getKey());

							array_mul.add(select);

						}

						mul_adapter = new MultipleSelectArrayAdapter(this,
								array_mul);

						listview.setAdapter(mul_adapter);

					} else {

						listview.setAdapter(new RegistrationComponent_Registration4Adapter(context,
								arrayList_profile));
					}
				}
				break;

			case 1:
				// appearance

				txt_title.setText(EditProfileData_info.profile_com_parser
						.getAppearance().getArrayList().get(pos).getKey());

				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getAppearance().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getAppearance().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				if (!EditProfileData_info.profile_com_parser.getAppearance()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					arrayList_profile.remove(0);

					// positions 5 to 8 stay single select
					if (pos != 5 && pos != 6 && pos != 7 && pos != 8) {

						title_mul = "mul";

						bck_flag = 1;

						ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

						for (int i = 0; i < arrayList_profile.size(); i++) {
							MultipleSelect select = new MultipleSelect();
							select.checked = arrayList_profile.get(i).isCheck();
							select.name = arrayList_profile.get(i).getValue();
							select.id = Long.parseLong(arrayList_profile.get(i)
									.getKey());

							array_mul.add(select);

						}

						mul_adapter = new MultipleSelectArrayAdapter(this,
								array_mul);

						listview.setAdapter(mul_adapter);

					} else {

						// Only positions 5 to 8 reach this line, and they use the single select
						// adapter, so a tap ends the screen.
						listview.setAdapter(new RegistrationComponent_Registration4Adapter(context,
								arrayList_profile));
					}
				}
				break;

			case 2:
				// life style

				System.out.println("Case 2:");

				txt_title.setText(EditProfileData_info.profile_com_parser
						.getLifestyle().getArrayList().get(pos).getKey());

				arrayList_profile = new ArrayList<ProfileItemEntry>();

				for (int i = 0; i < EditProfileData_info.profile_com_parser
						.getLifestyle().getHashmap().get(pos).size(); i++) {

					arrayList_profile
							.add(EditProfileData_info.profile_com_parser
									.getLifestyle().getHashmap()
									.get(Integer.valueOf(pos)).get(i));

				}

				if (!EditProfileData_info.profile_com_parser.getLifestyle()
						.getHashmap().get(pos).get(0).getValue()
						.equalsIgnoreCase("--Select Answer--")) {
					// multiselect

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

						System.out.println("Check: " + select.checked);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);

				} else {

					// Under this title, lifestyle questions are always multi select, whether or
					// not the placeholder is present.
					arrayList_profile.remove(0);

					title_mul = "mul";

					bck_flag = 1;

					ArrayList<MultipleSelect> array_mul = new ArrayList<MultipleSelect>();

					for (int i = 0; i < arrayList_profile.size(); i++) {
						MultipleSelect select = new MultipleSelect();
						select.checked = arrayList_profile.get(i).isCheck();
						select.name = arrayList_profile.get(i).getValue();
						select.id = Long.parseLong(arrayList_profile.get(i)
								.getKey());

						array_mul.add(select);

					}

					mul_adapter = new MultipleSelectArrayAdapter(this,
							array_mul);

					listview.setAdapter(mul_adapter);
				}

				break;

			default:
				break;
			}

		}

	}

	/**
	 * One checkbox row: a display name, a checked flag and the answer id parsed from its key.
	 * toString returns the name.
	 */
	static class MultipleSelect {
		private String name = "";
		private boolean checked = false;
		Long id;

		public MultipleSelect() {
		}

		public String getName() {
			return name;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		@Override
		public String toString() {
			return name;
		}

		/**
		 * Called by the row click handler, while the checkbox click listener uses setChecked
		 * instead.
		 */
		public void toggleChecked() {
			checked = !checked;
		}

		public Long getId() {
			return id;
		}

	}

	/**
	 * Draws MultipleSelect items as checkbox rows and keeps hashMap in step with each checkbox
	 * toggle.
	 */
	static class MultipleSelectArrayAdapter extends ArrayAdapter<MultipleSelect> {

		private LayoutInflater inflater;

		public MultipleSelectArrayAdapter(Context context,
				List<MultipleSelect> planetList) {
			super(context, R.layout.simplerow_mul, R.id.rowTextView, planetList);
			// Cache the LayoutInflate to avoid asking for a new one each time.
			inflater = LayoutInflater.from(context);
			// Record pre-checked items in the selection map, shown or not
			for (MultipleSelect select : planetList) {
				if (select.isChecked()) {
					hashMap.put(select.id, select.name);
				} else if (hashMap.containsKey(select.id)) {
					// Show items already held in the selection map as checked, such as after
					// the activity is recreated
					select.setChecked(true);
				}
			}
		}

		/**
		 * Row views are recycled, so the click listener is attached only when a new view is
		 * inflated. The listener reaches the item through the checkbox tag, which is set on every
		 * call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Item to display
			MultipleSelect mul_select = this.getItem(position);

			CheckBox checkBox;
			TextView textView;
			// Create a new row view
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simplerow_mul, null);

				// Find the child views.
				textView = (TextView) convertView.findViewById(R.id.rowTextView);
				checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);

				// Record pre-checked items in the selection map (the constructor already did)
				if (mul_select.isChecked()) {
					checkBox.setChecked(true);
					hashMap.put(mul_select.id, mul_select.name);
				}

				// Optimization: Tag the row with it's child views, so we don't
				// have to
				// call findViewById() later when we reuse the row.
				convertView.setTag(new ViewHolder(textView, checkBox));

				// If CheckBox is toggled, update the item it is tagged with.
				checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;

						// The tag is reset below on every bind, so the listener acts on whichever
						// item the recycled row shows at the moment of the click.
						MultipleSelect select = (MultipleSelect) cb.getTag();
						select.setChecked(cb.isChecked());

						System.out.println("Checkbox onClickListener: "
								+ cb.isChecked());

						if (cb.isChecked()) {
							hashMap.put(select.getId(), select.getName());
						} else {
							hashMap.remove(select.getId());
						}
					}
				});
			}
			// Reuse existing row view
			else {
				// Because we use a ViewHolder, we avoid having to call
				// findViewById().
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				checkBox = viewHolder.getCheckBox();
				textView = viewHolder.getTextView();
			}
			// Tag the CheckBox with the item it is displaying, so that we can
			// access the item in onClick() when the CheckBox is toggled.

			checkBox.setTag(mul_select);

			// Set on every bind so that a recycled row does not keep the previous item's tick.
			checkBox.setChecked(mul_select.isChecked());
			textView.setText(mul_select.getName());

			return convertView;

		}

	}

	/**
	 * Holds a row's text and checkbox views and is stored as the row's tag.
	 */
	private static class ViewHolder {
		private CheckBox checkBox;
		private TextView textView;

		public ViewHolder(TextView textView, CheckBox checkBox) {
			this.checkBox = checkBox;
			this.textView = textView;
		}

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public TextView getTextView() {
			return textView;
		}
	} // class ViewHolder

	/**
	 * Clicks on the header buttons registered in setupUI reach this empty handler and change
	 * nothing.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * The back key returns the answer. In single select mode (bck_flag 0) it returns "Select
	 * answer" with id "0". In multi select mode it joins the names in hashMap, sorted
	 * alphabetically, with ", ", and joins the ids with "," and no spaces.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (bck_flag == 0) {

				Intent i = new Intent();
				i.putExtra("selection", "Select answer");
				i.putExtra("id", "0");
				setResult(1, i);
				finish();

			} else {

				Log.d("edt_profile", "Selection in hash map: " + hashMap.size());

				Long key[] = new Long[hashMap.size()];
				String value[] = new String[hashMap.size()];

				String select = "";
				String strSelectedId = "";

				if (hashMap.size() > 0) {

					value = hashMap.values().toArray(value);

					key = hashMap.keySet().toArray(key);

					// Only the names are sorted, while key keeps the HashMap's iteration order.
					Arrays.sort(value);

					// For names Tall and Athletic, value sorts to [Athletic, Tall],
					// Arrays.toString gives "[Athletic, Tall]", and removing the brackets leaves
					// "Athletic, Tall".
					select = Arrays.toString(value);
					select = select.replaceAll("\\[|\\]", "");

					strSelectedId = Arrays.toString(key);
					// Whitespace is stripped as well, so ids 3 and 7 give "3,7", or "7,3" if the
					// map iterates in that order.
					strSelectedId = strSelectedId.replaceAll("\\[|\\]|\\s", "");
				} else {
					// With no selections, returns the same empty answer as single select mode.
					select = "Select answer";
					strSelectedId = "0";
				}
				Log.d("edt_profile",
						"Values: "
								+ Arrays.toString(value).replaceAll(
										"\\[|\\]|\\s", ""));
				Log.d("edt_profile",
						"Keys: "
								+ Arrays.toString(key).replaceAll("\\[|\\]|\\s",
										""));

				// Cleared after copying so that the next screen starts only from its adapter's
				// pre-checked items.
				hashMap.clear();

				System.out.println("Select: " + select.length());

				Intent i = new Intent();
				i.putExtra("selection", select);
				i.putExtra("id", strSelectedId);
				setResult(1, i);
				finish();

			}

			// The back key is consumed here, so the default back handling does not also run.
			res = true;

		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts a Flurry analytics session with the app key from Data. onStop ends it, so the two
		// calls must stay paired.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
