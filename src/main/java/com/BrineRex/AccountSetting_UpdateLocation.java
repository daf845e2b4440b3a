package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.AccountSetting_UpdateLocationAdapter;
import com.Utilities.Developer;
import com.Utilities.MyLocationListener;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Offers fixed schedule choices for location updates. Picking one asks for a location fix every
 * interval picked and closes the screen.
 */
public class AccountSetting_UpdateLocation extends Activity
 implements OnItemClickListener 
{
	private ListView listview;
	private ArrayList<String> arrayList=new ArrayList<String>();
	private LinearLayout layout_notification_count;
	private TextView txt_header;
	Button btn_back;
	private Context context;
	static Handler mHandler=new Handler();
	Runnable runnable_update_location;
	private long updatetime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountsetting_update_location);
		// setupUI fills arrayList and assigns listview, so it must run before the adapter below is
		// built from that list.
		setupUI();
		context=this;
		listview.setAdapter(new AccountSetting_UpdateLocationAdapter(AccountSetting_UpdateLocation.this,arrayList, 0));
		// Each run asks the GPS provider for a single fix through a new MyLocationListener, which
		// unregisters itself after that fix, and runs again after updatetime.
		runnable_update_location=new Runnable()
		{

			@Override
			public void run() 
			{
				System.out.println("---------");
				// Acquire a reference to the system Location Manager
				final LocationManager mlocManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
				// Define a listener that responds to one location update
				LocationListener mlocListener = new MyLocationListener()
				{
					@Override
					public void onLocationChanged(Location location)
					{
						super.onLocationChanged(location);
						mlocManager.removeUpdates(this);
					}
				};
				// A minimum time and distance of zero ask the GPS provider for every fix it
				// delivers; the listener takes the first.
				mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
				mHandler.postDelayed(this, updatetime);
			}
		};
	}
	private void setupUI() 
	{
		layout_notification_count=(LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header=(TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Update Location");
		txt_header.setTypeface(null, Typeface.BOLD);
		
		listview=(ListView) findViewById(R.id.listview_update_location);
		listview.setOnItemClickListener(this);
		arrayList.add("Every 1 minute");
		arrayList.add("Every 5 minute");
		arrayList.add("Every 10 minute");
		arrayList.add("Every 20 minute");
		arrayList.add("Every 1 hour");
		arrayList.add("Enter manually");
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
	{
		// Positions follow the order of arrayList in setupUI. A pick replaces the updates posted
		// earlier by any instance of this screen; position 5, "Enter manually", queues none.
		mHandler.removeCallbacksAndMessages(null);
		if(position==0)
		{
			// The updates go on on the main looper after this activity closes.
			updatetime = 60 * 1000;
			mHandler.postDelayed(runnable_update_location, updatetime);
			Toast.makeText(context,"Your Location updated every 1 minute", Toast.LENGTH_SHORT).show();
		}
		if(position==1)
		{
			updatetime = 5 * 60 * 1000;
			mHandler.postDelayed(runnable_update_location, updatetime);
			Toast.makeText(context,"Your Location updated every 5 minute", Toast.LENGTH_SHORT).show();
		}
		if(position==2)
		{
			updatetime = 10 * 60 * 1000;
			mHandler.postDelayed(runnable_update_location, updatetime);
			Toast.makeText(context,"Your Location updated every 10 minute", Toast.LENGTH_SHORT).show();
		}
		if(position==3)
		{
			updatetime = 20 * 60 * 1000;
			mHandler.postDelayed(runnable_update_location, updatetime);
			Toast.makeText(context,"Your Location updated every 20 minute", Toast.LENGTH_SHORT).show();
		}
		if(position==4)
		{
			updatetime = 60 * 60 * 1000;
			mHandler.postDelayed(runnable_update_location, updatetime);
			Toast.makeText(context,"Your Location updated every 1 hour", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
	@Override
     public boolean onPrepareOptionsMenu(Menu menu) {
     // The menu is rebuilt each time it opens with one "Settings" item. Its id, Menu.NONE, is the
     // value onOptionsItemSelected matches.
     menu.clear();
     menu.add(Menu.NONE, Menu.NONE, 1, "Settings");
     return true;
    }
	
@Override
     public boolean onCreateOptionsMenu(Menu menu) {
     // Returning true lets the menu show. Its items come from onPrepareOptionsMenu.
     return true;
    }

@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		/* Item id 0 is the "Settings" entry, which opens the setting menu
		 */
		case Menu.NONE:
			Developer.menuSetting(context);		
			break;
			
		default:
			break;
		}
		return true;
	}
	/*
	 * Flurry Start Session on Start
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		FlurryAgent.onStartSession(AccountSetting_UpdateLocation.this,Data.Flurry_App_Key);
	}
	
	/*
	 *Flurry End Session on Stop
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(AccountSetting_UpdateLocation.this);
	}
	
	/* 
	 * Call when Application Resumed from many screens 
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MyApplication.activityResumed();
	}
	
	/*
	 *  Call when Application Paused from any Screen in Application
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		MyApplication.activityPaused();
	}
}
