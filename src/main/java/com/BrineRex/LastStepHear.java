/*
 * Asks how the user heard about the app, then continues sign-up. GetHearAsync fills two parallel
 * lists of option ids and descriptions, and the descriptions feed the spinner. Continue is ignored
 * until options exist. PostHearAsync then sends the selected id and the user id, plus a referrer's
 * names when both are given. On success it passes the received user_id and pwd on to
 * Registration_2 and closes.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.Data.Data;
import com.Garlania.HearAboutParser;
import com.Garlania.LastStepHearPostParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Last step of sign-up: asks how the user heard about us (options from HearAboutParser) and, if
 * somebody referred them, that person's name. The answer is sent with LastStepHearPostParser and
 * Registration_2 opens with the user_id and pwd extras this screen was given.
 */
public class LastStepHear extends Activity implements View.OnClickListener {

	private Context context;
	private Spinner spinnerHear;
	private EditText edtFirstName, edtLastName;
	private Button btnContinue;
	private String user_id, pwd;
	/**
	 * Index i in both lists is the same option and the same spinner position.
	 */
	private ArrayList<String> list_hear_id = new ArrayList<String>();
	private ArrayList<String> list_hear_desc = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.laststephear);
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			user_id = bundle.getString("user_id");
			pwd = bundle.getString("pwd");
		}
		spinnerHear = (Spinner) findViewById(R.id.spinnerHear);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(this);

		new GetHearAsync().execute();
	}

	@Override
	public void onClick(View v) {
		// With no loaded options there is no id to send, so the tap does nothing.
		if (v == btnContinue && list_hear_id.size() > 0) {
			new PostHearAsync().execute();
		}
	}

	/** Loads the "how did you hear about us" options into the spinner. */
	class GetHearAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Options are appended in the parser's order, which keeps ids and descriptions
			// aligned.
			for (HearAboutParser option : new HearAboutParser().parse()) {
				list_hear_id.add(option.getHear_id());
				list_hear_desc.add(option.getHear_desc());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(LastStepHear.this);
			} else if (list_hear_id.isEmpty()) {
				Developer.showAlert(context);
			} else {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, list_hear_desc);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerHear.setAdapter(adapter);
			}
		}
	}

	/** Sends the chosen option (and the referrer's name when both parts are given). */
	class PostHearAsync extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The spinner was built from list_hear_desc, so its selected position indexes the
			// matching id.
			String hear_id = list_hear_id.get(spinnerHear.getSelectedItemPosition());
			String fname = edtFirstName.getText().toString().trim();
			String lname = edtLastName.getText().toString().trim();
			String[] info;
			// Names are sent only when both are given. First name "Ann" with an empty last name
			// sends just {hear_id, user_id}.
			if (fname.length() > 0 && lname.length() > 0) {
				info = new String[] { hear_id, user_id, fname, lname };
			} else {
				info = new String[] { hear_id, user_id };
			}
			return new LastStepHearPostParser().parse(info);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// Success is checked first, so the network flag is read and reset only after a failed
			// post.
			if (result == 1) {
				Intent intent = new Intent(LastStepHear.this, Registration_2.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
				// Finishing keeps Back from returning to this step after it is sent.
				finish();
			} else if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(LastStepHear.this);
			} else {
				Developer.showAlert(context);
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
}
