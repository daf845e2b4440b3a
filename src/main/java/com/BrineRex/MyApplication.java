/*
 * Tracks whether an activity is in the foreground through a static flag that activities set by
 * calling activityResumed and activityPaused. A pause schedules a delayed check that logs the
 * flag, and a resume cancels any pending check.
 */
package com.BrineRex;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

public class MyApplication extends Application{
	
	private static boolean activityVisible;
    public static boolean isActivityVisible() {
        return activityVisible;
    }
	 
    public static void activityResumed() {
        activityVisible = true;
        // Because of this cancellation, the delayed check only runs if no activity resumes within
        // 60 seconds of a pause.
        handler.removeCallbacks(runnable);
        Log.d("app", "Activity resumed");
    }

    public static void activityPaused() {
        activityVisible = false;    
        Log.d("app", "Activity paused");
        handler.postDelayed(runnable, 60000);
    }
        
    /* Runs once, 60 seconds after an activity is paused,
     * and logs whether an activity is in the foreground
     */
    static Handler handler = new Handler();
    static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(activityVisible){
				Log.d("app", "Activity visible true: "+activityVisible);
			}else{
				handler.removeCallbacks(runnable);
				Log.d("app", "Activity visible false: "+activityVisible);
			}
		}
     };
}
