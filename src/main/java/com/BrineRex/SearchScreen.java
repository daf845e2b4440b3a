/*
 * Runs a form for searching other users and for saving, updating and deleting named searches, plus
 * two slide-in notification panels. Getdata loads the default search settings in the background
 * and only then calls setupUI, which wires the views and lets adjustUI prefill the form from a
 * saved search in the intent extras or from the defaults. Searching and saving both read the form
 * into string fields and geocode the location text off the main thread. Search then opens
 * SearchUserResult, while save continues into Save_Async. NotificationDataTask fills the panel
 * chosen by notification_flag, and a broadcast receiver registered in onResume and removed in
 * onPause refreshes the badge counts.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.Search;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Garlania.DefaultSearchComponentParser;
import com.Garlania.DeleteSavedSearchParser;
import com.Garlania.GetSavedSearchParser;
import com.Garlania.LoginParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.SaveSearchParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Quiz_CustomDialog;
import com.Utilities.Developer;
import com.d8h8.services.BroadcastService;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*Class for search purpose and handling save search
 * current location of user is shown
 * Saved search are shown and handled
 * Here saved search values are mapped
 * Notification are handled*/


public class SearchScreen extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener {

	TextView txt_location,txt_current;
	TextView txt_manual_loaction;
	private Spinner spinner_min_age, spinner_max_age;
	SeekBar bar_distance;
	CheckBox chk_online, chk_photo;
	Context context;

	RadioGroup rdoGrp;
	RadioButton rdoMale, rdoFemale,rdoAns;
	private Bundle bundle;

	ScrollView scroll_search;
	private Button btn_save_search;
	private Button btn_1;
	private Button btn_2;
	private TextView btn_new_search; //new button search
	private TextView btn_savedsearch_out; //saved button search
	private ImageView img_1;
	private ImageView img_2;
	private TextView txt_notification;
	private TextView txt_notification_no;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private LinearLayout progressBar_layout;
	/**
	 * Panel selector: 1 is Notifications and 2 is Who's Looking. NotificationDataTask compares its
	 * result with this value so that a load finishing after the user switched panels is dropped.
	 */
	private int notification_flag;
	
	/**
	 * Static list that setupUI replaces with Developer.getData on every build of the form.
	 */
	public static ArrayList<Search> arrayList_search=new ArrayList<Search>();

	private LinearLayout layout_notification;
	private LinearLayout layout_menu;
	private Button btn_search_delete;
	private LinearLayout layout_date_map;
	private LinearLayout layout_show_Matches;

	/**
	 * Intent naming BroadcastService, kept so that onPause can stop that service.
	 */
	private Intent intent_notificaiton;

	/**
	 * Filled by getdata or getdata_save just before the background tasks that copy them into the
	 * request arrays.
	 */
	private String str_gender,str_photo,str_online;

	private ListView list_side;
	
	private SaveSearchParser saveSearchParser;
	
	private DeleteSavedSearchParser deleteSavedSearchParser;

	/**
	 * Taken from the "search_id" extra only in saved search mode; DeleteSavedSearchAsync sends it.
	 */
	private String search_id;
	private Button btn_search;
	/**
	 * Saved search values from the "info" extra. adjustUI reads index 0 as min age, 1 as max age,
	 * 2 as distance, 3 as gender, 6 as online and 7 as photo, and Location_Async reads 8 as the
	 * location text.
	 */
	String [] info;
	
	 public static int grp_id=-1;
	 
	 /**
	  * Last non-configuration instance from onCreate, handed to both notification list adapters.
	  */
	 Object data;

	private int spinnerPosition_min;
	private int spinnerPosition_max;
	ArrayAdapter<String> dataAdapter_min;
	ArrayAdapter<String> myAdap, dataAdapter_max;

	int saved_search_position;

	/**
	 * Trimmed name from the save dialog, sent as the last element of the save request array.
	 */
	String str_search_name;

	Activity activity;
	
	RelativeLayout relative_top_bar;
	
	Button btn_update;

	LinearLayout layout_in;

	Quiz_CustomDialog customDialog;

	/**
	 * Raw seek bar progress, not the 5 km label value. Progress 37 shows "35 km" but sends "37".
	 */
	private int distance_progress;

	/**
	 * Set by Getdata in the background. adjustUI, Location_Async, Save_Async and UpdateSearchAsync
	 * all read it, so they depend on that load having finished.
	 */
	DefaultSearchComponentParser defaultSearchComponentParser;
	
	Button btn_back,btn_search_out;
	
	
	
	int width;
	int height;

	private SideMenuEntryAdapter adapter;

	private TextView txt_looking_count;

	private TextView txt_notify_notification_count;

	Display display;

	/**
	 * Filled by GetSavedSearchAsync; Location_Asy reads the entry at its given index.
	 */
	private ArrayList<GetSavedSearchParser> arrayList_savedSearch;

	private GetSavedSearchParser savedSearchParser;

	Button btn_menu;

	int prev=0;

	/**
	 * Maps seek bar progress 0 to 99 to its distance label, built in onCreate.
	 */
	int[] index=new int[100];
	
	Handler mHandler_1=new Handler();
	
	private ArrayList<SideMenuItem> arrayList=new ArrayList<SideMenuItem>();
	
	private Developer developer=new Developer();
	/**
	 * Side menu state: 0 means hidden and 1 means shown. It is toggled both by btn_menu and after
	 * a side menu item click.
	 */
	private int flag=0;
	/**
	 * Replaced by NotificationDataTask only when the parser returns a non-null list, so a failed
	 * load keeps the previous rows.
	 */
	private ArrayList<NotificationParserValues> arrayList_message=new ArrayList<NotificationParserValues>();

	private NotificationParserValues userMessageListParser=new  NotificationParserValues();

	WholsLookingParser wholsLookingParser=new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking=new ArrayList<WholsLookingParser>();
	/**
	 * 0 means the save button asks for a new search name; 1 (saved search mode) means it opens a
	 * Save/Delete context menu.
	 */
	int flag_btn_update=0;
	private RadioButton rdoBoth;

	/**
	 * Coordinates set by getLatLong; they stay 0.0 when geocoding fails.
	 */
	Double lon=new Double(0.0);
	Double lat=new Double(0.0);
	/**
	 * Comes from the "title" extra. "savedsearch" switches adjustUI and Location_Async to saved
	 * search values.
	 */
	private String title="default";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView, or the title bar feature cannot be changed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchscreen);
		layout_in=(LinearLayout) findViewById(R.id.layout_in);
		
		intent_notificaiton=new Intent(this,BroadcastService.class);
		
		// distance labels step in blocks of 5 km
		int value=0;
		// Example: b from 0 to 4 gives 0, b of 7 gives 5, and b of 99 gives 95; progress 100 falls
		// outside the array and onProgressChanged handles it separately.
		for(int b=0;b<100;b++)
		{
			if(b%5==0)
			{
				value=b;
			}
			index[b]=value;
		}
		
		
		// Without extras, bundle is null and title keeps "default", so the form is filled from the
		// server defaults.
		bundle=getIntent().getExtras();
		
		if(bundle!=null)
			title=bundle.getString("title");

		Display display=getWindowManager().getDefaultDisplay();
		this.width=display.getWidth();
		this.height=display.getHeight();

		// A login id of 0 makes Developer.getLogin_id run with this activity before any loading
		// starts.
		if(LoginParser.id.equals(0))
		{
			Developer.getLogin_id(SearchScreen.this);
		}

		context=this;
		activity=this;
		// Whatever the previous instance handed over is kept here for the notification adapters.
		data=this.getLastNonConfigurationInstance();
		
		// Views are looked up only in setupUI, which runs after this task's background load, so no
		// listener or field view exists before then.
		new Getdata().execute();
	
		// Sets the landscape layout for the first draw; later rotations go through
		// onConfigurationChanged.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			layout_in.setVisibility(View.VISIBLE);
		}
	}
	
	
	/*initialize and setup the view*/
	private void setupUI() {
		
		// Called from Getdata.onPostExecute, so defaultSearchComponentParser is already set when
		// adjustUI runs at the end of this method.
		txt_notify_notification_count=(TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count=(TextView) findViewById(R.id.txt_looking_notification_count);
		
		// The shared btn_plus view acts as the save button, and onCreateContextMenu recognises it
		// by that id.
		btn_save_search = (Button) findViewById(R.id.btn_plus);
		btn_save_search.setVisibility(View.VISIBLE);
		btn_save_search.setBackgroundResource(R.drawable.save_button);
		btn_save_search.setOnClickListener(this);
		relative_top_bar=(RelativeLayout) findViewById(R.id.relative_top);
		// Touches on the top bar, the notification layout and the form scroll view reach onTouch,
		// which closes the notification panel.
		relative_top_bar.setOnTouchListener(this);
		
		img_1=(ImageView) findViewById(R.id.img_1);
		
		img_2=(ImageView) findViewById(R.id.img_2);
		layout_notification=(LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);

		
		btn_1=(Button) findViewById(R.id.btn_1);
		btn_2=(Button) findViewById(R.id.btn_2);
		
		txt_notification=(TextView) findViewById(R.id.txt_notification);
		txt_notification_no=(TextView) findViewById(R.id.txt_notification_no);
		
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		
		
		
		progressBar_layout=(LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification=(PullToRefreshListView) findViewById(R.id.list_notification);
		
		
		// A pull reloads whichever panel notification_flag currently names.
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});
		
		chk_online = (CheckBox) findViewById(R.id.chk_online);
		chk_photo = (CheckBox) findViewById(R.id.chk_photo);
		txt_current=(TextView) findViewById(R.id.txt_current_status);
		txt_location = (TextView) findViewById(R.id.txt_search_location);
		txt_manual_loaction = (TextView) findViewById(R.id.txt_manual_location);
		txt_manual_loaction.setOnClickListener(this);
		bar_distance = (SeekBar) findViewById(R.id.seekBar);
		
		btn_menu=(Button) findViewById(R.id.btn_menu);
		btn_menu.setVisibility(View.VISIBLE);
		
		btn_savedsearch_out=(TextView)findViewById(R.id.btn_savedsearch_out);
		

		layout_menu=(LinearLayout) findViewById(R.id.layout_menu);
		
		
		list_side=(ListView) findViewById(R.id.listview_side);
		
		
		scroll_search=(ScrollView) findViewById(R.id.scroll_search);
		scroll_search.setOnTouchListener(this);
		
		btn_menu.setOnClickListener(this);
		btn_savedsearch_out.setOnClickListener(this);
		
		btn_search_delete=(Button) findViewById(R.id.btn_search_delete);
		btn_search_delete.setOnClickListener(this);
		
		

		bar_distance.setOnSeekBarChangeListener(this);
		rdoGrp = (RadioGroup) findViewById(R.id.radiogroup_gender);
		rdoMale = (RadioButton) findViewById(R.id.radiobtn_male);
		rdoFemale = (RadioButton) findViewById(R.id.radiobtn_female);

		rdoBoth=(RadioButton) findViewById(R.id.radiobtn_both);
		
		
		arrayList_search=new ArrayList<Search>();
		arrayList_search=Developer.getData(context);
		
		// Gender is read from the checked state when searching or saving, so these click handlers
		// do nothing.
		rdoMale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		
		rdoFemale.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	
		
		
		
		spinner_min_age = (Spinner) findViewById(R.id.spinner_min_age);
		spinner_max_age = (Spinner) findViewById(R.id.spinner_max_age);
		// Both spinners share onItemSelected, which keeps min age at or below max age.
		spinner_min_age.setOnItemSelectedListener(this);
		spinner_max_age.setOnItemSelectedListener(this);
		
		

		
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		
		btn_new_search=(TextView) findViewById(R.id.btn_newsearch_out);
		btn_new_search.setOnClickListener(this);
		layout_date_map=(LinearLayout) findViewById(R.id.layout_date_map);
		layout_date_map.setOnClickListener(this);
		layout_show_Matches=(LinearLayout) findViewById(R.id.layout_showmatch);
		layout_show_Matches.setOnClickListener(this);
		
		list_min = new ArrayList<String>();

		// Ages 18 to 75, so position p holds age 18 + p; for example, age 30 is at position 12.
		for (int i = 18; i < 76; i++) {
			list_min.add(Integer.toString(i));
		}

		dataAdapter_min = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_min);
		dataAdapter_min.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_min_age.setAdapter(dataAdapter_min);
		
		// The max spinner uses the same list, so an index found in list_min is also valid for it,
		// which onItemSelected relies on.
		dataAdapter_max = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list_min);
		dataAdapter_max.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_max_age.setAdapter(dataAdapter_max);
		// Runs last because it selects spinner entries through the adapters set just above.
		adjustUI();

	}
	
	
	/*Method when some of the constraints are changed on click of saved search*/
	private void adjustUI() {
		// With no defaults loaded, the form keeps its layout values and nothing is prefilled.
		if(defaultSearchComponentParser!=null)
		{
			if(title.equalsIgnoreCase("savedsearch") || defaultSearchComponentParser!=null)
			{
				if(title.equalsIgnoreCase("savedsearch"))
				{
					btn_save_search.setBackgroundResource(R.drawable.pop_up_button);
				
					// bundle is non-null here because title "savedsearch" could only come from it.
					search_id=bundle.getString("search_id");
					flag_btn_update=1;
					info=bundle.getStringArray("info");
				
					// Any gender other than "male" or "both" checks the female button.
					if(info[3].equalsIgnoreCase("male"))
					{
						rdoMale.setChecked(true);
						rdoFemale.setChecked(false);
					}else if(info[3].equalsIgnoreCase("both")) {
						rdoBoth.setChecked(true);
					}else {
						rdoFemale.setChecked(true);
						rdoMale.setChecked(false);
					}
				
				
				
				// incrementProgressBy adds to the bar's current progress rather than setting it,
				// so the stored distance becomes the shown value only when the bar starts at 0.
				bar_distance.incrementProgressBy(Integer.parseInt(info[2]));
				chk_online.setChecked(info[6].equalsIgnoreCase("Y"));
				chk_photo.setChecked(info[7].equalsIgnoreCase("Y"));
				// In saved search mode, Location_Async copies info[8] into txt_location.
				new Location_Async().execute();
			
				// getPosition finds the stored age string in the list and returns -1 when it is
				// absent.
				myAdap=(ArrayAdapter) spinner_min_age.getAdapter();
				spinnerPosition_min = myAdap.getPosition(info[0]);
			
			
				spinner_min_age.setSelection(spinnerPosition_min);
			
				myAdap=(ArrayAdapter) spinner_max_age.getAdapter();
				spinnerPosition_max = myAdap.getPosition(info[1]);
				spinner_max_age.setSelection(spinnerPosition_max);
				}else 
				if(defaultSearchComponentParser!=null)
				{
					if(defaultSearchComponentParser.getGender().equalsIgnoreCase("male"))
					{
						rdoMale.setChecked(true);
						rdoFemale.setChecked(false);
					}else if(defaultSearchComponentParser.getGender().equalsIgnoreCase("both")) {
						rdoBoth.setChecked(true);
					}else {
						rdoFemale.setChecked(true);
						rdoMale.setChecked(false);
					}
				
			
					// The default distance is divided by 1000 before use, so 25000 puts 25 on the
					// bar; a non-numeric value throws NumberFormatException.
					int dis=Integer.parseInt(defaultSearchComponentParser.getDistance())/1000;
					bar_distance.incrementProgressBy(dis);
					// The default location address is shown as is, without a geocoding round trip.
					txt_location.setText(defaultSearchComponentParser.getLocation_address());
					myAdap=(ArrayAdapter) spinner_min_age.getAdapter();
					spinnerPosition_min = myAdap.getPosition(defaultSearchComponentParser.getMin_age());
					spinner_min_age.setSelection(spinnerPosition_min);
				
					myAdap=(ArrayAdapter) spinner_max_age.getAdapter();
					spinnerPosition_max = myAdap.getPosition(defaultSearchComponentParser.getMax_age());
					spinner_max_age.setSelection(spinnerPosition_max);
				}
				
			
				
			}
			
		}
	}
	
	
	
	
	
	/*click to selected constraints*/
	
	@Override
	public void onClick(View v) {
		
		// Opens or closes the side menu and keeps flag in step with its visibility.
		if (v==btn_menu)
		{
			if(flag==0)
			{
				flag=1;
				layout_menu.setVisibility(View.VISIBLE);
				
			}else
			{
				flag=0;
				layout_menu.setVisibility(View.GONE);
			}
		}
		
		// Reads the form and starts the geocode that leads to SearchUserResult.
		if(v==btn_search) {
			System.out.println("Search button");
			getdata();
		}
		
		if(v==btn_save_search)
		{
			// When a saved search is loaded, the context menu is opened from code and unregistered
			// straight away, so a long press on the button does not open it.
			if(flag_btn_update==0)
			{
				enterSearchName();
			}else if(flag_btn_update==1)
			{
				registerForContextMenu(v);
			     openContextMenu(v);
			     unregisterForContextMenu(v);
			}
			
		}
		
		if(v==btn_savedsearch_out)
		{
			Intent i=new Intent(this,SavedSearch.class);
			startActivity(i);
		}
		
		
		if(v==btn_search_delete)
		{
			// Sends the search_id taken from the saved search extras.
			new DeleteSavedSearchAsync().execute();
		}
		
		if(v==btn_new_search)
		{
			// Back to a fresh search: the save button again asks for a name instead of offering
			// Save/Delete.
			layout_date_map.setBackgroundResource(R.drawable.bar_selected_right);
			layout_show_Matches.setBackgroundResource(0);
			scroll_search.setVisibility(View.VISIBLE);
			flag_btn_update=0;
			btn_save_search.setVisibility(View.VISIBLE);
			btn_save_search.setBackgroundResource(R.drawable.save_button  );
		}
		
		
		if(v==txt_manual_loaction)
		{
			Intent i=new Intent(this,SelectUserLocation.class);
			i.putExtra("title","search");
			// Request code 1; onActivityResult checks only the result code, which must also be 1.
			startActivityForResult(i,1);
		}
		
		
		// Acts as a toggle: a hidden img_1 marker means the panel is closed, so it opens and
		// loads, and otherwise it closes. notification_flag is set to 1 in both cases.
		if(btn_1==v)
		{
			notification_flag=1;
			if(img_1.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
			
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
				// Clearing the adapter hides old rows while the progress bar shows and the new
				// load runs.
				list_notificaton_actual=list_notification.getRefreshableView();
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
		
		// Same toggle for the Who's Looking panel, with img_2 as its open marker and
		// notification_flag 2.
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
				list_notificaton_actual=list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			}else{
				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
			
			
		}
		

	}

	
	
	/*setting data for for user to perform the search on the basis of search text*/
	
	private void getdata()
	{
		
		// The search API takes "Y"/"N" strings for the photo and online filters.
		if(chk_photo.isChecked())
		{
			str_photo="Y";
		}else {
			str_photo="N";
		}
		
		if(chk_online.isChecked())
		{
			str_online="Y";
		}else {
			str_online="N";
		}
		
		// When no gender button is checked, str_gender keeps its previous value, which is null on
		// the first search.
		if(rdoMale.isChecked())
		{
			str_gender="male";
		}else if(rdoFemale.isChecked())
		{
			str_gender="female";
		}else if(rdoBoth.isChecked()) {
			str_gender="both";
		}
		
		
		System.out.println("Address=> "+txt_location.getText().toString());
		
		
		// Geocoding runs in the background; that task then builds the request array and opens
		// SearchUserResult.
		new Location_Async_search().execute();
	}
	
	/**
	 * Same form reading as getdata, except that any gender not male or both is sent as female. It
	 * then chains Location_Search_Async into Save_Async.
	 */
	private void getdata_save()
	{
		if(chk_photo.isChecked())
		{
			str_photo="Y";
		}else {
			str_photo="N";
		}
		
		if(chk_online.isChecked())
		{
			str_online="Y";
		}else {
			str_online="N";
		}
		
		if(rdoMale.isChecked())
		{
			str_gender="male";
		}else if(rdoBoth.isChecked()) {
			str_gender="both";
		}else {
			str_gender="female";
		}
			
		
		System.out.println("Address=> "+txt_location.getText().toString());
		new Location_Search_Async().execute();
	}
	
	
	
	
	/*getting data from json for lattitude and longitude*/
	
	private void getLatLong(JSONObject jsonObject) {		
		
		// Reset first, so a failed lookup leaves 0.0 rather than the previous search's
		// coordinates.
		lon = new Double(0);
		lat = new Double(0);
		
		try {
			// Reads results[0].geometry.location from a geocoding response. An empty results array
			// or a missing key throws, and the catch leaves the 0 values, although lon may already
			// be set if only the lat read fails.
			lon = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
		        .getJSONObject("geometry").getJSONObject("location")
		        .getDouble("lng");

			lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
			        .getJSONObject("geometry").getJSONObject("location")
			        .getDouble("lat");

		} catch (Exception e) {
		    e.printStackTrace();
		}
	
	}
	
	
	
	/*saving the search*/
	void enterSearchName() {
		// Shows the custom name dialog; its button validates the name and then starts the save
		// chain.
		customDialog = new Quiz_CustomDialog(SearchScreen.this);
		customDialog.show();
		TextView textView = (TextView) customDialog
				.findViewById(R.id.searchdialogTextView);
		textView.setText("Enter search name:");
		Button searchbutton = (Button) customDialog.findViewById(R.id.searchDialogSearchButton);
		final EditText editText = (EditText) customDialog.findViewById(R.id.searchDialogEditText);

		searchbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				str_search_name=editText.getText().toString().trim();
				
				
				str_search_name.replaceAll("\"", "\\\"");
				
				// A name that is empty after trimming shows an alert and leaves the name dialog
				// open for another try.
				if(!str_search_name.equals("") && str_search_name.length()>0)
				{
					System.out.println("Dismiss");
					customDialog.dismiss();
					// save_search leads to getdata_save, then the geocode, then Save_Async with
					// this name.
					save_search();
				}else{
					AlertDialog.Builder builder1=new AlertDialog.Builder(context);
					builder1.setTitle("Ooops!");
					builder1
							.setMessage("Please enter search name.")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alert11 = builder1.create();
					alert11.show();
				}
				
			}
		});

	}

	void save_search() {
		getdata_save();
	}
	
	

	// Rebuild the menu each time it is shown
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt on every open, so exactly one "Settings" item with id 0 is shown.
		menu.clear();
		menu.add(0, 0, 1, "Settings");

		return true;
	}

	// Create menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true so the menu is shown; its items come from onPrepareOptionsMenu.
		return true;
	}

	// Menu selected action
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case 0:
			// Id 0 is the only item added in onPrepareOptionsMenu.
			Developer.menuSetting(context);
			break;

		}

		return true;
	}

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// Stored unrounded and sent in the search and save arrays.
		distance_progress=progress;
		System.out.println("Progress "+progress);
		if(seekBar==bar_distance)
		{
			// Label snaps down to a multiple of 5 via index; for example, progress 37 shows "35
			// km".
			if(progress<100)
			{
				txt_current.setText(new StringBuilder(String.valueOf(String.valueOf(index[progress]))).append(" km").toString());
			}
		}
		
		// index has only 100 entries, so progress 100 gets its label here.
		if(progress==100)
		txt_current.setText(new StringBuilder(String.valueOf(String.valueOf(100))).append(" km").toString());
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	/*configuration setting when mobile gets rotated between protrait and landscape*/
	@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			Log.d("Screen", "changed");
			Display display= ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Full display width, used when the menu returns to portrait.
			int width=display.getWidth();
		
			if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				
				// In landscape the side menu takes half the width; for example, an 800 pixel
				// display gives a 400 pixel wide menu.
				int w=display.getWidth();
				w/=2;
				layout_in.setVisibility(View.VISIBLE);
			
				ViewGroup.LayoutParams params=layout_menu.getLayoutParams();
				params.height=ViewGroup.LayoutParams.FILL_PARENT;
				params.width=w;
				
			}
			else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
			{
				
				layout_in.setVisibility(View.GONE);
			
				ViewGroup.LayoutParams params=layout_menu.getLayoutParams();
				params.height=ViewGroup.LayoutParams.FILL_PARENT;
				params.width=width;
			
		}
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		
		// Any touch on a registered view other than the notification list closes the panel and
		// hides both markers.
		if(v!=list_notificaton_actual)
		{
			
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
		
		}
		// Returns false so the touched view still handles the event, for example scrolling.
		return false;
	}
	
	
	List<String> list_min;
	
	

	
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// Compares the ages as numbers, not strings, so "9" versus "18" cannot arise wrongly; the
		// list values are all numeric.
		if(Integer.parseInt(spinner_min_age.getSelectedItem().toString())<=Integer.parseInt(spinner_max_age.getSelectedItem().toString()))
		{
			System.out.println("ss");
		}else{
			AlertDialog dialog=new AlertDialog.Builder(this).create();
		
			dialog.setTitle("Ooops!");
			dialog.setMessage("Wrong selection");
			dialog.setButton("ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// After the alert, the max spinner jumps to the min age's position; for
					// example, min 30 with max 25 sets max to 30, and that new selection passes
					// the check.
					int pos=list_min.indexOf(spinner_min_age.getSelectedItem().toString());
					System.out.println("====+++ "+pos);
					spinner_max_age.setSelection(pos);
				}
			});
			
			dialog.show();
		}
		
		
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Camera intent result");
		
		// SelectUserLocation reports a picked address with result code 1 and an "Address" extra;
		// an empty or "null" text means the lookup failed.
		if(resultCode==1)
		{
			
			String item=data.getStringExtra("Address");
			
			if(!item.equalsIgnoreCase("") && !item.equalsIgnoreCase("null"))
			{
				txt_location.setText(item);
			}else 
			{
				Toast.makeText(context, "Network Problem...", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	class Getdata extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Replaced in onPreExecute by the dialog that ProgressDialog.show returns, which is the
		 * one later dismissed.
		 */
		ProgressDialog dialog=new ProgressDialog(context);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
				 dialog=ProgressDialog.show(SearchScreen.this, "", "Loading. Please wait..", true);
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("Default search component");
			// Network parse on the worker thread; the result is read on the UI thread only after
			// doInBackground returns.
			defaultSearchComponentParser=new DefaultSearchComponentParser();
			defaultSearchComponentParser=defaultSearchComponentParser.parse();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Builds the form now that the defaults exist, then fills the side menu.
			setupUI();
			
			dialog.dismiss();
			
			arrayList=developer.setupList();
			adapter=new SideMenuEntryAdapter(context, arrayList);
			
			list_side.setAdapter(adapter);
			list_side.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					System.out.println(position);
					// Hands the tapped position to Developer.Menu, then toggles the side menu with
					// the same flag that btn_menu uses.
					Developer.Menu(context,position,4);
					if(flag==0)
					{
						flag=1;
						layout_menu.setVisibility(View.VISIBLE);	
					}else
					{
						flag=0;
						layout_menu.setVisibility(View.GONE);
					}
				}
				
			});
			
			 // Data.flag_network signals a failed request; clearing it ensures the error alert is
			 // shown once per failure.
			 if(Data.flag_network)
			  {
				  Data.flag_network=false;
				  Developer.showNetworkErrorAlert(SearchScreen.this);
					
			  }
			
		}
		
	}
	
	class Location_Search_Async extends AsyncTask<Void, Void, Void>
	{
		private JSONObject jsonObject;

		/**
		 * The geocode must finish before Save_Async runs, because the save array reads lat and lon
		 * as set by getLatLong here.
		 */
		@Override
		protected void onPostExecute(Void r) {
			super.onPostExecute(r);
			getLatLong(jsonObject);
		
			new Save_Async().execute();
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			jsonObject=Developer.getLocationInfo(txt_location.getText().toString());
			System.out.println("JSONOBJECT "+jsonObject);
			return null;
		}
		
	
		
	}
	
	class Location_Async_search extends AsyncTask<Void, Void, Void>
	{
		private JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}
		@Override
		protected void onPostExecute(Void r) {
			super.onPostExecute(r);
			Developer.dismissDialog();
			getLatLong(jsonObject);
		
			
			// Order sent to SearchUserResult: min age, max age, distance, photo, online, gender,
			// lat, lon. This differs from the saved info extra, where gender is index 3.
			String info1[]={spinner_min_age.getSelectedItem().toString(),spinner_max_age.getSelectedItem().toString(),Integer.toString(distance_progress),str_photo,str_online,str_gender, lat.toString(),lon.toString()};
			
			System.out.println("-------------------");
			for(int i=0;i<info1.length;i++)
			{
				System.out.println(info1[i]);
			}
			// The progress dialog is already dismissed, so the results screen opens without it.
			Intent i=new Intent(SearchScreen.this,SearchUserResult.class);
			i.putExtra("info", info1);
			startActivity(i);
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			jsonObject=Developer.getLocationInfo(txt_location.getText().toString());
			System.out.println("JSONOBJECT "+jsonObject);
			return null;
		}
		
	
		
	}
	
	

	/*saving the search when clicked save button*/
	
	class Save_Async extends AsyncTask<Void, Void, Integer>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			AlertDialog.Builder builder1=new AlertDialog.Builder(context);
			builder1.setTitle("Search");
			
			// Result 1 shows the server message kept in Data.message; any other value is reported
			// as a connection problem.
			if(result==1)
			{
				builder1.setMessage(Data.message);
			}else
			{
				builder1.setMessage("Connection problem.");
			}
			
			builder1
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			
			AlertDialog alert11=builder1.create();
			alert11.show();
			
			
			
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// Same layout as the search array plus the search name at index 8, posted with the
			// default location id.
			String info1[]={spinner_min_age.getSelectedItem().toString(),spinner_max_age.getSelectedItem().toString(),Integer.toString(distance_progress),str_photo,str_online,str_gender,lat.toString(),lon.toString(),str_search_name};
		
			saveSearchParser=new SaveSearchParser();
			return saveSearchParser.parse(info1,defaultSearchComponentParser.getLocation_id());
		}
	}
	
	/**
	 * Sends the same payload as Save_Async and differs only in the alert title used on failure.
	 */
	class UpdateSearchAsync extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			AlertDialog.Builder builder1=new AlertDialog.Builder(context);
			builder1.setTitle("Search");
			if(result==1)
			{
				builder1.setMessage(Data.message);
			}else 
			{
				builder1.setTitle("Ooops!");
				builder1.setMessage("Connection problem");
			}
			builder1
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			
			AlertDialog alert11=builder1.create();
			alert11.show();
			
			
			
		}
		@Override
		protected Integer doInBackground(Void... params) {
			
			String info1[]={spinner_min_age.getSelectedItem().toString(),spinner_max_age.getSelectedItem().toString(),Integer.toString(distance_progress),str_photo,str_online,str_gender,lat.toString(),lon.toString(),str_search_name};
			
			saveSearchParser=new SaveSearchParser();
			return saveSearchParser.parse(info1,defaultSearchComponentParser.getLocation_id());
		}
		
	}
	
	
	class DeleteSavedSearchAsync extends AsyncTask<Void, Void, Void>
	{
		int result_parser;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}
		@Override
		protected Void doInBackground(Void... params) {
			deleteSavedSearchParser=new DeleteSavedSearchParser();
			result_parser=deleteSavedSearchParser.parse(search_id);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A parser result of 0 shows Developer's alert; any other value counts as success,
			// restores the save button and closes this screen.
			if(result_parser==0)
			{
				Developer.showAlert(context);
			}else {
				btn_save_search.setBackgroundResource(R.drawable.save_button );
				Toast.makeText(context, "Search deleted successfully", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	
	
	
	
	/*getting save data*/
	class GetSavedSearchAsync extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			arrayList_savedSearch=new ArrayList<GetSavedSearchParser>();
			savedSearchParser=new GetSavedSearchParser();
			arrayList_savedSearch=savedSearchParser.parse();
			// Data.flag_finish is set to 1 whenever the parse returns, whether or not it found any
			// searches.
			Data.flag_finish=1;
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			Developer.dismissDialog();
			// An empty list shows an alert; otherwise the form is hidden and the search names are
			// only logged.
			if(arrayList_savedSearch.size()==0)
			{
				Developer.showAlert(context);
			}else{
				
				scroll_search.setVisibility(View.GONE);
				for(int i=0;i<arrayList_savedSearch.size();i++)
				{
					
					System.out.println("-------------");
					System.out.println(arrayList_savedSearch.get(i).getSearch_name());
					System.out.println("----------------------");
					
					
				}
				
				
			}
		}
		
	}
	
	
	/*getting Notification on the basis of flag==1 and flag==2*/
	
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops a successful load whose panel is no longer the open one. For example, a
			// Notifications result 1 arriving after the user tapped Who's Looking (flag 2) only
			// ends the refresh animation. A result of 0 always reaches the default case.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE))
			{
				list_notification.onRefreshComplete();
				return;
			}
			
			switch (result) {
			case 1:
				
				 progressBar_layout.setVisibility(View.GONE);
				 list_notification.setVisibility(View.VISIBLE);
				
				 list_notificaton_actual=list_notification.getRefreshableView();
				
				System.out.println("arraylist=> "+arrayList_message.size());
				
				// An empty list shows a placeholder text instead of rows.
				if(arrayList_message.size()==0)
				{
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley’s and even Glen!");
					list_notificaton_actual.setAdapter(null);
				}else{
					 list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(context, data,arrayList_message));
				}
				 // positions are shifted by one because of the pull-to-refresh header
				 list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int pos, long arg3) {
						
							// Type "d" opens the date screen, "q" the quiz screen, and "f" or any
							// other type the message screen for that user.
							if (arrayList_message.get(pos-1).getType().equalsIgnoreCase("d"))
							{
								
								Developer.callIntent_date(SearchScreen.this,arrayList_message.get(pos-1).getUser_id());
								
							
							}else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("f"))
							{
								Developer.callIntent_mesg(SearchScreen.this, arrayList_message.get(pos-1).getUser_id());
								
							
							}else if(arrayList_message.get(pos-1).getType().equalsIgnoreCase("q"))
							{
								
								Developer.callIntent_quiz(SearchScreen.this, arrayList_message.get(pos-1).getUser_id());
								
							}else {
								Developer.callIntent_mesg(SearchScreen.this, arrayList_message.get(pos-1).getUser_id());
							}
						}
					});
				 break;

				case 2:
					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual=list_notification.getRefreshableView();
					
					if(arrayList_whosLooking.size()==0)
					{
						txt_notification_no.setVisibility(View.VISIBLE);
						txt_notification_no.setText("Kick starting Cupid - Finding nearest matches!");
						list_notificaton_actual.setAdapter(null);
					}else{
						list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context, data,arrayList_whosLooking));
					}
					
					 list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
								System.out.println("Position=> "+position);
								Intent i=new Intent(SearchScreen.this,ProfileActivity.class);
								// The user id string is parsed to an int and passed as the "flag"
								// extra; a non-numeric id throws NumberFormatException.
								i.putExtra("flag", Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id()));
								startActivity(i);
							}
						});
				break;
			default:
				progressBar_layout.setVisibility(View.GONE);
				Toast.makeText(context, "Connection problem please try later..", Toast.LENGTH_LONG).show();
				break;
			}
			
			list_notification.onRefreshComplete();
			 
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Returns the panel number on success. A null from either parser falls through to 0,
			// which leaves the old list in place.
			if(params[0]==1)
			{
				ArrayList<NotificationParserValues> messages=userMessageListParser.parse();
				if(messages!=null)
				{
					arrayList_message=messages;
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
	}
	
	/*getting the name location for displaying*/
	
	class Location_Asy extends AsyncTask<Integer, Void, Void>
	{
		private JSONObject jsonObject;
		int in;
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			txt_location.setText(Developer.getLatLongAddress(jsonObject));
			// Uses whichever adapter myAdap last held, so adjustUI must have assigned it first.
			spinnerPosition_min = myAdap.getPosition(arrayList_savedSearch.get(in).getMin_age());
		  	
			spinner_min_age.setSelection(spinnerPosition_min);
	    	
			spinnerPosition_max = myAdap.getPosition(arrayList_savedSearch.get(in).getMax_age());
			spinner_max_age.setSelection(spinnerPosition_max);
	  		
		}
		
		@Override
		protected Void doInBackground(Integer... params) {
	
			
			// Saved for onPostExecute, which reads the same saved search entry for the ages.
			in=params[0];
		
	   jsonObject=Developer.getLocationName(Double.parseDouble(arrayList_savedSearch.get(params[0]).getLocation_lat()), Double.parseDouble(arrayList_savedSearch.get(params[0]).getLocation_lng()));
	
		System.out.println("JSONOBJECT "+jsonObject);
		
		return null;
		}

	}
	
	class Location_Async extends AsyncTask<Void,Void,Void>
	{
		JSONObject jsonObject;
	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("Location=> "+str);
			txt_location.setText(str);
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			// Default mode reverse geocodes the default coordinates; saved search mode takes the
			// stored text at info[8] with no network call.
			if(!title.equalsIgnoreCase("savedsearch"))
			{
				jsonObject = Developer.getLocationName(Double.parseDouble(defaultSearchComponentParser.getLocation_lat()), Double.parseDouble(defaultSearchComponentParser.getLocation_lng()));
				str=Developer.getLatLongAddress(jsonObject);
			}else{
				str=info[8];
			}
			
			
			return null;
		}
		
	}
	
	
	/**
	 * Written by Location_Async on the worker thread and shown in its onPostExecute.
	 */
	private String str;
	
	

	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so counter broadcasts arrive only while the
		// screen is in the foreground.
		MyApplication.activityResumed();
		
		registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
		unregisterReceiver(broadcastReceiver);
		// Leaving the screen also stops BroadcastService through the intent built in onCreate.
		stopService(intent_notificaiton);
	
	}

	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
// Both items carry the button's id, so onContextItemSelected tells them apart by title.
if (v.getId()==R.id.btn_plus) {
menu.add(0, v.getId(), 0, "Save");
menu.add(0, v.getId(), 0, "Delete");
}
}

@Override
public boolean onContextItemSelected(MenuItem item) {
// Returns false for any other title so the event can be handled elsewhere.
if(item.getTitle()=="Save"){
save(item.getItemId());
}
else if(item.getTitle()=="Delete"){
delete(item.getItemId());
}
else {
return false;
}
return true;
}
	
/**
 * The id is ignored; Save asks for a name and runs a new save through Save_Async.
 */
public void save(int id) {
	enterSearchName();
	}
	public void delete(int id) {
			new DeleteSavedSearchAsync().execute();
	}
	



	// refreshes the notification counters when the service broadcasts
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			updateUI(intent);

		}
	};
	
	/**
	 * Copies Developer's shared counters into the badges; a count of "0" hides its badge.
	 */
	private void updateUI(Intent intent) {
		
		System.out.println("BroadCast"+Developer.looking_cnt+" "+Developer.total_count);
		// The badges and side menu adapter exist only once Getdata has run setupUI.
		if(txt_looking_count==null || txt_notify_notification_count==null || adapter==null)
			return;
		if(Developer.looking_cnt.equals("0"))
		{
			txt_looking_count.setVisibility(View.GONE);
		}else txt_looking_count.setVisibility(View.VISIBLE);
		
		if(Developer.total_count.equals("0"))
			txt_notify_notification_count.setVisibility(View.GONE);
		else txt_notify_notification_count.setVisibility(View.VISIBLE);
		
		txt_looking_count.setText(Developer.looking_cnt);
		txt_notify_notification_count.setText(Developer.total_count);
		
		
		// Reloads the side menu entries so that their counts follow the broadcast, then redraws
		// the list.
		arrayList.clear();
		arrayList=developer.setupList();
		adapter.notifyDataSetChanged();
	
	}
	
	
	// Flurry session
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens in onStart and closes in onStop, so each visible stretch of
		// the screen is one session.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
		
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	
	}
	
	
	
	
	

}
