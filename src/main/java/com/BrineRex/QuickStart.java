/*
 * Shows the quick-start guide as pages in a ViewFlipper that the user steps through with
 * horizontal swipes, plus a toggleable side menu. Touches on the flipper feed a GestureDetector
 * whose fling handler moves page between 0 and 7 and flips the view in step. The menu button and
 * any side-menu pick both toggle the menu panel through the shared flag field.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Data.Data;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class QuickStart extends Activity implements View.OnClickListener {

	private Context context;

	/**
	 * A fling counts as a page turn only if it moves more than 120 pixels horizontally at over 200
	 * pixels per second while drifting at most 250 pixels vertically.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private Button btn_menu, btn_save;
	private LinearLayout layout_menu;
	private ListView list_side;
	private SideMenuEntryAdapter adapter;
	private FrameLayout frame_btn_1,  frame_btn_2;
	private TextView txt_title;
	/**
	 * Kept in step with the flipper so paging stops at index 0 going back and at index 7 going
	 * forward.
	 */
	int page = 0; // index of the current page
	Developer developer = new Developer();
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	/**
	 * 0 while the side menu is hidden and 1 while it is shown; the menu button and the menu list
	 * both flip it.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quickstart);
		context = this;
		gestureDetector = new GestureDetector( new MyGestureDetector());
		setupUI();
		arrayList = developer.setupList();
		adapter = new SideMenuEntryAdapter(this, arrayList);
		list_side.setAdapter(adapter);

		list_side.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println(position);
				// After handing the chosen position to Developer.Menu, the menu panel is toggled
				// just like the menu button does.
				Developer.Menu(context, position,12);
				if (flag == 0) {
					flag = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag = 0;
					layout_menu.setVisibility(View.GONE);
				}
				
			}
		});
		

	}

	private void setupUI() {

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		viewFlipper.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch");
				// Events that the detector does not report as handled are consumed here, so the
				// flipper keeps receiving the move and up events the detector needs to recognise a
				// fling.
				return !gestureDetector.onTouchEvent(event);
			}
		});
		
		
		btn_menu = (Button) findViewById(R.id.btn_menu);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		list_side = (ListView) findViewById(R.id.listview_side);
		btn_menu.setOnClickListener(this);

		btn_save = (Button) findViewById(R.id.btn_plus);
		btn_save.setOnClickListener(this);
		frame_btn_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		// Both header button frames stay hidden on this screen, and the title is fixed.
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2.setVisibility(View.GONE);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Quick Start");

	}

	@Override
	public void onClick(View v) {

		if (v == btn_menu) {
			System.out.println("Menu");
			if (flag == 0) {
				flag = 1;
				layout_menu.setVisibility(View.VISIBLE);
			} else {
				flag = 0;
				layout_menu.setVisibility(View.GONE);
			}
		}

		// The save button is wired up but only logs.
		if (v == btn_save) {
			System.out.println("Btn save");
			
		}

	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Rebuilt before each display with only the Settings item, id 0.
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
	protected void onStart() {
		super.onStart();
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
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Mostly vertical drags are rejected first, whatever their horizontal travel.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// For example, a swipe from x 400 to 200 at -900 px/s travels 200 > 120 at 900
					// > 200 and advances one page, unless page is already 7.
					if (page < 7) {
						page++;
						viewFlipper.showNext();
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (page > 0) {
						page--;
						viewFlipper.showPrevious();
					}
				}
			} catch (Exception e) {

			}
			// Always reports the fling as unhandled, including when an exception from the event
			// coordinates is swallowed above.
			return false;
		}

	}

}
