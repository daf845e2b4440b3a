/*
 * Shows a single on/off switch whose state is fetched on create by the Getdata task through
 * Account_getIncognitoParser. Only when that fetch succeeds is the button wired up and drawn on or
 * off. On back, the switch is compared with the fetched status: if they match, the screen just
 * finishes; if not, Getdata runs again in save mode. In save mode it sends "Y" or "N" with the
 * stored password and then finishes. flag_back_btn is the shared state that picks which branch
 * Getdata runs.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.Account_getIncognitoParser;
import com.Garlania.IncognitoAccountSettingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

public class AccountSetting_AcitveMatchMaking extends Activity implements OnClickListener
{

	private TextView txt_info,txt_manually,txt_header;
	private Button btn_incognito;
	/**
	 * 1 for on, 0 for off; set from the fetched status and then flipped by each button tap.
	 */
	private int flag_incognito=0;
	private LinearLayout layout_notification_count;
	private Context context;
	
	private IncognitoAccountSettingParser incognito_account_setting_parser;
	/**
	 * Save result; 1 shows a success toast, any other value finishes silently.
	 */
	private int result_parser;
	private Account_getIncognitoParser account_getIncognitoParser;
	/**
	 * Set to 1 on back, which switches Getdata from fetching to saving.
	 */
	private int flag_back_btn=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_incognito);
		
		layout_notification_count=(LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header=(TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Active Match Making");
		
		txt_info=(TextView) findViewById(R.id.txt_info);
		txt_info.setText("Get instant notifications when someone interesting is near you! Our cupids are working constantly to match people according to their profiles, with always active we send you real time updates about matches near your current location. The schedule below determines how often we update your location on the database. To save the most battery time, select a lower setting.");
		
		txt_manually=(TextView) findViewById(R.id.txt_manually);
		txt_manually.setText("Active Match Making");

		context=this;
		
		// setupUI is not called here; btn_incognito is only looked up after the fetch succeeds in
		// onPostExecute.
		new Getdata().execute();
		
	}
	
	/**
	 * Requires flag_incognito to already hold the fetched status so the correct on or off
	 * background is drawn.
	 */
	private void setupUI()
	{
		txt_header.setTypeface(null, Typeface.BOLD);
		
		btn_incognito=(Button) findViewById(R.id.btn_incognito);
		btn_incognito.setOnClickListener(this);
		if(flag_incognito==1)
		{
			btn_incognito.setBackgroundResource(R.drawable.on2);
		}
		else
		{
			btn_incognito.setBackgroundResource(R.drawable.off2);
		}
	}

	public void onClick(View v) 
	{
		if(v==btn_incognito)
		{
			if(flag_incognito==1)
			{
				btn_incognito.setBackgroundResource(R.drawable.off2);
				flag_incognito=0;
			}
			else
			{
				btn_incognito.setBackgroundResource(R.drawable.on2);
				flag_incognito=1;
			}
		}
	}
	
	// On back, the setting is only sent to the server when it was changed
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			flag_back_btn=1;
			// Without fetched data there is nothing to compare, so the screen closes without
			// saving. Example: status "Y" with the switch on finishes directly, while status "Y"
			// with the switch off saves "N".
			if(account_getIncognitoParser==null)
			{
				finish();
			}
			else if(account_getIncognitoParser.getIncognito_status().equalsIgnoreCase("Y") && flag_incognito==1)
			{
				finish();
			}
			else if(account_getIncognitoParser.getIncognito_status().equalsIgnoreCase("N") && flag_incognito==0)
			{
				finish();
			}
			else
			{
				new Getdata().execute();
			}
			// The back key is consumed either way, so in the save case the activity stays open
			// until Getdata finishes it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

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
			if(flag_back_btn==1)
			{
				SharedPreferences pref = getSharedPreferences("myPrefs",MODE_PRIVATE);
				// The password falls back to an empty string when no stored value exists.
				String pwd=pref.getString("Password", "");
				incognito_account_setting_parser=new IncognitoAccountSettingParser();
				if(flag_incognito==1)
				{
					result_parser=incognito_account_setting_parser.parse(pwd, "Y");
				}
				else
				{
					result_parser=incognito_account_setting_parser.parse(pwd, "N");
				}
			}
			else
			{
				account_getIncognitoParser=new Account_getIncognitoParser();
				// parse returns a new object, which may be null; onPostExecute treats null as a
				// failed fetch.
				account_getIncognitoParser=account_getIncognitoParser.parse();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Developer.dismissDialog();
			if(Data.flag_network)
			{
				// The network flag is reset before alerting so the next task starts clear; a
				// network error takes precedence over both the save and fetch branches.
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(AccountSetting_AcitveMatchMaking.this);
			}
			else
			{
				if(flag_back_btn==1)
				{
					// The screen finishes whether or not the save succeeded; only success shows a
					// toast.
					if(result_parser==1)
					{
						Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						finish();
					}
				}
				else
				{
					if(account_getIncognitoParser==null)
					{
						Developer.showAlert(context);
					}
					else
					{
						if(account_getIncognitoParser.getIncognito_status().equalsIgnoreCase("Y"))
						{
							flag_incognito=1;
						}
						else
						{
							flag_incognito=0;
						}
						
						setupUI();
					}
				}
			}	
		}
		
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is rebuilt each time it is shown; item id 0 maps to Developer.menuSetting
		// below.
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
		System.out.println("item.getItemId()" + item.getItemId());

		switch (item.getItemId())
		{
		case 0:
			Developer.menuSetting(context);
			break;
		default:
			break;
		}
		return true;
	}
	
	protected void onStart()
	{
		super.onStart();

		// Starting Flurry Session
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Ending Flurry Session
		FlurryAgent.onEndSession(this);
	}

	protected void onResume()
	{
		super.onResume();
		// Resume and pause are reported to MyApplication in matching pairs.
		MyApplication.activityResumed();
	}

	protected void onPause()
	{
		super.onPause();
		MyApplication.activityPaused();
	}
}
