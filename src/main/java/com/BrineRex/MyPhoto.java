/*
 * Shows the signed-in user's photos in a paged grid and lets the user add new ones. MyPhotoAsync
 * fetches one page per run through MyPhotosParser, keyed by page_count, and appends it to the
 * static vector that backs URLImageAdapter. The show-more link raises page_count and runs the task
 * again, while onRestart, the settings item and the back key tear the grid down through
 * clearAdapter. A top bar toggles a side menu and a notification panel whose two tabs load in
 * NotificationDataTask, and a broadcast registered between onResume and onPause updates the badge
 * counts. The upload button's context menu starts the gallery or the camera, and onActivityResult
 * downsamples the chosen image into uploadBitmap before opening UploadPhoto.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.List.utilities.URLImageAdapter;
import com.Garlania.LoginParser;
import com.Garlania.MyPhotosParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.FacebookThumbnailActivity;
import com.Utilities.Util;
import com.Utilities.Utils;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The activity is its own listener: onItemClick serves the side menu list, onClick the tab, upload
 * and show-more buttons, and onTouch the areas that close the notification panel.
 */
public class MyPhoto extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, View.OnTouchListener {
	private ImageView img_1, img_2;
	private LinearLayout layout_notification, layout_menu, linear_no,
			progressBar_layout;
	private Button btn_1, btn_2;
	private PullToRefreshListView list_notification;
	private TextView txt_notification;
	public static Bitmap image;
	/**
	 * Tab last chosen in the notification panel, 1 for notifications and 2 for who's looking; a
	 * finished NotificationDataTask whose result differs from it is dropped.
	 */
	private int notification_flag;
	/**
	 * Re-notifies the grid adapter. It is posted several times on mHandler after each load and
	 * each rotation, and onDestroy removes it; the null check covers posts that run before the
	 * first adapter exists.
	 */
	private final Runnable mRefreshTask = new Runnable() {
		public void run() {
			if (gridView_adapter != null) {
				System.out.println("run");
				gridView_adapter.notifyDataSetChanged();
			}

		}
	};
	Handler mHandler_1 = new Handler();
	TextView txt_notify_notification_count;
	private TextView txt_looking_count, txt_show_more, txt_notification_no,
			txt_title;

	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	private ListView list_notificaton_actual, list_side;
	URLImageAdapter gridView_adapter;
	Button btn_plus;
	private SideMenuEntryAdapter adapter;
	GridView gridView;
	Button btn_menu;
	static int flag_click = 0;
	public Context context;
	/**
	 * Result of getLastNonConfigurationInstance, handed on to both notification adapters.
	 */
	private Object data;
	/**
	 * Target file of the camera capture. onSaveInstanceState keeps its path so onActivityResult
	 * can still find it after the activity is recreated.
	 */
	private File file;
	private static final int CAMERA_PIC_REQUEST = 2500;
	final int ACTIVITY_SELECT_IMAGE = 1234;
	private final Handler mHandler = new Handler();
	private RelativeLayout top;
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	private Developer developer = new Developer();
	/**
	 * Latest parsed page, keyed by page number; each MyPhotoAsync run replaces it and clearAdapter
	 * empties it.
	 */
	public static HashMap<Integer, Vector<MyPhotosParser>> hashMap = new HashMap<Integer, Vector<MyPhotosParser>>();
	MyPhotoAsync async;
	/**
	 * Set to 0 in onResume and to 1 once clearAll has run.
	 */
	public static int flag_cancel = 0;
	/**
	 * Decoded image handed to UploadPhoto through this static field rather than through the
	 * intent.
	 */
	public static Bitmap uploadBitmap = null;
	/**
	 * Counts successful page loads; it is only logged.
	 */
	int count = 1;
	private FrameLayout frame_btn_1, frame_btn_2;
	public final static String PICTURE_URI = MyPhoto.class.getSimpleName()
			+ ".URI";
	int width;
	int height;
	/**
	 * Every photo loaded so far across pages, in page order. The grid adapter is built on this
	 * list, so appended pages show after notifyDataSetChanged. It is static, so onCreate and
	 * clearAll empty it.
	 */
	public static Vector<MyPhotosParser> vector = new Vector<MyPhotosParser>();
	int size;
	/**
	 * Side menu state: 0 hidden, 1 shown. Both btn_menu and a side menu choice flip it.
	 */
	private int flag = 0;
	private File cacheDirectory;

	/**
	 * Page to fetch next, starting at 1. Page 1 also shows the progress dialog and builds a new
	 * adapter.
	 */
	int page_count = 1;

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();

		Data.update = 0;
		MyApplication.activityPaused();
		System.out.println("onPause myPhoto");
		// Pairs with registerReceiver in onResume, so badge broadcasts reach the screen only while
		// it is resumed.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The file is only set after Take Photo has been chosen.
		if (file != null) {
			outState.putString("camera_file", file.getAbsolutePath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path when the activity was recreated while the camera app was
		// in front.
		if (savedInstanceState != null
				&& savedInstanceState.getString("camera_file") != null) {
			file = new File(savedInstanceState.getString("camera_file"));
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.d("test", "Available Memory before setcontentview MyPhotoAct: "
				+ Utils.getAvailableMemory());
		Utils.logMemoryStats(this);

		setContentView(R.layout.gridview);

		Utils.logMemoryStats(this);
		Log.d("test", "Available Memory After setcontentview MyPhotoAct: "
				+ Utils.getAvailableMemory());

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		setupUI();

		// Orientation 1 gets four columns and a side menu as wide as the screen. Otherwise the
		// grid gets six columns and the menu half the width, so a 1280 px wide display gives a 640
		// px menu. onConfigurationChanged applies the same split later.
		if (Developer.getScreenOrientation(this) == 1) {
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = width;
			gridView.setNumColumns(4);
		} else {
			int w = display.getWidth() / 2;
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = w;
			gridView.setNumColumns(6);
		}

		data = getLastNonConfigurationInstance();
		Data.flag_finish = 1;

		System.out.println("onCreate");
		// Side menu entries come from Developer; updateUI rebuilds them when the counts change.
		arrayList = developer.setupList();
		adapter = new SideMenuEntryAdapter(MyPhoto.this, arrayList);
		list_side.setAdapter(adapter);

		data = getLastNonConfigurationInstance();
		context = this;
		// The static list may still hold the photos of a My Photos left open behind this one.
		vector.clear();
		// MyPhoto Async Task
		async = new MyPhotoAsync();
		// The first page is fetched here; onRestart and the show-more link start the later runs.
		async.execute();

	
		// The grid position goes to MyPhotoGallery as "Id". Because the adapter is built on
		// vector, it is the index into the combined list of all pages, not into a single page.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MyPhoto.this, MyPhotoGallery.class);

				intent.putExtra("Id", arg2);

				startActivity(intent);

			}

		});
		// Same toggle as the side menu's onItemClick.
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btn_menu) {
					if (flag == 0) {
						flag = 1;
						layout_menu.setVisibility(View.VISIBLE);
					} else {
						flag = 0;
						layout_menu.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		flag_cancel = 0;
		Developer.getLogin_id(context);
		MyApplication.activityResumed();

		// Broadcasts with this action refresh the badges through updateUI.
		registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Log.d("test", "MyPhoto onStop");
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Removes every pending post of mRefreshTask, so no queued redraw reaches the adapter
		// after teardown.
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();

		Log.d("test", "MyPhoto onDestroy");

		clearAll();

	}

	/**
	 * Full teardown: stops and empties the adapter, unhooks drawable callbacks, empties the photo
	 * list and strips the layout's view tree. It runs from onDestroy and before settings opens, so
	 * the screen's views are unusable afterwards.
	 */
	private void clearAll() {

		clearAdapter();
		try {
			int count = gridView.getCount();
			Log.d("test", "Count grid: " + count);

			for (int i = 0; i < count; i++) {
				ImageView v = (ImageView) gridView.getChildAt(i);
				if (v != null) {
					if (v.getDrawable() != null) {
						v.getDrawable().setCallback(null);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		flag_cancel = 1;
		vector.clear();
		try {
			unbindDrawables(findViewById(R.id.linear_myphoto));
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Walks the tree depth first. It clears each background's callback, recurses into the children
	 * and then removes them from their parent. Plain views are only unhooked.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		System.out.println("On restart photo ---");
		// Coming back to the screen drops the loaded pages and reloads from page 1 with the
		// progress dialog.
		clearAdapter();
		page_count = 1;
		async = new MyPhotoAsync();
		async.execute();
	}

	void display() {
		System.out.println("Display");
	}

	/**
	 * Fetches page page_count in the background, then on the UI thread appends it to vector and
	 * shows or hides the show-more link. page_count is read when the task runs, so it must be set
	 * before execute.
	 */
	class MyPhotoAsync extends
			AsyncTask<Void, Void, HashMap<Integer, Vector<MyPhotosParser>>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (page_count == 1) {
				Developer.ShowDialog(context);
			}
		}

		@Override
		protected HashMap<Integer, Vector<MyPhotosParser>> doInBackground(
				Void... params) {
			Util util = new Util(context);
			// When offline it returns null, which onPostExecute handles like an empty result.
			if (util.isOnline()) {
				MyPhotosParser myPhotosParser = new MyPhotosParser();

				// Writes the static map from the worker thread; onPostExecute assigns it again
				// from the returned value.
				hashMap = myPhotosParser
						.parse(LoginParser.id, page_count);
				return hashMap;
			}
			return null;
		}

		@Override
		protected void onPostExecute(
				HashMap<Integer, Vector<MyPhotosParser>> hash) {
			super.onPostExecute(hash);
			if (page_count == 1) {
				Developer.dismissDialog();
			}
			// A network failure flagged in Data wins: the flag is reset, an alert is shown, and
			// the grid stays as it was.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(MyPhoto.this);
			} else {
				hashMap = hash;

				// Relies on the map holding a non-empty vector under the current page number,
				// because the first entry carries the total photo count.
				if (hashMap != null && !hashMap.isEmpty()
						&& hashMap.size() != 0) {
					System.out.println("Difference: "
							+ (hashMap.get(page_count).get(0)
									.getTotalPhotos_count() - (page_count * 20)));
					// Pages hold 20 photos, so more remain while the total minus page_count*20 is
					// positive. With 45 photos, page 2 gives 5 and keeps the link, and page 3
					// gives -15 and hides it.
					if ((hashMap.get(page_count).get(0).getTotalPhotos_count() - (page_count * 20)) > 0) {
						txt_show_more.setVisibility(View.VISIBLE);
					} else {
						txt_show_more.setVisibility(View.GONE);
					}
					size = hashMap.size();

					System.out.println("Count: " + count);
						vector.addAll(hashMap.get(page_count));
						linear_no.setVisibility(View.GONE);
						gridView.setVisibility(View.VISIBLE);
						// Adapter layout mode: 2 when the screen is wider than tall, else 1, the
						// same values onConfigurationChanged passes.
						int flag;
						if (width > height) {
							flag = 2;
						}else{
							flag = 1;
						}
						// Page 1 builds a new adapter on vector. Later pages are already appended
						// above, so notifying the existing adapter is enough.
						if (page_count == 1) {
							gridView_adapter = new URLImageAdapter(context,
									vector, width, flag);
						} else {
							gridView_adapter.notifyDataSetChanged();
						}

						System.out.println("Vector size: " + vector.size());
						gridView.setAdapter(gridView_adapter);

					// Six redraws of the grid spread over about ten seconds; onDestroy removes any
					// still queued.
					mHandler.postDelayed(mRefreshTask, 500);
					mHandler.postDelayed(mRefreshTask, 1000);
					mHandler.postDelayed(mRefreshTask, 3100);
					mHandler.postDelayed(mRefreshTask, 5200);
					mHandler.postDelayed(mRefreshTask, 8200);
					mHandler.postDelayed(mRefreshTask, 10200);
					count++;
				} else {
					// Null or empty result: alert, then the no-photos layout replaces the grid.
					Developer.showAlert(context);
					linear_no.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Looks up the views and wires their listeners. It must run after setContentView and before
	 * onCreate touches gridView or layout_menu.
	 */
	private void setupUI() {
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		// Touches on the panel and the top bar go to onTouch, which closes the panel.
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);
		btn_plus.setVisibility(View.VISIBLE);
		btn_plus.setBackgroundResource(R.drawable.upload_photo);
		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
		// Pulling the list reloads the tab shown at the time.
		list_notification
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new NotificationDataTask().execute(notification_flag);
					}
				});
		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setVerticalSpacing(5);
		gridView.setPadding(5, 5, 5, 0);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setVisibility(View.VISIBLE);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		list_side = (ListView) findViewById(R.id.listview_side);

		list_side.setOnItemClickListener(this);

		txt_show_more = (TextView) findViewById(R.id.txt_show_more);
		txt_show_more.setOnClickListener(this);

		linear_no = (LinearLayout) findViewById(R.id.linear_no);
		// Hidden until a load comes back empty.
		linear_no.setVisibility(View.GONE);

		frame_btn_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2.setVisibility(View.GONE);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("My Photos");
	}

	/**
	 * Side menu choice: Developer.Menu gets the row position and 10, then the menu toggles the
	 * same way btn_menu toggles it.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		System.out.println(position);
		Developer.Menu(context, position, 10);
		if (flag == 0) {
			flag = 1;
			layout_menu.setVisibility(View.VISIBLE);
		} else {
			flag = 0;
			layout_menu.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens; item id 0 is handled in onOptionsItemSelected.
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
		// Settings clears the image cache and tears the grid down before Developer.menuSetting
		// runs. A missing adapter only throws inside the try, so teardown still goes on.
		case 0:
			try {
				clearGridList();
				gridView_adapter.imageLoader.clearCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
			clearAll();
			Developer.menuSetting(context);
			break;
		}

		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// On a rotation the menu is resized, the column count switched and the adapter rebuilt on
		// the same vector with the new width and mode, so no photos are fetched again.
		super.onConfigurationChanged(newConfig);
		Log.d("Screen", "changed");
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = display.getWidth() / 2;
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width =w;
			gridView.setNumColumns(6);
			int flag = 2;
			gridView_adapter = new URLImageAdapter(context,vector,display.getWidth(),flag);
			gridView.setAdapter(gridView_adapter);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams params = layout_menu.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = display.getWidth();
			gridView.setNumColumns(4);
			int flag = 1;
			gridView_adapter = new URLImageAdapter(context,vector,display.getWidth(),flag);
			gridView.setAdapter(gridView_adapter);
		}

		// Four redraws here, against six after a page load.
		mHandler.postDelayed(mRefreshTask, 500);
		mHandler.postDelayed(mRefreshTask, 1000);
		mHandler.postDelayed(mRefreshTask, 3100);
		mHandler.postDelayed(mRefreshTask, 5200);		

	}

	@Override
	public void onClick(View v) {
		// Each tab button opens the panel on its tab and loads it, or closes the panel when its
		// own marker is already visible. notification_flag is set in both cases.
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
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clearing the adapter first keeps the previous tab's rows from showing while this
				// tab loads.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			}

			else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);

			}
		}
		if (v == btn_plus) {
			// The button is registered only for this one opening, so a long press on it opens
			// nothing.
			registerForContextMenu(v);
			openContextMenu(v);
			unregisterForContextMenu(v);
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
				txt_notification_no.setVisibility(View.GONE);
				list_notificaton_actual = list_notification
						.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);

				new NotificationDataTask().execute(notification_flag);
			}

			else {
				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);

			}
		}
		if (v == txt_show_more) {
			System.out.println("Text show more click");
			// The link stays hidden until the next page shows whether more photos remain.
			txt_show_more.setVisibility(View.GONE);
			page_count++;
			async = new MyPhotoAsync();
			async.execute();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isUse = false;
		System.out.println("Touch");
		if (v == list_notificaton_actual) {

			isUse = false;
		} else {
			isUse = true;
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);

		}
		return isUse;
	}

	/**
	 * Loads one tab's rows. The argument is the tab flag, and the result is the tab to show, or 0
	 * when nothing loaded.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Stale results are dropped: if the user switched tabs or closed the panel during the
			// load, only the pull refresh is ended. Result 0 always passes, so the spinner is
			// hidden.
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
				// An empty list shows the placeholder text instead of rows.
				if (arrayList_message.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no
							.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley’s and even Glen!");
					list_notificaton_actual.setAdapter(null);

				} else {
					list_notificaton_actual
							.setAdapter(new NotificaitonBaseAdapter(context,
									data, arrayList_message));
				}

				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int pos, long arg3) {
								// Row pos is mapped to entry pos - 1. Type d goes to
								// callIntent_date, q to callIntent_quiz, and f and every other
								// type to callIntent_mesg, each with the entry's user id.
								if (arrayList_message.get(pos - 1).getType()
										.equalsIgnoreCase("d")) {
									Developer
											.callIntent_date(
													context,
													arrayList_message
															.get(pos - 1)
															.getUser_id());
								} else if (arrayList_message.get(pos - 1)
										.getType().equalsIgnoreCase("f")) {
									Developer
											.callIntent_mesg(
													context,
													arrayList_message
															.get(pos - 1)
															.getUser_id());
								} else if (arrayList_message.get(pos - 1)
										.getType().equalsIgnoreCase("q")) {
									Developer
											.callIntent_quiz(
													context,
													arrayList_message
															.get(pos - 1)
															.getUser_id());
								} else {

									Developer
											.callIntent_mesg(
													context,
													arrayList_message
															.get(pos - 1)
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
									context, data, arrayList_whosLooking));
				}

				list_notificaton_actual
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								System.out.println("Position=> " + position);
								// Sets the static flag in WholsLookingActivity, then opens
								// ProfileActivity with the user id parsed as an int, so the id
								// must be numeric.
								WholsLookingActivity.flag_who_looking = 1;
								Intent i = new Intent(MyPhoto.this,
										ProfileActivity.class);
								i.putExtra("flag", Integer
										.parseInt(arrayList_whosLooking.get(
												position - 1).getUser_id()));
								startActivity(i);
							}
						});

				break;

			}
			// Ends the pull refresh on every path that reaches the switch.
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Returns 0 when the parser gives null or the flag is neither 1 nor 2. onPostExecute
			// then hides the progress and ends the refresh.
			if (params[0] == 1) {
				// The field is replaced only when the parser returns non-null, so a failed reload
				// keeps the previous list.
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

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Every item shares the button's id, so onContextItemSelected tells them apart by title.
		// The Facebook item appears only while Login.mFacebook is set.
		if (v.getId() == R.id.btn_plus) {
			menu.add(0, v.getId(), 0, "Choose Photo");
			menu.add(0, v.getId(), 0, "Take Photo");
			if (Login.mFacebook != null) {

				menu.add(0, v.getId(), 0, "Get photos from facebook");
			}
			menu.add(0, v.getId(), 0, "Cancel");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getTitle() == "Choose Photo") {
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(i, ACTIVITY_SELECT_IMAGE);
		} else if (item.getTitle() == "Take Photo") {
			// With external storage mounted, captures go to a folder named after the package on
			// it; otherwise they go to the app cache. mkdirs creates the folder when it is absent.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheDirectory = new File(
						android.os.Environment.getExternalStorageDirectory(),
						getPackageName());
				cacheDirectory.delete();

			} else
				cacheDirectory = getCacheDir();
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}
			System.out.println("Dir Path=>" + cacheDirectory.getAbsolutePath());
			// The timestamped name gives each capture its own file; the camera writes into it
			// through EXTRA_OUTPUT.
			file = new File(cacheDirectory, System.currentTimeMillis() + ".png");
			Uri outputFileUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

			startActivityForResult(intent, CAMERA_PIC_REQUEST);
		} else if (item.getTitle() == "Get photos from facebook") {
			Log.d("facebook", "Get photos from facebook");
			Intent intent = new Intent(this, FacebookThumbnailActivity.class);
			startActivity(intent);
		} else {
			// Cancel and any other title return false.
			return false;
		}
		return true;
	}

	/**
	 * Writes the bitmap as PNG under a fixed name in DCIM/Camera, replacing any earlier file of
	 * that name; failures are only logged.
	 */
	public void saveBitmap(Bitmap bm) {
		String mBaseFolderPath;
		String mFilePath;
		try {
			mBaseFolderPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera/";

			mFilePath = mBaseFolderPath + "abcd.jpg";

			FileOutputStream fOut = new FileOutputStream(mFilePath);
			bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			Log.e("Could not save", e.toString());
		}
	}

	/**
	 * Resolves a media URI to its file path from the first row of the DATA column; managedQuery
	 * leaves the cursor's lifecycle to the activity.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Reads only the bounds first, then decodes with a power-of-two sample size, returning null
	 * when reading fails.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 300;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// The scale doubles while both halved sides stay at least 300. A 2000x1500 image goes
			// from 1 to 2 to 4, then stops because 2000/4/2 is 250, so it decodes at about
			// 500x375.
			while (true) {
				if (width_tmp / scale / 2 < REQUIRED_SIZE
						|| height_tmp / scale / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;
			}
			Log.d("test", "Scale: " + scale);
			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inPurgeable = true;
			o2.inInputShareable = true;
			FileInputStream in2 = new FileInputStream(f);
			Bitmap bmp = BitmapFactory.decodeStream(in2, null, o2);
			in2.close();
			return bmp;
		} catch (IOException e) {
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 comes back with an "Item" extra; an empty or "null" value is reported as a
		// network problem.
		if (resultCode == 1) {

			Log.d("photo", "My photo result:re " + resultCode);
			String item = data.getStringExtra("Item");
			if (!item.equalsIgnoreCase("") && !item.equalsIgnoreCase("null")) {
				System.out.println("Image");

			} else {
				Toast.makeText(context, "Network Problem...",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Camera capture: file was set when Take Photo was chosen, or restored in onCreate.
		if (requestCode == CAMERA_PIC_REQUEST
				&& resultCode == Activity.RESULT_OK) {

			Log.d("photo", "My photo result:Camera " + resultCode);

			if (file.exists()) {

				try {
					int IMAGE_MAX_SIZE = 1000; // 1000x1000 is the max size
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					FileInputStream fis = new FileInputStream(file);

					BitmapFactory.decodeStream(fis, null, o);
					fis.close();

					int scale = 1;
					if (o.outHeight > IMAGE_MAX_SIZE
							|| o.outWidth > IMAGE_MAX_SIZE) {
						scale = (int) Math
								.pow(2,
										(int) Math.round(Math.log(IMAGE_MAX_SIZE
												/ (double) Math.max(o.outHeight,
														o.outWidth))
												/ Math.log(0.5)));
					}

					System.out.println("scale=>" + scale);
					BitmapFactory.Options o2 = new BitmapFactory.Options();
					o2.inSampleSize = scale;

					fis = new FileInputStream(file);
					// The bitmap actually kept comes from decodeFile and its own scaling.
					image = decodeFile(file);
					fis.close();

				} catch (IOException e) {
				}

				// The bitmap goes to UploadPhoto through the static field, and the "activity"
				// extra names this screen as the caller.
				uploadBitmap = image;
				Intent intent = new Intent(MyPhoto.this, UploadPhoto.class);
				intent.putExtra("activity", "myphoto");
				startActivity(intent);
			} else {
				System.out.println("No Directory");
			}
		}

		// Request 5000 resets paging and empties the grid, so the next load starts again at page
		// 1.
		if (requestCode == 5000) {
			System.out.println("50000===>");

			Log.d("photo", "My photo result:5000 " + resultCode);

			page_count = 1;
			count = 1;
			clearAdapter();

		}

		if (requestCode == ACTIVITY_SELECT_IMAGE
				&& resultCode == Activity.RESULT_OK) {

			Log.d("photo", "My photo result:Gallery " + resultCode);
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// Maps the picked URI to a file path through the DATA column. A missing cursor, row or
			// column leaves the path null and ends with a toast.
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			String filePath = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (columnIndex >= 0)
						filePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			if (filePath == null) {
				Toast.makeText(context, "Could not load photo",
						Toast.LENGTH_SHORT).show();
				return;
			}
			System.out.println("ACTIVITY_SELECT_IMAGE");
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			try {

				int IMAGE_MAX_SIZE = 1000; // 1000x1000 is the max size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(filePath);

				BitmapFactory.decodeStream(fis, null, o);
				fis.close();

				int scale = 1;
				if (o.outHeight > IMAGE_MAX_SIZE
						|| o.outWidth > IMAGE_MAX_SIZE) {
					scale = (int) Math.pow(2,
							(int) Math.round(Math.log(IMAGE_MAX_SIZE
									/ (double) Math.max(o.outHeight, o.outWidth))
									/ Math.log(0.5)));
				}

				System.out.println("scale=>" + scale);
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;

				fis = new FileInputStream(filePath);
				file = new File(filePath);
				image = decodeFile(file);
				fis.close();

			} catch (IOException e) {
				Log.e("photo", "Could not read selected image", e);
				image = null;
			}
			// Null here means reading or decoding the chosen file failed.
			if (image == null) {
				Toast.makeText(context, "Could not load photo",
						Toast.LENGTH_SHORT).show();
				return;
			}
			uploadBitmap = image;
			Intent intent = new Intent(MyPhoto.this, UploadPhoto.class);
			intent.putExtra("activity", "myphoto");
			startActivity(intent);
		}

	}

	/**
	 * Shows each badge only when its count string is not "0" and writes the counts into it. It
	 * then rebuilds the side menu entries and notifies their adapter.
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
		adapter.notifyDataSetChanged();
	}

	/**
	 * Registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the grid and the image cache before finishing; onDestroy later runs clearAll
		// as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("Key down photo back");
			clearAdapter();
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops the image loader thread and detaches the adapter before clearing its cache and items,
	 * so the grid is not drawn from emptied data. It also empties the page map. The grid is left
	 * alone when no adapter exists yet.
	 */
	private void clearAdapter() {
		if (gridView_adapter != null) {
			gridView_adapter.imageLoader.stopThread();
			gridView.setAdapter(null);
			gridView_adapter.imageLoader.clearCache();
			gridView_adapter.clear();
		}
		if (hashMap != null) {
			hashMap.clear();
		}
	}

	void clearGridList() {
		System.gc();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens here and is closed in onStop.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

}
