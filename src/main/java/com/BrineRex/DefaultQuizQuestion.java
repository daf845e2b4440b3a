/*
 * Lets the user choose a quiz question, either from a list loaded in the background by
 * GetDefaultQuizQuestionParser or from questions typed into the edit box on this screen. A pick is
 * stored in the static field question and the activity finishes, so the caller reads the choice
 * from that field after returning. Typed questions live only in arrayList_custom, so they last as
 * long as this activity instance. The Settings menu and the session and resume hooks match the
 * app's other screens.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.CustomQuizQuestionAdapter;
import com.List.utilities.DefaultQuizQuestionAdapter;
import com.Garlania.GetDefaultQuizQuestionParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class DefaultQuizQuestion extends Activity implements View.OnClickListener {
	private LinearLayout layout_notification_count;
	private TextView txt_title;
	private Button btn_bck;
	private Button btn_send;
	private EditText edt_question;
	private ListView listview_default;
	private ListView listview_custom;
	private ArrayList<GetDefaultQuizQuestionParser> arrayList_default;
	private ArrayList<String> arrayList_custom = new ArrayList<String>();
	private DefaultQuizQuestionAdapter adapter;
	Context context;
	private GetDefaultQuizQuestionParser parser;
	/**
	 * Set only when a row is picked. Leaving through the back button keeps whatever value it held
	 * before.
	 */
	public static String question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_quiz_question);
		setupUI();
		// setupUI does not read context. Only click and menu handlers, which run later, use it.
		context = this;
		new Getdata().execute();

	}

	private void setupUI() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Select Question");

		btn_bck = (Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		edt_question = (EditText) findViewById(R.id.edt_question);

		listview_default = (ListView) findViewById(R.id.listview_quiz_list);
		listview_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions match arrayList_default because the adapter is built from that same
				// list.
				question = arrayList_default.get(position).getQuestion();

				finish();
			}
		});

		listview_custom = (ListView) findViewById(R.id.listview_custom_quiz_list);
		listview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Positions match arrayList_custom, which backs the adapter set in onClick.
				question = arrayList_custom.get(position);

				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both checks run, but a view can match only one button.
		if (v == btn_bck) {
			finish();
		}
		if (v == btn_send) {
			System.out.println("============");
			// Empty text is ignored, while whitespace-only text is accepted. Each addition
			// installs a new CustomQuizQuestionAdapter over the whole list.
			if (edt_question.getText().toString().length() > 0) {
				System.out.println("*****************");
				arrayList_custom.add(edt_question.getText().toString());
				listview_custom.setAdapter(new CustomQuizQuestionAdapter(
						context, arrayList_custom));
				edt_question.setText("");
				// Hides the soft keyboard once the question has been added.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(edt_question.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Rebuilt each time the menu opens with one "Settings" item, id 0, which onOptionsItemSelected
	 * handles.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu Variable_menu) {
		Variable_menu.clear();
		Variable_menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu Variable_menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;
		}
		return true;
	}

	class Getdata extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		protected Void doInBackground(Void... params) {
			parser = new GetDefaultQuizQuestionParser();
			// arrayList_default is assigned on the background thread and read in onPostExecute on
			// the UI thread.
			arrayList_default = parser.parse();
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// The network flag is cleared and shown as an alert, and then no list is set.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(DefaultQuizQuestion.this);
			} else {
				// An empty result shows Developer.showAlert, and the default list stays without an
				// adapter.
				if (arrayList_default.size() == 0) {
					Developer.showAlert(context);
				} else {
					adapter = new DefaultQuizQuestionAdapter(context,
							arrayList_default);
					listview_default.setAdapter(adapter);
				}
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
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

}
