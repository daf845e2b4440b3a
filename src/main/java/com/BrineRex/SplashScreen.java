/*
 * Chooses the first screen. When shared preferences hold a saved UserId, it copies the saved
 * session into LoginParser and Data statics and goes straight to Home. Otherwise it asks
 * MyCurrentLocation for a fix and posts a runnable that opens Login after 3000 ms. The location
 * callback fills Data's coordinates if it fires first, and onDestroy cancels the pending runnable
 * and detaches view drawables.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.Data.Data;
import com.Garlania.LoginParser;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.Utilities.Utils;
import com.Utilities.WebUtil;
import com.flurry.android.FlurryAgent;

public class SplashScreen extends Activity {
	protected MyCurrentLocation mCurrentLocation;
	private double latitude,longitude;
	/**
	 * Set only by the location callback: false on entry, true after a non-null location.
	 */
	boolean stop=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Log.d("test","Available Memory before setcontentview SplashAct: " + Utils.getAvailableMemory());
		Utils.logMemoryStats(this);
		
		setContentView(R.layout.main);
		
		Utils.logMemoryStats(this);
		
		Log.d("test","Available Memory after setcontentview SplashAct: " + Utils.getAvailableMemory());
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		System.out.println(width+" "+height);
		
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		System.out.println("Splash=>"+myPrefs.getString("Username","-1"));
		System.out.println("Splash=>"+myPrefs.getString("Name","-1"));
		System.out.println("Splash=>"+myPrefs.getString("UserId","-1"));
		
		// "-1" is the default for a missing key, so any stored UserId other than "-1" counts as
		// logged in.
		if(!myPrefs.getString("UserId","-1").equalsIgnoreCase("-1"))
		{
			LoginParser.menu_url=myPrefs.getString("url","-1");
			// The drawable obtained for the saved menu url is stored through Developer.storeImage
			// before Home opens.
			Drawable drawable=WebUtil.drawable_from_url(LoginParser.menu_url);
			Developer.storeImage(drawable, SplashScreen.this);
			
			LoginParser.id=myPrefs.getString("UserId","-1");
			LoginParser.user_name=myPrefs.getString("Name","-1");
			// A missing lat or lng parses from the "-1" default to -1.0; stored text that is not a
			// number throws NumberFormatException here.
			Data.lat=Double.valueOf(myPrefs.getString("lat","-1"));
			Data.lng=Double.valueOf(myPrefs.getString("lng","-1"));
			Data.location_name=myPrefs.getString("location","-1");
			
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			// message_flag is reset to false on every restored launch.
			prefsEditor.putBoolean("message_flag", false);
			prefsEditor.commit();
			// finish only marks this activity to close, so the startActivity call after it still
			// runs.
			finish();
			Intent intent= new Intent(SplashScreen.this, Home.class);
			startActivity(intent);
		}else
		{
			mCurrentLocation = new MyCurrentLocation();
			locationClick(this);
		}
		
		
	}
	
	Runnable runnable=new Runnable()
	{
		@Override
		public void run() 
		{
			System.out.println("Stop=>"+stop);
			// Both branches finish and open Login, so stop changes only the printed line.
			if(stop)
			{
				finish();
				Intent intent = new Intent(SplashScreen.this, Login.class);
				startActivity(intent);
			}
			else{
				finish();
				Intent intent = new Intent(SplashScreen.this, Login.class);
				startActivity(intent);
			}
			
		}
		
		
 	};
 	Handler handler = new Handler();
 	
	/**
	 * The runnable is posted whether or not a location arrives, so Login opens about 3000 ms later
	 * in either case.
	 */
	protected void locationClick(Context context) {
			mCurrentLocation.getLocation(context, locationResult);
			handler.postDelayed(runnable, 3000);
			
	}
	
	//GetLocation Class Code
	public MyCurrentLocation.LocationResult locationResult = new MyCurrentLocation.LocationResult() {

			@Override
			public void gotLocation(Location location) {
				stop=false;
				// A null location leaves Data untouched and stop false.
				if (location != null) {

					latitude = location.getLatitude();
					Data.lat=latitude;
					Data.lng=longitude;
					
					Data.lat=latitude;
					Data.lng=location.getLongitude();
					
					// ml_lat and ml_lng hold the device fix apart from lat and lng.
					Data.ml_lat=location.getLatitude();
					Data.ml_lng=location.getLongitude();
					System.out.println("splash_lat=>"+latitude+" "+Data.lat);
					System.out.println("Mobile=>"+Data.ml_lat+" "+Data.ml_lng);
					stop=true;
					
				}
			}
		};

		@Override
		protected void onDestroy() {
			// Removing the runnable keeps a destroyed splash from opening Login later.
			handler.removeCallbacks(runnable);
			super.onDestroy();
			
			// Exceptions from the drawable walk are printed only, so destroy still completes.
			try {
				unbindDrawables(findViewById(R.id.linear_splash));
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.gc();
		}
		
		/**
		 * Depth-first: clears each background's callback, recurses into each child, then empties
		 * each group.
		 */
		private void unbindDrawables(View view)
		{
				if (view.getBackground() != null)
				{
					view.getBackground().setCallback(null);
					
				}
				if (view instanceof ViewGroup)
				{
					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
						unbindDrawables(((ViewGroup) view).getChildAt(i));
					}
					((ViewGroup) view).removeAllViews();
				}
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
		
	
}
