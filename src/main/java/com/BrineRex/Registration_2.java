/*
 * Shows the screen after sign-up, with a dialog asking the user to confirm their email. Fill opens
 * EditProfileData with the user id and password from the extras. Skip works only when
 * Login.registraion_id is set: it runs the empty Async, whose onPostExecute starts LoginAsync.
 * LoginAsync downloads the menu image from SignUpPostDataParser.menu_url, stores it through
 * Developer, then finishes this screen and opens Home.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.SignUpPostDataParser;
import com.Utilities.Developer;
import com.Utilities.WebUtil;
import com.flurry.android.FlurryAgent;

public class Registration_2 extends Activity implements View.OnClickListener{
	private LinearLayout layout_notification_count;
	private TextView txt_title;
	Bundle bundle;
	private Button btn_fill,btn_skip;
	Context context;
	String user_id;
	private String pwd;
	/**
	 * Twenty slots, passed as LoginAsync's parameters.
	 */
	private String[] userinfo=new String[20];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.registration_1);
		bundle=getIntent().getExtras();
		if(bundle!=null)
		{
		  user_id=bundle.getString("user_id");
	      pwd=bundle.getString("pwd");
		}
		context=this;
		setupUI();
	}
	
	private void setupUI()
	{
		// top notification count
		layout_notification_count=(LinearLayout)findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		
		txt_title=(TextView)findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("You're Signed Up!");
		
		btn_fill=(Button)findViewById(R.id.btn_fill);
		btn_skip=(Button)findViewById(R.id.btn_skip);
		
		btn_fill.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		
		// The dialog is built in setupUI, so it shows every time the activity is created.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
    	builder1.setTitle("Account Information");
		builder1.setMessage("Please check your email! We have sent you a confirmation link to activate your account.");
		builder1.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
		         dialog.cancel();	                     
		    } 
		}); 
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	@Override
	public void onClick(View v) {
		// Opens profile editing, marked "new_user" and carrying the id and password. This screen
		// stays open underneath.
		if(v==btn_fill)
		{
			//goto edit profile screen
			Intent i=new Intent(this,EditProfileData.class);
		    i.putExtra("user_id", user_id);
		    i.putExtra("title", "new_user");
		    i.putExtra("pwd", pwd);
		    startActivity(i);
		}
		if(v==btn_skip)
		{
			System.out.println("Skip profile");
			// When no registration id is set, Skip only logs.
			if(Login.registraion_id!=null)
			{
				new Async().execute();
			}
			else
			{
				System.out.println("Registartion id=> "+"null");
			}
		}
	}
	
	/**
	 * Does no background work; its onPostExecute runs on the UI thread, so LoginAsync is started
	 * from there.
	 */
	class Async extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
			super.onPostExecute(result);
	        new LoginAsync().execute(userinfo);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("restart registration 2");
	}
	
	
	//store the menu image, then open the home screen
		class LoginAsync extends AsyncTask<String, Void, Integer>
		{
			private int result;
			
			/**
			 * This dialog is replaced by the one ProgressDialog.show returns in onPreExecute.
			 */
			ProgressDialog progressDialog = new ProgressDialog(context);
			@Override
			protected void onPreExecute() {

				 super.onPreExecute();
				 progressDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
			}

			@Override
			protected Integer doInBackground(String... params) {
				
				// result is set to 1 before the download, so doInBackground returns 1 once storing
				// finishes and onPostExecute opens Home.
				result=1;
				Drawable drawable = WebUtil.drawable_from_url(SignUpPostDataParser.menu_url);
		    	Developer.storeImage(drawable, context);
				
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// The progress dialog is dismissed before any branch that navigates or shows a
				// message.
				if(progressDialog != null)
					progressDialog.dismiss();
				if(result==1)
				{	
					intent();
				}
				else if(result==2)
				{
					final AlertDialog alertDialog;
					alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setTitle("Ooops!");
			        alertDialog.setMessage(Data.message);
			        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    	  alertDialog.dismiss();  
					    	  
					      }
					   });
					alertDialog.show();
				}
				else
					Toast.makeText(context, Data.message, Toast.LENGTH_LONG).show();

			}

			private void intent()
			{
				// The screen finishes before Home starts; FLAG_ACTIVITY_CLEAR_TOP removes any
				// activities above an existing Home in the task.
				Registration_2.this.finish();
				//CALL THE HOME PAGE
				Intent intent=new Intent(Registration_2.this,Home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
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
