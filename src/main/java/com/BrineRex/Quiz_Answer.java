/*
 * Shows one quiz result. A background task loads the answer rows and match percentage, then the
 * activity fills a profile header, the owner and solver column titles and the answer list. The
 * "title" extra read in onCreate picks the direction for both setupUI and the task. setupUI must
 * run before the task starts, because onPostExecute writes into the views it looks up.
 * Data.message and Data.flag_network are shared with other screens, and this task both reads and
 * resets them.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.ImageLoader;
import com.List.utilities.QuizAnswerAdapter;
import com.Garlania.LoginParser;
import com.Garlania.QuizAnswerParser;
import com.Garlania.QuizAnswer_QuizDate_Parser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Quiz result. With "title" "quiz_date" it shows my answers on the quiz of user "id" beside the
 * owner's, with the match percentage. Otherwise ("quiz_menu", or a push) it shows the answers
 * user "id" gave on my quiz beside mine. Data.quiz names the quiz, as the caller set it.
 */
public class Quiz_Answer extends Activity implements View.OnClickListener {

	private Context context;
	private String id, title, url, uname, age;
	private LinearLayout layout_notification_count;
	private TextView txt_title, txt_profile, txt_percent, txt_owner_title, txt_solver_title;
	private Button btn_bck;
	private ImageView img_profile;
	private ListView list_answer;
	private ImageLoader imageLoader;
	/** The result in the form QuizAnswerAdapter shows, whichever parser loaded it. */
	private QuizAnswerParser quizAnswerParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quiz_answer);
		context = this;
		Developer.getLogin_id(this);
		Bundle bundle = getIntent().getExtras();
		// With no extras every field stays null. A null title takes the "my quiz" branch, like any
		// title other than "quiz_date".
		if (bundle != null) {
			id = bundle.getString("id");
			title = bundle.getString("title");
			url = bundle.getString("url");
			uname = bundle.getString("uname");
			age = bundle.getString("age");
		}
		imageLoader = new ImageLoader(this);
		setupUI();
		// The task is started once per onCreate. doInBackground assigns quizAnswerParser, and
		// onPostExecute reads it later on the UI thread.
		new QuizAnswerAsync().execute();
	}

	private void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Quiz Result");
		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		txt_profile = (TextView) findViewById(R.id.txt_profile);
		txt_percent = (TextView) findViewById(R.id.txt_percent);
		img_profile = (ImageView) findViewById(R.id.img_profile_pic_user);
		txt_owner_title = (TextView) findViewById(R.id.txt_owner_title);
		txt_solver_title = (TextView) findViewById(R.id.txt_solver_title);
		list_answer = (ListView) findViewById(R.id.list_answer);

		// Solving another user's quiz: that user (from the extras) owns it, and I am the solver.
		if ("quiz_date".equals(title)) {
			// The header is filled at once from the extras and filled again in onPostExecute from
			// the reply.
			showProfile(uname, age, url);
			txt_owner_title.setText(uname);
			txt_solver_title.setText("Me");
		} else {
			// The solver's column title stays unset until onPostExecute takes the name from the
			// reply.
			txt_owner_title.setText("Me");
		}
	}

	private void showProfile(String name, String years, String pic_url) {
		// For example, name "Alex" with years "27" gives "Alex, 27", while a null or empty years
		// gives just "Alex".
		txt_profile.setText(years == null || years.length() == 0 ? name : name + ", " + years);
		if (pic_url != null && pic_url.length() > 0) {
			// The URL is trimmed first so outer spaces are dropped rather than encoded, then inner
			// spaces become %20; "a b.jpg" becomes "a%20b.jpg". A null or empty URL leaves the
			// image view as it was.
			imageLoader.DisplayImage(pic_url.trim().replace(" ", "%20"), Quiz_Answer.this, img_profile);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_bck) {
			finish();
		}
	}

	/**
	 * Loads the result. My answers on another's quiz come from QuizAnswer_QuizDate_Parser and are
	 * copied field by field into a QuizAnswerParser, the type QuizAnswerAdapter takes.
	 */
	class QuizAnswerAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Neither parser reads the reply's message, so a failure shows the general alert text.
			Data.message = "";
			// The dialog opened here is closed in onPostExecute, on every path.
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if ("quiz_date".equals(title)) {
				// The quiz owner's id from the extras goes first and the signed-in user's id
				// second.
				QuizAnswer_QuizDate_Parser dateParser = new QuizAnswer_QuizDate_Parser().parse(id, LoginParser.id);
				quizAnswerParser = new QuizAnswerParser();
				// Only the header fields and the rows are copied. They are what onPostExecute and
				// QuizAnswerAdapter read.
				quizAnswerParser.setStr_uname(dateParser.getStr_uname());
				quizAnswerParser.setStr_pic_url(dateParser.getStr_pic_url());
				quizAnswerParser.setStr_age(dateParser.getStr_age());
				quizAnswerParser.setStr_percentage(dateParser.getStr_percentage());
				ArrayList<QuizAnswerParser> answers = new ArrayList<QuizAnswerParser>();
				// Each row becomes a new QuizAnswerParser with its four fields, kept in reply
				// order so the list shows the questions in that order.
				for (QuizAnswer_QuizDate_Parser row : dateParser.getAnswerParsers()) {
					QuizAnswerParser answer = new QuizAnswerParser();
					answer.setStr_q_no(row.getStr_q_no());
					answer.setStr_question(row.getStr_question());
					answer.setStr_user_answer(row.getStr_user_answer());
					answer.setStr_original_answer(row.getStr_original_answer());
					answers.add(answer);
				}
				quizAnswerParser.setAnswerParsers(answers);
			} else {
				// My quiz: I am the owner and "id" is the solver.
				quizAnswerParser = new QuizAnswerParser().parse(LoginParser.id, id);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A network failure is checked before the rows. The flag is reset so the next screen
			// does not report the same failure again.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(Quiz_Answer.this);
			} else if (quizAnswerParser.getAnswerParsers().size() == 0) {
				Developer.showAlert(context);
			} else {
				showProfile(quizAnswerParser.getStr_uname(), quizAnswerParser.getStr_age(), quizAnswerParser.getStr_pic_url());
				if (!"quiz_date".equals(title)) {
					// In the "my quiz" direction the solver's name comes only from the reply.
					txt_solver_title.setText(quizAnswerParser.getStr_uname());
				}
				// A percentage of "75" is shown as "75% match".
				txt_percent.setText(quizAnswerParser.getStr_percentage() + "% match");
				list_answer.setAdapter(new QuizAnswerAdapter(context, quizAnswerParser));
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops each opening of the menu from adding another Settings item.
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added here; onPrepareOptionsMenu builds the menu each time it opens.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each visible period of the screen is one analytics session, ended in onStop.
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
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	@Override
	protected void onDestroy() {
		// The image loader's thread is stopped before the activity is torn down.
		imageLoader.stopThread();
		super.onDestroy();
	}
}
