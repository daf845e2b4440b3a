/*
 * Collects free-text feedback under the title passed in the "title" extra and posts it on a
 * background task. onCreate reads the extra before setupUI because setupUI uses title both for the
 * header and to choose the prompt text. The send button starts Getdata only when the text box is
 * non-empty, and otherwise shows an "Ooops!" dialog. Getdata shows a progress dialog, calls
 * Account_postFeedbackParser.parse with the title and text off the UI thread, and keeps the int
 * result in result_parser. Its onPostExecute then reads the shared static Data.flag_network and
 * Data.message to decide between a network-error alert and closing the screen.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.Account_postFeedbackParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

public class AccountSetting_Feedback_Description extends Activity implements
	View.OnClickListener
{
    private LinearLayout layout_notification_count;
    private TextView txt_header,txt_desc;
    private EditText edt_desc;
    private Button btn_bck,btn_save;
    private Context context;
    /**
     * Holds one of the two labels from AccountSetting_Feedback; it is also sent as the feedback
     * subject.
     */
    private String title;
    private  Bundle bundle;
    private Account_postFeedbackParser account_postFeedbackParser;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step has finished.
     */
    private int result_parser;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.account_feedback_description);
	context = this;
	bundle=getIntent().getExtras();
	// title is set only when extras exist, and setupUI, which runs next, depends on it.
	if (bundle != null)
	{
	    title = bundle.getString("title");
	}
	setupUI();
    }
    private void setupUI()
    {
	layout_notification_count  = (LinearLayout) findViewById(R.id.layout_notification_count);
	txt_header  = (TextView)findViewById(R.id.txt_title);
	layout_notification_count.setVisibility(View.GONE);
	txt_header.setVisibility(View.VISIBLE);
	txt_header.setText(title);
	txt_header.setTypeface(null,Typeface.BOLD);
	btn_bck= (Button) findViewById(R.id.btn_menu);
	btn_bck.setBackgroundResource(R.drawable.back_button);
	btn_bck.setOnClickListener(this); 
	
	// The layout's plus button is reused as the send button, and the send drawable replaces its
	// background.
	btn_save= (Button) findViewById(R.id.btn_plus);
	btn_save.setVisibility(View.VISIBLE);
	btn_save.setOnClickListener(this); 
	btn_save.setBackgroundResource(R.drawable.send_button);
	
	txt_desc = (TextView)findViewById(R.id.txt_description);
	edt_desc = (EditText)findViewById(R.id.edt_description);
	// Any other title, such as "Report a bug", gets the bug-report prompt, so only this exact
	// label (in any case) picks the idea prompt.
	if (title.equalsIgnoreCase("Suggest a feature"))
	{
	    txt_desc.setText("If you have a great idea, we would love to hear about it!");
	}else
	{
	    txt_desc.setText("It happens to the best of us, and we work hard to ensure our releases are stable, please let us know if we missed something.");
	}
    }
    @Override
    public void onClick(View v)
    {
	if (v == btn_save)
	{
	    // Only the length is checked, so text made only of spaces passes; for example, " " has
	    // length 1 and is sent.
	    if (edt_desc.getText().toString().length() > 0){
		
		new Getdata().execute();
	    }else
	    {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle("Ooops!");
		builder1.setMessage("Please enter feedback.");
		builder1.setPositiveButton("Ok",
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,
				    int id) {
				dialog.cancel();
			    }
			});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	    }
	   
	}
	// A separate if rather than else if, but a view can match only one of the two buttons.
	if (v == btn_bck)
	{
	    finish();
	}
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
	menu.clear();
	menu.add(0, 0, 1, "Settings");
	return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
	return true;
    }
   
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
	System.out.println("item.getItemId()"+item.getItemId());
	switch (item.getItemId())
	{
	case 0:
	    Developer.menuSetting(context);
	    break;
	}
	return true;
    }
    @Override
    protected void onStart()
    {
	super.onStart();
	FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
    }
    @Override
    protected void onStop()
    {
	super.onStop();
	FlurryAgent.onEndSession(this);
    }
    @Override
    protected void onResume()
    {
	super.onResume();
	MyApplication.activityResumed();
    }
    @Override
    protected void onPause()
    {
	super.onPause();
	MyApplication.activityPaused();
    }


    /**
     * Posts the feedback once. It stores its parser and result in fields of the enclosing
     * activity, so onPostExecute can read them without passing them through AsyncTask's type
     * parameters.
     */
    class Getdata extends AsyncTask<Void, Void, Void>
    {

	@Override
	protected void onPreExecute()
	{
	    super.onPreExecute();
	    Developer.ShowDialog(context);
	}

	@Override
	protected Void doInBackground(Void... params)
	{
	    account_postFeedbackParser = new Account_postFeedbackParser();
	    // The EditText is read on the background thread when the task runs, so the text sent is
	    // whatever the box holds at that moment.
	    result_parser = account_postFeedbackParser.parse(title,edt_desc.getText().toString());
	   
	    return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
	    super.onPostExecute(result);
	    Developer.dismissDialog();
	    // The shared flag is cleared right after it is read, so a later check on any screen does
	    // not see this same failure again. This branch leaves the screen open, so the text can be
	    // resent.
	    if (Data.flag_network)
	    {
		Data.flag_network= false;
		Developer.showNetworkErrorAlert(AccountSetting_Feedback_Description.this);
	    } else
	    {
		// The server message is toasted whatever result_parser holds; a result of 0 also raises
		// Developer.showAlert, and the screen closes in both cases.
		Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();
		if (result_parser == 0)
		{
		    Developer.showAlert(context);
		}
		finish();
	    }
	}
    }
}
