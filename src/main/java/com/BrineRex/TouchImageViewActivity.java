/*
 * Shows one bitmap full screen in a TouchImageView with zoom capped at 2, taking the bitmap from
 * LazyAdapter.imageLoader by the "url" extra. With no extras the view stays empty. Transitions are
 * switched off on pause, stop and back, so the viewer opens and closes without animation.
 */
package com.BrineRex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Window;

import com.Data.Data;
import com.Utilities.LazyAdapter;
import com.flurry.android.FlurryAgent;

public class TouchImageViewActivity extends Activity {

	GestureDetector.OnDoubleTapListener detector;
	public static TouchImageViewActivity activity;
	public static int flag_finish=0;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        Bundle bundle=getIntent().getExtras();
	    	
	    	TouchImageView img = new TouchImageView(this);
	        
	        if(bundle!=null)
	        {
	    		// The url is the key passed to returnBitmap, and whatever bitmap it returns is
	    		// shown as is.
	    		Bitmap bmap=LazyAdapter.imageLoader.returnBitmap(bundle.getString("url"));
	    		img.setImageBitmap(bmap);
	    		System.out.println("bundle.getString=>"+bundle.getString("url"));
	        }
	        
	        
	        img.setMaxZoom(2f);
	        setContentView(img);

	        
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(0,0);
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
		System.out.println("sssssssssss");
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back finishes with animations switched off, and super.onKeyDown never sees the key.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	finish();
			overridePendingTransition(0,0);
	        return true; //return true so that control stays in the activity
	    }
	    else
	    {
	        return super.onKeyDown(keyCode, event);
	    }
	}
	
}
