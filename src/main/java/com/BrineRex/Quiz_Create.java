/*
 * Lets the user fill in a quiz of five or ten questions, either fresh or preloaded from
 * Quiz_Menu.arrayList_questions, and save it. Two parallel lists hold the five- and ten-question
 * versions, and the radio buttons choose which one the ListView shows and which one is validated
 * and saved. Saving first rejects any entry whose text is still its "Question N" placeholder, then
 * rejects any pair of entries with the same text. Only then does the Getdata task send the chosen
 * list off the UI thread. Text edited on another screen comes back through
 * DefaultQuizQuestion.question when the activity restarts.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.Question_New;
import com.List.utilities.QuizCreateAdapter;
import com.Garlania.Add_NewQuizParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * 
 * Activity to create new quiz.
 * 
 */
public class Quiz_Create extends Activity implements View.OnClickListener {

	private RadioButton radio_5, radio_10;
	private Button btn_bck, btn_save;
	private ListView list_que;
	private Context context;
	/**
	 * Scratch reference reused by every loop that builds a new entry; it holds no lasting state.
	 */
	Question_New question_New;
	private Bundle bundle;
	/**
	 * Written by Getdata.doInBackground and read in onPostExecute, after the background step ends.
	 */
	private int result_parser;
	private Add_NewQuizParser add_NewQuizParser;
	private TextView txt_header;
	private LinearLayout layout_notification_count;
	private boolean isDuplicateQuestion = false;
	private String strAlertDialogMessage = "";
	/**
	 * Stays "Quiz" when the intent has no extras, and adjustUI then treats the screen as an
	 * update.
	 */
	private String name = "Quiz";
	/**
	 * True while the ten-question list is on screen; it decides which list copies its first five
	 * entries into the other on a switch.
	 */
	private boolean isTenShown = false;
	/**
	 * Both lists are filled once in setupUI and keep sizes 10 and 5 afterwards, because every
	 * later change replaces an entry in place.
	 */
	ArrayList<Question_New> arrayList10 = new ArrayList<Question_New>();
	ArrayList<Question_New> arrayList5 = new ArrayList<Question_New>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quiz_create);
		// The "activity" extra tells a new quiz apart from an edit of an existing one.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("activity");
		}
		context = this;
		setupUI();
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// XML containts initialization
	private void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header = (TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);

		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Create Quiz");

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		btn_save = (Button) findViewById(R.id.btn_plus);
		btn_save.setBackgroundResource(R.drawable.save_button);
		btn_save.setVisibility(View.VISIBLE);
		btn_save.setOnClickListener(this);

		radio_5 = (RadioButton) findViewById(R.id.radiobtn_que5);
		radio_10 = (RadioButton) findViewById(R.id.radiobtn_que10);

		radio_5.setOnClickListener(this);
		radio_10.setOnClickListener(this);

		list_que = (ListView) findViewById(R.id.listview_que);
		// Five questions is the default until adjustUI sees a ten-question quiz.
		radio_5.setChecked(true);

		// Placeholder text "Question i" marks an unfilled entry, which the save check looks for.
		for (int i = 1; i <= 10; i++) {
			question_New = new Question_New();
			question_New.setQuestion_id(Integer.toString(i));
			question_New.setQuestion_text("Question " + i);
			question_New.setQuestion_ans("Yes");
			arrayList10.add(question_New);
		}

		for (int i = 1; i <= 5; i++) {
			question_New = new Question_New();
			question_New.setQuestion_id(Integer.toString(i));
			question_New.setQuestion_text("Question " + i);
			question_New.setQuestion_ans("Yes");
			arrayList5.add(question_New);
		}

		list_que.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View arg1, int position, long arg3) {
				System.out.println(position);
			}
		});
		// Shows the five list first, matching radio_5 being checked.
		list_que.setAdapter(new QuizCreateAdapter(context, arrayList5));
		// Must run after both lists are filled, because adjustUI overwrites their entries by
		// index.
		adjustUI();
	}

	// Preparing UI
	private void adjustUI() {
		// Only the value "quiz_menu_direct", in any case, keeps create mode; any other value loads
		// the existing questions.
		if (!name.equalsIgnoreCase("quiz_menu_direct")) {
			txt_header.setText("Update Quiz");
			if (Quiz_Menu.arrayList_questions.size() == 5) {
				radio_5.setChecked(true);
				radio_10.setChecked(false);
				// Removing at i and then adding at i replaces entry i and keeps the size at 5.
				// Each entry is a new Question_New with copied fields, so edits here leave the
				// Quiz_Menu list's objects untouched.
				for (int i = 0; i < Quiz_Menu.arrayList_questions.size(); i++) {
					arrayList5.remove(i);
					question_New = new Question_New();
					question_New.setQuestion_id(Quiz_Menu.arrayList_questions.get(i).getQuestion_id());
					question_New.setQuestion_text(Quiz_Menu.arrayList_questions.get(i).getQuestion_text());
					question_New.setQuestion_ans(Quiz_Menu.arrayList_questions.get(i).getQuestion_ans());
					arrayList5.add(i, question_New);
				}
				list_que.setAdapter(new QuizCreateAdapter(context, arrayList5));
			}
			// A loaded quiz of any size other than 5 or 10 leaves the placeholders in place.
			if (Quiz_Menu.arrayList_questions.size() == 10) {
				radio_10.setChecked(true);
				radio_5.setChecked(false);
				isTenShown = true;
				for (int i = 0; i < Quiz_Menu.arrayList_questions.size(); i++) {
					arrayList10.remove(i);
					question_New = new Question_New();
					question_New.setQuestion_id(Quiz_Menu.arrayList_questions.get(i).getQuestion_id());
					question_New.setQuestion_text(Quiz_Menu.arrayList_questions.get(i).getQuestion_text());
					question_New.setQuestion_ans(Quiz_Menu.arrayList_questions.get(i).getQuestion_ans());
					arrayList10.add(i, question_New);
				}
				list_que.setAdapter(new QuizCreateAdapter(context, arrayList10));
			}
		}
	}

	// Clicklistener method for all the UI components
	@Override
	public void onClick(View v) {
		// Radio clicks only change the list shown; save reads radio_5 and radio_10 to choose the
		// list.
		if (v == radio_5) {
			if (isTenShown) {
				// Copies entries 0 to 4 of the ten list into the five list. Adding at i then
				// removing i + 1 replaces entry i, so both lists then share those five objects.
				for (int i = 0; i < 5; i++) {
					arrayList5.add(i, arrayList10.get(i));
					arrayList5.remove(i + 1);
				}
			}
			isTenShown = false;
			list_que.setAdapter(new QuizCreateAdapter(context, arrayList5));
		}
		if (v == radio_10) {
			// Entries 6 to 10 of the ten list keep what they held before. For example, after
			// editing five questions and switching to ten, only the last five still show "Question
			// 6" to "Question 10".
			if (!isTenShown) {
				for (int i = 0; i < 5; i++) {
					arrayList10.add(i, arrayList5.get(i));
					arrayList10.remove(i + 1);
				}
			}
			isTenShown = true;
			list_que.setAdapter(new QuizCreateAdapter(context, arrayList10));
		}
		if (v == btn_bck) {
			finish();
		}
		if (v == btn_save) {
			System.out.println("save-------");
			// Each index is compared only with its own placeholder. If entry 3 still reads
			// "Question 3", in any case, the alert appears and nothing is saved.
			if (radio_5.isChecked()) {
				if (arrayList5.get(0).getQuestion_text().equalsIgnoreCase("question 1")
						|| arrayList5.get(1).getQuestion_text().equalsIgnoreCase("question 2")
						|| arrayList5.get(2).getQuestion_text().equalsIgnoreCase("question 3")
						|| arrayList5.get(3).getQuestion_text().equalsIgnoreCase("question 4")
						|| arrayList5.get(4).getQuestion_text().equalsIgnoreCase("question 5")) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Ooops");
					builder1.setMessage("All questions are compulsory");
					builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert11 = builder1.create();
					alert11.show();
				} else {
					// Reached only when no entry still has its own placeholder text.
					checkDuplicateQuestion();
				}
			} else if (radio_10.isChecked()) {
				if (arrayList10.get(0).getQuestion_text().equalsIgnoreCase("question 1")
						|| arrayList10.get(1).getQuestion_text().equalsIgnoreCase("question 2")
						|| arrayList10.get(2).getQuestion_text().equalsIgnoreCase("question 3")
						|| arrayList10.get(3).getQuestion_text().equalsIgnoreCase("question 4")
						|| arrayList10.get(4).getQuestion_text().equalsIgnoreCase("question 5")
						|| arrayList10.get(5).getQuestion_text().equalsIgnoreCase("question 6")
						|| arrayList10.get(6).getQuestion_text().equalsIgnoreCase("question 7")
						|| arrayList10.get(7).getQuestion_text().equalsIgnoreCase("question 8")
						|| arrayList10.get(8).getQuestion_text().equalsIgnoreCase("question 9")
						|| arrayList10.get(9).getQuestion_text().equalsIgnoreCase("question 10")) {

					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Ooops!");
					builder1.setMessage("All questions are compulsary");
					builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert11 = builder1.create();
					alert11.show();

				} else {
					checkDuplicateQuestion();
				}
			}
		}

	}

	// Checking for the duplicate question
	private void checkDuplicateQuestion() {
		// Reset on each save attempt, so an earlier duplicate does not block a later save.
		isDuplicateQuestion = false;
		if (radio_5.isChecked()) {
			// Compares each pair once, with j after i, and stops at the first match in i-then-j
			// order.
			for (int i = 0; i < arrayList5.size(); i++) {
				for (int j = i + 1; j < arrayList5.size(); j++) {
					if (arrayList5.get(j).getQuestion_text().equalsIgnoreCase(arrayList5.get(i).getQuestion_text())) {
						isDuplicateQuestion = true;
						// Positions are shown from 1. If entries at indexes 1 and 3 match, the
						// message reads "Question 2 and Question 4 are same."
						strAlertDialogMessage = "Question " + (i + 1) + " and Question " + (j + 1) + " are same.";
						break;
					}
				}
				// The inner break only leaves the j loop, so this check ends the outer loop as
				// well.
				if (isDuplicateQuestion == true) {
					break;
				}
			}
		} else if (radio_10.isChecked()) {
			for (int i = 0; i < arrayList10.size(); i++) {
				for (int j = i + 1; j < arrayList10.size(); j++) {
					if (arrayList10.get(j).getQuestion_text().equalsIgnoreCase(arrayList10.get(i).getQuestion_text())) {
						isDuplicateQuestion = true;
						strAlertDialogMessage = "Question " + (i + 1) + " and Question " + (j + 1) + " are same.";
						break;
					}
				}
				if (isDuplicateQuestion == true) {
					break;
				}
			}
		}

		if (isDuplicateQuestion == true) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			builder1.setTitle("Ooops");
			builder1.setMessage(strAlertDialogMessage);
			builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert11 = builder1.create();
			alert11.show();

		} else {
			// The upload starts only when both the placeholder check and the duplicate check have
			// passed.
			new Getdata().execute();
		}
	}

	// Calling on restart of activity
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("Restart");
		System.out.println("QuizCreateAdapter.pos=> " + QuizCreateAdapter.pos);
		System.out.println("Size=> " + arrayList5.size());

		// On return from another screen, a non-null DefaultQuizQuestion.question replaces the text
		// at QuizCreateAdapter.pos and is then cleared. That entry's id and answer are kept, and
		// adding then removing at pos + 1 keeps the list size unchanged.
		if (radio_5.isChecked()) {
			if (DefaultQuizQuestion.question != null) {
				question_New = new Question_New();
				question_New.setQuestion_id(arrayList5.get(QuizCreateAdapter.pos).getQuestion_id());
				question_New.setQuestion_text(DefaultQuizQuestion.question);
				question_New.setQuestion_ans(arrayList5.get(QuizCreateAdapter.pos).getQuestion_ans());
				arrayList5.add(QuizCreateAdapter.pos, question_New);
				arrayList5.remove(QuizCreateAdapter.pos + 1);
				list_que.setAdapter(new QuizCreateAdapter(context, arrayList5));
			}
		}

		if (radio_10.isChecked()) {
			if (DefaultQuizQuestion.question != null) {
				question_New = new Question_New();
				question_New.setQuestion_id(arrayList10.get(QuizCreateAdapter.pos).getQuestion_id());
				question_New.setQuestion_text(DefaultQuizQuestion.question);
				question_New.setQuestion_ans(arrayList10.get(QuizCreateAdapter.pos).getQuestion_ans());
				arrayList10.add(QuizCreateAdapter.pos, question_New);
				arrayList10.remove(QuizCreateAdapter.pos + 1);
				list_que.setAdapter(new QuizCreateAdapter(context, arrayList10));
			}
		}
		DefaultQuizQuestion.question = null;

	}

	// Async class for updating all questions at server
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog stays up until onPostExecute dismisses it.
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("------------back--------------");
			// The question count is passed as the string "5" or "10", with the quiz id held in
			// Quiz_Menu.quiz_id.
			add_NewQuizParser = new Add_NewQuizParser();
			if (radio_5.isChecked()) {
				result_parser = add_NewQuizParser.parse(arrayList5, "5", Quiz_Menu.quiz_id);
			}
			if (radio_10.isChecked()) {
				result_parser = add_NewQuizParser.parse(arrayList10, "10", Quiz_Menu.quiz_id);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println("-------------post-----------");
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A network failure takes precedence over the parser result. The flag is cleared so
			// the next run does not see it.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(Quiz_Create.this);
			} else {
				// A parser result other than 1 means the save failed, and the screen stays open.
				// 1 closes the screen.
				if (result_parser != 1) {
					Developer.showAlert(context);
				} else {
					Toast.makeText(context, "Quiz saved successfully", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	// Menu Settings.
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops the Settings item from being added again each time the menu is
		// prepared.
		menu.clear();
		// Item id 0 is the value matched in onOptionsItemSelected.
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens in onStart and closes in onStop, so it covers the time the
		// screen is visible.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MyApplication is told when this screen gains or loses the foreground, in pairs with
		// onPause.
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
