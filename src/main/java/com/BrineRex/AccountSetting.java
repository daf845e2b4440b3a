/*
 * Runs the account settings screen, which has three parts: a fixed list of eight setting rows, a
 * slide-out side menu, and a notification panel. Each setting row opens its own screen, except the
 * last, which asks for logout confirmation. The side menu's entries come from Developer.setupList
 * and are rebuilt whenever a broadcast arrives while the activity is resumed. Two header buttons
 * open the notification panel and load either messages or who's-looking data on a background task.
 * notification_flag records which panel was last asked for, so a late result for the other panel
 * is dropped. Touches on the top bar or the panel, other than on its inner list, close the panel.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.AccountAdapter;
import com.List.utilities.Account_Setting;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AccountSetting extends Activity implements OnClickListener,OnTouchListener
{
	private ListView list_side;
	private RelativeLayout top;
	
	/**
	 * Replaced wholesale by Developer.setupList in onCreate and again in updateUI.
	 */
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	private SideMenuEntryAdapter adapter;
	/**
	 * Screen width in pixels, read in onCreate and used to size the side menu in portrait.
	 */
	private int width;
	Developer developer=new Developer();
	private Context context;
	
	
	private ListView listView;
	private LinearLayout layout_menu;
	private Button btn_menu;
	/**
	 * Side menu state, 0 hidden and 1 shown, toggled both by btn_menu and by picking a side menu
	 * entry.
	 */
	private int flag=0;
	private LinearLayout layout_notification;
	private Button btn_1,btn_2;
	private TextView txt_notification;
	/**
	 * Passed unchanged to both notification adapters; nothing in this class assigns it.
	 */
	private Object data;
	
	private PullToRefreshListView list_notification;
	// 1 = messages, 2 = who's looking
	private int notification_flag;
	private LinearLayout progressBar_layout;
	private ImageView img_1,img_2;
	
	UserMessageListParser userMessageListParser=new UserMessageListParser();
	/**
	 * Overwritten by every messages fetch, even when the parser returns null.
	 */
	ArrayList<UserMessageListParser> arrayList_message=new ArrayList<UserMessageListParser>();
	
	WholsLookingParser wholsLookingParser=new WholsLookingParser();
	/**
	 * Only replaced when a who's-looking fetch returns a non-null list, so a failed fetch keeps
	 * the previous rows.
	 */
	ArrayList<WholsLookingParser> arrayList_whosLooking=new ArrayList<WholsLookingParser>();
	
	LinearLayout layout_notification_count;
	TextView txt_header;
	
	private ListView list_notificaton_actual;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_setting_main);
		
		context=this;
		
		Display display=getWindowManager().getDefaultDisplay();
		width=display.getWidth();  
		// setupUI must run before the sizing below and before the list adapters are set, because
		// it looks up layout_menu, listView and list_side.
		setupUI();
		
		// Portrait gives the menu the full screen width; landscape gives it half, e.g. a
		// 1280-pixel-wide display yields a 640-pixel menu.
		if(Developer.getScreenOrientation(this)==Configuration.ORIENTATION_PORTRAIT)
		{
			LayoutParams params = layout_menu.getLayoutParams();
		    params.height = LayoutParams.FILL_PARENT;
		    params.width = width;
		}
		else
		{
			int w=display.getWidth()/2;  
			LayoutParams params = layout_menu.getLayoutParams();
		    params.height = LayoutParams.FILL_PARENT;
		    params.width = w;
		}
		
		// The side menu adapter must exist before updateUI, which calls notifyDataSetChanged on
		// it.
		arrayList=developer.setupList();
		adapter=new SideMenuEntryAdapter(this, arrayList);
		updateUI(null);
		list_side.setAdapter(adapter);
		
		
		// Row order is significant: the click listener below maps positions 0 to 7 to these rows
		// in this order.
		Account_Setting[] data = new Account_Setting[]
		                {
							new Account_Setting("General"),
							new Account_Setting("Notifications"),
							new Account_Setting("Always Active"),
							new Account_Setting("Active Match Making"),
							new Account_Setting("Incognito"),
							new Account_Setting("Logs"),
							new Account_Setting("Feedback"),
							new Account_Setting("Log out")
		                };
		 
		AccountAdapter adapter_account = new AccountAdapter(this,R.layout.listview_item_row, data);
		 
		listView.setAdapter(adapter_account);
		listView.setOnItemClickListener(new OnItemClickListener() 
		{
		   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		   {
			   if(position==0)
			   {
				   Intent i=new Intent(AccountSetting.this,AccountSetting_General.class);
					startActivity(i);
			   }
			   
			   if(position==1)
			   {
				   Intent i=new Intent(AccountSetting.this,AccountSetting_Notification.class);
					startActivity(i);
			   }
			   
			   if(position==2)
			   {
				   Intent i = new Intent(AccountSetting.this,AccountSetting_AlwaysActive.class);
					startActivity(i);
			   }
			   
			   if(position==3)
			   {
				   Intent i=new Intent(AccountSetting.this,AccountSetting_AcitveMatchMaking.class);
					startActivity(i);
			   }
			   
			   if(position==4)
			   {
				   Intent i = new Intent(AccountSetting.this,AccountSetting_Incognito.class);
					startActivity(i);
			   }
			   
			   if(position==5)
			   {
				   Intent i = new Intent(AccountSetting.this,AccountSetting_Logs.class);
					startActivity(i);
			   }
			   
			   if(position==6)
			   {
				   Intent i = new Intent(AccountSetting.this,AccountSetting_Feedback.class);
					startActivity(i);
			   }
			   
			   if(position==7)
			   {
				   Developer.context=context;
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Verify Logout");
					builder1.setMessage("Do you want to Logout D8H8?");
					// OK dismisses the dialog and starts the Logout task; Cancel only dismisses.
					builder1.setPositiveButton("Ok",
				            new DialogInterface.OnClickListener()
					        {
				                public void onClick(DialogInterface dialog, int id) 
				                {
				                	dialog.cancel();
				                	new Logout().execute();
				                }
				            });
					builder1.setNegativeButton("Cancel",
					            new DialogInterface.OnClickListener() 
						        {
					                public void onClick(DialogInterface dialog, int id)
					                {
					                	dialog.cancel();
					                }
					            });
					AlertDialog alert11 = builder1.create();
					alert11.show();
			   }
			  
		   }
		});
		
		list_side.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				System.out.println(position);
				// After the menu action is handled, the panel is toggled the same way btn_menu
				// does, so it closes if it was open.
				Developer.Menu(context, position, 11);
				if(flag==0)
				{
					flag=1;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else
				{
					flag=0;
					layout_menu.setVisibility(View.GONE);
				}
			}
		});
		
	}

	private void setupUI()
	{
		layout_notification_count=(LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header=(TextView) findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Settings");
		txt_header.setTypeface(null, Typeface.BOLD);
		
		list_side=(ListView) findViewById(R.id.listview_side);
		
		listView=(ListView) findViewById(R.id.listView_acc_setting);
		layout_menu=(LinearLayout) findViewById(R.id.layout_menu);
		
		btn_menu=(Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(this);
		btn_menu.setVisibility(View.VISIBLE);
		
		img_1=(ImageView) findViewById(R.id.img_1);
		img_2=(ImageView) findViewById(R.id.img_2);
		
		layout_notification=(LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		
		btn_1=(Button) findViewById(R.id.btn_1);
		btn_2=(Button) findViewById(R.id.btn_2);
		txt_notification=(TextView) findViewById(R.id.txt_notification);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		
		progressBar_layout=(LinearLayout) findViewById(R.id.progressBar_layout);
		
		list_notification=(PullToRefreshListView) findViewById(R.id.list_notification);
		// A pull reloads whichever panel notification_flag names; before either button is pressed
		// the flag is 0, no fetch branch runs, the task returns 0 and the connection toast
		// appears.
		list_notification.setOnRefreshListener(new OnRefreshListener()
		{
			public void onRefresh()
			{
				new NotificationDataTask().execute(notification_flag);
			}
		});
		
		top=(RelativeLayout) findViewById(R.id.relative_top);
		// Touches on the top bar go to onTouch, which closes the notification panel.
		top.setOnTouchListener(this);
	}

	/**
	 * For btn_1 and btn_2, the matching indicator image being visible marks that panel as open, so
	 * a second tap on the same button closes it.
	 */
	public void onClick(View v) 
	{
		if(v==btn_menu)
		{
			System.out.println("Menu");
		
			if(flag==0)
			{
				flag=1;
				layout_menu.setVisibility(View.VISIBLE);
			}
			else
			{
				flag=0;
				layout_menu.setVisibility(View.GONE);
			}
		}
		if(btn_1==v)
		{
			// The flag is set before the open/closed check, so even a closing tap marks this panel
			// as the one expected by running tasks.
			notification_flag=1;
			if(img_1.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				
				// The inner list gets this activity as touch listener so onTouch can recognise it
				// and let its touches through instead of closing the panel.
				list_notificaton_actual=list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clearing the adapter stops rows from the other panel showing while the new data
				// loads behind the progress view.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			}
			else
			{
				
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				// Closing depends on list_notificaton_actual having been set when a panel was
				// opened.
				list_notificaton_actual.setAdapter(null);
			}
		}
		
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
				
				list_notificaton_actual=list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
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

	/**
	 * Takes 1 (messages) or 2 (who's looking) and returns the same number on a successful fetch,
	 * or 0 on a null result or any other input.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer>
	{

		@Override
		protected void onPreExecute() 
		{
			
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params)
		{
				if(params[0]==1)
				{
					arrayList_message=userMessageListParser.parse();
					if(arrayList_message!=null)
					{
						return 1;
					}
				}
				
				if(params[0]==2)
					{
						ArrayList<WholsLookingParser> looking=wholsLookingParser.parse();
						if(looking!=null)
						{
							arrayList_whosLooking=looking;
							return 2;
						}
					}
			return 0;
			
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// Drops results that no longer match the open panel. Example: the user opens Messages
			// (task 1) and then switches to Who's Looking before it ends, so notification_flag is
			// 2 and result 1 only stops the refresh indicator. A result of 0 is never dropped.
			if(result!=0 && (result!=notification_flag || layout_notification.getVisibility()!=View.VISIBLE))
			{
				list_notification.onRefreshComplete();
				return;
			}
			// 1 fills the messages list, 2 fills who's looking, and 0 hides the progress and shows
			// the connection toast.
			switch (result)
			{
			case 1:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual=list_notification.getRefreshableView();
					System.out.println("arraylist=> "+arrayList_message.size());
					list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context, data, arrayList_message));
					// The inner list is shared by both panels, so the click listener set for who's
					// looking is removed here.
					list_notificaton_actual.setOnItemClickListener(null);
				break;
				
			case 2:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual=list_notification.getRefreshableView();
					list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context, data, arrayList_whosLooking));
					list_notificaton_actual.setOnItemClickListener(new OnItemClickListener()
					{
						public void onItemClick(AdapterView<?> parent, View view,int position, long id)
						{
							System.out.println("Position=> "+position);
							// The list has one header row, so the tapped user is at position - 1.
							int flag_pro=Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id());
							Intent i=new Intent(AccountSetting.this,ProfileActivity.class);
							i.putExtra("flag", flag_pro);
							startActivity(i);
						}
					});
					
				break;
				
			default:
					progressBar_layout.setVisibility(View.GONE);
					Toast.makeText(context, "Connection problem please try later..", Toast.LENGTH_LONG).show();
				break;
			}
			// The pull-to-refresh indicator is stopped on every path, including the early return
			// above.
			list_notification.onRefreshComplete();
		}
		
	}
	
	/**
	 * Returning true consumes touches outside the inner list after closing the panel; returning
	 * false for the inner list keeps its scrolling and clicks working.
	 */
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
		else
		{
			return false;
		}
	}
	
	protected void onResume()
	{
		super.onResume();
		MyApplication.activityResumed();
		// The receiver is registered only while resumed and unregistered in onPause, so side menu
		// updates arrive only while the screen is in front.
		registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
	}
	protected void onPause()
	{
		super.onPause();
		MyApplication.activityPaused();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Rebuilds the side menu entries from Developer.setupList and notifies the adapter; called
	 * once from onCreate and again on each broadcast.
	 */
	private void updateUI(Intent intent)
	{
		System.out.println("BroadCast"+Developer.looking_cnt+" "+Developer.total_count);
		arrayList.clear();
		arrayList=developer.setupList();
		adapter.notifyDataSetChanged();
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			updateUI(intent);
		}
	};
	protected void onStart() 
	{
		// The analytics session opened here is closed in onStop, keeping each start paired with an
		// end.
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
}
