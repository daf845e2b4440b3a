/*
 * Deactivates the user's account after asking for their password. Tapping the delete button opens
 * a password dialog; a non-empty entry is stored in old_pwd, and Getdata sends it through
 * AccountDeactivateParser on a worker thread. On a nonzero result, the stored UserId is reset and
 * the Login screen replaces this one. A zero result or a network failure shows an alert and leaves
 * the user on this screen.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.Garlania.AccountDeactivateParser;
import com.Utilities.Developer;
import com.Utilities.Quiz_CustomDialog;
import com.flurry.android.FlurryAgent;

public class AccountSetting_Deactivate extends Activity implements View.OnClickListener {

	private Button btn_bck;
	private Context context;
	private LinearLayout layout_notification_count;
	private TextView txt_header;
	private Button btn_delete;
	private FrameLayout frame_btn_1,frame_btn_2;
	private AccountDeactivateParser account_deactivate_parser;
	/**
	 * Password from the dialog. It is set on the UI thread before Getdata starts and read by
	 * Getdata's doInBackground.
	 */
	private String old_pwd;
	private Quiz_CustomDialog customDialog;
	/**
	 * Result of the deactivate call; onPostExecute treats 0 as failure and any other value as
	 * success.
	 */
	private int result_parser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.account_setting_general_deactivate);
		
		// context is read later by the empty-password alert, the progress dialog and Getdata's
		// alerts.
		context=this;
		setupUI();
	}
	private void setupUI() {
		layout_notification_count=(LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header=(TextView) findViewById(R.id.txt_title);
		
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Account Deactivate");
		txt_header.setTypeface(null, Typeface.BOLD);
		
		btn_bck=(Button) findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_bck.setOnClickListener(this);
		
		btn_delete=(Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		
		// Both frame buttons are hidden, leaving the delete button as the only action besides
		// Back.
		frame_btn_1=(FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2=(FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_2.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		if(v==btn_bck)
		{
			finish();
		}
		if(v==btn_delete)
		{
			pwdEnterCustomDialog();
		}
		
	}
	/**
	 * Builds a fresh Quiz_CustomDialog on each tap, relabels its search widgets for password entry
	 * and masks the typed text.
	 */
	private void pwdEnterCustomDialog() {
		 customDialog = new Quiz_CustomDialog(AccountSetting_Deactivate.this);
	     customDialog.show();
	     
	     TextView searchdialogTextView = (TextView) customDialog.findViewById(R.id.searchdialogTextView);
	     searchdialogTextView.setText("Enter your password");
		 
		 Button searchbutton = (Button) customDialog.findViewById(R.id.searchDialogSearchButton);
		 searchbutton.setText("Ok");
		 
		 final EditText editText = (EditText) customDialog.findViewById(R.id.searchDialogEditText);
		 editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		 
		 searchbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("on click search");
				// An empty entry keeps the dialog open and shows an alert; nothing is sent.
				if(editText.getText().toString().length()>0)
				{
					System.out.println("call web service");
					// old_pwd is stored before execute because the task reads it from the field on
					// its worker thread.
					old_pwd=editText.getText().toString();
					new Getdata().execute();
					customDialog.cancel();
				}else
				{
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Ooops!");
					builder1.setMessage("Please enter password." );
					builder1.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					}
					});
					AlertDialog alert11 = builder1.create();
					alert11.show(); 
				}
				
			}
		});
		
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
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
	class Getdata extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown before the call and dismissed first thing in
			// onPostExecute, whatever the outcome.
			Developer.ShowDialog(context);
		}
		@Override
		protected Void doInBackground(Void... params) {
			account_deactivate_parser=new AccountDeactivateParser();
			result_parser=account_deactivate_parser.parse(old_pwd);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// Network failure is checked before the result, and the flag is cleared so later calls
			// start fresh.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(AccountSetting_Deactivate.this);
			}else
			{
				if(result_parser==0)
				{
					Developer.showAlert(context);
				}else
				{
					// The stored login is forgotten, or the next start would enter Home again.
					getSharedPreferences("myPrefs", MODE_PRIVATE).edit().putString("UserId", "-1").commit();
					Intent i = new Intent(AccountSetting_Deactivate.this, Login.class);
					startActivity(i);
					// finish removes this screen, so pressing Back from Login does not return to
					// it.
					finish();
				}
			}
		}
	}
	
	@Override
	protected void onStart()
	 {
		super.onStart();
	  	// Paired with onEndSession in onStop.
	  	FlurryAgent.onStartSession(this,Data.Flurry_App_Key);
	 }

	@Override
	protected void onStop()
	 {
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
