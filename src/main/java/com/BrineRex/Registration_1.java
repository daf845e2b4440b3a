/*
 * Runs a sign-up form. The activity first loads the country list in the background. Only when that
 * load reports no network error and returns a non-empty list does it look up the form views, wire
 * the listeners and paint the gender choices, so the form's view fields stay null until then.
 * Intent extras can preset the birth date, the age flag and the gender choices, and the
 * facebook_flag extra also prefills name, birthday, city, gender and email. Leaving the email
 * field runs a username check that sets flag_username, and picking a birth date sets flag_age.
 * Confirm needs both flags plus every field filled. It then reverse-geocodes the device position,
 * checks the typed address, posts the form, saves the returned account in shared preferences and
 * opens LastStepHear.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.LocationInfo;
import com.Garlania.CheckUsernameAvailableParser;
import com.Garlania.GetCountryParser;
import com.Garlania.SignUpPostDataParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the birth-date field, the confirm button and the gender
 * buttons, and as item listener for both age spinners; onClick tells these apart by comparing view
 * references.
 */
public class Registration_1 extends Activity implements

		OnClickListener, OnItemSelectedListener {

	/**
	 * Age-range spinners; both share list_min, and onItemSelected keeps the maximum from falling
	 * below the minimum.
	 */
	private Spinner spinner_min_age, spinner_max_age;

	private Context context;

	private GetCountryParser getCountryParser;

	/**
	 * Maps a country display name to the value sent to the server as info[8]. Getdata replaces the
	 * whole map, so anything built from it must wait for Getdata to finish, as setupUI does.
	 */
	HashMap<String, String> hashMap_country = new HashMap<String, String>();

	private ImageView img_man_gender, img_woman_gender, img_man_looking,
			img_woman_looking, img_both_looking, img_username;

	private LinearLayout btn_man_gender, btn_woman_gender, btn_man_looking,
			btn_woman_looking, btn_both_looking;

	/**
	 * Static, so the parsed sign-up reply is shared across instances; onPostExecute treats null as
	 * a failed sign-up and shows Data.message.
	 */
	public static SignUpPostDataParser signUpPostDataParser;

	private Button btn_confirm;

	private EditText edt_firstName, edt_lastName, edt_userName, edt_pwd,
			edt_email, edt_city, edt_street, edt_postCode;

	TextView edt_birthDate;

	private TextView edt_confirmEmail;

	private CheckUsernameAvailableParser usernameAvailableParser;

	private AutoCompleteTextView auto_txt;

	private CheckBox chk_confirm;

	/**
	 * Autocomplete entries filled from hashMap_country's keys in setupUI; confirm accepts only
	 * text that is exactly one of these keys.
	 */
	private ArrayList<String> arrayList_string = new ArrayList<String>();

	private ArrayAdapter<String> adapter;

	/**
	 * flag_gender is 1 for man and 0 for woman; flag_looking is 1 for man, 0 for woman and 2 for
	 * both. Sign-up sends these as "male", "female" and "both".
	 */
	private int flag_gender = 1, flag_looking = 1;

	/**
	 * flag_age becomes 1 once a birth date at least 18 years back is chosen, or it arrives as the
	 * "flag" extra; flag_username becomes 1 after the server reports the username free. Confirm
	 * requires both to be 1.
	 */
	private int flag_age = 0, flag_username = 0;

	/**
	 * Intent extras; adjustUI and setFacebookDetails read them again after the background load.
	 */
	Bundle bundle;

	/**
	 * Availability answer written by CheckUserNameAsync on its background thread and read in its
	 * onPostExecute: 0 means taken, any other value means free.
	 */
	private int result;

	private ProgressBar progress;

	String dateOfBirth;

	private TextView txt_title;

	private LinearLayout layout_notification_count;

	/**
	 * Strings "18" through "75" (58 entries), shared by both age spinners, so an index in one is
	 * the same age in the other.
	 */
	private ArrayList<String> list_min;

	private boolean facebookFlag = false;

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Date picker state. mMonth starts zero-based, as Calendar and DatePicker use it, but
	 * updateDisplay adds one to it in place.
	 */
	private int mYear, mMonth, mDay;

	/**
	 * Built in adjustUI, so onCreateDialog must not run before setupUI; the birth-date click that
	 * opens the dialog is also wired there.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListener;

	protected MyCurrentLocation mCurrentLocation;

	private LocationInfo location_info;

	/**
	 * Reverse-geocoded places for the device position, cleared and refilled on each sign-up; entry
	 * 0 supplies info[14] to info[20].
	 */
	private ArrayList<LocationInfo> arrayList_mlocationInfo = new ArrayList<LocationInfo>();

	/**
	 * Receives the fix requested in SignUpPostDataAsync.onPreExecute and stores it in Data.ml_lat
	 * and Data.ml_lng, which doInBackground later geocodes; a null fix leaves the previous values
	 * in place.
	 */
	public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult() {
		@Override
		public void gotLocation(Location location) {
			if (location != null) {// location is not null
				Data.ml_lat = location.getLatitude();
				Data.ml_lng = location.getLongitude();
				System.out.println("Mobile=>" + Data.ml_lat + " "
						+ Data.ml_lng);

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.registration);

		context = this;

		// Extras may be absent; each key is read only when present, so the field defaults above
		// stay otherwise.
		bundle = getIntent().getExtras();

		if (bundle != null) {

			if (bundle.containsKey("dob")) {

				dateOfBirth = bundle.getString("dob");
			}

			if (bundle.containsKey("flag")) {

				flag_age = bundle.getInt("flag");
			}

			if (bundle.containsKey("flag_gender")) {

				flag_gender = bundle.getInt("flag_gender");

			}

			if (bundle.containsKey("flag_looking")) {

				flag_looking = bundle.getInt("flag_looking");

			}

		}

		System.out.println("DOB Flag_age flag_gender flag_looking"
				+ dateOfBirth + " " + flag_age + " " + flag_gender + " "
				+ flag_looking);

		// Seeds the date picker with today; a birthday extra under facebook_flag later overwrites
		// these values.
		final Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);

		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		setupUITopbar();

		// The form views are looked up only after this load succeeds, inside
		// Getdata.onPostExecute.
		new Getdata().execute();

	}

	/**
	 * Only the top bar is set up here, since it does not depend on the country list.
	 */
	private void setupUITopbar() {
		layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Sign Up");

	}

	/**
	 * Called from Getdata.onPostExecute once hashMap_country is filled. It finds each form view,
	 * registers this activity as listener and ends with adjustUI, which needs these views.
	 */
	private void setupUI() {

		edt_birthDate = (TextView) findViewById(R.id.edt_birth_date);

		// Shows the "dob" extra if one came in.
		edt_birthDate.setText(dateOfBirth);

		edt_birthDate.setOnClickListener(this);

		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(this);

		edt_firstName = (EditText) findViewById(R.id.edt_first_name);
		edt_lastName = (EditText) findViewById(R.id.edt_last_name);
		edt_userName = (EditText) findViewById(R.id.edt_username);

		img_username = (ImageView) findViewById(R.id.img_username);

		edt_pwd = (EditText) findViewById(R.id.edt_password);

		edt_email = (EditText) findViewById(R.id.edt_email);

		chk_confirm = (CheckBox) findViewById(R.id.check_confirm);

		chk_confirm = (CheckBox) findViewById(R.id.check_confirm);

		// LinkMovementMethod makes the anchor in the HTML label tappable; without it the link text
		// shows but does nothing.
		chk_confirm.setMovementMethod(LinkMovementMethod.getInstance());
		chk_confirm
				.setText(Html
						.fromHtml("  I have read the  "
								+ "<a href=\"http://testing.signup-site.example/d8h8/index.php/main/termscondition\"> terms and conditions </a>"
								+ "of membership and agree with the content. I confirm that I am over 18 years of age."));

		edt_confirmEmail = (EditText) findViewById(R.id.edt_confirmEmail);

		// The adapter gets the keys as they stand now, in HashMap iteration order rather than
		// sorted.
		arrayList_string.addAll(hashMap_country.keySet());

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, arrayList_string);

		auto_txt = (AutoCompleteTextView) findViewById(R.id.auto_txt);

		// Suggestions appear after a single typed character.
		auto_txt.setThreshold(1);

		auto_txt.setAdapter(adapter);

		edt_city = (EditText) findViewById(R.id.edt_city);

		edt_street = (EditText) findViewById(R.id.edt_street);

		edt_postCode = (EditText) findViewById(R.id.edt_postCode);

		spinner_min_age = (Spinner) findViewById(R.id.spinner_min_age);
		spinner_max_age = (Spinner) findViewById(R.id.spinner_max_age);

		spinner_min_age.setOnItemSelectedListener(this);
		spinner_max_age.setOnItemSelectedListener(this);

		btn_man_gender = (LinearLayout) findViewById(R.id.btn_man_gender);

		btn_woman_gender = (LinearLayout) findViewById(R.id.btn_woman_gender);

		btn_man_gender.setOnClickListener(this);

		btn_woman_gender.setOnClickListener(this);

		btn_man_looking = (LinearLayout) findViewById(R.id.btn_man_looking);

		btn_woman_looking = (LinearLayout) findViewById(R.id.btn_woman_looking);

		btn_both_looking = (LinearLayout) findViewById(R.id.btn_both_looking);

		btn_both_looking.setOnClickListener(this);

		btn_man_looking.setOnClickListener(this);

		btn_woman_looking.setOnClickListener(this);

		img_man_gender = (ImageView) findViewById(R.id.img_man_gender);

		img_woman_gender = (ImageView) findViewById(R.id.img_woman_gender);

		img_man_looking = (ImageView) findViewById(R.id.img_man_looking);

		img_woman_looking = (ImageView) findViewById(R.id.img_woman_looking);

		img_both_looking = (ImageView) findViewById(R.id.img_both_looking);

		progress = (ProgressBar) findViewById(R.id.progress_username);

		adjustUI();

	}

	/**
	 * Applies the facebook_flag prefill before painting the gender images, because
	 * setFacebookDetails may change flag_gender and flag_looking.
	 */
	private void adjustUI() {

		if (bundle.containsKey("facebook_flag")) {

			facebookFlag = bundle.getBoolean("facebook_flag");

		}

		if (facebookFlag) {

			setFacebookDetails();
		}

		// Focusing the username field shows the spinner in place of the availability icon; the
		// check itself runs only when the email field loses focus.
		edt_userName.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean ArrayListFocus) {

				if (ArrayListFocus) {

					progress.setVisibility(View.VISIBLE);
					img_username.setVisibility(View.GONE);

				} else {

					progress.setVisibility(View.GONE);

				}

			}
		});

		// Leaving the email field triggers the username check. A non-empty malformed email shows
		// the email alert instead, and an empty username just hides the spinner. An empty email
		// still reaches the check, because the length test fails.
		edt_email.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean ArrayListFocus) {

				if (!ArrayListFocus) {

					if (!emailValidation(edt_email.getText().toString())
							&& (edt_email.getText().length() > 0)) {

						alertDialogEmail();
					}

					else {

						if (edt_userName.getText().toString().length() > 0) {

							new CheckUserNameAsync().execute();

						}

						else {

							progress.setVisibility(View.GONE);

						}

					}

				} else {

					if (ArrayListFocus) {

						img_username.setVisibility(View.GONE);

						progress.setVisibility(View.VISIBLE);

					}

				}

			}
		});

		// Stores the picked date and hands it to updateDisplay, which formats it and recomputes
		// flag_age.
		mDateSetListener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDisplay();
			}
		};

		list_min = new ArrayList<String>();

		// Ages 18 to 75 inclusive; the loop stops before 76.
		for (int i = 18; i < 76; i++) {

			list_min.add(Integer.toString(i));

		}
		ArrayAdapter<String> dataAdapter_min = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_min);

		dataAdapter_min
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_min_age.setAdapter(dataAdapter_min);

		ArrayAdapter<String> dataAdapter_max = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_min);

		dataAdapter_max
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_max_age.setAdapter(dataAdapter_max);

		spinner_min_age.setSelection(0);
		// Index 12 is "30", so the default range is 18 to 30.
		spinner_max_age.setSelection(12);

		// Paints the radio images from the flags, which may come from extras or from
		// setFacebookDetails; a flag_looking other than 0, 1 or 2 leaves the looking images
		// unpainted.
		if (flag_gender == 1) {

			img_man_gender.setBackgroundResource(R.drawable.radio_btn_blue_01);

			img_woman_gender
					.setBackgroundResource(R.drawable.radio_btn_white_01);

		} else {
			img_man_gender.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_woman_gender.setBackgroundResource(R.drawable.radio_btn_blue_01);

		}

		if (flag_looking == 1) {

			img_man_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);

			img_woman_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_both_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

		} else if (flag_looking == 0) {

			img_man_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_woman_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);

			img_both_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

		} else if (flag_looking == 2) {

			img_man_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_woman_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_both_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);

		}

	}

	/**
	 * Copies the optional social-login extras into the form fields and gender flags.
	 */
	private void setFacebookDetails() {

		if (bundle.containsKey("first_name")) {
			edt_firstName.setText(bundle.getString("first_name"));

		}

		if (bundle.containsKey("last_name")) {
			edt_lastName.setText(bundle.getString("last_name"));

		}

		// The positions read below are fixed: characters 0-1 give the month, 3-4 the day and 6-9
		// the year. A value not in that shape makes substring or parseInt throw.
		if (bundle.containsKey("birthday")) {

			// birthday arrives as MM/dd/yyyy
			String strFacebookDob = bundle.getString("birthday").toString()
					+ "/";

			Log.d("json", strFacebookDob.substring(3, 5) + " "

			+ strFacebookDob.substring(0, 2) + " "

			+ strFacebookDob.substring(6, 10));

			mDay = Integer.parseInt(strFacebookDob.substring(3, 5));

			// Subtracts one because Calendar months are zero-based.
			mMonth = Integer.parseInt(strFacebookDob.substring(0, 2)) - 1;

			mYear = Integer.parseInt(strFacebookDob.substring(6, 10));
			updateDisplay();

			// updateDisplay left mMonth one-based, so it is derived again here to keep the picker
			// seeded with the right month.
			mMonth = Integer.parseInt(strFacebookDob.substring(0, 2)) - 1;

		}

		if (bundle.containsKey("location")) {
			edt_city.setText(bundle.getString("location"));

		}

		// Sets both flags before adjustUI paints them. A male profile presets looking for woman
		// (0); any other value sets woman, looking for man.
		if (bundle.containsKey("gender")) {

			if (bundle.getString("gender").equalsIgnoreCase("male")) {

				flag_gender = 1;

				flag_looking = 0;

			} else {

				flag_gender = 0;

				flag_looking = 1;

			}

		}

		if (bundle.containsKey("email")) {
			edt_email.setText(bundle.getString("email"));

		}

	}

	/**
	 * Builds its message from result: 0 asks for another username and 1 says it is available; any
	 * other value leaves the dialog with only a title.
	 */
	protected void createalertBuilder() {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle("Ooops!");

		if (result == 0) {
			builder1.setMessage("Please enter another username.");

		} else if (result == 1) {

			builder1.setMessage("Username available.");

		}

		builder1.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();

		alert11.show();

	}

	/**
	 * Each branch compares v by reference, so at most one branch acts on a given click.
	 */
	@Override
	public void onClick(View v) {

		if (v == edt_birthDate)

		{
			showDialog(DATE_DIALOG_ID);

		}

		// Either gender button flips flag_gender between 1 and 0 and swaps the two images.
		if (v == btn_man_gender || v == btn_woman_gender) {

			System.out.println(flag_gender);

			if (flag_gender == 0) {

				flag_gender = 1;

				img_man_gender
						.setBackgroundResource(R.drawable.radio_btn_blue_01);

				img_woman_gender
						.setBackgroundResource(R.drawable.radio_btn_white_01);

			} else {

				flag_gender = 0;
				img_man_gender
						.setBackgroundResource(R.drawable.radio_btn_white_01);

				img_woman_gender
						.setBackgroundResource(R.drawable.radio_btn_blue_01);

			}
		}

		// The looking buttons set flag_looking directly and repaint all three images, so exactly
		// one shows as selected.
		if (v == btn_woman_looking) {

			System.out.println(flag_looking);

			flag_looking = 0;
			img_man_looking.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_woman_looking
					.setBackgroundResource(R.drawable.radio_btn_blue_01);

			img_both_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

		}

		if (v == btn_man_looking) {

			System.out.println(flag_looking);

			flag_looking = 1;
			img_man_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);

			img_woman_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_both_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

		}

		if (v == btn_both_looking) {

			System.out.println(flag_looking);

			flag_looking = 2;
			img_man_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_woman_looking
					.setBackgroundResource(R.drawable.radio_btn_white_01);

			img_both_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);

		}

		if (v == btn_confirm)

		{

			// Every text field must be non-empty, the two emails equal, the country text an exact
			// key of hashMap_country, the terms box ticked and both flags 1; only then is the
			// email format checked.
			if ((edt_firstName.getText().toString().length() > 0)
					&& (edt_lastName.getText().toString().length() > 0)
					&& (edt_userName.getText().toString().length() > 0)
					&& (edt_pwd.getText().toString().length() > 0)

					&& (edt_email.getText().toString().length() > 0)
					&& (edt_confirmEmail.getText().toString()
							.equals(edt_email.getText().toString()))
					&& hashMap_country.containsKey(auto_txt.getText().toString())
					&& (edt_city.getText().toString().length() > 0)
					&& (edt_street.getText().toString().length() > 0)
					&& (edt_postCode.getText().toString().length() > 0)
					&& chk_confirm.isChecked() && (flag_age == 1)
					&& (flag_username == 1)) {

				// A well-formed email starts the geocode-and-post task, which does no further form
				// checks.
				if (emailValidation(edt_email.getText().toString())) {

					new SignUpPostDataAsync().execute();

				}

				else {

					alertDialogEmail();
				}

			} else {

				// Messages come in a fixed order and only the first failing rule is shown, with a
				// mismatch reported before any empty field. Example: an empty email with an empty
				// confirmation passes the equality test and matches no field branch, so it falls
				// through to the flag checks or the generic message.
				if (!(edt_confirmEmail.getText().toString().equals(edt_email
						.getText().toString()))) {
					Toast.makeText(context, "Your email addresses don't match",
							Toast.LENGTH_SHORT).show();
				}

				else if ((edt_firstName.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your first name",
							Toast.LENGTH_SHORT).show();
				} else if ((edt_lastName.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your last name",
							Toast.LENGTH_SHORT).show();
				} else if ((edt_pwd.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your password",
							Toast.LENGTH_SHORT).show();
				} else if ((edt_userName.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter a username",
							Toast.LENGTH_SHORT).show();
				} else if (!hashMap_country.containsKey(auto_txt.getText().toString())) {

					Toast.makeText(context, "Please select your country",
							Toast.LENGTH_SHORT).show();
				}

				else if ((edt_city.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your city",
							Toast.LENGTH_SHORT).show();
				} else if ((edt_street.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your street",
							Toast.LENGTH_SHORT).show();
				} else if ((edt_postCode.getText().toString().length() == 0)) {

					Toast.makeText(context, "Please enter your post code",
							Toast.LENGTH_SHORT).show();

				} else if ((!chk_confirm.isChecked())) {

					Toast.makeText(context,
							"Please accept our terms and conditions",
							Toast.LENGTH_SHORT).show();
				} else if (flag_age == 0) {

					Toast.makeText(context, "Minimum age required is 18 years",
							Toast.LENGTH_SHORT).show();
				} else if (flag_username == 0) {

					// Data.message holds whatever text the last username check left there.
					Toast.makeText(context, Data.message, Toast.LENGTH_SHORT)
							.show();
				} else {

					Toast.makeText(context, "All fields are compulsory",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	public static boolean emailValidation(String email) {

		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression,
				Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(inputStr);

		if (matcher.matches()) {

			isValid = true;

		}

		return isValid;
	}

	protected void alertDialogEmail() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle("Ooops!");
		alertDialog.setMessage("Please enter a valid email address");
		alertDialog.setButton("ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
			}
		});

		alertDialog.show();

	}

	/**
	 * Android creates this dialog only the first time showDialog runs for the id and reuses it
	 * afterwards, so it opens at whatever date the fields held then; unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;

		}
		return dialog;

	}

	/**
	 * Formats the date as year-month-day, with zero-padded month and day and a trailing space,
	 * then sets flag_age. mMonth is bumped to one-based in place. Example: picker month 2 and day
	 * 5 become mMonth 3 and text ending in "-03-05 ".
	 */
	private void updateDisplay() {

		mMonth = mMonth + 1;
		String mmon, mday;
		if (mMonth < 10) {
			mmon = "0" + Integer.toString(mMonth);
		} else
			mmon = Integer.toString(mMonth);
		if (mDay < 10)
			mday = "0" + Integer.toString(mDay);
		else
			mday = Integer.toString(mDay);
		edt_birthDate.setText(new StringBuilder().append(mYear).append("-")
				.append(mmon).append("-").append(mday).append(" "));

		// mMonth - 1 turns the month back to zero-based for the age check. The deprecated
		// java.sql.Date constructor adds 1900 to the year and getYear subtracts it, so getAge sees
		// mYear unchanged.
		if (getAge(new java.sql.Date(mYear, mMonth - 1, mDay)) < 18) {

			flag_age = 0;
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Ooops!");

			// A negative age means a future date. For example, a day later in the current year
			// gives 0 - 1 = -1, while an earlier day this year gives 0 and the minimum-age
			// message.
			if (getAge(new java.sql.Date(mYear, mMonth - 1, mDay)) < 0) {

				alertDialog.setMessage("Invalid date of birth");

			}

			else {

				alertDialog.setMessage("Minimum age required is 18 years");

			}
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					System.out.println("Below 18");

				}
			});
			alertDialog.show();
		} else {
			flag_age = 1;
		}
		Log.d("json",
				"Age flag: " + Integer.toString(flag_age) + "Month: "
						+ Integer.toString(mMonth));

	}

	/**
	 * Counts whole years: the year difference, less one when today's month and day come before the
	 * birth month and day. Example: a birth month after the current month gives one year less than
	 * the plain year difference.
	 */
	private int getAge(java.sql.Date ds) {

		Calendar dob = Calendar.getInstance();

		dob.set(Calendar.YEAR, ds.getYear());

		dob.set(Calendar.MONTH, ds.getMonth());

		dob.set(Calendar.DATE, ds.getDate());

		Calendar today = Calendar.getInstance();

		System.out.println(today.get(Calendar.YEAR) + " " + dob.get(Calendar.YEAR));

		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

		if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {

			age--;

		}

		return age;

	}

	/**
	 * Fires for either spinner. When the minimum exceeds the maximum, the maximum jumps to the
	 * minimum's index. Example: min "40" (index 22) with max "30" moves max to "40".
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		if ((Integer.parseInt(spinner_min_age.getSelectedItem().toString()) > Integer
				.parseInt(spinner_max_age.getSelectedItem().toString()))) {

			int position = list_min.indexOf(spinner_min_age.getSelectedItem()
					.toString());

			System.out.println("====+++ " + position);

			spinner_max_age.setSelection(position);

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Runs sign-up: requests a device fix, reverse-geocodes the stored coordinates, checks the
	 * typed address and posts the form. flag 1 marks an address failure for onPostExecute.
	 */
	class SignUpPostDataAsync extends AsyncTask<Void, Void, Void> {

		String status;
		JSONObject jsonObject;
		int flag;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);

			// The fix arrives through locationResult asynchronously; doInBackground reads
			// Data.ml_lat and Data.ml_lng as they are when it runs.
			mCurrentLocation = new MyCurrentLocation();
			mCurrentLocation.getLocation(context, locationResult);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// This local shadows the task's jsonObject field, and only the local is tested below.
			JSONObject jsonObject = new JSONObject();

			arrayList_mlocationInfo.clear();

			try {
				jsonObject = Developer.getInfo(String.valueOf(Data.ml_lat),
						String.valueOf(Data.ml_lng));
				System.out.println("Get location adapter==> " + jsonObject);

				// Each entry of the "results" array becomes one LocationInfo, with its formatted
				// address, coordinates and selected address parts.
				JSONArray jsonArray = jsonObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					location_info = new LocationInfo();

					location_info.setKey("Mobile Location");

					location_info.setValue(jsonArray.getJSONObject(i)
							.getString("formatted_address"));

					location_info.setLat(jsonArray.getJSONObject(i)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lat"));

					location_info.setLng(jsonArray.getJSONObject(i)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lng"));

					JSONArray addressComponentArr = jsonArray.getJSONObject(i)
							.getJSONArray("address_components");

					for (int j = 0; j < addressComponentArr.length(); j++) {

						System.out.println("Types=> "
								+ addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString());

						// Types are tested as substrings of the array's JSON text, and the first
						// matching branch wins for each component, so a component listing country
						// along with another type is stored only as the country code.
						if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("country")) {

							location_info.setCountry_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));

						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("postal_code")) {

							location_info.setPostal_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));

						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("locality")) {

							location_info.setCity(addressComponentArr
									.getJSONObject(j).getString("short_name"));

						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("street_address")
								|| addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString()
										.contains("street_number")) {

							location_info.setStreet(addressComponentArr
									.getJSONObject(j).getString("short_name"));

						}

					}

					arrayList_mlocationInfo.add(location_info);

				}

				// Geocodes the typed street, city, post code and country joined by spaces; only
				// the reply's status is used, as a gate on the address.
				jsonObject = Developer.getAddLocationInfo(edt_street.getText()
						.toString()
						+ " "
						+ edt_city.getText().toString()
						+ " "
						+ edt_postCode.getText().toString()
						+ " "
						+ auto_txt.getText().toString());

				System.out.println(jsonObject);

				status = jsonObject.getString("status").toString();

			} catch (JSONException e) {
				// status is assigned only as the last step of the try, so any JSONException leaves
				// it null and the block below reports an address failure.
				e.printStackTrace();
			}

			if (jsonObject != null) {
				// Fails when the typed address has no result or the device position produced no
				// place; otherwise arrayList_mlocationInfo has at least one entry for index 0.
				if (status == null || status.equalsIgnoreCase("ZERO_RESULTS")
						|| arrayList_mlocationInfo.size() == 0){
					flag = 1;
				}

				else {

					// Slots 0 to 20 are filled in a fixed order and passed to
					// SignUpPostDataParser.parse; slots 21 to 24 stay null.
					String[] info = new String[25];

					if (flag_gender == 0) {
						info[0] = ("female");
					} else {
						info[0] = ("male");

					}

					info[1] = (edt_birthDate.getText().toString());

					// Any flag_looking other than 0 or 1 is sent as "both".
					if (flag_looking == 0) {

						info[2] = ("female");

					} else if (flag_looking == 1) {

						info[2] = ("male");

					} else {

						info[2] = ("both");

					}

					info[3] = (edt_firstName.getText().toString());
					info[4] = (edt_lastName.getText().toString());
					info[5] = (edt_userName.getText().toString());
					info[6] = (edt_pwd.getText().toString());
					info[7] = (edt_email.getText().toString());
					// Converts the chosen display name to its mapped value; confirm already
					// required the text to be a key.
					info[8] = (hashMap_country.get(auto_txt.getText()
							.toString()));
					info[9] = (edt_city.getText().toString());
					info[10] = (edt_street.getText().toString());
					info[11] = (edt_postCode.getText().toString());
					info[12] = (String.valueOf(spinner_min_age
							.getSelectedItem()));
					info[13] = (String.valueOf(spinner_max_age
							.getSelectedItem()));

					// These location fields come from the device's first reverse-geocoded place,
					// not from the typed address.
					info[14] = Double.toString(arrayList_mlocationInfo.get(0)
							.getLat());

					info[15] = Double.toString(arrayList_mlocationInfo.get(0)
							.getLng());

					info[16] = (arrayList_mlocationInfo.get(0).getValue());

					info[17] = (arrayList_mlocationInfo.get(0).getCity());

					info[18] = (arrayList_mlocationInfo.get(0).getStreet());

					info[19] = (arrayList_mlocationInfo.get(0)
							.getCountry_code());

					// An empty postal code is sent as "0".
					if (arrayList_mlocationInfo.get(0).getPostal_code()
							.length() == 0) {

						info[20] = ("0");

					} else {

						info[20] = (arrayList_mlocationInfo.get(0)
								.getPostal_code());

					}

					System.out.println("Mobile lat: "

					+ info[14] + "lng: " + info[15]);

					signUpPostDataParser = new SignUpPostDataParser();

					signUpPostDataParser = signUpPostDataParser.parse(info);

					System.out.println("SignUpResult=> " + signUpPostDataParser);

				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread. It shows the address error, or Data.message when sign-up returned
		 * null, or else saves the account and opens LastStepHear.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Developer.dismissDialog();

			if (flag == 1) {

				Toast.makeText(Registration_1.this,
						"Please enter correct address", Toast.LENGTH_SHORT)
						.show();

			} 
			
			else {
				
				if(signUpPostDataParser == null){
					
					Toast.makeText(context, Data.message,
							Toast.LENGTH_SHORT).show();
				}

				else {
					
					// Stores the returned user name under both Username and Name, plus the id, the
					// picture URL, Data.lat and Data.lng as both current and login position, and
					// the typed password; commit writes synchronously.
					SharedPreferences myPrefs = getSharedPreferences(
							"myPrefs", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("Username",
							signUpPostDataParser.getUser_name());
					prefsEditor.putString("Name",
							signUpPostDataParser.getUser_name());
					prefsEditor.putString("UserId",
							signUpPostDataParser.getUser_id());
					prefsEditor.putString("url",
							signUpPostDataParser.getPic_url());
					prefsEditor.putString("lat", String.valueOf(Data.lat));
					prefsEditor.putString("lng", String.valueOf(Data.lng));
					
					prefsEditor.putString("login_lat", String.valueOf(Data.lat));
					prefsEditor.putString("login_lng", String.valueOf(Data.lng));
					
					prefsEditor.putString("location", Data.location_name);
					prefsEditor.putString("Password", edt_pwd.getText().toString());
					prefsEditor.commit();
					
					Intent intent = new Intent(Registration_1.this,
							LastStepHear.class);
					
					intent.putExtra("user_id", signUpPostDataParser.getUser_id());
					intent.putExtra("pwd", edt_pwd.getText().toString());
					// finish removes the form from the back stack, so Back does not return to it.
					startActivity(intent);
					finish();
				}
			}

		}
	}

	/**
	 * Loads the country map before any form view exists; setupUI runs only on a clean, non-empty
	 * result.
	 */
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			getCountryParser = new GetCountryParser();

			hashMap_country = getCountryParser.parse();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			Developer.dismissDialog();

			// Data.flag_network is reset before the alert, so a later request starts unflagged.
			// Neither error path calls setupUI, so the form stays unwired.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(Registration_1.this);
			} else {

				if (hashMap_country.isEmpty()) {

					Developer.showAlert(context);
				}

				else {

					setupUI();
				}

			}

		}
	}

	/**
	 * Asks the server whether the typed username is free, passing the email too, then updates
	 * flag_username and the status icon.
	 */
	class CheckUserNameAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			usernameAvailableParser = new CheckUsernameAvailableParser();
			result = usernameAvailableParser.parse(edt_userName.getText()
					.toString(), edt_email.getText().toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			Developer.dismissDialog();

			progress.setVisibility(View.GONE);

			img_username.setVisibility(View.VISIBLE);

			progress.setVisibility(View.GONE);

			// Qualified because the onPostExecute parameter named result hides the activity field.
			if (Registration_1.this.result == 0) {

				flag_username = 0;

				img_username.setBackgroundResource(R.drawable.close2);

				Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();

			} else {

				flag_username = 1;
				img_username.setBackgroundResource(R.drawable.check1);

			}

		}
	}

	/**
	 * Only logs; nothing is reloaded when the activity comes back to the foreground.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();

		System.out.println("restart registration 1");

	}

	/**
	 * Starts a Flurry session with Data.Flurry_App_Key; onStop ends it, so the two stay paired for
	 * each visible period.
	 */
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
