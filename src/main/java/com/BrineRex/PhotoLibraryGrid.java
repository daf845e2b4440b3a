/*
 * Loads the smiley list that matches the screen's density in the background and shows it in a
 * grid; tapping a cell opens PhotoLibraryGallery at that position. SmileyAsync shows a progress
 * dialog and parses the density-specific folder into the static arrayList, which the gallery also
 * reads. It then either reports a network error or builds the grid adapter. After the adapter is
 * set, mRefreshTask is posted several times on mHandler so that images arriving later get redrawn.
 * onDestroy cancels the task, removes pending refreshes and releases the adapter's image loader.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.PhotoLibraryGridAdapter;
import com.Garlania.SmileyParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class PhotoLibraryGrid extends Activity implements android.view.View.OnClickListener{
	
	/**
	 * Holds the latest instance, set in onCreate, so other classes can reach it.
	 */
	public static Activity activity;

	/**
	 * Reset to 0 when this screen is created; PhotoLibraryGallery sets it to 1 when the user picks
	 * a smiley.
	 */
	public static int flag;
	private TextView txt_header_text;
	Button btn_menu;
	private LinearLayout layout_count;
	GridView gridView;
	Context context;
	/**
	 * Shared with PhotoLibraryGallery, which indexes into it by grid position; each parse replaces
	 * the whole list.
	 */
	static ArrayList<SmileyParser> arrayList=new ArrayList<SmileyParser>();
	PhotoLibraryGridAdapter gridView_adapter;
	private int width;
	private SmileyAsync smileyAsync;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photolibrary_grid);
		activity=this;
		context=this;
		
		Display display = getWindowManager().getDefaultDisplay(); 
		// Screen width in pixels, handed to this adapter and passed to the gallery as the width
		// extra.
		width = display.getWidth();
		
		setupUI();
		// setupUI must run before the task starts because onPostExecute sets the adapter on
		// gridView.
		smileyAsync = new SmileyAsync();
		smileyAsync.execute();
		flag = 0;
	}
	/**
	 * Created on the main thread, so every posted refresh runs on the UI thread.
	 */
	private final Handler mHandler = new Handler();
	// Refreshes the grid so images loaded in the background show up
	private final Runnable mRefreshTask = new Runnable() 
	{
		public void run() 
		{
			if(gridView_adapter!=null)
			{
				System.out.println("run");
			}
			gridView_adapter.notifyDataSetChanged();
		}
	};
	
	private void setupUI()
	{
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(this);
		layout_count = (LinearLayout) findViewById(R.id.layout_notification_count);
		txt_header_text = (TextView) findViewById(R.id.txt_header_text);
		txt_header_text.setText("Select Smiley");
		txt_header_text.setVisibility(View.VISIBLE);
		layout_count.setVisibility(View.GONE);
		
		gridView=(GridView)findViewById(R.id.gridview);
		gridView.setVerticalSpacing(5);
		gridView.setHorizontalSpacing(5);
		gridView.setPadding(5, 5, 5, 5);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(PhotoLibraryGrid.this, PhotoLibraryGallery.class);
				// The tapped grid position becomes the gallery's starting index into the shared
				// arrayList.
				intent.putExtra("Id", arg2);
				intent.putExtra("width", width);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v == btn_menu) 
		{
			finish();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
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
	protected void onDestroy() 
	{
		// Cancelling first keeps onPostExecute from building an adapter for a destroyed screen,
		// and removing the callbacks drops any refreshes still pending.
		smileyAsync.cancel(true);
		mHandler.removeCallbacks(mRefreshTask);
		clearAdapter();
		super.onDestroy();
	}
	
	private void clearAdapter()
	{
		// An adapter exists only after a successful load; if the load failed or was cancelled,
		// there is nothing to release.
		if(gridView_adapter!=null)
		{
			gridView_adapter.imageLoader.stopThread();
			gridView.setAdapter(null);
			gridView_adapter.imageLoader.clearCache();
		}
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
	    
	    class SmileyAsync extends AsyncTask<Void,Void,Void>
	    {
	    	SmileyParser flirtImagesParser;
	    	/**
	    	 * Read on the UI thread in onPreExecute and used in doInBackground to choose the
	    	 * folder.
	    	 */
	    	int density;
	    	@Override
	    	protected void onPreExecute() 
	    	{
	    		super.onPreExecute();
	    		Developer.ShowDialog(context);
	    		flirtImagesParser= new SmileyParser();
	    		DisplayMetrics metrics = new DisplayMetrics();
	    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    		density = metrics.densityDpi;
	    	}
	    	
	    	@Override
	    	protected Void doInBackground(Void... id) 
	    	{
	    		// For example, a 240 dpi device (DENSITY_HIGH) parses the HDPI folder, while any
	    		// density other than the four tested, such as 480, falls back to LDPI.
	    		if(density == DisplayMetrics.DENSITY_HIGH)
	    		{
	    			System.out.println("Width: "+width);
	    			arrayList = flirtImagesParser.parse(Data.smiley_library+"HDPI/");
	    		 }
	    		else if(density == DisplayMetrics.DENSITY_MEDIUM)
	    		{
	    			System.out.println("Width: "+width);
	    			
	    			arrayList = flirtImagesParser.parse(Data.smiley_library+"MDPI/");
	    		 }
	    		else if(density == DisplayMetrics.DENSITY_LOW)
	    		{
	    			System.out.println("Width: "+width);
	    			arrayList = flirtImagesParser.parse(Data.smiley_library+"LDPI/");
	    		 }
	    		else if(density == DisplayMetrics.DENSITY_XHIGH)
	    		{
	    			System.out.println("Width: "+width);
	    			arrayList = flirtImagesParser.parse(Data.smiley_library+"XHDPI/");
	    		 }
	    		else 
	    		{
	    			System.out.println("Width: "+width);
	    			arrayList = flirtImagesParser.parse(Data.smiley_library+"LDPI/");
	    		 }
	    		return null;
	    	}
	    	@Override
	    	protected void onCancelled() 
	    	{
	    		super.onCancelled();
	    		Developer.dismissDialog();
	    		// onPostExecute is skipped, so a network failure of this load is cleared here.
	    		Data.flag_network = false;
	    	}
	    	@Override
	    	protected void onPostExecute(Void result) 
	    	{
	    		super.onPostExecute(result);
	    		Developer.dismissDialog();
	    		
	    		// flag_network is read as the parse's failure marker and reset, so the next load
	    		// starts clear.
	    		if(Data.flag_network)
	    		{
	    			Data.flag_network = false;
	    			Developer.showNetworkErrorAlert(PhotoLibraryGrid.this);
	    		}
	    		else
	    		{
	    			gridView_adapter = new PhotoLibraryGridAdapter(context, arrayList, width);
	    			gridView.setAdapter(gridView_adapter); 
	    			// Refreshes at 0.5, 1, 3.1, 5.2 and 7.2 seconds redraw cells whose images
	    			// arrive later; any still pending are removed in onDestroy.
	    			mHandler.postDelayed(mRefreshTask, 500);
	    			mHandler.postDelayed(mRefreshTask, 1000);
	    			mHandler.postDelayed(mRefreshTask, 3100);
	    			mHandler.postDelayed(mRefreshTask, 5200);
	    			mHandler.postDelayed(mRefreshTask, 7200);
	    		}
	    	}
	    }
}
