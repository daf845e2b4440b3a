/*
 * Shows a list of flirt images fetched in the background, plus a toggleable panel that loads
 * either a message list or a who's-looking list. onCreate fills the profile header from intent
 * extras, then starts a photo download and the first image fetch; pulling either list restarts its
 * background task. Background tasks replace shared list fields that the UI-thread onPostExecute
 * handlers then bind to new adapters. notification_flag records which panel button was pressed
 * last, and a non-zero panel result for another flag, or for a hidden panel, is dropped.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.FlirtImagesAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.FlirtImagesParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The activity is its own click listener for the flirt list rows and for the back and panel
 * buttons.
 */
public class FlirtActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener
{

	Button btn_bck;
	Context context;
	public static Activity activity;
	ImageView img_1,img_2,img_profile;
	TextView txt_name, txt_age,txt_notification;
	FlirtImagesAdapter adapter;
	PullToRefreshListView list_flirt;
	ListView list_flirt_actual;
	private PullToRefreshListView list_notification;
	/**
	 * 1 selects messages and 2 selects who's looking; it stays 0 until a panel button is pressed,
	 * and a pull on the panel list with 0 makes the task return 0.
	 */
	private int notification_flag;
	private Button btn_1,btn_2;
	private ListView list_notificaton_actual;
	private LinearLayout progressBar_layout;
	LinearLayout layout_notification;
	/**
	 * Set from getLastNonConfigurationInstance in onCreate and passed unchanged to both panel
	 * adapters; null when nothing was retained.
	 */
	private Object data;
	Typeface tf;
	/**
	 * Posted four times after each bind, at 500, 1000, 3100 and 5200 ms, so the flirt rows are
	 * redrawn at each of those delays.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		public void run() {
			if(adapter!=null)
			{
				System.out.println("run");
			}
			adapter.notifyDataSetChanged();
		}
	};
	private final Handler mHandler = new Handler();
	/**
	 * Replaced wholesale by each parse on a background thread and read by onItemClick at
	 * position-1.
	 */
	ArrayList<FlirtImagesParser> arrayList;
	
	FlirtImagesParser flirtImagesParser;
	private ArrayList<UserMessageListParser> arrayList_message;
	private UserMessageListParser userMessageListParser;
	private WholsLookingParser wholsLookingParser;
	private ArrayList<WholsLookingParser> arrayList_whosLooking;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Lists and parsers are created before setupUI registers the refresh listeners that start
		// tasks using them.
		arrayList = new ArrayList<FlirtImagesParser>();
		arrayList_message = new ArrayList<UserMessageListParser>();
		userMessageListParser = new UserMessageListParser();
		wholsLookingParser= new WholsLookingParser();
		arrayList_whosLooking = new ArrayList<WholsLookingParser>();
		
		// Android requires window features to be requested before setContentView, or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flirt_listview);
		context =this;
		// Static field read elsewhere; it is set to this running activity.
		activity = this;
		setupUI();
		
		
		Bundle bundle = getIntent().getExtras();
		// Cleared first so the header shows no text when the activity starts without extras.
		txt_name.setText("");
		txt_age.setText("");
		if(bundle!=null)
		{
			// Loaded off the UI thread. Null on any failure, which leaves the profile image without
			// a background.
			new DownloadPhoto().execute(bundle.getString("url"));
			txt_name.setText(bundle.getString("name"));
			txt_age.setText(bundle.getString("age"));
		}
		data = getLastNonConfigurationInstance();
		
		// Unlike a pull-to-refresh, this first load shows a blocking dialog and reports network
		// errors and empty results.
		new Getdata().execute();
		
	}
	void setupUI()
	{
		// Must run after setContentView, because every findViewById here reads that layout.
		tf = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");
		list_flirt= (PullToRefreshListView) findViewById(R.id.listview_flirt);
		list_flirt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new GetDataTask().execute();
            }
        });
		// Row clicks go to the inner ListView, whose position 0 is the refresh header.
		list_flirt_actual =list_flirt.getRefreshableView();
		list_flirt_actual.setOnItemClickListener(this);
		img_profile =(ImageView)findViewById(R.id.img_profile);
		
		btn_bck =(Button)findViewById(R.id.btn_menu);
		btn_bck.setOnClickListener(this);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		
		img_1 =(ImageView)findViewById(R.id.img_1);
		img_2 =(ImageView)findViewById(R.id.img_2);
		
		txt_name= (TextView)findViewById(R.id.txt_profile_name);
		txt_age=(TextView)findViewById(R.id.txt_profile_age);
		txt_age.setTypeface(tf);
		txt_name.setTypeface(tf);
		
		layout_notification = (LinearLayout)findViewById(R.id.layout_notification);
		
		btn_1=(Button)findViewById(R.id.btn_1);
		btn_2=(Button)findViewById(R.id.btn_2);
		
		txt_notification=(TextView)findViewById(R.id.txt_notification);
		
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		
		progressBar_layout =(LinearLayout)findViewById(R.id.progressBar_layout);
		
		
		
		list_notification =(PullToRefreshListView)findViewById(R.id.list_notification);
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads whichever list notification_flag names at the time of the pull.
                new NotificationDataTask().execute(notification_flag);
            }
        });
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		System.out.println("position=> "+position);
		Intent intent = new Intent(this, Flirt.class);
		
		// the pull-to-refresh header takes list position 0
		intent.putExtra("url", arrayList.get(position-1).getFlirt_url_gif());
		intent.putExtra("id","-1");
		intent.putExtra("image_name", arrayList.get(position-1).getFlirt_name());
		intent.putExtra("activity", "flirt_activity");
		startActivity(intent);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the adapter, stops its image loader and removes pending refresh runnables so
		// none run on a destroyed activity.
		list_flirt_actual.setAdapter(null);
		clearAdapter();
		mHandler.removeCallbacks(mRefreshTask);
		mHandler.removeCallbacks(mRefreshTask);
		mHandler.removeCallbacks(mRefreshTask);
		mHandler.removeCallbacks(mRefreshTask);
	}
	private Drawable drawable;
	/** Fetches the profile picture in the background and shows it. */
	class DownloadPhoto extends AsyncTask<String, Void, Drawable>
	{
		@Override
		protected Drawable doInBackground(String... params) {
			return LoadImageFromWeb(params[0]);
		}
		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			drawable = result;
			img_profile.setBackgroundDrawable(drawable);
		}
	}
	/**
	 * Opens the URL, decodes its content as a Drawable and closes the stream in finally even if
	 * decoding throws; any exception, including a bad URL, is printed and returns null.
	 */
	private Drawable LoadImageFromWeb(String string) 
	{
		
		try 
		{
            InputStream is = (InputStream) new URL(string).getContent();
            try
            {
                return Drawable.createFromStream(is, "pic_url");
            }
            finally
            {
                is.close();
            }
        } 
		catch (Exception e)
        {
			System.out.println("Exc="+e);
            return null;
        }
		
	}

	@Override
	public void onClick(View v) 
	{
		// The checks are separate ifs, so after finish() the button tests below still run but do
		// not match.
		if(v ==btn_bck)
		{
			finish();
		}
		
		// img_1's visibility serves as the open state. A first tap shows the panel titled
		// "Notifications" and loads flag 1; a second tap hides it. With the who's-looking panel
		// open, img_1 is invisible, so a tap switches panels.
		if(btn_1 ==v)
		{
			this.notification_flag =1;
			if(img_1.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				
				// The adapter is cleared so rows from the other list are not shown while the new
				// one loads.
				list_notificaton_actual =list_notification.getRefreshableView();
				list_notificaton_actual.setAdapter(null);
				
				
				new NotificationDataTask().execute(notification_flag);
			}
			else
			{
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
		
		if(btn_2 ==v)
		{
			// The flag is set before the toggle test, so closing the panel also records 2.
			this.notification_flag =2;
			if(img_2.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Who's Looking");
				
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				
				list_notificaton_actual =list_notification.getRefreshableView();
				list_notificaton_actual.setAdapter(null);
				
				new NotificationDataTask().execute(notification_flag);
			}
			else
			{
				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.down_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.txt_setting:
				
				Developer.menuSetting(context);
				break;

			case R.id.txt_logout:
				// The shared context is set before Logout starts.
				Developer.context = context;
				new Logout().execute();
				break;
		}
		return true;
	}
	/**
	 * Pull-to-refresh load: no dialog and no network or empty check; a new adapter is bound to
	 * whatever the parse returned.
	 */
	class GetDataTask extends AsyncTask<Void, Void, Void> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            flirtImagesParser = new FlirtImagesParser();

        }

        @Override
        protected Void doInBackground(Void... params) {


            arrayList = flirtImagesParser.parse(Data.flirt_images_url);



            return null;

        }



        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The old adapter is notified before a new one replaces it.
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            list_flirt.onRefreshComplete();

            adapter = new FlirtImagesAdapter(context,arrayList);
    		list_flirt_actual.setAdapter(adapter);
    		mHandler.postDelayed(mRefreshTask, 500);
    		mHandler.postDelayed(mRefreshTask, 1000);
    		mHandler.postDelayed(mRefreshTask, 3100);
    		mHandler.postDelayed(mRefreshTask, 5200);


        }

    }
	
	/**
	 * First load. On the UI thread it reports and resets the global Data.flag_network, shows an
	 * alert on an empty list, and otherwise binds the adapter.
	 */
	class Getdata extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected  void onPreExecute()
		{
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			flirtImagesParser =new FlirtImagesParser();
			arrayList=  flirtImagesParser.parse(Data.flirt_images_url);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Developer.dismissDialog();
			if(Data.flag_network)
			{
				Data.flag_network =false;
				Developer.showNetworkErrorAlert(FlirtActivity.this);
			}
			else
			{
				if(arrayList.isEmpty())
				{
					Developer.showAlert(context);
				}
				else
				{
					adapter=new FlirtImagesAdapter(context, arrayList);
					list_flirt_actual.setAdapter(adapter);
					mHandler.postDelayed(mRefreshTask, 500);
					mHandler.postDelayed(mRefreshTask, 1000);
					mHandler.postDelayed(mRefreshTask, 3100);
					mHandler.postDelayed(mRefreshTask, 5200);
				}	
			}
			
		}
	}
	/**
	 * The flag goes in as the parameter and comes back on success, so onPostExecute knows which
	 * list to bind.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void,Integer>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// Example: flag 1 is loading when the user presses btn_2. Result 1 differs from flag
			// 2, so only the refresh header is stopped and the messages are not shown. Result 0
			// passes on to the switch.
			if(result!=0 && (result!=notification_flag || layout_notification.getVisibility()!=View.VISIBLE))
			{
				list_notification.onRefreshComplete();
				return;
			}
			
			// A result of 0 only hides the progress layout; the refresh header is stopped below.
			switch(result.intValue())
			{
			
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual =list_notification.getRefreshableView();
				
				System.out.println("arraylist=> "+arrayList_message.size());
				// Messages rows take no clicks; the null listener removes the who's-looking
				// listener left by case 2.
				list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context,data,arrayList_message));
				list_notificaton_actual.setOnItemClickListener(null);
				break;
			case 2:
				
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual =list_notification.getRefreshableView();
				
				list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context,data,arrayList_whosLooking));
				// Opens the profile of the tapped row; position-1 skips the pull-to-refresh header.
				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("Position=> "+position);
						Intent i =null;
						// The user id is parsed as an int, so a non-numeric id throws
						// NumberFormatException.
						int flag_pro=Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id());
						i = new Intent(FlirtActivity.this,ProfileActivity.class);
						i.putExtra("flag", flag_pro);
						startActivity(i);
						
					}                   
                });
				break;
			}
			 // Every path through the switch ends here, stopping the refresh header.
			 list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) 
		{
			// A null parse result falls through and yields 0. A null message parse leaves that
			// field null, and a null who's-looking parse keeps the previous list.
			if(params[0]==1)
			{
				arrayList_message =userMessageListParser.parse();
				
				
				
				if(arrayList_message!= null)
				{
					
					return 1;
				}
			}
			if(params[0]==2)
			{
				
				ArrayList<WholsLookingParser> looking= wholsLookingParser.parse();
				if(looking!= null)
				{
					
					arrayList_whosLooking= looking;
					return 2;
				}
			}
			return 0;
		}
	}
	@Override
	protected void onResume() {

		super.onResume();
		// Each resume reads the login id and marks the app in the foreground; onPause marks it
		// paused.
		Developer.getLogin_id(this);
		MyApplication.activityResumed();

	}
	/**
	 * Stops the loader thread before detaching the adapter and clearing the cache; does nothing
	 * until a fetch has bound an adapter.
	 */
	private void clearAdapter()
	{
		if (adapter != null) 
		{
			adapter.imageLoader.stopThread();
			list_flirt_actual.setAdapter(null);
			adapter.imageLoader.clearCache();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, one session for each time the
		// activity is visible.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
