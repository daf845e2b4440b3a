/*
 * Shows the user's general account settings and two slide-down lists. Getdata loads the settings
 * through GeneralAccountSettingParser in onCreate and again in onRestart, so returning from an
 * edit screen reloads them, and it fills a five-row list. Tapping a row opens Edit_Name with a
 * mode string, or opens AccountSetting_Deactivate. btn_1 and btn_2 toggle a panel that holds
 * either a messages list or a who's-looking list. notification_flag records which list was last
 * requested, and NotificationDataTask fetches it in the background. The task draws its result only
 * if it still matches the flag and the panel is still visible. Touches outside the inner list
 * close the panel, and both tasks read and clear the shared static Data.flag_network or rely on
 * LoginParser.id.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.AccountSetting_GeneralAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.GeneralAccountSettingParser;
import com.Garlania.LoginParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AccountSetting_General extends Activity implements
	View.OnClickListener, View.OnTouchListener
{

    private TextView txt_header;
    private Button btn_bck,btn_1,btn_2;
    private LinearLayout layout_notification_count,layout_menu,layout_notification,progressBar_layout;
    private TextView edt_name;
    private ImageView img_1,img_2;
    private ListView listView;
    private int width;
    private TextView txt_notification;
    private PullToRefreshListView list_notification;
    private ListView list_notificaton_actual;
    private RelativeLayout top;
    /**
     * These parser instances are reused for every fetch. The message list is overwritten with each
     * parse result, while the who's-looking list is replaced only when a fetch returns a list.
     */
    UserMessageListParser userMessageListParser = new UserMessageListParser();
    ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();
    WholsLookingParser wholsLookingParser = new WholsLookingParser();
    ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
    /**
     * Set to 1 for messages or 2 for who's looking when the matching button is tapped. It stays 0
     * until then and is compared in NotificationDataTask.onPostExecute to discard stale results.
     */
    private int notification_flag;
    /**
     * Whatever getLastNonConfigurationInstance returned; it is handed unchanged to both list
     * adapters.
     */
    Object data;
    Context context;
    /**
     * Remains null until Getdata finishes, or after a failed load. Rows 0, 1 and 3 check it, so
     * tapping them before then does nothing, while rows 2 and 4 need no loaded data.
     */
    private GeneralAccountSettingParser general_account_setting_parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.general);
	// When the static login id is still 0, Developer.getLogin_id is called before any loading
	// starts.
	if (LoginParser.id.equals(0)) {
	    Developer.getLogin_id(AccountSetting_General.this);
	}
	context = this;
	Display display = getWindowManager().getDefaultDisplay();
	width = display.getWidth();
	// setupUI must run before the width code below, because it assigns layout_menu.
	setupUI();
	data = getLastNonConfigurationInstance();
	// When Developer.getScreenOrientation returns 1, the menu spans the full display width;
	// otherwise it gets half, so an 800-pixel-wide display gives a 400-pixel menu.
	if (Developer.getScreenOrientation(this) == 1) {
	    ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
	    params.height = ViewGroup.LayoutParams.FILL_PARENT;
	    params.width = width;
	} else {
	    int w = (display.getWidth()) / 2;
	    ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
	    params.height = ViewGroup.LayoutParams.FILL_PARENT;
	    params.width = w;
	}
	// Runs on every creation, including after a configuration change, so the settings are fetched
	// again each time.
	new Getdata().execute();

    }

    void setupUI() {
	layout_notification_count = (LinearLayout) findViewById(R.id.layout_notification_count);
	txt_header = (TextView) findViewById(R.id.txt_title);
	layout_notification_count.setVisibility(View.GONE);
	txt_header.setVisibility(View.VISIBLE);
	txt_header.setText("General");
	txt_header.setTypeface(null, Typeface.BOLD);
	listView = (ListView) findViewById(R.id.listView_general);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
		    long arg3) {
		System.out.println("Position: " + position);
		if (position == 0 && general_account_setting_parser != null) {
		    Intent intent = new Intent(AccountSetting_General.this,
			    Edit_Name.class);
		    intent.putExtra("activity", "Name");
		    intent.putExtra("first_name",
			    general_account_setting_parser.getFirst_name());
		    intent.putExtra("last_name",
			    general_account_setting_parser.getLast_name());
		    startActivity(intent);
		}else if (position == 1 && general_account_setting_parser != null) {
		    Intent intent = new Intent(AccountSetting_General.this,
			    Edit_Name.class);
		    intent.putExtra("activity", "Email");
		    intent.putExtra("value",general_account_setting_parser.getEmail());
		    startActivity(intent);
		}else if (position == 2) {
		    Intent intent = new Intent(AccountSetting_General.this,
			    Edit_Name.class);
		    intent.putExtra("activity", "Password");
		    // The password row passes a fixed "pwd" value instead of any loaded setting.
		    intent.putExtra("value", "pwd");
		    startActivity(intent);
		}else if (position == 3 && general_account_setting_parser != null) {
		    Intent intent = new Intent(AccountSetting_General.this,
			    Edit_Name.class);
		    intent.putExtra("activity", "Telephone number");
		    intent.putExtra("value", general_account_setting_parser.getTelephone_num());
		    startActivity(intent);
		}else if (position == 4) {
		    Intent intent = new Intent(AccountSetting_General.this,
			    AccountSetting_Deactivate.class);
		    startActivity(intent);
		}
	    }
	});
	btn_bck = (Button) findViewById(R.id.btn_menu);
	btn_bck.setBackgroundResource(R.drawable.back_button);
	btn_bck.setOnClickListener(this);
	layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
	img_1 = (ImageView) findViewById(R.id.img_1);
	img_2 = (ImageView) findViewById(R.id.img_2);
	layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
	layout_notification.setOnTouchListener(this);
	btn_1 = (Button) findViewById(R.id.btn_1);
	btn_2 = (Button) findViewById(R.id.btn_2);
	txt_notification = (TextView)findViewById(R.id.txt_notification);
	btn_1.setOnClickListener(this);
	btn_2.setOnClickListener(this);
	progressBar_layout = (LinearLayout)findViewById(R.id.progressBar_layout);
	// Setting the pulltorefresh listner properties
	list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
	list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
	{
	    @Override
	    public void onRefresh()
	    {
		// A refresh reloads whichever list notification_flag names. Before either button is tapped
		// the flag is 0, so doInBackground returns 0 and onPostExecute shows the connection toast.
		new NotificationDataTask().execute(notification_flag);
	    }
	});
	top = (RelativeLayout)findViewById(R.id.relative_top);
	top.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
	if (v == edt_name) {
	    Intent i = new Intent(AccountSetting_General.this, Edit_Name.class);
	    startActivity(i);
	}
	if (v == btn_bck) {
	    finish();
	}
	if (btn_1 == v) {
	    notification_flag = 1;
	    // img_1 doubles as the open-state marker for the messages panel: while it is invisible, a
	    // tap opens and loads the panel; while it is visible, a tap closes it.
	    if (img_1.getVisibility() == View.INVISIBLE) {
		txt_notification.setText("Notifications");
		img_1.setVisibility(View.VISIBLE);
		img_2.setVisibility(View.INVISIBLE);
		layout_notification.setVisibility(View.GONE);
		layout_notification.setVisibility(View.VISIBLE);
		progressBar_layout.setVisibility(View.VISIBLE);
		// The inner ListView is fetched here before it gets a touch listener, so that onTouch can
		// tell it apart from the other touched views.
		list_notificaton_actual = list_notification.getRefreshableView();
		list_notificaton_actual.setOnTouchListener(this);
		// Clearing the adapter hides the previous list while the new one loads behind the progress
		// bar.
		list_notificaton_actual.setAdapter(null);
		new NotificationDataTask().execute(notification_flag);
	    } else {
		img_1.setVisibility(View.INVISIBLE);
		img_2.setVisibility(View.INVISIBLE);
		layout_notification.setVisibility(View.GONE);
		// img_1 becomes visible only through the branch above, which had already assigned
		// list_notificaton_actual, so it is set by the time this line runs.
		list_notificaton_actual.setAdapter(null);
	    }
	}
	if (btn_2 == v) {
	    notification_flag = 2;
	    if (img_2.getVisibility() == View.INVISIBLE) {
		txt_notification.setText("Who's Looking");
		img_2.setVisibility(View.VISIBLE);
		img_1.setVisibility(View.INVISIBLE);
		layout_notification.setVisibility(View.GONE);
		layout_notification.setVisibility(View.VISIBLE);
		progressBar_layout.setVisibility(View.VISIBLE);
		list_notificaton_actual = list_notification.getRefreshableView();
		list_notificaton_actual.setOnTouchListener(this);
		list_notificaton_actual.setAdapter(null);
		new NotificationDataTask().execute(notification_flag);
	    } else {
		img_2.setVisibility(View.INVISIBLE);
		img_1.setVisibility(View.INVISIBLE);
		layout_notification.setVisibility(View.GONE);
		list_notificaton_actual.setAdapter(null);
	    }
	}
    }

    @Override
    protected void onRestart() {
	super.onRestart();
	System.out.println("Restart");
	// Reloads the settings when the screen comes back into view, for example after Edit_Name
	// returns, so edited values show up.
	new Getdata().execute();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	boolean flag = false;
	System.out.println("Touch");
	// This listener is attached to layout_notification, the top bar and the inner list. A touch on
	// any of them except the list closes the panel and consumes the event, while touches on the
	// list return false so scrolling and taps still work.
	if (v != list_notificaton_actual) {
	    img_1.setVisibility(View.INVISIBLE);
	    img_2.setVisibility(View.INVISIBLE);
	    layout_notification.setVisibility(View.GONE);
	    flag = true;
	}
	return flag;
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


    // Getting the general setting detail
    class Getdata extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	    Developer.ShowDialog(context);
	}

	@Override
	protected Void doInBackground(Void... params) {
	    // parse returns either a filled instance or null; null leads to Developer.showAlert in
	    // onPostExecute.
	    general_account_setting_parser = new GeneralAccountSettingParser();
	    general_account_setting_parser = general_account_setting_parser
		    .parse();
	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    super.onPostExecute(result);
	    Developer.dismissDialog();
	    // A network failure is checked before the null result and takes priority over it, and the
	    // flag is cleared once reported.
	    if (Data.flag_network) {
		Data.flag_network = false;
		Developer.showNetworkErrorAlert(AccountSetting_General.this);
	     }
	    else if (general_account_setting_parser == null) {
		Developer.showAlert(context);
	    } else {
		AccountSetting_GeneralAdapter adapter = new AccountSetting_GeneralAdapter(
			context, general_account_setting_parser);
		listView.setAdapter(adapter);
	    }
	}
    }

    // Getting the notification and whosLooking parser list
    class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result)
	{
	    super.onPostExecute(result);
	    // Discards late results: if btn_1 is tapped and then btn_2 before the messages arrive,
	    // notification_flag is 2 and a result of 1 is dropped; a result for a panel that has since
	    // closed is dropped as well. A result of 0 always passes through to the error toast.
	    if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
		list_notification.onRefreshComplete();
		return;
	    }
	    switch (result) {
		case 1:
		    progressBar_layout.setVisibility(View.GONE);
		    list_notification.setVisibility(View.VISIBLE);
		    list_notificaton_actual = list_notification.getRefreshableView();
		    System.out.println("arraylist=> " + arrayList_message.size());
		    list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context,data, arrayList_message));
		    // Clears the who's-looking click handler that may still be attached from an earlier
		    // load, so message rows open nothing.
		    list_notificaton_actual.setOnItemClickListener(null);
		    break;
		case 2:
		    progressBar_layout.setVisibility(View.GONE);
		    list_notification.setVisibility(View.VISIBLE);
		    list_notificaton_actual = list_notification.getRefreshableView();
		    list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context,data,arrayList_whosLooking));
		    list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0,View arg1, int position,long arg3)
				{
				    System.out.println("Position=> "+ position );
				     // The list has one header row, so the tapped user is at position - 1.
				     int flag_pro = Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id());
						Intent i = new Intent(
				    			AccountSetting_General.this,
				    			ProfileActivity.class);
				                i.putExtra("flag", flag_pro);
						startActivity(i);
				}
	    	    });
		    
		    break;
		    default:
			progressBar_layout.setVisibility(View.GONE);
			Toast.makeText(context,"Connection problem please try later..", Toast.LENGTH_LONG).show();
			break;
	    }
	    list_notification.onRefreshComplete();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
	
	   // params[0] is unboxed for the comparison; an Integer that is null here would throw.
	   if (params[0] == 1) {
		// The message list is assigned even when parse returns null, so a failed fetch leaves
		// arrayList_message null until the next successful one.
		arrayList_message = userMessageListParser.parse();
		if (arrayList_message != null) {
		    return 1;
		}
	    }
	    if (params[0] == 2) {
		// The who's-looking list is assigned only on success, so a failed fetch keeps the previous
		// list.
		ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
		if (looking != null) {
		    arrayList_whosLooking = looking;
		    return 2;
		}
	    }
	    // 0 signals either a failed fetch or a flag other than 1 or 2, and onPostExecute shows it
	    // as a connection problem.
	    return 0;
	}
    }
}
