/*
 * Shows one profile's photos in a swipeable gallery with an "n of total" counter and per-photo
 * captions, plus a drop-down notification panel. ProfilePhotosAsync fetches the photos in the
 * background, and setupArrayList flattens them into two index-aligned lists: photo records in
 * arrayList and URLs in arrayList_url. The gallery's selection listener and the second-finger
 * touch handler then read those lists by the shared position field. The two header buttons toggle
 * the panel and start NotificationDataTask with notification_flag. The task's result is shown only
 * if it still matches the open panel.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.MyPhotosParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.LazyAdapter;
import com.Utilities.MyCustomGallery;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ProfilePhotos extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	Button btn_info, btn_sharing, btn_photo, btn_menu;
	private Button btn_plus;
	private RelativeLayout top;
	private LinearLayout layout_notification, progressBar_layout;
	private TextView txt_notification;
	private Button btn_1, btn_2;
	private ImageView img_1, img_2;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private LinearLayout layout_bottom,layout_notification_count;
	private Typeface tf;
	private Bundle bundle;
	/**
	 * Photo record fields: instances built in setupArrayList are never started as activities and
	 * only hold one photo's id, URL and caption through the accessors below.
	 */
	String pic_id, pic_url, caption;
	private String profile_id;
	Context context;
	/**
	 * Index of the photo currently selected in the gallery; the gallery touch handler reads it to
	 * pick the URL to open full screen.
	 */
	private int position;
	// profile_photo
	LazyAdapter adapter;
	Activity activity;
	TextView profile_photo_number, img_caption;
	MyCustomGallery ga;
	/**
	 * Scratch reference reused by setupArrayList for each group of parsed photos.
	 */
	Vector<MyPhotosParser> vector = new Vector<MyPhotosParser>();
	ArrayList<ProfilePhotos> arrayList = new ArrayList<ProfilePhotos>();
	/**
	 * Parsed photos grouped under integer keys; setupArrayList expects the keys to run from 1 up
	 * to the map's size.
	 */
	HashMap<Integer, Vector<MyPhotosParser>> hashMap = new HashMap<Integer, Vector<MyPhotosParser>>();
	Object data;
	/**
	 * Static, so it is shared by every instance: 0 while this screen is resumed, 1 once it has
	 * stopped or been destroyed.
	 */
	public static int flag_cancel = 0;
	
	private int pos = 0;

	UserMessageListParser userMessageListParser = new UserMessageListParser();
	ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	/**
	 * Which notification list the panel shows: 1 for messages, 2 for who's looking; it is also the
	 * task argument passed on pull to refresh.
	 */
	private int notification_flag;

	public String getPic_id() {
		return pic_id;
	}

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		tf = Typeface.createFromAsset(this.getAssets(), "fonts/Lucida.ttf");
		setContentView(R.layout.profile_photos);

		System.out.println("MyProfile Photos");
		bundle = getIntent().getExtras();
		// Without extras, profile_id stays null and pos stays 0, so the first photo is selected.
		if (bundle != null) {
			profile_id = Integer.toString(bundle.getInt("id"));
			pos = bundle.getInt("pos");
		}
		
		
		// Seeds the selected index with the start index before the gallery reports any selection.
		position = pos;
		context = this;
		activity = this;
		// Whatever object was retained across a configuration change, or null; it is handed on to
		// both notification list adapters.
		data = getLastNonConfigurationInstance();
		setupUI();
		new ProfilePhotosAsync().execute();

		// Keeps the counter and caption in step with the gallery, for example selecting index 2 of
		// five photos shows "3 of 5".
		ga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ProfilePhotos.this.position = position;
				
				profile_photo_number.setText(String.valueOf((position + 1))
							+ " of " + arrayList.size());
					
				// A caption holding the literal text "null" in any letter case is treated as no
				// caption and hides the caption view.
				if(arrayList.get(position).getCaption().equalsIgnoreCase("null")){
					img_caption.setVisibility(View.GONE);
				}
				else{
					img_caption.setVisibility(View.VISIBLE);
					img_caption.setText(arrayList.get(position).getCaption());
				}

				
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ga.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
				
					// Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches
					// whenever a second finger touches down, whichever pointer it is.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_POINTER_DOWN:
						// Inside this listener, position is the outer field set by onItemSelected,
						// so the currently selected photo's URL is passed to the full-screen
						// viewer.
						Intent intent = new Intent(ProfilePhotos.this,TouchImageViewActivity.class);
						// Pass image url
						intent.putExtra("url", arrayList_url.get(position));
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						startActivity(intent);
						break;

					}
				

				// Returning false leaves the event to the gallery, so single-finger swipes keep
				// scrolling it.
				return false;
			}

		});

	}

	/**
	 * Photo URLs in the same order as arrayList, feeding both the gallery adapter and the
	 * full-screen viewer.
	 */
	ArrayList<String> arrayList_url = new ArrayList<String>();

	void setupUI() {
		layout_notification_count=(LinearLayout) findViewById(R.id.layout_notification_count);
		// The notification count, bottom bar and caption start hidden, and sharing is disabled;
		// the caption shows only once a photo is selected.
		layout_notification_count.setVisibility(View.GONE);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_bottom.setVisibility(View.INVISIBLE);
		btn_photo = (Button) findViewById(R.id.btn_profile_photos);
		btn_info = (Button) findViewById(R.id.btn_profile_info);
		btn_sharing = (Button) findViewById(R.id.btn_profile_sharing);
		btn_sharing.setEnabled(false);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);
		btn_menu.setBackgroundResource(R.drawable.back_button);
		ga = (MyCustomGallery) findViewById(R.id.gallery_profile_photo);
		profile_photo_number = (TextView) findViewById(R.id.txt_title);
		profile_photo_number.setVisibility(View.VISIBLE);
		img_caption = (TextView) findViewById(R.id.txt_img_caption);
		img_caption.setVisibility(View.INVISIBLE);
		img_caption.setTypeface(tf);
		btn_info.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_menu.setOnClickListener(this);

		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);

		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);

		// Pulling the list down reruns the fetch for whichever list is currently open.
		list_notification
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new NotificationDataTask().execute(notification_flag);
					}
				});

		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
	}

	private void setupArrayList() {
		// Appends in key order without clearing, so running it twice would duplicate photos. For
		// example, three photos under key 1 and two under key 2 give five entries, and key 2's
		// first photo lands at index 3.
		for (int i = 1; i <= hashMap.size(); i++) {
			vector = hashMap.get(i);

			for (int j = 0; j < vector.size(); j++) {
				ProfilePhotos profilePhotos = new ProfilePhotos();
				profilePhotos.setPic_id(vector.get(j).getPhotoId());
				profilePhotos.setPic_url(vector.get(j).getPicUrl());
				profilePhotos.setCaption(vector.get(j).getCaption());
				arrayList.add(profilePhotos);
				arrayList_url.add(vector.get(j).getPicUrl());
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Marks this screen as active again after a stop set the flag to 1.
		 flag_cancel=0;
		Developer.getLogin_id(this);
		MyApplication.activityResumed();
		System.out.println("On resume");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
		flag_cancel=1;
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		 FlurryAgent.onEndSession(this); 
		System.out.println("-------------------------------syso---------");
		 flag_cancel=1;
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onClick(View v) {
		// The info and back buttons both just close this screen.
		if (v == btn_info) {
			finish();

		}

		if (v == btn_menu) {

			finish();

		}

		if (btn_1 == v) {
			notification_flag = 1;
			// The indicator image's visibility doubles as the open state: invisible means the
			// messages panel is closed, so this click opens it, clears the old list, shows the
			// spinner and starts a fetch.
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {
				// Closing relies on list_notificaton_actual having been set when the panel was
				// opened, which must happen before the indicator can be visible.
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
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
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The menu is rebuilt before every display with the single Settings item, id 0, which
		// onOptionsItemSelected handles.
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
		System.out.println("item.getItemId()" + item.getItemId());

		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;
		}

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");

		// Registered on the top bar and the notification panel, so touching either hides both
		// indicators and closes the panel. Returning false lets the touch carry on to other
		// handlers.
		if (v == list_notificaton_actual) {

		} else {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
		}

		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}

	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops stale results. If the user opens messages, then switches to who's looking
			// before the fetch ends, result 1 no longer matches notification_flag 2, so only the
			// refresh spinner is stopped.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// The result equals the flag that was fetched, which picks the adapter built from the
			// list the background step just replaced.
			switch (result) {
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());
				list_notificaton_actual
						.setAdapter(new UserListMessegeViewAdapter(context,data,arrayList_message));
				list_notificaton_actual.setOnItemClickListener(null);

				break;

			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual
						.setAdapter(new Notification_WhosLooking_Adapter(
								context, data,arrayList_whosLooking));
				
				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("Position=> " + position);
						Intent i = new Intent(ProfilePhotos.this,
								WholsLookingActivity.class);
						startActivity(i);

					}
				});
				

				break;

			// Only a result of 0, meaning the parser returned null, gets here, and it always shows
			// an alert.
			default:
				progressBar_layout.setVisibility(View.GONE);
				Developer.showAlert(context);
				break;
			}
			// Ends the pull-to-refresh animation on every path, including pulls that started the
			// task.
			list_notification.onRefreshComplete();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The list fields are swapped on the background thread and read only in onPostExecute,
			// which runs after this returns.
			if (params[0] == 1) {
				arrayList_message = userMessageListParser.parse();
				if (arrayList_message != null){
					return 1;
				}
					
			}
			if (params[0] == 2) {
				arrayList_whosLooking = wholsLookingParser.parse();
				if (arrayList_whosLooking != null){
					return 2;
				}
					
			}

			// 0 means the requested parse gave null or the flag was neither 1 nor 2.
			return 0;
		}

	}

	class ProfilePhotosAsync extends AsyncTask<Void, Void, Void> {
		MyPhotosParser myPhotosParser = new MyPhotosParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Replaces the whole map, which is null when the profile has no photos.
			hashMap = myPhotosParser.parse(profile_id, 1);
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The parser reports network failure through this shared static flag. It is reset here
			// so the next fetch starts clear, and the gallery is left empty.
			if(Data.flag_network){
				Developer.dismissDialog();
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(ProfilePhotos.this);
			}else{
				// The parser answers null when the profile has no photos
				if (hashMap != null)
					setupArrayList();
			// With no photos both lists stay empty and the gallery gets an empty adapter.
			adapter = new LazyAdapter(activity, arrayList_url, context);
			ga.setAdapter(adapter);
			// Set the Selection
			ga.setSelection(pos);
			// The clamp keeps the counter sane when the start index exceeds the count: with no
			// photos and pos 3 it shows "0 of 0", while pos 2 of five photos shows "3 of 5".
			profile_photo_number.setText(String.valueOf(Math.min(pos + 1, arrayList.size())) + " of "
					+ arrayList.size());
			
			Developer.dismissDialog();
			}
		}

	}

}
