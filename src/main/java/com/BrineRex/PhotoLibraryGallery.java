/*
 * Shows the smileys loaded by PhotoLibraryGrid in a swipeable preview gallery and lets the user
 * pick one. The gallery opens at the position passed in the "Id" extra. Its adapter reads the same
 * static list that PhotoLibraryGrid filled, so that list must be loaded before this screen starts.
 * Use stores the picked item's flirt id in a static field, sets result code 1 and
 * PhotoLibraryGrid.flag to 1, then closes; the back and menu buttons just close. flag_cancel is 0
 * while this screen is resumed and 1 once it is destroyed.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.GalleryAdapter;
import com.List.utilities.PhotoLibraryGridAdapter;
import com.Utilities.Developer;
import com.Utilities.MyCustomGallery;
import com.flurry.android.FlurryAgent;

public class PhotoLibraryGallery extends Activity implements android.view.View.OnClickListener{
	
	private MyCustomGallery gallery;
	private TextView txt_header_text;
	private Button btn_use, btn_back;
	private Object data;
	private int pos;
	private GalleryAdapter adapter;
	Button btn_menu;
	LinearLayout layout_count;
	/**
	 * Static so other screens can read the chosen id after this activity has finished; only the
	 * Use button sets it.
	 */
	public static String flirt_id;
	PhotoLibraryGridAdapter gridView_adapter;
	Context context;
	static Drawable drawable;
	/**
	 * Holds the gallery position read by the Use button, which is -1 when the gallery reports no
	 * selection.
	 */
	static int flag;
	public static int flag_cancel=0;
	Bundle extras;
	int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photolibrary_gallery);
		context = this;
		
		// Object kept across a configuration change and handed to the adapter; it is null on a
		// fresh start.
		data = getLastNonConfigurationInstance();

		extras =getIntent().getExtras();
		// setupUI runs before pos and width are read below, so it reads width itself; otherwise
		// the adapter would be built with width 0.
		setupUI();
		
		if (extras != null) {
			pos = extras.getInt("Id");
			width = extras.getInt("width");
			// Id is the grid position tapped in PhotoLibraryGrid, so the preview opens on that
			// smiley; a missing key gives 0.
			gallery.setSelection(pos);
		}
		else
			gallery.setSelection(0);
	}

	private void setupUI()
	{
		if (extras != null) {
			width = extras.getInt("width");
		}
		layout_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header_text = (TextView) findViewById(R.id.txt_header_text);
		txt_header_text.setText("Preview");
		txt_header_text.setVisibility(View.VISIBLE);
		layout_count.setVisibility(View.GONE);
		
		gallery = (MyCustomGallery)findViewById(R.id.Gallery01);
		adapter = new GalleryAdapter(this, data,  PhotoLibraryGrid.arrayList, width);
		gallery.setAdapter(adapter); 
		
		btn_use = (Button)findViewById(R.id.btn_use);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_menu = (Button)findViewById(R.id.btn_menu);
		
		btn_menu.setOnClickListener(this);
		btn_use.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// on click gallery image

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btn_use) 
		{
			flag=gallery.getSelectedItemPosition();
			// use the item currently shown in the gallery, falling back to the opened one
			int selected = flag >= 0 ? flag : pos;
			// For example, with the gallery showing item 3, flag is 3 and the id of list item 3 is
			// stored; with no selection (-1), the opened position pos is used instead.
			flirt_id= PhotoLibraryGrid.arrayList.get(selected).getFlirt_id();
			setResult(1);
			// Records in the grid screen's static field that a smiley was chosen.
			PhotoLibraryGrid.flag=1;
			finish();
		}
		else if(v == btn_back || btn_menu == v)	
		{
			finish();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// Cleared first because this runs before every menu display; otherwise Settings would be
		// added again each time.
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
	protected void onDestroy() {
		super.onDestroy();
		// Tells other code that the preview is gone; onResume sets it back to 0.
		flag_cancel = 1;
		System.gc();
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
	    	flag_cancel = 0;
	    	MyApplication.activityResumed();
	    }
	    
	    @Override
	    protected void onPause() 
	    {
			super.onPause();
			MyApplication.activityPaused();
		}
}
