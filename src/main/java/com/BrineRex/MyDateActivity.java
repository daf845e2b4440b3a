/*
 * Shows a list of profiles loaded from one of three URLs, grouped under letter headers by the
 * upper-cased first character of each profile name, together with a slide-out side menu and a
 * two-tab notification panel. A load goes through MyDateAsync (on create, restart and tab switch)
 * or GetDataTask (pull to refresh). Either one resets the shared list fields on the UI thread,
 * parses into arrayList in the background, and hands the result to setValues. setValues then
 * builds the adapter rows and the parallel list_view_click lookup. NotificationDataTask fills
 * either the message list or the who's-looking list, and it discards a result if the user has
 * since switched tabs or closed the panel. A broadcast receiver, registered from onResume to
 * onPause, refreshes the badge counts and the side menu.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.EntryAdapter;
import com.List.utilities.EntryItem;
import com.List.utilities.Item;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SectionItem;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Garlania.MyDateParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MyDateActivity extends Activity implements View.OnClickListener,View.OnTouchListener 
{

	/**
	 * Set to the newest instance in onCreate, so it always holds the most recently created screen.
	 */
	public static MyDateActivity activity;
	
	/***Bottom menu item ***/
	private Button btn_1,btn_2;
	private TextView txt_notification,txt_notification_no;
	private LinearLayout progressBar_layout;
	
	private PullToRefreshListView list_notification;
	ListView list_notificaton;
	private ListView list_notificaton_actual;
	private LinearLayout layout_notification;
	ImageView img_1,img_2;
	
	private SideMenuEntryAdapter adapter_side;
	/**
	 * 1 selects messages and 2 selects who's looking. It is set by btn_1 or btn_2, reused by the
	 * panel's pull to refresh, and compared against each NotificationDataTask result to drop stale
	 * loads.
	 */
	private int notification_flag;
	
	private ArrayList<SideMenuItem> arrayList_side=new ArrayList<SideMenuItem>();
	
	
	PullToRefreshListView list_data;
	/**
	 * Passed to ProfileActivity as the "type" extra; onClick sets it to 0 for dates and 2 for
	 * requests, and while it is 1, taps on list rows open nothing.
	 */
	int flag_type=0;
	//Parser
	ArrayList<MyDateParser> arrayList=new ArrayList<MyDateParser>();
	
	ArrayList<Item> items=new ArrayList<Item>();
	EntryAdapter adapter=null;
	
	/**
	 * Maps each upper-cased first letter to the profiles starting with it, in parse order; sort()
	 * fills it.
	 */
	HashMap<String, ArrayList<MyDateParser>> map=new HashMap<String, ArrayList<MyDateParser>>();
	 /**
	  * Maps each letter to the position of its section header in items. For example, with two A
	  * profiles and one B profile, A maps to 0 and B maps to 3.
	  */
	 HashMap<String, Integer> array_Index = new HashMap<String, Integer>();
	 private Integer index_count=0;
	 

	 /**
	  * Runs parallel to items, holding null at each section header and the profile at each entry,
	  * so an adapter position maps straight to a profile.
	  */
	 ArrayList<MyDateParser> list_view_click=new ArrayList<MyDateParser>();
	 /**
	  * The distinct first letters, sorted by sort(); index j of this list picks the j-th group out
	  * of map.
	  */
	 private ArrayList<String> alphaList = new ArrayList<String>();
	 
	 Context cntx;
	 
	 ListView actualListView;
	 private RelativeLayout top;
	 
	
	 Button btn_plus,btn_menu;
	 int width,height;
	 
	 private Developer developer;
	 
	 int flag_menu=0;
	 ListView list_side;
	 private LinearLayout layout_menu;
	 
	 TextView btn_date,btn_request;
	 /**
	  * Whatever getLastNonConfigurationInstance returned, which is null when nothing was retained;
	  * it is passed on to both notification adapters.
	  */
	 Object data;
	 
	 TextView txt_notify_notification_count;
	 private TextView txt_looking_count;
	 
	 private Bundle bundle;
	 /**
	  * Indexes url, so it must be 0, 1 or 2. onCreate reads it from the "type" extra, and the date
	  * and request tabs overwrite it.
	  */
	 int flag_brinerex=0;
	 TextView txt_info;
	 
	 
	 ArrayList<TextView> arrayList_TextViews=new ArrayList<TextView>();
	 
	 LinearLayout layout;
	 
	 Handler mhandler_1 = new Handler();
	 
	 /**
	  * An AsyncTask instance can execute only once, so every reload creates a new MyDateAsync and
	  * stores it here so that onClick can cancel it.
	  */
	 private MyDateAsync myDateAsync;
	 
	 
	 @Override
		protected void onResume() 
	 	{
		 // The receiver is registered on every resume because onPause unregisters it; the two
		 // calls must stay paired, or unregisterReceiver throws.
		 super.onResume(); System.out.println("Resume start");
			Developer.getLogin_id(MyDateActivity.this);
			Data.update = 1;
			MyApplication.activityResumed();
			registerReceiver(broadcastReceiver, new IntentFilter(
					"com.websmithing.broadcasttest.displayevent"));
		}
	 
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			developer = new Developer();
			
			setContentView(R.layout.my_date_main);
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth(); 
			height = display.getHeight();
			bundle = getIntent().getExtras();
			// Requires the launching intent to carry extras with a "type" int, which is later used
			// as an index into url.
			flag_brinerex=bundle.getInt("type");
			Data.flag_finish = 1;  
			setUI();
			
			// An orientation value of 1 makes the side menu full screen width; anything else
			// halves it, so an 800-pixel-wide display gives a 400-pixel menu.
			// onConfigurationChanged applies the same rule.
			if (Developer.getScreenOrientation(MyDateActivity.this) == 1) 
			{
				ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
				params.height = ViewGroup.LayoutParams.FILL_PARENT;
				params.width = width;
			} else {

				int width = display.getWidth() / 2;
				ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
				params.height = ViewGroup.LayoutParams.FILL_PARENT;
				params.width = width;
			}
			
			cntx=MyDateActivity.this;
			// The first load starts below this point, after setUI, because onPostExecute uses
			// txt_info and actualListView.
			data = getLastNonConfigurationInstance();
			
			activity = this;
			
			 myDateAsync = new MyDateAsync();
				myDateAsync.execute(url[flag_brinerex]);
			 
			arrayList_side=developer.setupList();
			adapter_side=new SideMenuEntryAdapter(MyDateActivity.this, arrayList_side);
			list_side.setAdapter(adapter_side);
			// After handing the position to Developer.Menu, a tap toggles the side menu exactly as
			// btn_menu does, keeping flag_menu in step with the menu's visibility.
			list_side.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
				{
					System.out.println(position);
					Developer.Menu(cntx, position, 5);
					if (flag_menu == 0) {
						flag_menu = 1;
						layout_menu.setVisibility(View.VISIBLE);
					} else {
						flag_menu = 0;
						layout_menu.setVisibility(View.GONE);
					}
				}
			});
			
		}
	 
	 @Override
	 protected void onPause() {
			super.onPause();
			System.out.println("onPause");
			MyApplication.activityPaused();
			unregisterReceiver(broadcastReceiver);
		}
	 
	 
	 
	 public void setUI()
	 {
		     
		 
		 	btn_plus=(Button)findViewById(R.id.btn_plus);
		 	btn_plus.setBackgroundResource(R.drawable.pop_up_v3);
		 	btn_plus.setOnClickListener(this);
		 	
		 	txt_notify_notification_count=(TextView)findViewById(R.id.txt_notify_notification_count);
		 	txt_looking_count=(TextView)findViewById(R.id.txt_looking_notification_count);
			
			img_1=(ImageView)findViewById(R.id.img_1);
			img_2=(ImageView)findViewById(R.id.img_2);
			layout_notification=(LinearLayout)findViewById(R.id.layout_notification);
			layout_notification.setOnTouchListener(this);
			btn_1=(Button)findViewById(R.id.btn_1);
			btn_2=(Button)findViewById(R.id.btn_2);
			
			txt_notification=(TextView)findViewById(R.id.txt_notification);
			txt_notification_no=(TextView)findViewById(R.id.txt_notification_no);
			
			btn_1.setOnClickListener(this);
			btn_2.setOnClickListener(this);
			
			txt_info=(TextView)findViewById(R.id.txt_info);
			
			
			progressBar_layout=(LinearLayout)findViewById(R.id.progressBar_layout);
			list_notification=(PullToRefreshListView)findViewById(R.id.list_notification);
			// Pulling the notification list reloads whichever tab notification_flag currently
			// selects.
			list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

	            @Override
	            public void onRefresh() {
	               new NotificationDataTask().execute(notification_flag);
	            }
	        });
			
			
			//Side List
			top = (RelativeLayout) findViewById(R.id.relative_top);
			top.setOnTouchListener(this);
			
			list_side=(ListView)findViewById(R.id.listview_side);
			layout_menu=(LinearLayout)findViewById(R.id.layout_menu);
			
			btn_date=(TextView)findViewById(R.id.btn_date);
			btn_request=(TextView)findViewById(R.id.btn_request);
			
			
			
				btn_date.setOnClickListener(this);
				btn_request.setOnClickListener(this);
			
			
		 	list_data = (PullToRefreshListView) findViewById(R.id.my_date_list);
		 	
		
		 	// Only the date tab is highlighted at start; for other types neither tab background is
		 	// set until the user taps one.
		 	if(flag_brinerex==0)
		 	{
		 			btn_date.setBackgroundResource(R.drawable.bar_selected_right);
		 		
		 	}
		 	
			 
			 
			    actualListView = list_data.getRefreshableView();
				actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						// Row taps are ignored while the notification panel is showing over the
						// list.
						if(layout_notification.getVisibility()==View.GONE)
						{
							System.out.println("Gone");
							if(flag_type!=1)
							{
								Intent intent=new Intent(MyDateActivity.this, ProfileActivity.class);
								System.out.println(list_view_click.size());
								// Subtracts 1 because the pull-to-refresh header occupies row 0,
								// while list_view_click starts at the first section header.
								intent.putExtra("flag", list_view_click.get(position-1).getProfile_id());
								intent.putExtra("status",list_view_click.get(position-1).getProfile_status() );
								intent.putExtra("type", flag_type);
								startActivity(intent);
							}
						}
								
					}
				});
				 
			 list_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
			  {
				  @Override
				  public void onRefresh() 
				  {					 
					  // Pull to refresh uses GetDataTask, which shows no dialog and leaves the
					  // current adapter and list_view_click in place until setValues replaces
					  // them.
					  new GetDataTask().execute(url[flag_brinerex]);
				  }
			  });
		 	
		 	
		 	btn_menu=(Button)findViewById(R.id.btn_menu);
		 	btn_menu.setOnClickListener(this);
		 	btn_menu.setVisibility(View.VISIBLE);
		 	
		 	layout=(LinearLayout)findViewById(R.id.layout);
			
			
	 }
	 
	 /**
	  * Appends to items and array_Index without clearing them, so the caller's onPreExecute must
	  * reset both first, or rows repeat. For example, Anna, Ben and Alex give items [A, Anna,
	  * Alex, B, Ben] and list_view_click [null, Anna, Alex, null, Ben].
	  */
	 public void setValues(ArrayList<MyDateParser> parsedList)
	 { 	
		 // Each entry adds 1 and each header adds 1 more, so the counter always points at the next
		 // header's position.
		 index_count=0;
		 
		 map=sort(parsedList);
		 
		 list_view_click=new ArrayList<MyDateParser>();
		 
		 for (int j = 0; j < map.size(); j++) 
		 { 
			 //add alphabet in item entry
			 items.add(new SectionItem(alphaList.get(j).toUpperCase().toString()));
			 array_Index.put(alphaList.get(j), index_count); 
			 list_view_click.add(null);
			 
		     //add data as per alphabet 
			 for(int k=0;k< map.get(alphaList.get(j)).size();k++)
			 {
			        //putting data as per alphabet into temporary array list
					ArrayList<MyDateParser> temp_list=map.get(alphaList.get(j));
					
					
					list_view_click.add(temp_list.get(k)); 
					//adding data in REAL arraylist
					items.add(new EntryItem(temp_list.get(k).getProfile_id().toString(),temp_list.get(k).getProfile_name(),temp_list.get(k).getProfile_age().toString(),temp_list.get(k).getProfile_distance(),temp_list.get(k).getProfile_online_status(),temp_list.get(k).getProfile_pic_url(),temp_list.get(k).getTime(),0));
					index_count = index_count + 1;
			 }
			 
			 //setting pointer as per number of records
			 index_count = index_count + 1; 
		 } 
		 
		 
		 // Stops the old adapter's image loader before it is replaced.
		 clearAdapter();
		 adapter = new EntryAdapter(MyDateActivity.this, items);
		
		//set adapter in list view
		actualListView.setAdapter(adapter);
		
		// Redraws the rows 2000, 3100 and 4200 ms after the adapter is set. A single
		// removeCallbacks(mRefreshTask) drops all three pending posts.
		mHandler.postDelayed(mRefreshTask, 2000);
		mHandler.postDelayed(mRefreshTask, 3100);
		mHandler.postDelayed(mRefreshTask, 4200);
	 }
	 /**
	  * Checks for null because MyDateAsync.onPreExecute sets adapter to null before a reload, and
	  * a delayed post can still fire after that.
	  */
	 private final Runnable mRefreshTask = new Runnable() {
	        @Override
	        public void run() {

	                if (adapter != null) {
	                	System.out.println("run");
	                    adapter.notifyDataSetChanged();
	                }
	        }
	    };

	    private final Handler mHandler = new Handler();
	 
	 /**
	  * The first pass collects the distinct upper-cased first letters, the second appends each
	  * profile to its letter's list in list order, and the letters are then sorted. Every profile
	  * name must be non-empty, because charAt(0) is read. The shared map field is filled and
	  * returned.
	  */
	 private HashMap<String, ArrayList<MyDateParser>> sort(ArrayList<MyDateParser> parsedList) 
	 {
		 
		 for (int i = 0; i < parsedList.size(); i++) 
		 {
			 String key = (arrayList.get(i).getProfile_name().charAt(0) + "").toUpperCase();

			 if (!alphaList.contains(key)) 
			 {
				 alphaList.add(key);
			 }
		 }
		 for (int j = 0; j < alphaList.size(); j++) 
		 { 
			 for (int l = 0; l < arrayList.size(); l++) 
			 {
				 String key_1 = (arrayList.get(l).getProfile_name().charAt(0) + "").toUpperCase();

				 if (key_1.equalsIgnoreCase(alphaList.get(j))) 
				 {
					 ArrayList<MyDateParser> temp_list = new ArrayList<MyDateParser>();
					 if (map.get(alphaList.get(j)) != null) 
					 { 
						 temp_list = map.get(alphaList.get(j)); 
					 } 
					 temp_list.add(arrayList.get(l));
					 map.put(alphaList.get(j), temp_list); 
				 } 
		 	}
		 } 
				 
		 // Sorting after grouping is harmless, since map is keyed by letter; it only fixes the
		 // order in which setValues emits sections.
		 Collections.sort(alphaList); 
		 for (int j = 0; j < map.size(); j++) 
		 { 
			 ArrayList<MyDateParser> temp_list = new ArrayList<MyDateParser>();
			 temp_list = map.get(alphaList.get(j)); 
			 for(int k=0;k< temp_list.size();k++)
			 {
				 
			 }
		 } 
			 return map; 
		 }
	 
	 
	 /**
	  * Resets the shared list fields on the UI thread, parses in the background, and treats any
	  * non-null result, even an empty one, as success.
	  */
	 class GetDataTask extends AsyncTask<String, Void, Integer>
	    {
	    	MyDateParser myDateParser=new MyDateParser();
	    	@Override
	    	protected void onPreExecute() 
	    	{
	    		super.onPreExecute();
	    		arrayList=new ArrayList<MyDateParser>();
	    		items=new ArrayList<Item>();
	    		map=new HashMap<String, ArrayList<MyDateParser>>();
	    		array_Index = new HashMap<String, Integer>();
	    		alphaList = new ArrayList<String>();
	    	}
	    	
	    	@Override
	    	protected void onPostExecute(Integer result)
	    	{
	    		super.onPostExecute(result); 
	    		
	    		if(arrayList!=null && arrayList.size()>0 && adapter!=null)
	    		{
	    			adapter.notifyDataSetChanged();	   
	    		}
	    		
	    		// Ends the pull-to-refresh spinner whatever the result.
	    		list_data.onRefreshComplete();
	    		
	    		switch (result) 
	    		{
				case 1:
					setValues(arrayList);
					break;

				default:
					break;
				}
	    		
	    		
	    	}

			@Override
			protected Integer doInBackground(String... params) 
			{
				arrayList=new ArrayList<MyDateParser>();
				// Runs off the UI thread and writes the shared arrayList field, which
				// onPostExecute then reads.
				arrayList=myDateParser.parse(params[0],flag_brinerex);
				if(arrayList!=null)
				{
					return 1;
				}else
				{
					return 0;
				}
			}
	    	
	    }
	 
	 class MyDateAsync extends AsyncTask<String, Void, Integer>
	    {
	    	/**
	    	 * The parser is built with flag_brinerex as it stands when the task object is created.
	    	 */
	    	MyDateParser myDateParser=new MyDateParser(flag_brinerex);
	    	@Override
	    	protected void onPreExecute() 
	    	{
	    		super.onPreExecute();
	    		// The current adapter's image loader has to be stopped here, before adapter is set
	    		// to null, because clearAdapter does nothing once adapter is null.
	    		clearAdapter();
	    		Developer.ShowDialog(cntx);
	    		arrayList=new ArrayList<MyDateParser>();
	    		items=new ArrayList<Item>();
	    		adapter = null;
	    		
	    		map=new HashMap<String, ArrayList<MyDateParser>>();
	    		array_Index = new HashMap<String, Integer>();
	    		list_view_click=new ArrayList<MyDateParser>();
	    		alphaList = new ArrayList<String>();
	    		Data.flag_finish = 1;
	    	}
	    	@Override
	    	protected void onPostExecute(Integer result)
	    	{
	    		super.onPostExecute(result); 
	    		
	    		Developer.dismissDialog();
	    		
	    		// A network failure flag takes priority over the result and is reset here, so the
	    		// alert shows once per failure.
	    		if(Data.flag_network)
	    		{
	    			Data.flag_network=false;
	    			Developer.showNetworkErrorAlert(MyDateActivity.this);
	    			
	    		}else
	    		{
	    			// A result of 1 means data to show, 2 means the URL is "not ready", and 0
	    			// means a null or empty parse, which shows the txt_info message.
	    			switch (result) 
		    		{
					case 1:
						txt_info.setVisibility(View.GONE);
						
						setValues(arrayList);
						break;
					case 2:
						Toast.makeText(cntx, "No request.", Toast.LENGTH_LONG).show();
						break;
						
					case 0:
						txt_info.setVisibility(View.VISIBLE);
						break;
	
					default:
						break;
					}
	    		}
	    		
	    	}
	    	@Override
			protected Integer doInBackground(String... params) 
			{
				arrayList=new ArrayList<MyDateParser>();
				// A URL equal to "not ready", ignoring case, skips the network entirely.
				if(params[0].equalsIgnoreCase("not ready"))
				{
					return 2;
				}else
				{
					arrayList=myDateParser.parse(params[0], flag_brinerex);
					if(arrayList!=null && arrayList.size()>0)
					{
						return 1;
					}else
					{
						return 0;
					}
					
				}
				
			}
	    	
	    }
	 
	
	    /*
	     NOTIFICAtion*/
	    
	    private ArrayList<NotificationParserValues> arrayList_message=new ArrayList<NotificationParserValues>();
	    private NotificationParserValues userMessageListParser=new NotificationParserValues();
	    WholsLookingParser wholsLookingParser=new WholsLookingParser();
	    ArrayList<WholsLookingParser> arrayList_whosLooking=new ArrayList<WholsLookingParser>();
	    /**
	     * Loads the notification panel. The parameter selects the data: 1 is messages and 2 is
	     * who's looking. Result 0 only hides the progress bar.
	     */
	    class NotificationDataTask extends AsyncTask<Integer, Void, Integer>
	    {
	    
	    	@Override
	    	protected void onPreExecute() 
	    	{
	    		super.onPreExecute();
	    		Data.flag_finish = 1;
	    	}
	    	
	    	@Override
	    	protected void onPostExecute(Integer result)
	    	{
	    		super.onPostExecute(result);
	    		// A result of 0 always passes through, so the progress bar is hidden. Otherwise
	    		// the result must match the current tab while the panel is visible. For example,
	    		// if messages (1) return after the user switched to who's looking (2), only the
	    		// refresh spinner is cleared.
	    		if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE))
	    		{
	    			list_notification.onRefreshComplete();
	    			return;
	    		}
	    		
	    		
	    		
	    		switch (result) 
	    		{
				case 0:
					progressBar_layout.setVisibility(View.GONE);
					break;
				case 1:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual = list_notification.getRefreshableView();
					System.out.println("arraylist=> "+arrayList_message.size());
					if(arrayList_message.size()==0)
					{
						txt_notification_no.setVisibility(View.VISIBLE);
						txt_notification_no.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
						list_notificaton_actual.setAdapter(null);
					}else
					{
						list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(cntx,data,arrayList_message));
					}
					list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int pos, long id) 
						{
							// Type "d" goes to callIntent_date, "f" to callIntent_mesg, "q" to
							// callIntent_quiz, and any other type to callIntent_mesg. The position
							// is offset by 1 for the pull-to-refresh header.
							if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("d"))
							{
								Developer.callIntent_date(cntx, arrayList_message.get(pos-1).getUser_id());
								
							}else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("f"))
							{
								Developer.callIntent_mesg(cntx, arrayList_message.get(pos-1).getUser_id());
								
							}else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("q"))
							{
								Developer.callIntent_quiz(cntx, arrayList_message.get(pos-1).getUser_id());
								
							}else
							{
								Developer.callIntent_mesg(cntx, arrayList_message.get(pos-1).getUser_id());
							}		
							
						}
					});
					
					
					break;
					
				case 2:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual = list_notification.getRefreshableView();
					if(arrayList_whosLooking.size()==0)
					{
						txt_notification_no.setVisibility(View.VISIBLE);
						txt_notification_no.setText("Kick starting Cupid - Finding nearest matches!");
						list_notificaton_actual.setAdapter(null);
					}else
					{
						list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(cntx,data,arrayList_whosLooking));
					}
					list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
						{
							System.out.println("Position=> "+position);
							WholsLookingActivity.flag_who_looking=1;
							Intent i=new Intent(MyDateActivity.this, ProfileActivity.class);
							// the pull-to-refresh header takes the first row
							i.putExtra("flag", Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id()));
							startActivity(i);
						}
					});
					break;
					
					default:
						break;
				}
	    		
	    		list_notification.onRefreshComplete();
	    		
	    	}

			@Override
			protected Integer doInBackground(Integer... params) 
			{
				
				//Message
				if(params[0]==1)
				{
					// The list is replaced only on a non-null parse, so a failed load keeps the
					// previous messages and falls through to result 0.
					ArrayList<NotificationParserValues> messages=userMessageListParser.parse();
					if (messages!=null) 
					{
						arrayList_message=messages;
						return 1;
					}
				}
				
				//Whos Looking
				if(params[0]==2)
				{
					ArrayList<WholsLookingParser> looking=wholsLookingParser.parse();
					if (looking!=null) 
					{
						arrayList_whosLooking=looking;
						return 2;
					}
				}
				
				// Reached on a null parse or on a flag other than 1 or 2.
				return 0;
			}
	    	
	    }
	    
	    
	    
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
	    		// Back clears the image cache before finishing; the method returns false for every
	    		// key, including back.
	    		if(keyCode==KeyEvent.KEYCODE_BACK) 
				{
	    			if(adapter!=null)
	    			{
	    				
	    				adapter.imageLoader.clearCache();
	    			}
	    			finish();
				}
			return false;
		}
	    @Override
		public void onClick(View v) {

			// Registering only around openContextMenu shows the menu for a tap on btn_plus.
			if(btn_plus==v)
 		    {
 			   	registerForContextMenu(v);
 			   	openContextMenu(v);
 				unregisterForContextMenu(v);
 				
 			   
 		    }
			
			//Message
			if(btn_1==v)
			{
				notification_flag=1;
				// The visibility of img_1 doubles as the open state of the messages tab: invisible
				// means closed, so the tap opens and loads it; otherwise the tap closes the panel.
				if(img_1.getVisibility()==View.INVISIBLE)
				{
					txt_notification.setText("Notifications");
					img_1.setVisibility(View.VISIBLE);
					img_2.setVisibility(View.INVISIBLE);
					layout_notification.setVisibility(View.GONE);
					layout_notification.setVisibility(View.VISIBLE);
					progressBar_layout.setVisibility(View.VISIBLE);
					txt_notification_no.setVisibility(View.GONE);
					list_notificaton_actual = list_notification.getRefreshableView();
					// The list itself gets the touch listener so that onTouch can tell it apart
					// and return false, leaving list scrolling to work while other touches close
					// the panel.
					list_notificaton_actual.setOnTouchListener(this);
					list_notificaton_actual.setAdapter(null);
					
					new NotificationDataTask().execute(notification_flag);
					
				}else
				{
					img_1.setVisibility(View.INVISIBLE);
					img_2.setVisibility(View.INVISIBLE);
					layout_notification.setVisibility(View.GONE);
					list_notificaton_actual.setAdapter(null);
				}
			}
			
			//Who's Looking
			if(btn_2==v)
			{
				notification_flag=2;
				if(img_2.getVisibility()==View.INVISIBLE)
				{
					txt_notification.setText("Who's Looking");
					img_2.setVisibility(View.VISIBLE);
					img_1.setVisibility(View.INVISIBLE);
					layout_notification.setVisibility(View.GONE);
					layout_notification.setVisibility(View.VISIBLE);
					progressBar_layout.setVisibility(View.VISIBLE);
					txt_notification_no.setVisibility(View.GONE);
					list_notificaton_actual = list_notification.getRefreshableView();
					list_notificaton_actual.setOnTouchListener(this);
					list_notificaton_actual.setAdapter(null);
					
					new NotificationDataTask().execute(notification_flag);
				}else
				{
					img_2.setVisibility(View.INVISIBLE);
					img_1.setVisibility(View.INVISIBLE);
					layout_notification.setVisibility(View.GONE);
					list_notificaton_actual.setAdapter(null);
				}
			}
			
			if(v==btn_menu)
			{
				if (flag_menu == 0) {
					flag_menu = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag_menu = 0;
					layout_menu.setVisibility(View.GONE);
				}
			}
			
			
			
			if (v == btn_date) 
			{

				
				txt_info.setText("No dates yet? Don't get too upset, just activate yourself, look at other peoples profiles, start adding your favourite D8:s!");
				flag_type=0;
				flag_brinerex = 0;
				btn_date.setBackgroundResource(R.drawable.bar_selected_right);
				btn_request.setBackgroundResource(0);
				
				// Drops pending redraws of the old adapter before reloading.
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				
				if(!myDateAsync.isCancelled())
				{
					myDateAsync.cancel(true);
				}
				myDateAsync = new MyDateAsync();
				myDateAsync.execute(url[flag_brinerex]);
				
				
			}
			if (v == btn_request) 
			{
				txt_info.setText("No dates yet? Don't get too upset, just activate yourself, look at other peoples profiles, start adding your favourite D8:s!");
				flag_type=2;
				flag_brinerex = 2;
				Data.flag_finish = 1; 
				btn_date.setBackgroundResource(0);
				btn_request.setBackgroundResource(R.drawable.bar_selected_right);

				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				mHandler.removeCallbacks(mRefreshTask);
				myDateAsync.cancel(true);
				myDateAsync = new MyDateAsync();
				myDateAsync.execute(url[flag_brinerex]);
			}

		}
		/* touching outside the notification list hides the notification panel */
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			System.out.println("Touch");
			if(v!=list_notificaton_actual)
			{
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				return true;
			}
			
			return false;
		}
		
		@Override
		public void onDestroy()
		{
			mHandler.removeCallbacks(mRefreshTask);
			clearAdapter();
			super.onDestroy();
		}

		/**
		 * Does nothing when there is no adapter; otherwise it stops the loader thread before
		 * detaching the list and clearing the cache.
		 */
		private void clearAdapter() 
		{
			if(adapter != null)
			{
				adapter.imageLoader.stopThread();
				actualListView.setAdapter(null); 
	    		adapter.imageLoader.clearCache();
			}
		}
		
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) 
		{
			// The menu is rebuilt every time it opens; item ids 0 and 1 are matched in
			// onOptionsItemSelected.
			menu.clear();
			menu.add(0, 0, 1, "Block List");
			menu.add(1, 1, 1, "Settings");
			return true;
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			System.out.println("item.getItemId()" + item.getItemId());
			switch (item.getItemId()) 
			{
			case 0:
				Intent intent = new Intent(this, BlockListActivity.class);
				this.startActivity(intent);
				break;
			case 1:
				Developer.menuSetting(cntx);
				break;
			default:
				break;
			}

			return true;
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig)
		{
			super.onConfigurationChanged(newConfig);
			Log.d("Screen", "changed");

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// Landscape halves the side menu width and portrait gives it the full width; any other
			// orientation leaves the layout params unchanged.
			if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
				int width = display.getWidth() / 2;
				ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
				params.height = ViewGroup.LayoutParams.FILL_PARENT;
				params.width = width;
			} else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
				int width = display.getWidth();
				ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
				params.height = ViewGroup.LayoutParams.FILL_PARENT;
				params.width = width;
			}

		}
		
		 @Override
		    public void onCreateContextMenu(ContextMenu menu,
		            View v, ContextMenu.ContextMenuInfo 
		            menuInfo)
		    {
		        if (v.getId() == R.id.btn_plus) 
		        {
		            // Both items carry btn_plus's id, so onContextItemSelected tells them apart by
		            // title; "Cancel" returns false.
		            menu.add(0, v.getId(), 0, "Blocked List");
		            menu.add(0, v.getId(), 0, "Cancel");
		        }
		    }
		    @Override
		    public boolean onContextItemSelected(MenuItem item) 
		    {
		        if(item.getTitle()=="Blocked List")
		        {
		            block(item.getItemId());
		            return true;
		        }
		    
		    else 
		    {
		        return false;
		    }
		        
		    }
		    
		    private void block(int itemId)
			{
				Intent intent = new Intent(MyDateActivity.this, BlockListActivity.class);
				this.startActivity(intent);


			}
		    
		    
		    
		    /**
		     * A receiver registered without a handler has onReceive run on the main thread, so
		     * updateUI can touch views directly.
		     */
		    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
			{
				@Override
				public void onReceive(Context context, Intent intent) 
				{
					updateUI(intent);
				}
			};
			@Override
			protected void onRestart() {
				super.onRestart();
				// Reloads the list every time the activity returns from being stopped, using the
				// current flag_brinerex.
				myDateAsync = new MyDateAsync();
				myDateAsync.execute(url[flag_brinerex]);
			}

		
			private void updateUI(Intent intent) {
				System.out.println("BroadCast"+Developer.looking_cnt+" "+Developer.total_count);
				// The counts are strings, and a value of exactly "0" hides the matching badge.
				if(Developer.looking_cnt.equals("0"))
		    	{
		    		txt_looking_count.setVisibility(View.GONE);
		    	}else
		    	{
		    		txt_looking_count.setVisibility(View.VISIBLE);
		    	}
				
				if(Developer.total_count.equals("0"))
		    	{
					txt_notify_notification_count.setVisibility(View.GONE);
		    	}else
		    	{
		    		txt_notify_notification_count.setVisibility(View.VISIBLE);
		    	}
				txt_looking_count.setText(Developer.looking_cnt);
				txt_notify_notification_count.setText(Developer.total_count);
				
				
				arrayList_side.clear();
				arrayList_side=developer.setupList();
				adapter_side.notifyDataSetChanged();
				
			}
				
		   
			
		/**
		 * Order matters: flag_brinerex indexes this array, with 0 for dates, 1 for hates and 2
		 * for pending received requests.
		 */
		String[] url={Data.my_date_url,Data.my_hate_url,Data.date_received_in_pending_url};
		
		/***
		 * Start Flurry Session
		 */ 
		@Override
		protected void onStart() {
			super.onStart();
			// Starts the analytics session, which is paired with onEndSession in onStop.
			FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
		}

		@Override
		protected void onStop() {
			super.onStop();
			FlurryAgent.onEndSession(this);
		}
		
}
