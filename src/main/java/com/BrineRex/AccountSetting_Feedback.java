/*
 * Shows a two-row feedback menu, "Suggest a feature" and "Report a bug", and opens
 * AccountSetting_Feedback_Description with the tapped row's label as the "title" extra. setupUI
 * fills arrayList before onCreate hands it to the list adapter, so both rows appear on first draw.
 * The back button finishes the screen, and the options menu is rebuilt each time with a single
 * Settings item routed to Developer.menuSetting. onStart/onStop open and close a Flurry session,
 * and onResume/onPause report to MyApplication.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.AccountSetting_FeedbackAdapter;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class AccountSetting_Feedback extends Activity implements
	AdapterView.OnItemClickListener,View.OnClickListener
{

    private LinearLayout layout_notification_count;
    private TextView txt_header;
    private Button btn_bck;
    private ListView listview;
    private ArrayList<String> arrayList = new ArrayList<String>();
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.account_feedback);
	// setupUI has to run before the adapter is set because it assigns listview and adds both
	// entries to arrayList; reversing the two calls would leave listview unassigned.
	setupUI();
	context=this;
	listview.setAdapter(new AccountSetting_FeedbackAdapter(this,arrayList));
    }
    private void setupUI()
    {
	layout_notification_count  = (LinearLayout) findViewById(R.id.layout_notification_count);
	txt_header  = (TextView)findViewById(R.id.txt_title);
	layout_notification_count.setVisibility(View.GONE);
	txt_header.setVisibility(View.VISIBLE);
	txt_header.setText("Feedback");
	txt_header.setTypeface(null,Typeface.BOLD);
	btn_bck= (Button) findViewById(R.id.btn_menu);
	btn_bck.setBackgroundResource(R.drawable.back_button);
	btn_bck.setOnClickListener(this);
	listview = (ListView) findViewById(R.id.listview_feedback);
	listview.setOnItemClickListener(this);
	// Row order matters: onItemClick maps position 0 and 1 to these same strings, so reordering
	// here needs the matching change there.
	arrayList.add("Suggest a feature");
	arrayList.add("Report a bug");
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3)
    {
	Intent i = new Intent(AccountSetting_Feedback.this,AccountSetting_Feedback_Description.class);
	// The description screen compares this title with equalsIgnoreCase to choose its prompt text,
	// so the extra must match the label exactly apart from case.
	if (position == 0)
	{
	    i.putExtra("title", "Suggest a feature");
	}
	if (position == 1)
	{
	    i.putExtra("title", "Report a bug");
	}
	startActivity(i);

    }
    @Override
    public void onClick(View v)
    {
	if (v==btn_bck)
	{
	    finish();
	}
    }  
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
	// Clearing first keeps the Settings item from being added again each time the menu is
	// prepared; its id 0 is the one onOptionsItemSelected handles.
	menu.clear();
	menu.add(0, 0, 1, "Settings");
	return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
	// Returns true with no items so that the menu can show; its items come from
	// onPrepareOptionsMenu.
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
}
