/*
 * Searches for an address, shows the matches as a list, pins the picked match on a map, and then
 * saves it under a name, updates the mobile location with it, or deletes an existing location. The
 * intent's "title" extra picks the mode: "Add Location" also passes the names already in use,
 * while "edit location" and "update mobile location" pass the stored name, address, id and
 * coordinates. A search on the address field runs Location_search, whose JSON reply getInfo turns
 * into arrayList and the list rows. onItemClick records the picked row in position and
 * flag_search, and onClick later reads both to build the save or update request. A successful save
 * or update returns the name and address through setResult(1, ...) and closes the screen.
 */
package com.BrineRex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.LocationInfo;
import com.List.utilities.ProfileItemEntry;
import com.List.utilities.RegistrationComponent_Registration4Adapter;
import com.Garlania.DeleteLocationParser;
import com.Garlania.SaveUserLocationParser;
import com.Garlania.UpdateMobileLocationParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLocation extends MapActivity implements OnClickListener,OnItemClickListener,AnimationListener
{
	private FrameLayout frame_btn1,frame_btn2;
	private RelativeLayout relative;
	private Button btn_save,btn_delete;
	private ListView list_location;
	private EditText edt_location,edt_address;
	/**
	 * Matches from the latest geocoding reply. getInfo replaces the whole list on each search, and
	 * its indexes match the list rows and position.
	 */
	private ArrayList<LocationInfo> arrayList=new ArrayList<LocationInfo>();
    private LocationInfo entry;
	private RegistrationComponent_Registration4Adapter adapter;
	/**
	 * Key/value copies of arrayList, built in the same order, for the list adapter to show.
	 */
	private ArrayList<ProfileItemEntry> arrayList_string=new ArrayList<ProfileItemEntry>();
	private SaveUserLocationParser parser;
	private AnimationDrawable animation;
	private TextView txt_title,txt_zero;
	private DeleteLocationParser deleteLocationParser;
	/**
	 * Written by Getdata on its background thread and read in onPostExecute after that thread is
	 * done.
	 */
	private int result_parser;
	private Context context;
	Bundle bundle;
	/**
	 * title is compared ignoring case to pick the mode; location_id is the stored id that the
	 * delete request sends.
	 */
	String title,location_id;
	private UpdateMobileLocationParser update_mobile_location_parser;
	private MapView mapview;
	private MapController mapController;
	private List<Overlay> mapOverlays;
	/**
	 * Coordinates in microdegrees (degrees times 1,000,000, truncated) for GeoPoint; for example
	 * 12.9716 becomes 12971600.
	 */
	int l,ln;
	double arr_lat,arr_lng;
	InputMethodManager mgr;
	/**
	 * flag_search is 1 only after a row of the current results has been picked, and getInfo resets
	 * it to 0; position is that row's index.
	 */
	int flag_search=0,position;
	/**
	 * Set only in add mode; when it is null the duplicate-name loops are skipped and every name
	 * passes.
	 */
	ArrayList<String> arrayList_locName;
	/**
	 * 1 when the trimmed name field equals, ignoring case, a name in arrayList_locName.
	 */
	private int flag_locName=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_location);
		bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			title=bundle.getString("title");
		}
		// Only the add mode reads the list of taken names from the extras.
		if(title.equalsIgnoreCase("Add Location"))
		{
			arrayList_locName=bundle.getStringArrayList("location_names");
		}
		context=this;
		setupUI();
	}
	private void setupUI() 
	{
		btn_save=(Button) findViewById(R.id.btn_plus);
		btn_save.setOnClickListener(this);
		btn_save.setVisibility(View.VISIBLE);
		btn_save.setBackgroundResource(R.drawable.save_button);
		edt_location=(EditText) findViewById(R.id.edt_location);
		edt_address=(EditText) findViewById(R.id.edt_address);
		frame_btn1=(FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn2=(FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn1.setVisibility(View.GONE);
		frame_btn2.setVisibility(View.GONE);
		
		
		list_location=(ListView) findViewById(R.id.listview_match_location);
		list_location.setOnItemClickListener(this);
		
		txt_zero=(TextView) findViewById(R.id.txt_zero_results);
		
		mapview=(MapView) findViewById(R.id.mapview);
		// Only the keyboard's search action is handled. The lookup runs asynchronously, and
		// returning false for any other action lets the default handling go on.
		edt_address.setOnEditorActionListener(new OnEditorActionListener() 
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				System.out.println("Search");
				boolean flag_= true;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) 
				{
					list_location.setVisibility(View.VISIBLE);
					getLocationInfo(edt_address.getText().toString());
					mgr.hideSoftInputFromWindow(edt_address.getWindowToken(), 0);
					edt_address.clearFocus();
			    } 
				else 
				{
				 flag_ = false;
				}
				return flag_;
			}
		});
		
		
		// The address stays on one line while it is being edited and wraps to several lines once
		// focus leaves.
		edt_address.setOnFocusChangeListener(new OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				System.out.println("on focus address");
				if (hasFocus) 
				{
					edt_address.setSingleLine(true);
				}
				if(!hasFocus)
				{
					edt_address.setSingleLine(false);
				}
				
			}
			
		});
		
		// When focus leaves the name field, a reserved name ("MobileLocation" or "Mobile
		// Location", trimmed, any case) brings up a warning and leaves flag_locName as it was. Any
		// other name recomputes the duplicate flag.
		edt_location.setOnFocusChangeListener(new OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				System.out.println("on focus location");
				if (!hasFocus) 
				{
					System.out.println("Focus false=> "+edt_location.getText().toString().trim());
					if(edt_location.getText().toString().trim().equalsIgnoreCase("MobileLocation")|| edt_location.getText().toString().trim().equalsIgnoreCase("Mobile Location"))
					{
						AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
						builder1.setTitle("Ooops!");
						builder1.setMessage("This location name is application reserved. Please enter another location name.");
						builder1.setPositiveButton("Ok",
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
					else
					{
						// Re-check the current name against the existing location names
						flag_locName=0;
						// flag_locName is recomputed here when the name field loses focus, and
						// again in onClick before a save.
						if(arrayList_locName!=null)
						{
							for(int i=0;i<arrayList_locName.size();i++)
							{
								if(edt_location.getText().toString().trim().equalsIgnoreCase(arrayList_locName.get(i)))
								{
									flag_locName=1;
									break;
								}
							}
						}
					}
				}				
			}
		});
		
		
		relative=(RelativeLayout) findViewById(R.id.relative_layout);
		btn_delete=(Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		txt_title=(TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		// The two edit modes fill both fields from the extras and pin the stored coordinates. The
		// stored mobile location cannot get focus, so its name can't be changed.
		if(title.equalsIgnoreCase("edit location")|| title.equalsIgnoreCase("update mobile location"))
		{
			edt_location.setText(bundle.getString("location"));
			edt_address.setText(bundle.getString("address"));
			edt_address.setSingleLine(false);
			location_id=bundle.getString("id");
			if(bundle.getString("location").equalsIgnoreCase("mobile location"))
			{
				edt_location.setFocusable(false);
			}
			list_location.setVisibility(View.GONE);
			relative.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			mapview.setVisibility(View.VISIBLE);
			
			// Child views and overlays are cleared before the marker is added, so the map shows
			// only one pin and one set of zoom controls.
			mapview.removeAllViews();
			mapController = mapview.getController();
			mapController.setZoom(12);
			mapview.addView(mapview.getZoomControls());
			mapview.setClickable(true);
			mapview.setEnabled(true);
			mapview.setBuiltInZoomControls(true);
            mapOverlays = mapview.getOverlays();
            mapview.getOverlays().clear();
            mapOverlays = mapview.getOverlays();
              
             l = (int)(bundle.getDouble("lat") * 1000000.0);
             ln = (int)(bundle.getDouble("lng") * 1000000.0);
             GeoPoint p = new GeoPoint(l, ln);   
           mapOverlays.add(new UserLocationOverlay(this, p.getLatitudeE6(), p.getLongitudeE6()));
            mapview.invalidate();
            mapController.animateTo(p);
		}
		
		// The delete button shows only in the edit modes, because add mode has no location_id to
		// send.
		if(title.equalsIgnoreCase("add location"))
		{
			btn_delete.setVisibility(View.GONE);
		}
		// mgr is set after the search listener is registered, but that listener uses it only when
		// a search action arrives later.
		mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);	
	}
	@Override
	public void onClick(View v) 
	{
		// Deletion sends location_id and closes the screen only if the request succeeds.
		if(v==btn_delete)
		{
			new Getdata().execute();
		}
		if(v==btn_save)
		{
			// A save needs a name, an address, and a last search that did not end in ZERO_RESULTS.
			// getInfo writes "Results" or "ZERO_RESULTS" into txt_zero for this check.
			if(edt_location.getText().toString().length()>0 && edt_address.getText().toString().length()>0 && ! txt_zero.getText().toString().equalsIgnoreCase("ZERO_RESULTS"))
			{
				
				// The add/edit path needs a row picked from the current results, a name that is
				// not reserved, and a mode other than mobile update. If no row was picked
				// (flag_search 0), neither branch below runs and the tap does nothing.
				if((flag_search==1) && !edt_location.getText().toString().trim().equalsIgnoreCase("Mobile Location")&& !edt_location.getText().toString().trim().equalsIgnoreCase("MobileLocation") && !title.equalsIgnoreCase("Update mobile location"))
				{
					System.out.println("Title==>"+title);
					flag_locName=0;
					if(arrayList_locName!=null)
					{
						for(int i=0;i<arrayList_locName.size();i++)
						{
							if(edt_location.getText().toString().trim().equalsIgnoreCase(arrayList_locName.get(i)))
							{
								flag_locName=1;
								break;
							}
						}
					}
					if(flag_locName==0)
					{
						// The name is taken as it stands now, even if typed after the search.
						arrayList.get(position).setKey(edt_location.getText().toString());
						new SaveLocation().execute();
					}
					else
					{
						AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
						builder1.setTitle("Ooops!");
						builder1.setMessage("Location name already exist.");
						builder1.setPositiveButton("Ok",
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
				// Mobile update sends the picked entry as getInfo built it. Its key is the name
				// field's text at search time, not at save time.
				if(flag_search==1 && title.equalsIgnoreCase("Update mobile location"))
				{
					update_mobile_location_parser=new UpdateMobileLocationParser();
					final LocationInfo info=arrayList.get(position);
					new AsyncTask<Void, Void, Integer>()
					{
						@Override
						protected Integer doInBackground(Void... params)
						{
							return update_mobile_location_parser.parse(info);
						}
						@Override
						protected void onPostExecute(Integer result)
						{
							super.onPostExecute(result);
							// 1 means success. Any other value shows the generic alert and keeps
							// the screen open.
							if(result==1)
							{
								Intent resultData = new Intent();
								resultData.putExtra("Location", edt_location.getText().toString());
								resultData.putExtra("Address", edt_address.getText().toString());
								setResult(1, resultData);
								finish();
							}
							else
							{
								Developer.showAlert(context);
							}
						}
					}.execute();
				}			
			}
			else
			{
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setTitle("Ooops!");
				// If both fields are filled, this branch was reached because the search found
				// nothing. If only the address is filled, the name is missing. Otherwise the
				// address is reported missing, even when both fields are empty.
				if(edt_location.getText().toString().length()>0 && edt_address.getText().toString().length()>0)
				{
					builder1.setMessage("Please enter valid address.");
				}
				else if(edt_address.getText().toString().length()>0)
				{
					builder1.setMessage("Please enter location name.");
				}
				else
				{
					builder1.setMessage("Please enter address.");
				}
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
				});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		}
	}
	@Override
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
	/**
	 * Runs the geocoding request off the main thread. getInfo then runs on the main thread with
	 * the reply.
	 */
	class  Location_search extends AsyncTask<String, Void, JSONObject>
	{
		JSONObject jsonObject=new JSONObject();
		@Override
		protected JSONObject doInBackground(String... params) 
		{
			jsonObject=Developer.getAddLocationInfo(params[0]);
			return jsonObject;
		}
		@Override
		protected void onPostExecute(JSONObject result) 
		{
			super.onPostExecute(result);
			getInfo(result);
		}
	}
	void getLocationInfo(String s)
	{
		new Location_search().execute(s);
	}
	void getInfo(JSONObject jsonObject)
	{
		try 
		{
			// The list is replaced and the shown rows and pick cleared before the status is
			// checked. A status other than OK or ZERO_RESULTS leaves the list empty.
			arrayList=new ArrayList<LocationInfo>();
			flag_search=0;
			list_location.setAdapter(null);
			System.out.println("Get location adapter==> "+jsonObject);
			// A missing status or results field throws JSONException, which is printed and leaves
			// the list empty with flag_search at 0.
			if(jsonObject.getString("status").equalsIgnoreCase("ok"))
			{
				JSONArray jsonArray=jsonObject.getJSONArray("results");
				txt_zero.setVisibility(View.GONE);
				txt_zero.setText("Results");
				// Each result becomes a LocationInfo. Its key is the current name field, its value
				// the formatted address, and lat/lng come from geometry.location.
				for(int i=0;i<jsonArray.length();i++)
				{
					entry=new LocationInfo();
					entry.setKey(edt_location.getText().toString());
					entry.setValue(jsonArray.getJSONObject(i).getString("formatted_address"));
					entry.setLat(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
					entry.setLng(jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
					
					JSONArray _jsonArray=jsonArray.getJSONObject(i).getJSONArray("address_components");
					for(int j=0;j<_jsonArray.length();j++)
					{
						System.out.println("Types=> "+_jsonArray.getJSONObject(j).getJSONArray("types").toString());
						// Each address component's type array, as text, is checked in the order
						// country, postal_code, locality, street, and only the first match is
						// used. A later component of the same kind overwrites an earlier one.
						if(_jsonArray.getJSONObject(j).getJSONArray("types").toString().contains("country"))
						{
							entry.setCountry_code(_jsonArray.getJSONObject(j).getString("short_name"));
						}
						else if(_jsonArray.getJSONObject(j).getJSONArray("types").toString().contains("postal_code"))
						{
							entry.setPostal_code(_jsonArray.getJSONObject(j).getString("short_name"));
						}
						else if(_jsonArray.getJSONObject(j).getJSONArray("types").toString().contains("locality"))
						{
							entry.setCity(_jsonArray.getJSONObject(j).getString("short_name"));
						}
						else if(_jsonArray.getJSONObject(j).getJSONArray("types").toString().contains("street_address") ||
								_jsonArray.getJSONObject(j).getJSONArray("types").toString().contains("street_number"))
						{
							entry.setStreet(_jsonArray.getJSONObject(j).getString("short_name"));
						}
						
					}
					arrayList.add(entry);
				}
				// The display list is rebuilt from arrayList, so row i on screen is always
				// arrayList entry i.
				arrayList_string=new ArrayList<ProfileItemEntry>();
				for(int i=0;i<arrayList.size();i++)
				{
					ProfileItemEntry entry_=new ProfileItemEntry();
					entry_.setKey(arrayList.get(i).getKey());
					entry_.setValue(arrayList.get(i).getValue());
					arrayList_string.add(entry_);
				}
				for(int i=0;i<arrayList.size();i++)
				{
					System.out.println("-------------------");
					System.out.println("lat=> "+arrayList.get(i).getLat());
					System.out.println("lng=> "+arrayList.get(i).getLng());
				}
				adapter=new RegistrationComponent_Registration4Adapter(AddLocation.this, arrayList_string);
				list_location.setAdapter(adapter);
			}
			else if(jsonObject.getString("status").equalsIgnoreCase("ZERO_RESULTS"))
			{
				System.out.println("Zero");
				list_location.setVisibility(View.GONE);
				txt_zero.setVisibility(View.VISIBLE);
				txt_zero.setText(jsonObject.getString("status"));
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
	{
		// The save tasks read arrayList.get(position) later. Because getInfo resets flag_search on
		// every new search, a stale index is never used for a save.
		flag_search=1;
		this.position=position;
		System.out.println("Key=> "+arrayList.get(position).getKey());
		System.out.println("Value=> "+arrayList.get(position).getValue());
		System.out.println("Lat=> "+arrayList.get(position).getLat());
		System.out.println("Lng=> "+arrayList.get(position).getLng());
		
		edt_address.setText(arrayList.get(position).getValue());
		edt_address.setSingleLine(false);
		list_location.setVisibility(View.GONE);
		relative.setVisibility(View.VISIBLE);
		mapview.setVisibility(View.VISIBLE);
		mapview.removeAllViews();
		
		mapController = mapview.getController();
		mapController.setZoom(12);
		mapview.addView(mapview.getZoomControls());
		mapview.setBuiltInZoomControls(true);
		mapview.setClickable(true);
		mapview.setEnabled(true);
        mapOverlays = mapview.getOverlays();
        mapview.getOverlays().clear();
        mapOverlays = mapview.getOverlays();
          
         arr_lat= arrayList.get(position).getLat();
         arr_lng= arrayList.get(position).getLng();
         l = (int)(arrayList.get(position).getLat() * 1000000.0);
         ln = (int)(arrayList.get(position).getLng() * 1000000.0);
         GeoPoint p = new GeoPoint(l, ln);   
        
        mapOverlays.add(new UserLocationOverlay(this, p.getLatitudeE6(), p.getLongitudeE6()));
        mapview.invalidate();
        mapController.animateTo(p);
	}
	
	
	/**
	 * Deletes the stored location through DeleteLocationParser behind a progress dialog. A set
	 * Data.flag_network is cleared and shown as a network error first. Result 0 shows Data.message
	 * and keeps the screen open; any other result shows it and closes the screen.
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
			deleteLocationParser=new DeleteLocationParser();
			result_parser=deleteLocationParser.parse(location_id);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			Developer.dismissDialog();
			if(Data.flag_network)
			{
				Data.flag_network=false;
				Developer.showNetworkErrorAlert(AddLocation.this);
			}
			else if(result_parser==0)
			{
				Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) 
	{
		
	}
	@Override
	public void onAnimationStart(Animation animation) 
	{
		
	}
	/**
	 * Saves the picked entry. As in Getdata, a set network flag is cleared and reported first;
	 * result 1 returns the name and address to the caller, and any other result shows the generic
	 * alert.
	 */
	class SaveLocation extends AsyncTask<Void, Void, Integer>
	{
		@Override
		protected void onPostExecute(Integer res) 
		{
			super.onPostExecute(res);
			if(Data.flag_network)
			{
				
				Data.flag_network=false;
				Developer.showNetworkErrorAlert(AddLocation.this);
			}
			else
			{
				if(res==1)
				{
					Intent resultData = new Intent();
					resultData.putExtra("Location", edt_location.getText().toString());
					resultData.putExtra("Address", edt_address.getText().toString());
					setResult(1, resultData);
					finish();
				}
				else
				{
					Developer.showAlert(context);
				}
			}
		}
		@Override
		protected Integer doInBackground(Void... params) 
		{
			parser=new SaveUserLocationParser();
			// Sends the entry picked from the last search; onClick set its key from the name field.
			return parser.parse(arrayList.get(position));
		}
	}
	/**
	 * Builds a looping two-frame drawable (blue dot for 100 ms, pin for 1000 ms) pinned
	 * bottom-center at geoPoint. start() is posted so it runs after the view is attached.
	 */
	public void addAnimationToMap(MapView map, GeoPoint geoPoint)
	{
		ImageView imageView=new ImageView(map.getContext());
		System.out.println("runnnn---------");
		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.blue_dot), 100);
		animation.addFrame(getResources().getDrawable(R.drawable.pin), 1000);
		animation.setOneShot(false);
		imageView.setBackgroundDrawable(animation);
		// start the animation!
		imageView.post(new Runnable() 
		{
			public void run() 
			{
				animation.start();
			}
		});
		map.addView(imageView);

		MapView.LayoutParams lp = new MapView.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,geoPoint, MapView.LayoutParams.BOTTOM_CENTER);
		imageView.setLayoutParams(lp);
	}
	/**
	 * The menu is rebuilt before each display with one "Settings" item whose id is Menu.NONE (0),
	 * which onOptionsItemSelected matches.
	 */
	@Override
     public boolean onPrepareOptionsMenu(Menu menu) {
     menu.clear();
     menu.add(Menu.NONE, Menu.NONE, 1, "Settings");
     return true;
    }
	
@Override
     public boolean onCreateOptionsMenu(Menu menu) {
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
		// Each start opens a Flurry session with the app key from Data, and onStop ends it.
		super.onStart();
		FlurryAgent.onStartSession(AddLocation.this,Data.Flurry_App_Key);
	}
	
	/*
	 *Flurry End Session on Stop
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(AddLocation.this);
	}
	
	/* 
	 * Call when Application Resumed from many screens 
	 */
	@Override
	protected void onResume()
	{
		// MyApplication is told on each resume and, in onPause, on each pause of this screen.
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
