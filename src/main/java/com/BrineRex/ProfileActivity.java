/*
 * Shows one user's profile screen. ProfileParserAsync loads it in onCreate and again in onRestart.
 * The returned map of ProfileValues lists fills the header, the three-tab detail list and the
 * status-dependent buttons. Entry 0, index 10 holds the status string that adjustUI, the options
 * menu and several click branches switch on. Two notification panels load through
 * NotificationDataTask. Date, block and remove-from-date actions go through GetData, and location
 * sharing goes through SharingPrefernceAsync. A broadcast receiver, registered in onResume and
 * removed in onPause, refreshes the counters from Developer's static counts. View fields are bound
 * only by setupUI, which runs after a successful profile load.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.ProfileBaseAdpater;
import com.List.utilities.ProfileValues;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Garlania.DateRequestParser;
import com.Garlania.DeleteDateParser;
import com.Garlania.HateRequestParser;
import com.Garlania.LoginParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.ProfileParser;
import com.Garlania.SharingPreferncePostParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.d8h8.services.BroadcastService;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A single onClick, onItemClick and onTouch serve every view this activity registers. Each handler
 * tells views apart by comparing the View reference against the bound fields.
 */
public class ProfileActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnTouchListener {

	private PullToRefreshListView list_notification;
	Button btn_req_date, btn_req_hate;

	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

		}
	};
	/**
	 * profile_id comes from the "flag" extra and is 0 when that extra is absent. A value of -1
	 * makes ProfileParserAsync load the logged-in user's own profile and makes adjustUI turn the
	 * menu button into a hidden back button.
	 */
	int profile_id = 0, width, height;

	Drawable drawable;
	ImageView image_profile, btn_msg, btn_flirt, btn_date, img_1,
			img_2, btn_hate;

	TextView txt_name, txt_age, txt_distance, txt_notification,
			txt_sharing_name, txt_notify_notification_count,
			txt_looking_count;

	ProfileParserAsync async;
	Button btn_menu, btn_sharing;
	RelativeLayout relative, relative_main;
	Activity activity;
	private ListView lv_pro, list_notificaton_actual;
	LinearLayout layout_hidden, layout_notification;

	FrameLayout frame_button, frame_own, layout_photo, layout_button;

	/**
	 * Written by ProfileParserAsync's background step. Key 0 holds the header values, with index 0
	 * the photo URL and index 10 the status. fillHeader also reads key 2 at index 19. handleBottom
	 * passes the whole map to ProfileBaseAdpater with a section number of 1 to 3.
	 */
	public HashMap<Integer, ArrayList<ProfileValues>> hashMap;

	private SideMenuEntryAdapter adapter;
	private ListView list_side;
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();

	private Developer developer = new Developer();
	private TextView txt_about, txt_basic, txt_date, txt_looking,
			txt_age_range, txt_notification_no;
	private TextView txt_photo_count;
	/**
	 * Starts as "Own", so menus opened before the first load finishes take the own-profile
	 * branches. After that it holds whatever the server returned, and every comparison on it
	 * ignores case.
	 */
	private String status = "Own";
	private Bundle bundle;
	/**
	 * flag_menu is 0 while the side menu is hidden and 1 while it is shown; at 2 the menu button
	 * finishes the activity. flag_setup becomes 1 after the first profile load, and callUpadte
	 * does nothing before that.
	 */
	private int flag_menu = 0, flag_setup = 0;
	private LinearLayout layout_menu, layout_bottom;
	private RelativeLayout layout_top;
	private Button btn_popup_menu;
	private LinearLayout progressBar_layout;
	/**
	 * 1 for the notifications panel, 2 for the who's-looking panel, set by the last panel button
	 * pressed. The pull-to-refresh listener reloads this panel, and NotificationDataTask uses the
	 * value to drop results that arrive for a panel no longer shown.
	 */
	private int notification_flag;
	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private Typeface tf;
	private Button btn_1, btn_2;
	/**
	 * The value from getLastNonConfigurationInstance, handed unchanged to both notification list
	 * adapters.
	 */
	Object data;
	Context cntx;
	int flag_sharing;

	/**
	 * Profile ids as strings from the "profile_id_list" extra. When flag_show is non-null, a
	 * successful type-2 request in GetData moves on to the id after the current one in this list.
	 */
	private ArrayList<String> arrayList_profileId;
	private String flag_show;
	private ImageView btn_quiz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lucida is applied to the name, age and distance views in setupUI before setupUI
		// reassigns tf to tahoma.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Lucida.ttf");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile);
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);

		cntx = this;

		flag_sharing = 0;
		bundle = getIntent().getExtras();
		if (bundle != null) {
			profile_id = bundle.getInt("flag");
			flag_show = bundle.getString("activity");
			arrayList_profileId = bundle.getStringArrayList("profile_id_list");
		}
		// A saved id takes priority over the intent extra, so after recreation the profile that
		// was last shown reloads. That may be a later entry reached by advancing through
		// arrayList_profileId.
		if (savedInstanceState != null)
			profile_id = savedInstanceState.getInt("Profile_id", profile_id);
		System.out.println("profile_id " + profile_id);
		// The own-profile load in ProfileParserAsync parses LoginParser.id, so the login id is
		// requested here while it is still null.
		if (LoginParser.id == null)
			Developer.getLogin_id(ProfileActivity.this);

		System.out.println("profile_id " + profile_id);
		if (flag_show != null)
			System.out.println(flag_show);

		data = getLastNonConfigurationInstance();
		activity = this;
		// No views are bound at this point. setupUI runs from this task's onPostExecute, so every
		// handler that touches view fields depends on that load having completed.
		async = new ProfileParserAsync();
		async.execute();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Stores the current id, which GetData may have advanced, so that onCreate and
		// onRestoreInstanceState can reload the same profile.
		outState.putInt("Profile_id", profile_id);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out
				.println("-------------- onRestoreInstanceState -------------");

		// Restores the id only when neither the intent nor onCreate produced one, that is, when it
		// is still 0.
		if (profile_id == 0)
			profile_id = savedInstanceState.getInt("Profile_id");

	}

	/**
	 * Binds every view, registers this activity as listener, builds the side menu adapter, starts
	 * BroadcastService and shows the current counters. ProfileParserAsync calls it on each
	 * successful load that is not a block, so a reload binds and registers everything again.
	 */
	private void setupUI() {
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		txt_photo_count = (TextView) findViewById(R.id.txt_photo_count);
		layout_button = (FrameLayout) findViewById(R.id.layout_button);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		// Touches on the panel background, the top bar and the bottom bar reach onTouch, which
		// closes the notification panel.
		layout_notification.setOnTouchListener(this);

		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);

		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);

		btn_popup_menu = (Button) findViewById(R.id.btn_plus);

		btn_popup_menu.setVisibility(View.VISIBLE);
		btn_popup_menu.setBackgroundResource(R.drawable.pop_up_button);
		btn_popup_menu.setOnClickListener(ProfileActivity.this);

		layout_top = (RelativeLayout) findViewById(R.id.relative_top);
		layout_top.setOnTouchListener(this);

		relative_main = (RelativeLayout) findViewById(R.id.relative_main);
		btn_sharing = (Button) findViewById(R.id.btn_profile_sharing);

		layout_photo = (FrameLayout) findViewById(R.id.frame);
		layout_photo.setOnClickListener(this);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		layout_bottom.setOnTouchListener(this);
		txt_looking = (TextView) findViewById(R.id.txt_looking);

		list_side = (ListView) findViewById(R.id.listview_side);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		frame_own = (FrameLayout) findViewById(R.id.layout_own);
		frame_button = (FrameLayout) findViewById(R.id.layout_button);

		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_name.setTypeface(tf);
		txt_age = (TextView) findViewById(R.id.txt_age);
		txt_age.setTypeface(tf);
		txt_distance = (TextView) findViewById(R.id.txt_distance);
		txt_distance.setTypeface(tf);
		txt_age_range = (TextView) findViewById(R.id.txt_between);

		lv_pro = (ListView) findViewById(R.id.listview_pro);

		image_profile = (ImageView) findViewById(R.id.img_profile);

		btn_date = (ImageView) findViewById(R.id.btn_date);
		btn_hate = (ImageView) findViewById(R.id.btn_hate);
		btn_msg = (ImageView) findViewById(R.id.btn_msg);
		btn_quiz = (ImageView) findViewById(R.id.btn_quiz);
		btn_flirt = (ImageView) findViewById(R.id.btn_flirt);

		btn_menu = (Button) findViewById(R.id.btn_menu);

		btn_msg.setOnClickListener(this);
		btn_quiz.setOnClickListener(this);
		btn_menu.setOnClickListener(this);
		btn_date.setOnClickListener(this);
		btn_hate.setOnClickListener(this);
		btn_flirt.setOnClickListener(this);

		list_side.setOnItemClickListener(this);

		txt_basic = (TextView) findViewById(R.id.btn_basic);
		txt_about = (TextView) findViewById(R.id.btn_aboutme);
		txt_date = (TextView) findViewById(R.id.btn_my_date);

		txt_basic.setOnClickListener(this);
		txt_about.setOnClickListener(this);
		txt_date.setOnClickListener(this);

		// The three header views already took the Lucida font above. On a later call of setupUI,
		// tf is this tahoma font, and the header views receive that instead.
		tf = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");

		relative = (RelativeLayout) findViewById(R.id.relative_profile);

		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);

		// When notification_flag is still 0 because no panel was opened yet, the task returns 0
		// and the refresh simply completes.
		list_notification
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Reload the currently shown notification list
						new NotificationDataTask()
								.execute(notification_flag);
					}
				});

		// The side menu adapter is built on the list returned here.
		arrayList = developer.setupList();
		adapter = new SideMenuEntryAdapter(this, arrayList);
		list_side.setAdapter(adapter);
		startService(new Intent(this, BroadcastService.class));
		// The intent argument is ignored, so null is enough. This shows the counts already stored
		// in Developer before the first broadcast arrives.
		updateUI(null);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("Restart");
		if (txt_basic != null)
			handleBottom(0);
		new ProfileParserAsync().execute();
		startService(new Intent(this, BroadcastService.class));
	}

	/**
	 * Sets up buttons for the loaded status. "own" shows the own-profile frame and the edit
	 * button. "block" shows a dialog whose OK button finishes the activity and touches no bound
	 * views. Any other status sets flag_menu to 2 and hides the popup button. "date" and "new"
	 * also show the action frame, and "date" additionally hides the date button.
	 */
	private void adjustUI() {

		System.out.println("adjustUI=>" + status);
		if (status.equalsIgnoreCase("own")) {
			// Only the -1 own-profile entry turns the menu button into a hidden back button. Any
			// other own-profile id keeps the side menu toggle.
			if (profile_id == -1) {
				flag_menu = 2;
				btn_menu.setBackgroundResource(R.drawable.back_button);
				btn_menu.setVisibility(View.INVISIBLE);
			} else {
				btn_menu.setVisibility(View.VISIBLE);
			}
			btn_popup_menu.setBackgroundResource(R.drawable.edit_button);
			frame_own.setVisibility(View.VISIBLE);
			frame_button.setVisibility(View.GONE);

		} else if (status.equalsIgnoreCase("block")) {
			// Data.message carries the same text as the dialog, for other screens that read this
			// static field.
			Data.message = "You have blocked this person. If you want to see his/her profile first unblock.";
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Ooops!"); // Setting Dialog Title
			alertDialog
					.setMessage("You have blocked this person. If you want to see his/her profile first unblock."); // Setting Dialog Message
			alertDialog.setIcon(R.drawable.dates);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.show();

		} else {
			flag_menu = 2;
			btn_popup_menu.setVisibility(View.GONE);
			if (status.equalsIgnoreCase("date")) {
				btn_date.setVisibility(View.GONE);
				frame_own.setVisibility(View.GONE);
				frame_button.setVisibility(View.VISIBLE);
				btn_hate.setImageResource(R.drawable.location_bar_v4);
			} else if (status.equalsIgnoreCase("new")) {
				frame_own.setVisibility(View.GONE);
				frame_button.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Tabs 0 to 2 highlight one of the three labels and rebuild the detail list with section
	 * tab+1; for example, tab 1 (about me) gives section 2. Any other value changes nothing. It
	 * needs both setupUI and a loaded hashMap.
	 */
	protected void handleBottom(int tab) {

		switch (tab) {
		case 0:
			txt_about.setBackgroundResource(0);
			txt_basic.setBackgroundResource(R.drawable.bar_selected_right);
			txt_date.setBackgroundResource(0);
			lv_pro.setAdapter(new ProfileBaseAdpater(cntx, hashMap, tab + 1));
			break;

		case 1:
			txt_about
					.setBackgroundResource(R.drawable.bar_selected_right);
			txt_basic.setBackgroundResource(0);
			txt_date.setBackgroundResource(0);
			lv_pro.setAdapter(new ProfileBaseAdpater(cntx, hashMap, tab + 1));
			break;

		case 2:
			txt_about.setBackgroundResource(0);
			txt_basic.setBackgroundResource(0);
			txt_date.setBackgroundResource(R.drawable.bar_selected_right);
			lv_pro.setAdapter(new ProfileBaseAdpater(cntx, hashMap, tab + 1));
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == txt_basic) {
			handleBottom(0);
		} else if (v == txt_about) {
			handleBottom(1);
		} else if (v == txt_date) {
			handleBottom(2);
		} else if (v==btn_req_date) {
			status= "Date";
			new GetData().execute(1);
		}

		if (v == btn_req_hate) {
			status = "new";
			new GetData().execute(2);

		}
		System.out.println("Click");
		// Pressing the button while its indicator img_1 is hidden opens the notifications panel.
		// It clears the old list, shows the progress view and starts a flag-1 load. Pressing it
		// again while the panel is open closes the panel.
		if (btn_1 == v) {
			notification_flag = 1;
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask()
						.execute(notification_flag);
			} else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
		// Same toggle for the who's-looking panel, keyed on img_2 and loading with flag 2. Opening
		// one panel hides the other panel's indicator.
		if (btn_2 == v) {
			notification_flag = 2;
			if (img_2.getVisibility() == View.INVISIBLE) {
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
				new NotificationDataTask()
						.execute(notification_flag);
			} else {
				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}

		// At flag_menu 2 the button acts as back and finishes the activity. At 0 or 1 it opens or
		// closes the side menu and flips the flag between those two values.
		if (v == btn_menu) {
			if (v == btn_menu) {
				System.out.println("Menu" + flag_menu);
				if (flag_menu == 2) {
					finish();
				} else if (flag_menu == 0) {
					flag_menu = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag_menu = 0;
					layout_menu.setVisibility(View.GONE);
				}
			}
		}

		// Sends a date request, GetData type 1. On success that task hides this button and
		// switches the screen to the "Date" status.
		if (v == btn_date) {
			new GetData().execute(1);
		}

		if (v == btn_msg) {
			Intent intent = new Intent(ProfileActivity.this,
					ReadMessageActivityNew.class);
			intent.putExtra("receiver_id", String.valueOf(profile_id));
			startActivity(intent);
		}

		if (v == btn_sharing) {
			if (flag_sharing == 0) {
				layout_hidden.setVisibility(View.VISIBLE);
				flag_sharing = 1;
			} else {
				SharingPrefernceAsync sharingPrefernceAsync = new SharingPrefernceAsync();
				sharingPrefernceAsync.execute();
				layout_hidden.setVisibility(View.GONE);
				flag_sharing = 0;
			}
		}

		// With status "new" this button just closes the screen. Otherwise it asks for confirmation
		// and then posts Data.lat and Data.lng for profile_id through SharingPrefernceAsync.
		if (v == btn_hate) {
			if (status.equalsIgnoreCase("New")) {
				finish();

			} else {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(cntx);
				builder1.setTitle("Sharing Location");
				builder1.setMessage("Do you want to share your current location with "
						+ txt_name.getText().toString() + "?");
				builder1.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								new SharingPrefernceAsync().execute();
							}
						});

				builder1.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		}

		if (v == layout_photo) {
			Intent intent = new Intent(ProfileActivity.this,
					ProfileGridView.class);
			intent.putExtra("id", profile_id);
			startActivity(intent);
		}

		// The flirt catalogue, under this profile's picture, name and age.
		if (v == btn_flirt) {
			Intent intent = new Intent(ProfileActivity.this,
					FlirtActivity.class);
			// Entry 0, index 0 of the profile map is the same photo URL that DownloadPhoto loads
			// into image_profile.
			intent.putExtra("url", hashMap.get(0).get(0).getValue());
			intent.putExtra("name", txt_name.getText().toString());
			intent.putExtra("age", txt_age.getText().toString());
			startActivity(intent);
		}

		// On the own profile this opens profile editing for LoginParser.id. For another user it
		// shows the Block/Cancel context menu. Registering the button only around openContextMenu
		// means a long press on it opens nothing.
		if (v == btn_popup_menu) {
			// Profile user
			if (status.equalsIgnoreCase("Own")) {
				Intent intent = new Intent(ProfileActivity.this,
						EditProfileData.class);
				intent.putExtra("title", "Profile");
				intent.putExtra("user_id", LoginParser.id.toString());
				startActivity(intent);

			} else { // From User Profile
				registerForContextMenu(v);
				openContextMenu(v);
				unregisterForContextMenu(v);
			}
		}

		// Sends the header texts exactly as fillHeader rendered them, so this depends on a
		// completed load. The "name" extra is written twice with the same value.
		if (v == btn_quiz) {
			Intent intent = new Intent(ProfileActivity.this, QuizList.class);
			intent.putExtra("name", txt_name.getText().toString());
			intent.putExtra("id", profile_id);
			intent.putExtra("profile_url", hashMap.get(0).get(0).getValue());
			intent.putExtra("name", txt_name.getText().toString());
			intent.putExtra("age", txt_age.getText().toString());
			intent.putExtra("looking", txt_looking.getText().toString());
			intent.putExtra("range", txt_age_range.getText().toString());
			intent.putExtra("photo", txt_photo_count.getText().toString());
			intent.putExtra("distance", txt_distance.getText().toString());
			startActivity(intent);

		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Both items reuse the button id as their item id, so onContextItemSelected can tell them
		// apart only by title.
		if (v.getId() == R.id.btn_plus) {
			menu.add(0, v.getId(), 0, "Block");
			menu.add(0, v.getId(), 0, "Cancel");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// "Block" runs block(). Titles that match no branch return false, so choosing Cancel just
		// closes the menu.
		if (item.getTitle() == "Hate") {
			hate(item.getItemId());
		} else if (item.getTitle() == "Block") {
			block(item.getItemId());
		} else {
			return false;
		}
		return true;
	}

	public void hate(int id) {
		Toast.makeText(cntx, "Hate request", Toast.LENGTH_LONG).show();
	}

	/**
	 * The id argument is ignored. The block goes through GetData type 2, which posts to
	 * Data.hate_request_url for the current profile_id.
	 */
	public void block(int id) {
		new GetData().execute(2);
	}

	/**
	 * Fetches the profile picture off the main thread and sets it as the image view's background
	 * on the main thread. If the download fails, the result is null.
	 */
	class DownloadPhoto extends AsyncTask<String, Void, Drawable> {

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			image_profile.setBackgroundDrawable(result);
		}

		@Override
		protected Drawable doInBackground(String... params) {
			return LoadImageFromWeb(params[0]);
		}

	}

	/**
	 * Reads the URL's content as a stream, decodes it into a Drawable and closes the stream in the
	 * finally block even when decoding throws. Any exception is logged and yields null.
	 */
	private Drawable LoadImageFromWeb(String url) {

		try {
			InputStream is = (InputStream) new URL(url).getContent();
			try {
				return Drawable.createFromStream(is, "pic_url");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}

	/**
	 * After Developer.Menu handles the chosen side menu row, the menu's visibility toggles. A
	 * flag_menu of 2 falls into the else branch and becomes 0, so the menu button then toggles the
	 * menu instead of finishing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println(position);
		Developer.Menu(cntx, position, 0);
		if (flag_menu == 0) {
			flag_menu = 1;
			layout_menu.setVisibility(View.VISIBLE);
		} else {
			flag_menu = 0;
			layout_menu.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if (status.equalsIgnoreCase("Own")) {
			menu.add(0, 0, 1, "Edit");
			menu.add(1, 1, 1, "Settings");
		} else if (status.equalsIgnoreCase("Date")) {
			menu.add(0, 3, 1, "Remove From Date List");
			menu.add(0, 0, 1, "Block ");
			menu.add(0, 1, 1, "Settings");

		} else {
			menu.add(0, 0, 1, "Block ");
			menu.add(0, 1, 2, "Settings");
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * The same status branches decide what each id means. Id 0 is Edit on the own profile and
	 * Block elsewhere, which runs GetData type 2. Id 1 always opens settings. Id 3 appears only
	 * under "Date" and runs GetData type 3 to remove the date.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (status.equalsIgnoreCase("Own")) {
			System.out.println("item.getItemId()" + item.getItemId());
			switch (item.getItemId()) {
			case 0:
				Intent intent = new Intent(ProfileActivity.this,
						EditProfileData.class);
				intent.putExtra("title", "Profile");
				intent.putExtra("user_id", LoginParser.id.toString());
				startActivity(intent);
				break;

			case 1:
				Developer.menuSetting(cntx);
				break;
			}
		} else if (status.equalsIgnoreCase("Date")) {
			switch (item.getItemId()) {
			case 0:
				System.out.println("0");
				new GetData().execute(2);
				break;

			case 1:
				System.out.println("1");
				Developer.menuSetting(cntx);
				break;
			case 3:
				System.out.println("3");
				new GetData().execute(3);
				break;
			}
		} else {
			switch (item.getItemId()) {

			case 0:
				new GetData().execute(2);
				break;

			case 1:
				Developer.menuSetting(cntx);
				break;
			}

		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");

		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();
		Developer.getLogin_id(this);
		Data.update = 1;
		MyApplication.activityResumed();
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.websmithing.broadcasttest.displayevent"));
	}

	/**
	 * Runs only once the first profile load has set flag_setup. Each call binds the counter views
	 * again, appends two more entries to arrayList_TextViews and posts runnable to mHandler on the
	 * main thread.
	 */
	void callUpadte() {
		System.out.println("flag_setup=>" + flag_setup);
		if (flag_setup == 1) {
			list_side = (ListView) findViewById(R.id.listview_side);
			txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
			txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
			arrayList_TextViews.add(txt_notify_notification_count);
			arrayList_TextViews.add(txt_looking_count);
			System.out.println("-----------OnResume-----------");
			mHandler.post(runnable);

		}
	}

	public Handler mHandler = new Handler();

	/**
	 * Reads the header list through a pre-incremented index starting at 1, since index 0 is the
	 * photo URL. Index 1 is the name and 2 the age. Indices 3 and 4 are appended only when
	 * non-empty, so "25", "x", "" gives "25 years old, x". Index 5 is the distance, and 6 to 9 are
	 * the looking-for text, the age range and the photo count.
	 */
	private void fillHeader(ArrayList<ProfileValues> arrayList2) {
		int d = 0;
		txt_name.setText(arrayList2.get(++d).getValue());
		String temp = arrayList2.get(++d).getValue() + " years old";
		if (arrayList2.get(++d).getValue().length() > 0) {
			temp += ", " + arrayList2.get(d).getValue();
		}
		if (arrayList2.get(++d).getValue().length() > 0) {
			temp += ", " + arrayList2.get(d).getValue();
		}
		txt_age.setText(temp);

		if (!status.equalsIgnoreCase("own")) {
			txt_distance.setText(arrayList2.get(++d).getValue() + " ("
					+ hashMap.get(2).get(19).getValue() + ")");
		} else {
			txt_distance.setVisibility(View.GONE);
			// On the own profile the distance is hidden, but d still advances so that indices 6 to
			// 9 keep the same meaning.
			d++;
		}

		txt_looking.setText("Looking for " + arrayList2.get(++d).getValue()
				+ " between");
		txt_age_range.setText(arrayList2.get(++d).getValue() + " and "
				+ arrayList2.get(++d).getValue() + " years old");
		txt_photo_count.setText(arrayList2.get(++d).getValue());

	}

	void addListView(HashMap<Integer, ArrayList<ProfileValues>> hashMap2, int i) {
		lv_pro.setAdapter(new ProfileBaseAdpater(cntx, hashMap2, i));

	}

	@Override
	protected void onPause() {
		super.onPause();
		Data.update = 0;
		MyApplication.activityPaused();
		unregisterReceiver(broadcastReceiver);
		stopService(new Intent(ProfileActivity.this, BroadcastService.class));
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	/**
	 * Takes its values from Developer's static counts, not from the intent. A counter badge is
	 * hidden when its count is the string "0".
	 */
	private void updateUI(Intent intent) {
		System.out.println("BroadCast" + Developer.looking_cnt + " "
				+ Developer.total_count);

		if (Developer.looking_cnt.equals("0"))
			txt_looking_count.setVisibility(View.GONE);
		else
			txt_looking_count.setVisibility(View.VISIBLE);

		if (Developer.total_count.equals("0"))
			txt_notify_notification_count.setVisibility(View.GONE);
		else
			txt_notify_notification_count.setVisibility(View.VISIBLE);

		txt_looking_count.setText(Developer.looking_cnt);
		txt_notify_notification_count.setText(Developer.total_count);
		arrayList.clear();
		arrayList = developer.setupList();
		// The side menu's adapter, once setupUI has made it, reads this same refilled list.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Loads one notification panel in the background and fills it on the main thread. The returned
	 * Integer tells onPostExecute which list was loaded.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Discards results for a panel that is no longer current. For example, if the
			// notifications panel (1) is opened and then the who's-looking panel (2), the late
			// result 1 no longer equals notification_flag. It is dropped and only the refresh
			// indicator is completed.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();

				System.out.println("arraylist=> " + arrayList_message.size());

				if (arrayList_message.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual
							.setAdapter(new NotificaitonBaseAdapter(cntx,
									data, arrayList_message));
				}

				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int pos,
									long id) {
								// The tapped row maps to entry pos-1. Type "d" opens the date
								// view, "q" opens the quiz, and "f" and every other type open
								// messages for that entry's user.
								if (arrayList_message.get(pos-1)
										.getType().equalsIgnoreCase("d")) {
									Developer.callIntent_date(
											cntx, arrayList_message.get(pos-1)
													.getUser_id());
								} else if (arrayList_message.get(pos-1)
										.getType()
										.equalsIgnoreCase("f")) {
									Developer.callIntent_mesg(
											cntx, arrayList_message.get(pos-1)
													.getUser_id());
								} else if (arrayList_message.get(pos-1)
										.getType()
										.equalsIgnoreCase("q")) {
									Developer.callIntent_quiz(
											cntx, arrayList_message.get(pos-1)
													.getUser_id());
								} else {
									Developer.callIntent_mesg(
											cntx, arrayList_message.get(pos-1)
													.getUser_id());
								}
							}
						});

				break;
			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				if (arrayList_whosLooking.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Kick starting Cupid - Finding nearest matches!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual
							.setAdapter(new Notification_WhosLooking_Adapter(
									cntx, data, arrayList_whosLooking));
				}
				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								System.out.println("Position=> " + position);
								// Opens a fresh ProfileActivity for the tapped user, with the user
								// id parsed to int as the "flag" extra. That intent carries no
								// "activity" extra, so its flag_show is null.
								WholsLookingActivity.flag_who_looking = 1;
								Intent i = new Intent(
										ProfileActivity.this,
										ProfileActivity.class);
								i.putExtra(
										"flag",
										Integer.parseInt(arrayList_whosLooking
												.get(position-1)
												.getUser_id()));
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
		protected Integer doInBackground(Integer... params) {
			// Returns 1 or 2 only when the matching parser gave a non-null list. Any other flag,
			// including 0 before a panel was opened, returns 0. onPostExecute then hides the
			// progress view and completes the refresh.
			if (params[0] == 1) {
				ArrayList<NotificationParserValues> messages = userMessageListParser.parse();
				if (messages != null) {
					arrayList_message = messages;
					return 1;
				}
			}

			if (params[0] == 2) {
				ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
				if (looking != null) {
					arrayList_whosLooking = looking;
					return 2;
				}
			}
			return 0;
		}

	}

	/**
	 * These two parsers are reused by every NotificationDataTask. Each task replaces the result
	 * lists as a whole in the background step, and onPostExecute reads them afterwards.
	 */
	private NotificationParserValues userMessageListParser = new NotificationParserValues();

	WholsLookingParser wholsLookingParser = new WholsLookingParser();

	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();

	static class Profile {
		TextView txt_label, txt_text;
	}

	/**
	 * Type 1 sends a date request with LoginParser.id and profile_id. Type 2 posts to
	 * Data.hate_request_url, which block uses. Type 3 deletes the date. For any other value parse
	 * stays 0, so onPostExecute shows the failure alert. A progress dialog stays up from
	 * onPreExecute until onPostExecute.
	 */
	class GetData extends AsyncTask<Integer, Void, Void> {
		int type;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(cntx);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			if (params[0] == 1) {
				type = params[0];
				DateRequestParser dateRequestParser = new DateRequestParser();
				parse = dateRequestParser.parse(LoginParser.id, profile_id);
			} else if (params[0] == 2) {
				type = params[0];
				HateRequestParser hateRequestParser = new HateRequestParser();
				parse = hateRequestParser.parse(profile_id, Data.hate_request_url);
			} else if (params[0] == 3) {
				type = params[0];
				System.out.println(type);
				DeleteDateParser deleteDateParser = new DeleteDateParser();
				parse = deleteDateParser.parse(profile_id);
			}
			return null;
		}

		int parse;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			System.out.println(parse);
			// parse 1 means success. Any other value shows Developer's generic alert and leaves
			// the screen unchanged.
			if (parse == 1) {

				if (type == 1) {
					btn_hate.setImageResource(R.drawable.location_bar_v4);
					btn_date.setVisibility(View.GONE);
				}
				if (type == 3) {

					Toast.makeText(cntx, Data.message, Toast.LENGTH_LONG)
							.show();
					finish();
				} else if (type == 2) {
					Toast.makeText(cntx, Data.message, Toast.LENGTH_LONG).show();
					if (flag_show != null) {
						// Move on to the next profile of the list, or close at its end
						int i = 0;
						while (i < arrayList_profileId.size()) {
							if (profile_id == Integer
									.parseInt(arrayList_profileId.get(i))) {

								break;
							}
							i++;
						}

						if (i + 1 < arrayList_profileId.size()) {
							profile_id = Integer.parseInt(arrayList_profileId
									.get(i + 1));
						} else {

							finish();
							return;
						}

						// The main layout stays hidden until the next ProfileParserAsync load
						// shows it again for a status other than block.
						relative_main.setVisibility(View.INVISIBLE);
						async = new ProfileParserAsync();
						async.execute();
					} else {
						finish();
					}

				} else if (type == 1) {
					// After a successful date request the screen is adjusted to the "Date"
					// status, which hides the date button.
					status = "Date";
					adjustUI();
					Toast.makeText(cntx, Data.message, Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Developer.showAlert(cntx);
			}
		}

	}

	/**
	 * onStart and onStop open and close the FlurryAgent session, keyed by Data.Flurry_App_Key.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Posts Data.lat and Data.lng for profile_id behind a progress dialog. Result 1 shows
	 * Data.message as a toast, result 2 is only logged, and any other value does nothing.
	 */
	class SharingPrefernceAsync extends AsyncTask<Void, Void, Integer> {

		SharingPreferncePostParser sharingPreferncePostParser = new SharingPreferncePostParser();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(cntx);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			int result = sharingPreferncePostParser.parse(profile_id, Data.lat,
					Data.lng);

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			switch (result) {
			case 1:
				Toast.makeText(cntx, Data.message, Toast.LENGTH_SHORT).show();
				System.out.println("success 00");
				break;
			case 2:
				// un-success

				System.out.println("unsuccess");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Loads the profile map in the background, then builds the screen on the main thread. The
	 * background step also writes the map to the hashMap field, which handleBottom and the flirt
	 * and quiz buttons read later.
	 */
	class ProfileParserAsync extends
			AsyncTask<Integer, Void, HashMap<Integer, ArrayList<ProfileValues>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(cntx);
		}

		@Override
		protected HashMap<Integer, ArrayList<ProfileValues>> doInBackground(
				Integer... params) {

			ProfileParser parser = new ProfileParser();

			hashMap = new HashMap<Integer, ArrayList<ProfileValues>>();
			if (profile_id == -1)
				hashMap = parser.parse(Integer.parseInt(LoginParser.id));
			else
				hashMap = parser.parse(profile_id);

			return hashMap;

		}

		@Override
		protected void onPostExecute(
				HashMap<Integer, ArrayList<ProfileValues>> result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// When Data.flag_network is set, the flag is reset and a network error alert is shown
			// instead. The result is not read in that case.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(ProfileActivity.this);

			} else {
				System.out.println("->" + result.size());
				// An empty map builds no UI, but flag_setup is still set below.
				if (result.size() > 0) {
					status = result.get(0).get(10).getValue();
					System.out.println("status=>" + status);
					// setupUI has to run before adjustUI and fillHeader, because both use the
					// views it binds, and fillHeader also reads hashMap key 2 for other users. For
					// a blocked user only adjustUI runs; its dialog finishes the activity and no
					// views are bound.
					if (!status.equalsIgnoreCase("block")) {
						setupUI();
						adjustUI();
						relative_main.setVisibility(View.VISIBLE);
						fillHeader(result.get(0));
						new DownloadPhoto().execute(result.get(0).get(0)
								.getValue());

						addListView(result, 1);
					} else {
						adjustUI();
					}
				}
				flag_setup = 1;
				callUpadte();

			}
		}
	}

}
