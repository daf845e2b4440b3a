/*
 * Shows one bordered, full-width photo per item and fills in the bitmaps in the background. The
 * constructor either builds an Image array from each item's pic URL or reuses an array passed in,
 * such as the one getData returns, then starts a LoadThumbsTask over it. The task downloads each
 * missing bitmap into the shared entries and after each one asks the adapter to redraw, unless
 * ProfilePhotos.flag_cancel is 1. getView shows a loading drawable until an entry's bitmap is set.
 */
package com.List.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.BrineRex.ProfilePhotos;
import com.BrineRex.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ProfilePhotosImageAdapter extends BaseAdapter {

	/**
	 * Static, and overwritten on every getView call with that position's bitmap, which is still
	 * null if not loaded; the last position drawn wins.
	 */
	public static  Bitmap image;
	ArrayList<ProfilePhotos> url = new ArrayList<ProfilePhotos>();
	
	private Context myContext;
	private Image[] images;
	private LoadThumbsTask thumbnailGen;

	
	
	public ProfilePhotosImageAdapter(Context context, Object object,ArrayList<ProfilePhotos> arrayList) {
		this.myContext = context;
		this.url = arrayList;
		this.thumbnailGen = new LoadThumbsTask();		
				
		  // A non-null object must be an Image[] of this class or the cast throws
		  // ClassCastException; entries that already hold a bitmap are skipped by the task, so a
		  // reused array is not downloaded again.
		  if (object == null) {

		  images = new Image[url.size()];
		  for(int i =0;i<url.size();i++)
		  {
			  images[i]=new Image();
			  images[i].url = url.get(i).getPic_url();
		  }
		 
		  // An AsyncTask instance can run only once, so each adapter starts the task it created
		  // above.
		  thumbnailGen.execute(images);
		  } else {

		  images = (Image[])object;
		  thumbnailGen.execute(images);
		  }
		 
		
	}
	
	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		 return images[position].url;
	}

	public long getItemId(int position) {
		return position;
	}
	
	 /**
	  * Cancels the loader if it has not finished, then returns the array with whatever bitmaps are
	  * loaded, in the form the constructor's object parameter accepts.
	  */
	 public Object getData() {

		  if (this.thumbnailGen != null && this.thumbnailGen.getStatus() != AsyncTask.Status.FINISHED)

		      this.thumbnailGen.cancel(true);

		  return images;

		   }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView, ProgressBar and wrapper are built on every call; convertView is never
		// reused.
		ImageView i = new ImageView(myContext);
		Image cached=images[position];
		
		ProgressBar pb = new ProgressBar(myContext);
		i.setVisibility(View.VISIBLE);
		pb.setVisibility(View.GONE);
		    WindowManager wm = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    int width = display.getWidth(); 
		    int height = display.getHeight(); 
		    
		    i.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
			
			RelativeLayout borderImg = new RelativeLayout(myContext);
			if(cached.thumb==null)		
			{
				
				  Bitmap bm = BitmapFactory.decodeResource(myContext.getResources(),R.drawable.loading);
				  i.setScaleType(ImageView.ScaleType.CENTER);
				  i.setImageBitmap(bm);
				
			}
			else
			{
				  if (myContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					  
					  // In landscape, an eighth of the screen width pads each side; an 800 px wide
					  // screen gives 100 px left and right.
					  i.setPadding(width/8,0,width/8, 0);	
				    }
				  Matrix matrix=new Matrix();
				  matrix.postScale((cached.thumb.getWidth()/width),(cached.thumb.getHeight()/height),cached.thumb.getWidth()/2,cached.thumb.getHeight()/2);
				  i.setImageMatrix(matrix);
				  i.setImageBitmap(cached.thumb);
			}
		   // The 1 px padding over a black background draws a one-pixel black border around the
		   // photo.
		   borderImg.setPadding(1, 1, 1, 1);
		   borderImg.setBackgroundColor(Color.BLACK);
		   borderImg.addView(i);
		   
		   image = cached.thumb;
		   return borderImg;
	}

	private class Image {

		  String url;

		  Bitmap thumb;

		}
	
	  private void cacheUpdated(){
		  notifyDataSetChanged();
		  }

		  private class LoadThumbsTask extends AsyncTask<Image, Void, Void> {

		  @Override
		  protected Void doInBackground(Image... cache) {

		  BitmapFactory.Options opt = new BitmapFactory.Options();
		  opt.inSampleSize = 4;
		  
		  for (Image image : cache) {
		   // Checked before each entry, so once the task is cancelled no further entries are
		   // downloaded.
		   if (isCancelled()) break;
		   if(image.thumb==null)   {
		    // Waits half a second before each download, so 10 missing images take at least 5
		    // seconds in all.
		    SystemClock.sleep(500);
		    // A failed download leaves thumb null, so the entry keeps the loading image and a
		    // later task over the same array tries it again.
		    image.thumb = loadThumb(image.url);
		    // Makes onProgressUpdate run on the UI thread once for each bitmap that was fetched.
		    this.publishProgress();
		   }
		 

		  }
		  return null;
		  }

		  @Override
		  protected void onProgressUpdate(Void... values) {
		   System.out.println("-----------adapter photos------------------");
		   // When flag_cancel is 1 the task cancels itself instead of redrawing, so later entries
		   // are not fetched.
		   if(ProfilePhotos.flag_cancel==1)
		   {
			   thumbnailGen.cancel(true);
		   }
		   else
		   {
			   cacheUpdated();
		   }
		   
		  }

		  }
	  
	   private Bitmap loadThumb(String url) {

		  Bitmap theThumb = null;
		  BitmapFactory.Options opt = new BitmapFactory.Options();
		  // A sample size of 4 decodes at a quarter of each dimension: 1600x1200 becomes 400x300,
		  // a sixteenth of the pixels.
		  opt.inSampleSize = 4;
		  
		  try {
		  URL aURL = new URL(url);
		  URLConnection conn = aURL.openConnection();
		  conn.connect();
		  BufferedInputStream bis = new BufferedInputStream(
		     conn.getInputStream(), 8192);
		  // decodeStream returns null when the bytes are not a decodable image, and that null is
		  // returned as the thumb.
		  theThumb = BitmapFactory.decodeStream(bis,null,opt);
		  bis.close();
		  } catch (MalformedURLException e) {
		  // Errors are only logged; the method then returns null, and the caller treats that as
		  // not yet loaded.
		  Log.e("Threads03", "malformed url: " + url);
		  } catch (IOException e) {
		  Log.e("Threads03", "An error has occurred downloading "
		    + "the image: " + url);
		  }
		  return theThumb;
		  }
	
	
}
