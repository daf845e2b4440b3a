/*
 * Shows a chosen profile's details above two side-by-side lists of flirt images, which it fetches
 * and parses in the background, and can flip a ViewFlipper to a WebView that plays a flirt from a
 * URL. onCreate reads the profile from the launching intent's extras, or shows the logged-in user
 * when there are none. It then calls setupUI, which wires the views, starts Parse and, when
 * ReadMessageActivityNew.flag_flirt is 1, flips straight to the web view and loads
 * ReadMessageActivityNew.url. The static PhotoLibraryGallery.flirt_id decides whether Back flips
 * back or finishes. onDestroy resets ReadMessageActivityNew's flag and URL so the next launch
 * starts in list mode.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Data.Data;
import com.List.utilities.Adapter;
import com.Garlania.FlirtImagesParser;
import com.Garlania.LoginParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class FlirtScreen extends Activity implements View.OnClickListener,View.OnTouchListener,AdListener {

	/**
	 * Set in setupUI to the latest instance; onClick calls setResult through it.
	 */
	public static FlirtScreen activity;
	public static WebView web;
	TextView txt_title;
	TextView txt_name,txt_age,txt_looking,txt_range;
	private TextView txt_distance, txt_photo_count;
	private Typeface tf;
	private Button btn_menu;
	TableRow table_send;
	Button btn_1,btn_2;
	private Context context;
	private Adapter adapter;
	public Adapter adapter_list2;
	public static ViewFlipper viewFlipper;
	private LinearLayout layout_notification,layout_notification_count;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	ListView listView_1,listView_2;
	Button btn_cancel,btn_use;
	/**
	 * Becomes 1 only when the use button is tapped; being static, it keeps that value after this
	 * screen finishes, and nothing here sets it back to 0.
	 */
	public static int flag_send = 0;
	ImageView img_1,img_2;
	RelativeLayout layout_flirt_play;
    ArrayList<FlirtImagesParser> arrayList = new ArrayList<FlirtImagesParser>();
    private ArrayList<FlirtImagesParser> arrayList_1,arrayList_2;
    FlirtImagesParser flirtImagesParser;
    public Context ctx;
    String str_url,str_name,str_age,str_range,str_looking;
	ImageView image_profile;
    private String str_distance,str_photo_count;
    /**
     * A fling counts only when vertical drift is at most 250 px, horizontal travel is over 120 px
     * and horizontal speed is over 200 px/s. For example, drift 40, travel 150 and speed 300
     * qualifies, while travel 100 does not.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Parse posts this several times over about five seconds, so the first list is redrawn
     * repeatedly after its adapter is set.
     */
    private final Runnable mRefreshTask = new Runnable() {
    	public void run() {
    		if(adapter != null) {
    			System.out.println("run");
    		}
    		adapter.notifyDataSetChanged();
    	}
    };

    private final Runnable mRefreshTask_2 = new Runnable() {
    	public void run() {
    		if(adapter_list2 != null) {
    			System.out.println("run");
    		}
    		adapter_list2.notifyDataSetChanged();
    	}
    };
	private LinearLayout layout_main;
	/**
	 * Set to 1 when the intent has no extras; setupUI then shows the logged-in user's name and
	 * picture instead of setHeader's fields.
	 */
	int flag_bundle = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flirt);
		// This activity is the ad listener, so a failed load triggers a fresh request in
		// onFailedToReceiveAd.
		AdView adView = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout);
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		adRequest.setGender(AdRequest.Gender.MALE);
		adRequest.setTesting(true);
		adView.loadAd(adRequest);
		layout.addView(adView);
		context = this;
		// Nothing is picked yet; a Glen sent from an earlier visit would make Back flip instead.
		PhotoLibraryGallery.flirt_id = "-1";
		tf = Typeface.createFromAsset(getAssets(), "fonts/Lucida.ttf");
		// gestureListener is attached to the web view in setupUI, so flings over the web view
		// reach MyGestureDetector.
		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// A key missing from the extras leaves its field null; setText then shows empty text, and
		// a null URL makes LoadImageFromWeb fail and return null.
		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			str_photo_count = extras.getString("photo");
			str_name = extras.getString("name");
			str_age = extras.getString("age");
			str_range = extras.getString("range");
			str_looking = extras.getString("looking");
			str_url = extras.getString("url");
			str_distance = extras.getString("distance");
		}
		else
		{
			flag_bundle = 1;
		}
		setupUI();
	}
	private void setupUI() {
		btn_cancel = (Button)findViewById(R.id.btn_back);
		btn_use = (Button)findViewById(R.id.btn_use);
		btn_cancel.setOnClickListener(this);
		btn_use.setOnClickListener(this);
		activity = this;
		// The lists are found before Parse starts, because its onPostExecute sets adapters on
		// them.
		listView_1 = (ListView)findViewById(R.id.list_1);
		listView_2 = (ListView)findViewById(R.id.list_2);
		listView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos,
					long id) {
			}
		});
		listView_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos,
					long id) {
			}
		});
		ctx = this;
		new Parse().execute();
		web = (WebView)findViewById(R.id.web);
		txt_title = (TextView)findViewById(R.id.txt_choose_your_flirt);
		layout_flirt_play = (RelativeLayout)findViewById(R.id.layout_flirt_play);
		txt_name = (TextView)findViewById(R.id.txt_name);
		txt_name.setTypeface(tf);
		txt_age = (TextView)findViewById(R.id.txt_age);
		txt_age.setTypeface(tf);
		txt_distance = (TextView)findViewById(R.id.txt_distance);
		txt_distance.setTypeface(tf);
		txt_range = (TextView)findViewById(R.id.txt_between);
		txt_range.setTypeface(tf);
		image_profile = (ImageView)findViewById(R.id.img_profile);
		web.setOnClickListener(this);
		web.setOnTouchListener(gestureListener);
		txt_distance = (TextView)findViewById(R.id.txt_distance);
		txt_distance.setTypeface(tf);
		txt_looking = (TextView)findViewById(R.id.txt_looking);
		txt_looking.setTypeface(tf);
		txt_photo_count = (TextView)findViewById(R.id.txt_photo_count);
		txt_photo_count.setTypeface(tf);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		web.setOnClickListener(this);
		img_1 = (ImageView)findViewById(R.id.img_1);
		img_2 = (ImageView)findViewById(R.id.img_2);
		layout_notification = (LinearLayout)findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button)findViewById(R.id.btn_1);
	    btn_menu = (Button)findViewById(R.id.btn_menu);
	    btn_menu.setOnClickListener(this);
	    btn_2 = (Button)findViewById(R.id.btn_2);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		// The profile comes either from the intent's extras through setHeader or, with no extras,
		// from LoginParser's name and menu picture, with the photo count hidden.
		if (flag_bundle == 0) {
			setHeader();
		} else{
			txt_photo_count.setVisibility(View.INVISIBLE);
			txt_name.setText(LoginParser.user_name);
			new DownloadPhoto().execute(LoginParser.menu_url);
		}
		// Modes 1 and 2 both replace the header with the selection prompt and hide the count, the
		// send row and the main layout; only mode 1 also flips to the web view.
		if(ReadMessageActivityNew.flag_flirt ==1 || ReadMessageActivityNew.flag_flirt ==2)
		{
			txt_header_text = (TextView) findViewById(R.id.txt_header_text);
			txt_header_text.setText("Select a Glen");
			txt_header_text.setVisibility(View.VISIBLE);
			layout_notification_count = (LinearLayout)findViewById(R.id.layout_notification_count);
			layout_notification_count.setVisibility(View.GONE);
			table_send = (TableRow)findViewById(R.id.table_send);
			table_send.setVisibility(View.GONE);
			layout_main = (LinearLayout)findViewById(R.id.layout_main);
			layout_main.setVisibility(View.GONE);
			Animation in_r = null;
			Animation out_l = null;
			// icnt_frame indexes the time array that runnable_reload uses.
			icnt_frame = 0;
			System.out.println("==============>"+ReadMessageActivityNew.flag_flirt);
			if(ReadMessageActivityNew.flag_flirt==1)
			{
				in_r = AnimationUtils.loadAnimation(FlirtScreen.this, R.anim.flipinnext);
				out_l = AnimationUtils.loadAnimation(FlirtScreen.this, R.anim.flipoutnext);
				viewFlipper.setInAnimation(in_r);
				viewFlipper.setOutAnimation(out_l);
				System.out.println("URL=>"+ReadMessageActivityNew.url);
				// The flip runs with the next-in and next-out animations; reload and resumeTimers
				// come before loadUrl so the web view's timers run when the flirt URL loads.
				viewFlipper.showNext();
				txt_title.setText("");
				web.reload();
				web.resumeTimers();
				web.loadUrl(ReadMessageActivityNew.url);
			}
		}
	}
	/**
	 * Delays in milliseconds. When runnable_reload runs, it reloads the flirt URL and reposts
	 * itself after time[icnt_frame] ms, which is 9000 while icnt_frame stays 0.
	 */
	long[] time = new long[]{9000,16000,15000,10000,7000};
	Handler mHandler = new Handler();
	Runnable runnable_play = new Runnable() {
		public void run() {
			layout_flirt_play.setVisibility(View.VISIBLE);
			web.loadUrl("http://p.flirtservice.example/FlirtServices/Images/flirtCoffee.gif");
		}
	};
	Runnable runnable_reload = new Runnable() {
		public void run() {
			web.loadUrl(ReadMessageActivityNew.url);
			mHandler.postDelayed(runnable_reload,time[icnt_frame]);
		}
	};
	private int icnt_frame = 0;

	@Override
	protected void onDestroy() {
		// Pending refresh runs are dropped so they do not fire after the adapters are cleared.
		mHandler.removeCallbacks(mRefreshTask);
		mHandler.removeCallbacks(mRefreshTask_2);
		clearAdapter();
		super.onDestroy();
		// This runs after super.onDestroy; the flag and URL are static, so leaving them set would
		// put the next launch straight into flirt mode.
		ReadMessageActivityNew.flag_flirt = 0;
		ReadMessageActivityNew.url = "";
	}

	/**
	 * This does something only after Parse has set adapter. It stops the first adapter's loader
	 * thread, detaches both lists and clears that adapter's image cache.
	 */
	private void clearAdapter() {
		if(adapter != null) {
			adapter.imageLoader.stopThread();
			listView_1.setAdapter(null);
			listView_2.setAdapter(null);
			adapter.imageLoader.clearCache();
		}
	}

	/**
	 * The download runs on the calling thread, DownloadPhoto's background one. Any exception
	 * yields null, which DownloadPhoto then applies as no background.
	 */
	private Drawable LoadImageFromWeb(String url)
	{
		try
		{
			InputStream is = (InputStream) new URL(url).getContent();
			try
			{
				return Drawable.createFromStream(is, "pic_url");
			}finally {
				is.close();
			}
		}catch (Exception e) {
			System.out.println("Exc="+e);
			return null;
		}
	}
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
			// A null result, from any download failure, sets no background.
			image_profile.setBackgroundDrawable(result);
		}
	}
	private TextView txt_header_text;
	/**
	 * Fills the header from the intent's extras, then fetches str_url in the background.
	 */
	private void setHeader() {
		txt_name.setText(str_name);
		txt_age.setText(str_age);
    	txt_distance.setText(str_distance);
    	txt_looking.setText(str_looking);
    	txt_range.setText(str_range);
    	txt_photo_count.setText(str_photo_count);
    	txt_distance.setText(str_distance);
		new DownloadPhoto().execute(str_url);
	}

	@Override
	public void onClick(View v) {
		btn_cancel.setOnClickListener(this);
		btn_use.setOnClickListener(this);
		// Use records the send with flag_send and result code 2, then finishes. Cancel clears the
		// selection and flips back. The menu button also finishes.
		if(v==btn_use)
		{
			flag_send = 1;
			activity.setResult(2);
			FlirtScreen.this.finish();
		}
		else if(v==btn_cancel)
		{
			PhotoLibraryGallery.flirt_id = "-1";
			viewFlipper.showPrevious();
		}
		System.out.println("Click");
		if(v==btn_menu)
			finish();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the notification layout's touches unconsumed, so other handlers
		// still get them.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()"+item.getItemId());
		switch (item.getItemId()) {
		case 0:
			  Developer.menuSetting(context);
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * Parsing runs on a background thread. Splitting the results and setting the adapters happen
	 * in onPostExecute on the UI thread, where views may be touched.
	 */
	class Parse extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {

			flirtImagesParser = new FlirtImagesParser();
		    arrayList = flirtImagesParser.parse(Data.flirt_images_url);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			for (int i = 0; i < arrayList.size(); i++) {
				System.out.println(arrayList.get(i).getFlirt_name());
			}
			// the first list takes the larger half when the count is odd
			int cnt  = arrayList.size()%2;
			if(cnt==0)
				cnt = arrayList.size()/2;
		    else
		    	cnt = arrayList.size()/2+1;
			arrayList_1 = new ArrayList<FlirtImagesParser>();
			for (int i = 0; i < cnt; i++) {
				arrayList_1.add(arrayList.get(i));
			}
			System.out.println("Array_1=>"+arrayList_1.size());
			adapter = new Adapter(context, arrayList_1);
			listView_1.setAdapter(adapter);

			arrayList_2 = new ArrayList<FlirtImagesParser>();
			for (int i = cnt; i < arrayList.size(); i++) {
				arrayList_2.add(arrayList.get(i));
			}
			System.out.println("Array_2=>"+arrayList_2.size());
			adapter_list2 = new Adapter(context, arrayList_2);
			listView_2.setAdapter(adapter_list2);
			// mRefreshTask is posted at 500 ms (twice) and then every second up to 5500 ms;
			// mRefreshTask_2 is posted every second from 1500 to 5500 ms.
			mHandler.postDelayed(mRefreshTask,500);
			mHandler.postDelayed(mRefreshTask,1500);
			mHandler.postDelayed(mRefreshTask,2500);
			mHandler.postDelayed(mRefreshTask,3500);
			mHandler.postDelayed(mRefreshTask,4500);
			mHandler.postDelayed(mRefreshTask,5500);
			mHandler.postDelayed(mRefreshTask,500);
			mHandler.postDelayed(mRefreshTask_2,1500);
			mHandler.postDelayed(mRefreshTask_2,2500);
			mHandler.postDelayed(mRefreshTask_2,3500);
			mHandler.postDelayed(mRefreshTask_2,4500);
			mHandler.postDelayed(mRefreshTask_2,5500);
		}
    }
	protected static int pos;
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, final MotionEvent e2, final float velocityX,
				final float velocityY) {
			try {
				// flirt_id is cleared before any threshold check, so even a rejected fling makes
				// the next Back finish the screen. Both directions flip to the previous view
				// unless flag_flirt is 1. Any exception, such as from a null start event, ends the
				// fling quietly, and the return is false either way.
				PhotoLibraryGallery.flirt_id = "-1";
				if (Math.abs(e1.getY()- e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if(ReadMessageActivityNew.flag_flirt!=1)
						viewFlipper.showPrevious();

				}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if(ReadMessageActivityNew.flag_flirt!=1)
					viewFlipper.showPrevious();
				}
			} catch (Exception e) {
			}


			return false;
		}
	}
	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// The failed ad is stopped and a new request is sent at once, with no delay or retry
		// limit.
		Log.d("AdMob", "Failed to receive an Ad.  Requesting a new one..." + errorCode);
		ad.stopLoading();
		ad.loadAd(new AdRequest());
	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen when no flirt is selected (flirt_id null or "-1"). Otherwise it
    // clears the selection and flips to the previous view, returning true to consume the key.
    if (keyCode == KeyEvent.KEYCODE_BACK )
    {
       if(PhotoLibraryGallery.flirt_id==null||PhotoLibraryGallery.flirt_id.equalsIgnoreCase("-1"))
       {
    	   finish();
    	   return false;
       }
       else
       {
	    	  PhotoLibraryGallery.flirt_id = "-1";
	    	  viewFlipper.showPrevious();
	    	  return true;
       }
    }
   return super.onKeyDown(keyCode, event);
}
	@Override
	protected void onStart() {
		super.onStart();
		// Starts the Flurry session, which onStop ends, so the two calls stay paired across
		// visibility changes.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}
	@Override
	    protected void onStop() {
	       super.onStop();
	       FlurryAgent.onEndSession(this);
	    }
	@Override
	protected void onResume() {
		super.onResume();
		// This pairs with activityPaused in onPause, so MyApplication sees when this screen is in
		// the foreground.
		MyApplication.activityResumed();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

}
