/*
 * Edits one profile or wanted-date section as a list of questions, or as the about-me text form
 * when info is 3. onCreate reads the extras and builds the views, then Getdata loads the data in
 * the background. For list sections it stores a fresh GetProfileComponentDataParser in the static
 * profile_com_parser, reshapes it for a date, and writes current answers into it through
 * setAnswer. Row taps and onActivityResult edit that same object, and SaveData's post parsers read
 * it. Taps and Save do nothing useful until Getdata has finished and the adapter exists.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.GetDateBasicParser;
import com.Garlania.GetProfileAboutMeParser;
import com.Garlania.GetProfileAppearanceParser;
import com.Garlania.GetProfileBasicParser;
import com.Garlania.GetProfileComponentDataParser;
import com.Garlania.Profile_AboutMePostParser;
import com.Garlania.Profile_AppearanceInfoPostParser;
import com.Garlania.Profile_BasicInfoPostParser;
import com.Garlania.Profile_DateAppearanceParser;
import com.Garlania.Profile_DateBasicPostParser;
import com.Garlania.Profile_DateLifeStyleParser;
import com.Garlania.Profile_LifeStyleInfoPostParser;
import com.List.utilities.ProfileItemEntry;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Edits one section of the profile ("info" 0 basic, 1 appearance, 2 lifestyle, 3 about me) or of
 * the wanted date (title "Date", info 0 to 2). Loads the questions and their options into
 * profile_com_parser, fills in the current answers, lists the questions with their answers and
 * opens EditProfileData_info_1 to pick an answer. About me is a form of nine texts. Save sends the
 * section to the server through the matching Profile_*PostParser.
 */
public class EditProfileData_info extends Activity implements View.OnClickListener {

	/** Questions and options of the section being edited; the post parsers read the chosen ids here. */
	public static GetProfileComponentDataParser profile_com_parser;

	/**
	 * Section index from the extras, 0 to 3; it indexes the title names in setupUI and picks the
	 * parsers in Getdata and SaveData.
	 */
	private int info;
	private String user_id;
	/**
	 * Compared in isDate to choose between the profile parsers and the date parsers.
	 */
	private String title;
	private Context context;

	private Button btn_bck, btn_save;
	private TextView txt_title;
	private ListView listview;
	private ScrollView layout_info;
	/**
	 * These nine fields are filled from aboutMe and sent back in this same order by SaveData.
	 */
	private EditText edt_religion, edt_academic, edt_book_read, edt_favourite, edt_fun,
			edt_sport, edt_few_words, edt_more_about_my_root, edt_job;

	/**
	 * Loaded only when info is 3; Save is ignored while it is null.
	 */
	private GetProfileAboutMeParser aboutMe;
	private QuestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fill_profile);
		context = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			info = bundle.getInt("info");
			user_id = bundle.getString("user_id");
			title = bundle.getString("title");
		}
		// The views must exist before Getdata starts, because its onPostExecute writes into them.
		setupUI();
		new Getdata().execute();
	}

	private void setupUI() {
		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		btn_save = (Button) findViewById(R.id.btn_plus);
		btn_save.setBackgroundResource(R.drawable.save_button);
		btn_save.setOnClickListener(this);

		txt_title = (TextView) findViewById(R.id.txt_title);
		String[] names = { "Basic information", "Appearance", "Lifestyle", "About me" };
		// The title shows the section name for both profile and date editing, because both use the
		// same info index.
		txt_title.setText(names[info]);

		listview = (ListView) findViewById(R.id.listView_profileData);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row position is the question index EditProfileData_info_1 reads, and it
				// comes back as the request code.
				Intent i = new Intent(EditProfileData_info.this, EditProfileData_info_1.class);
				i.putExtra("info", info);
				i.putExtra("position", position);
				i.putExtra("user_id", user_id);
				i.putExtra("title", title);
				startActivityForResult(i, position);
			}
		});

		layout_info = (ScrollView) findViewById(R.id.layout_info);
		edt_religion = (EditText) findViewById(R.id.edt_religion);
		edt_academic = (EditText) findViewById(R.id.edt_academic);
		edt_book_read = (EditText) findViewById(R.id.edt_book_read);
		edt_favourite = (EditText) findViewById(R.id.edt_favourite);
		edt_fun = (EditText) findViewById(R.id.edt_fun);
		edt_sport = (EditText) findViewById(R.id.edt_sport);
		edt_few_words = (EditText) findViewById(R.id.edt_few_words);
		edt_more_about_my_root = (EditText) findViewById(R.id.edt_more_about_my_root);
		edt_job = (EditText) findViewById(R.id.edt_job);

		// About me has free texts instead of questions, so the list is hidden and the form is
		// shown.
		if (info == 3) {
			listview.setVisibility(View.GONE);
			layout_info.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
			layout_info.setVisibility(View.GONE);
		}
	}

	private boolean isDate() {
		// A title of "profile" or "new_user", in any case, means the user's own profile; any other
		// title, such as "Date", means the wanted date.
		return !(title.equalsIgnoreCase("profile") || title.equalsIgnoreCase("new_user"));
	}

	/** The question labels of the section being edited. */
	private ArrayList<ProfileItemEntry> labels() {
		// Any info other than 0 or 1 falls through to lifestyle.
		if (info == 0)
			return profile_com_parser.getBasic().getArrayList();
		if (info == 1)
			return profile_com_parser.getAppearance().getArrayList();
		return profile_com_parser.getLifestyle().getArrayList();
	}

	/** The options of question pos of the section being edited. */
	private ArrayList<ProfileItemEntry> options(int pos) {
		// The hashmap key is the question's index in labels(), so options(pos) belongs to
		// labels().get(pos).
		if (info == 0)
			return profile_com_parser.getBasic().getHashmap().get(pos);
		if (info == 1)
			return profile_com_parser.getAppearance().getHashmap().get(pos);
		return profile_com_parser.getLifestyle().getHashmap().get(pos);
	}

	/**
	 * Sets question pos to the given ids ("12,7", "" or "0" for none) and shown text, and marks the
	 * matching options as checked for EditProfileData_info_1.
	 */
	private void setAnswer(int pos, String ids, String text) {
		// "12,7" gives ["12","7"]; "" gives a single empty string, which matches no option with a
		// non-empty key.
		List<String> chosen = Arrays.asList(ids.split(","));
		labels().get(pos).setId(ids);
		labels().get(pos).setValue(text);
		for (ProfileItemEntry option : options(pos)) {
			// Every option of the question is rewritten, so earlier checks are cleared. With ids
			// "12,7", options 12 and 7 are checked and all others are unchecked. The "0"
			// placeholder is never checked, even if "0" is among the ids.
			option.setCheck(!option.getKey().equals("0") && chosen.contains(option.getKey()));
		}
	}

	/**
	 * Copies a current answer as the Get*Parsers give it (one entry an id, the first entry's value
	 * holding all descriptions) into question pos. No answer, or id "0", leaves the question open.
	 */
	private void fillAnswer(int pos, ArrayList<ProfileItemEntry> answer) {
		// A missing or empty answer leaves the question with its label's current id and text.
		if (answer == null || answer.size() == 0)
			return;
		String ids = "";
		// Joins the real ids with commas. Entry keys "3", "0" and "9" give "3,9", while empty and
		// "0" keys are skipped.
		for (ProfileItemEntry entry : answer) {
			if (entry.getKey().length() > 0 && !entry.getKey().equals("0"))
				ids = ids.length() == 0 ? entry.getKey() : ids + "," + entry.getKey();
		}
		// If every key was empty or "0", ids stays empty and the question stays open.
		if (ids.length() > 0)
			setAnswer(pos, ids, answer.get(0).getValue());
	}

	/** fillAnswer for questions 0, 1, 2... in the order given. */
	private void fillAnswers(ArrayList<ProfileItemEntry>... answers) {
		// Answers are placed by position, so callers must pass them in the same order as the
		// parser's questions; answers[4] goes to question 4.
		for (int pos = 0; pos < answers.length; pos++)
			fillAnswer(pos, answers[pos]);
	}

	private void fillAge(int pos, String age) {
		// The age is both the id and the shown text. "25" checks option key "25" of ageOptions;
		// null, empty or "0" leaves the question open.
		if (age != null && age.length() > 0 && !age.equals("0"))
			setAnswer(pos, age, age);
	}

	/** An option list of the ages a date may have, led by the single-choice placeholder. */
	private ArrayList<ProfileItemEntry> ageOptions() {
		ArrayList<ProfileItemEntry> list = new ArrayList<ProfileItemEntry>();
		ProfileItemEntry entry = new ProfileItemEntry();
		entry.setKey("0");
		entry.setValue("--Select Answer--");
		list.add(entry);
		// Ages 18 to 80 inclusive give 63 entries, so the list holds 64 entries with the
		// placeholder.
		for (int age = 18; age <= 80; age++) {
			entry = new ProfileItemEntry();
			entry.setKey("" + age);
			entry.setValue("" + age);
			list.add(entry);
		}
		return list;
	}

	/** A copy of an option list, so two questions sharing the options keep their own checks. */
	private ArrayList<ProfileItemEntry> copy(ArrayList<ProfileItemEntry> options) {
		ArrayList<ProfileItemEntry> list = new ArrayList<ProfileItemEntry>();
		// Only key and value are carried over; the copies get their check state from setAnswer
		// later.
		for (ProfileItemEntry option : options) {
			ProfileItemEntry entry = new ProfileItemEntry();
			entry.setKey(option.getKey());
			entry.setValue(option.getValue());
			list.add(entry);
		}
		return list;
	}

	private ProfileItemEntry label(String text) {
		ProfileItemEntry entry = new ProfileItemEntry();
		entry.setKey(text);
		// An empty value makes QuestionAdapter show "Select answer" for the new question.
		entry.setValue("");
		return entry;
	}

	/**
	 * The wanted date's sections have other questions than the profile: basic adds minimum and
	 * maximum age (17, 18); appearance is appearance, body art, body feature, body type, style,
	 * then minimum/maximum height and weight (5 to 8); lifestyle drops "meeting", so want_kid is 12.
	 */
	private void reshapeForDate() {
		// The new labels land at indices 17 and 18 only if the basic section has exactly 17
		// questions, which matches the 17 answers fillAnswers gets in Getdata. Each age question
		// gets its own ageOptions list, so their checks are independent.
		if (info == 0) {
			profile_com_parser.getBasic().getArrayList().add(label("Minimum age"));
			profile_com_parser.getBasic().getArrayList().add(label("Maximum age"));
			profile_com_parser.getBasic().getHashmap().put(17, ageOptions());
			profile_com_parser.getBasic().getHashmap().put(18, ageOptions());
		} else if (info == 1) {
			ArrayList<ProfileItemEntry> old = profile_com_parser.getAppearance().getArrayList();
			HashMap<Integer, ArrayList<ProfileItemEntry>> oldMap = profile_com_parser.getAppearance().getHashmap();
			ArrayList<ProfileItemEntry> list = new ArrayList<ProfileItemEntry>();
			HashMap<Integer, ArrayList<ProfileItemEntry>> map = new HashMap<Integer, ArrayList<ProfileItemEntry>>();
			// The profile appearance order is appearance, body art, body feature, body type,
			// height, weight, style, as fillAnswers assumes. Old indices 0, 1, 2, 3 and 6 become
			// new 0 to 4, which drops height (4) and weight (5) as single questions.
			int[] from = { 0, 1, 2, 3, 6 };
			for (int i = 0; i < from.length; i++) {
				list.add(old.get(from[i]));
				map.put(i, oldMap.get(from[i]));
			}
			list.add(label("Minimum height"));
			// Old height options 4 back both minimum and maximum height, and old weight options 5
			// back both weights. Each is copied so the two questions keep separate checks.
			map.put(5, copy(oldMap.get(4)));
			list.add(label("Maximum height"));
			map.put(6, copy(oldMap.get(4)));
			list.add(label("Minimum weight"));
			map.put(7, copy(oldMap.get(5)));
			list.add(label("Maximum weight"));
			map.put(8, copy(oldMap.get(5)));
			// The rebuilt list and map replace the parser's own, so labels() and options() now see
			// the 9-question layout.
			profile_com_parser.getAppearance().setArrayList(list);
			profile_com_parser.getAppearance().setHashmap(map);
		} else if (info == 2) {
			ArrayList<ProfileItemEntry> list = profile_com_parser.getLifestyle().getArrayList();
			HashMap<Integer, ArrayList<ProfileItemEntry>> map = profile_com_parser.getLifestyle().getHashmap();
			// Question 13's label and options move into index 12 and replace the one there. The
			// list then shifts later labels down by one.
			list.set(12, list.get(13));
			list.remove(13);
			map.put(12, map.remove(13));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with data is applied. A cancelled pick (RESULT_CANCELED, 0) or a
		// parser that is no longer loaded leaves the answer unchanged.
		if (resultCode == 1 && data != null && profile_com_parser != null) {
			// requestCode is the question index the row was opened with, so the returned ids and
			// text go to that question and its checks are rebuilt.
			setAnswer(requestCode, data.getStringExtra("id"), data.getStringExtra("selection"));
			// The adapter lists the same label objects setAnswer changed, so a refresh is enough
			// to show the new answer.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_bck) {
			finish();
		} else if (v == btn_save) {
			// Save needs the loaded data of its section: aboutMe for info 3, profile_com_parser
			// otherwise. Until then the tap is ignored.
			if (info == 3 ? aboutMe != null : profile_com_parser != null)
				new SaveData().execute();
		}
	}

	/** Loads the questions and the current answers, then shows them. */
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// About me uses its own parser and leaves profile_com_parser untouched.
			if (info == 3) {
				aboutMe = new GetProfileAboutMeParser().parse();
				return null;
			}
			// Each load replaces the shared parser with a fresh one, so reshapeForDate is applied
			// to it only once.
			profile_com_parser = new GetProfileComponentDataParser().parse(user_id);
			if (profile_com_parser == null)
				return null;
			// The date reshape must run before filling, or indices 17, 18 and the 9-question
			// appearance layout would not exist yet.
			if (isDate()) {
				reshapeForDate();
				if (info == 0) {
					GetDateBasicParser answers = new GetDateBasicParser().parse();
					if (answers != null) {
						// Date basic answers fill questions 0 to 16 in this order. The ages then
						// go to the two questions reshapeForDate added.
						fillAnswers(answers.getAcademic(), answers.getChild(), answers.getEthinicity(),
								answers.getEye_color(), answers.getHair_color(), answers.getIncome(),
								answers.getLiving(), answers.getNationality(), answers.getOccupation(),
								answers.getLanguage(), answers.getPersonality(), answers.getPolitic(),
								answers.getRelation(), answers.getReligion(), answers.getReligion_corn(),
								answers.getRomantic(), answers.getSun_sign());
						fillAge(17, answers.getMin_age());
						fillAge(18, answers.getMax_age());
					}
				}
			} else if (info == 0) {
				// Only basic and profile appearance answers are loaded here. The other list
				// sections open with every question unanswered.
				GetProfileBasicParser answers = new GetProfileBasicParser().parse();
				if (answers != null) {
					fillAnswers(answers.getAcademic(), answers.getChild(), answers.getEthinicity(),
							answers.getEye_color(), answers.getHair_color(), answers.getIncome(),
							answers.getLiving(), answers.getNationality(), answers.getOccupation(),
							answers.getLanguage(), answers.getPersonality(), answers.getPolitic_view(),
							answers.getRelationship(), answers.getReligion(), answers.getReligion_corn(),
							answers.getRomantic(), answers.getSun_sign());
				}
			} else if (info == 1) {
				GetProfileAppearanceParser answers = new GetProfileAppearanceParser().parse();
				if (answers != null) {
					fillAnswers(answers.getAppearance(), answers.getBody_art(), answers.getBody_feature(),
							answers.getBody_type(), answers.getHeight(), answers.getWeight(), answers.getStyle());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// The network flag is checked first and reset, so the next task starts clear.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(EditProfileData_info.this);
			} else if (info == 3) {
				if (aboutMe == null) {
					Developer.showAlert(context);
				} else {
					edt_religion.setText(aboutMe.getReligion_details());
					edt_academic.setText(aboutMe.getAcad_details());
					edt_book_read.setText(aboutMe.getLstread_details());
					edt_favourite.setText(aboutMe.getFav_details());
					edt_fun.setText(aboutMe.getFun_details());
					edt_sport.setText(aboutMe.getSport_details());
					edt_few_words.setText(aboutMe.getAbout_details());
					edt_more_about_my_root.setText(aboutMe.getEthinicity());
					edt_job.setText(aboutMe.getJob());
				}
			} else if (profile_com_parser == null) {
				Developer.showAlert(context);
			} else {
				// The adapter wraps the same list that setAnswer changes, which is what lets later
				// picks show without rebuilding it.
				adapter = new QuestionAdapter(context, labels());
				listview.setAdapter(adapter);
			}
		}
	}

	/** Sends the section to the server; 1 is success. */
	class SaveData extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (info == 3) {
				// The order must stay the one Profile_AboutMePostParser.parse takes its texts in,
				// and it matches the order the fields were filled.
				String[] texts = { edt_religion.getText().toString(),
						edt_academic.getText().toString(),
						edt_book_read.getText().toString(),
						edt_favourite.getText().toString(),
						edt_fun.getText().toString(),
						edt_sport.getText().toString(),
						edt_few_words.getText().toString(),
						edt_more_about_my_root.getText().toString(),
						edt_job.getText().toString() };
				return new Profile_AboutMePostParser().parse(user_id, texts);
			}
			// The date and profile posts need no answer arguments; they take the chosen ids from
			// profile_com_parser.
			if (isDate()) {
				if (info == 0)
					return new Profile_DateBasicPostParser().parse(user_id);
				if (info == 1)
					return new Profile_DateAppearanceParser().parse(user_id);
				return new Profile_DateLifeStyleParser().parse(user_id);
			}
			if (info == 0)
				return new Profile_BasicInfoPostParser().parse(user_id);
			if (info == 1)
				return new Profile_AppearanceInfoPostParser().parse(user_id);
			return new Profile_LifeStyleInfoPostParser().parse(user_id);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(EditProfileData_info.this);
			} else if (result == 1) {
				Toast.makeText(context, Data.message, Toast.LENGTH_LONG).show();
				finish();
			} else {
				Developer.showAlert(context);
			}
		}
	}

	/** The questions of the section with their current answers. */
	static class QuestionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<ProfileItemEntry> questions;

		QuestionAdapter(Context context, ArrayList<ProfileItemEntry> questions) {
			inflater = LayoutInflater.from(context);
			this.questions = questions;
		}

		public int getCount() {
			return questions.size();
		}

		public Object getItem(int position) {
			return questions.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and both texts are reset for every position, so old values
			// never show through.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fill_profile_listview_item, null);
			}
			TextView txt_key = (TextView) convertView.findViewById(R.id.txt_key);
			TextView txt_value = (TextView) convertView.findViewById(R.id.txt_value);
			ProfileItemEntry question = questions.get(position);
			txt_key.setText(question.getKey());
			// An unanswered question shows "Select answer", because label() and the parser leave
			// its value empty.
			txt_value.setText(question.getValue().length() > 0 ? question.getValue() : "Select answer");
			return convertView;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart session is closed by the onEndSession in onStop.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
