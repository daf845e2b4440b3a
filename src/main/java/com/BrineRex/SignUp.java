/*
 * Collects a date of birth, the user's gender and the gender they are looking for, then passes
 * them to Registration_1 as intent extras. onCreate wires the views through setupUI and seeds
 * mYear, mMonth and mDay with today. Tapping the birth-date view opens the managed date dialog
 * built in onCreateDialog, whose listener stores the pick and calls updateDisplay. updateDisplay
 * writes the date text and sets flag_age from getAge, while onClick keeps flag_gender and
 * flag_looking in step with the radio images. Those three flags plus the date text are what the
 * sign-up button sends.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.flurry.android.FlurryAgent;

import java.sql.Date;
import java.util.Calendar;

public class SignUp extends Activity implements View.OnClickListener{
	
	Button button;
	TextView btn_dob,txt_title;
	Button btn_back;
	
	private LinearLayout btn_man_gender,btn_woman_gender;
	private ImageView img_man_gender,img_woman_gender;
	
	private LinearLayout btn_man_looking,btn_woman_looking,btn_both_looking;
	private ImageView img_man_looking,img_woman_looking,img_both_looking;
	
	DatePickerDialog.OnDateSetListener mDateSetListener;
	
	String dob="YYYY-MM-DD";
	// Current Date Variable
	private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * 1 means the man image is highlighted and 0 the woman image; it starts at 1.
     */
    private int flag_gender=1;
    /**
     * 0 means woman, 1 man and 2 both, each set by its own looking view; it starts at 0.
     */
    private int flag_looking=0;
    /**
     * 1 once the picked date gives an age of 18 or more, else 0; it stays 0 until a date is
     * picked.
     */
    private int flag_age=0;
    /**
     * The id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signup);
		// setupUI runs first so the date listener exists before any dialog can be built; the
		// calendar fields set next become the picker's starting date.
		setupUI();
		 // get the current date
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
		
	}

	private void setupUI() {
		
		// Header Text
		txt_title=(TextView) findViewById(R.id.txt_title);
		txt_title.setText("Sign Up");
		
		button = (Button) findViewById(R.id.btn_signUP);
		btn_dob=(TextView) findViewById(R.id.btn_birthDate);
		
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
		
		btn_dob.setOnClickListener(this);
		button.setOnClickListener(this);
		
		btn_man_gender=(LinearLayout) findViewById(R.id.btn_man_gender);
		btn_woman_gender=(LinearLayout) findViewById(R.id.btn_woman_gender);
		btn_man_gender.setOnClickListener(this);
		btn_woman_gender.setOnClickListener(this);
		
		btn_man_looking=(LinearLayout) findViewById(R.id.btn_man_looking);
		btn_woman_looking=(LinearLayout) findViewById(R.id.btn_woman_looking);
		btn_both_looking=(LinearLayout) findViewById(R.id.btn_both_looking);
		btn_man_looking.setOnClickListener(this);
		btn_woman_looking.setOnClickListener(this);
		btn_both_looking.setOnClickListener(this);
		
		
		img_man_gender=(ImageView) findViewById(R.id.img_man_gender);
		img_woman_gender=(ImageView) findViewById(R.id.img_woman_gender);
		
		img_man_looking=(ImageView) findViewById(R.id.img_man_looking);
		img_woman_looking=(ImageView) findViewById(R.id.img_woman_looking);
		img_both_looking=(ImageView) findViewById(R.id.img_both_looking);
		
	
		// the callback received when the user "sets" the date in the dialog
	    mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {

	                // The picker hands over a zero-based month; updateDisplay turns the stored
	                // values into the shown text and the age flag.
	                public void onDateSet(DatePicker view, int year, 
	                                      int monthOfYear, int dayOfMonth) {
	                     
	                    mYear = year;
	                    mMonth = monthOfYear;
	                    mDay = dayOfMonth;
	                    updateDisplay();
	                }
	            };
	        }

		/**
		 * The framework builds a managed dialog once per id, so the picker starts at the mYear,
		 * mMonth and mDay held when the date view is first tapped; any other id returns null.
		 */
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog=null;
			switch (id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDateSetListener,mYear, mMonth, mDay);
				break;
			}
			return dialog;
		}

		// updates the date we display in the TextView
		private void updateDisplay() {
			// Shifts the zero-based picker month to one-based for the text, and the field keeps
			// that value afterwards; the Date below subtracts one again.
			mMonth=mMonth+1;
			String mmon,mday;
			// Pads month and day to two digits: picker month 2 and day 7 become "03" and "07".
			if(mMonth<10)
			{
				mmon="0"+Integer.toString(mMonth);
			}
			else
				mmon=Integer.toString(mMonth);
			
			if(mDay<10)
			{
				mday="0"+Integer.toString(mDay);
			}
			else
				mday=Integer.toString(mDay);
			
			// The text is year-MM-DD followed by a space, and this exact text is sent as the "dob"
			// extra.
			btn_dob.setText(new StringBuilder().append(mYear).append("-").append(mmon).append("-").append(mday).append(" "));
			// Date expects a zero-based month
			int age=getAge(new Date(mYear,mMonth-1,mDay));
			// An age of 17 gives flag_age 0; 18 or more gives 1.
			if(age<18)
			{
				flag_age=0;
			}
			else
				flag_age=1;
		}

		/**
		 * Returns whole years from the given date to today. One year is subtracted when this
		 * year's birthday (month and day) is still to come.
		 */
		private int getAge(Date date) {
			
			Calendar dob = Calendar.getInstance();
			// The deprecated Date constructor adds 1900 to its year and getYear subtracts it, so
			// this gets back the picked year unchanged.
			dob.set(Calendar.YEAR, date.getYear());
			dob.set(Calendar.MONTH, date.getMonth());
			dob.set(Calendar.DAY_OF_MONTH, date.getDate());
			Calendar today = Calendar.getInstance();
			System.out.println(today.get(Calendar.YEAR)+" "+dob.get(Calendar.YEAR));
			// Worked case: a difference of 18 years with the birthday month still ahead, or this
			// month with the day still ahead, gives 17.
			int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
			if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
				age--;
			}
			return age;
		}




		@Override
		public void onClick(View v) {
			// The sign-up branch sends the flags as they stand, so with no date picked flag_age is
			// still 0 and "dob" is whatever text the date view holds.
			if(v==button)
			{
				
				if(btn_dob.getText().toString().length()>0)
				{
					dob=btn_dob.getText().toString();
				}
				
				Intent intent = new Intent(this, Registration_1.class);
				intent.putExtra("dob", btn_dob.getText().toString());
				intent.putExtra("flag", flag_age);
				intent.putExtra("flag_gender", flag_gender);
				intent.putExtra("flag_looking", flag_looking);
				startActivity(intent);
				
			}
			if(v==btn_dob)
			{
				showDialog(DATE_DIALOG_ID);
			}
			// Either gender view flips flag_gender, whichever one was tapped, and swaps the blue
			// and white images to match.
			if(v==btn_man_gender || v==btn_woman_gender )
			{
				System.out.println(flag_gender);
				if(flag_gender==0)
				{
					flag_gender=1;
					img_man_gender.setBackgroundResource(R.drawable.radio_btn_blue_01);
					img_woman_gender.setBackgroundResource(R.drawable.radio_btn_white_01);
				}else
				{
					flag_gender=0;
					img_man_gender.setBackgroundResource(R.drawable.radio_btn_white_01);
					img_woman_gender.setBackgroundResource(R.drawable.radio_btn_blue_01);
				}
			}
			// Each looking view sets its own value and paints only its own image blue, so one of
			// the three is highlighted afterwards.
			if(v==btn_woman_looking)
			{
				System.out.println(flag_looking);
				flag_looking=0;
				img_man_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
				img_woman_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);
				img_both_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
			}
			if(v==btn_man_looking)
			{
				System.out.println(flag_looking);
				flag_looking=1;
				img_man_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);
				img_woman_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
				img_both_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
			}
			if(v==btn_both_looking)
			{
				System.out.println(flag_looking);
				flag_looking=2;
				img_man_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
				img_woman_looking.setBackgroundResource(R.drawable.radio_btn_white_01);
				img_both_looking.setBackgroundResource(R.drawable.radio_btn_blue_01);
			}
			
		}
		@Override
		protected void onRestart() {
		super.onRestart();
		
		System.out.println("restart sign up");
		}

		/**
		 * The Flurry session opened here is closed in onStop.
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
