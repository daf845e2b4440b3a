/*
 * Lists users who looked at the current user's profile, each row showing picture, name, time, age,
 * distance and online status. Text comes straight from the WholsLookingParser list by position.
 * Pictures live in a parallel array of Image holders that a LoadThumbsTask fills in the
 * background, calling notifyDataSetChanged after each download. The constructor either builds that
 * array from the list's picture URLs or reuses one returned by getData. getData cancels an
 * unfinished task, so the array can outlive a recreated activity and be handed back in as
 * previousList.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrineRex.R;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class Notification_WhosLooking_Adapter extends BaseAdapter{

	 private Image[] images;
    
    private LoadThumbsTask thumbnailGen;
    private LayoutInflater mInflater;
    private Context myContext;
    private Typeface tf;
    ArrayList<WholsLookingParser> url = new ArrayList<WholsLookingParser>();
    /**
     * getCount uses images but getView reads url at the same position, so a reused previousList
     * must match n in length and order; an array longer than n makes url.get throw
     * IndexOutOfBoundsException.
     */
    public Notification_WhosLooking_Adapter(Context c, Object previousList,ArrayList<WholsLookingParser> n) {
        mInflater = LayoutInflater.from(c);
    	  myContext=c;
		  tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
        
        int j;
        url=n;
        
        thumbnailGen = new LoadThumbsTask();
        /* Если кэш не загружен */
        if (previousList == null) {

            /* Подготовка */
        	
            images = new Image[url.size()];
            j=url.size();
          for(int i=0;i<j;i++)  
            {
            	images[i] = new Image();
                images[i].url=url.get(i).getPic_url();
            }
            
            
            
            // Starts downloads for every entry; only the picture URL is copied into the holders,
            // while all text stays in url.
            thumbnailGen.execute(images);
        }
        
        else {
            /* Если кэш уже загружен, значит активити было пересоздано, не создаем заново,
             * а используем ранее созданный массив объектов Image
             */
            images = (Image[]) previousList;
            // Re-running over a reused array fetches only the entries whose thumb is still null.
            thumbnailGen.execute(images); 
        }
        
        }
    
    public  int getCount() {
        /* Возвращаем общее количество объектов */
        return images.length;

    }

  
    public Object getItem(int position) {
        // Returns the picture URL string, not the parser entry.
        return images[position].url;
    }

  
    public long getItemId(int position) {
        return position;
    }
    /*
     * Если закачка еще продолжается, останавливаем её и возвращаем наш кэш.
     */
    public Object getData() {
        /* Если задача существует и еще не завершила свою работу, отменяем её */
        if(thumbnailGen != null && thumbnailGen.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) interrupts the worker, which also checks isCancelled between pictures;
            // bitmaps already stored stay in the returned array.
            thumbnailGen.cancel(true);
        }
         
        return images;
    } 
    
     public View getView(int position, View convertView, ViewGroup parent) {
        /* image.thumb - для обложки
         * image.url - для url на обложку
         */

        Image image = images[position];
        ViewHolder view;
          
        
        // Rows are inflated only when no recycled view is offered; txtStatus is not given the
        // tahoma face here but gets it, with a style, in the status branches below.
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.wholeslookinglist, null);

            view = new ViewHolder();
        view.txtName=(TextView)convertView.findViewById(R.id.txt_name);
        view.txtTime=(TextView)convertView.findViewById(R.id.txt_time);
        view.txtAge=(TextView)convertView.findViewById(R.id.txt_age);
        view.txtDistance=(TextView)convertView.findViewById(R.id.txt_distance);
        view.txtStatus=(TextView) convertView.findViewById(R.id.txt_status);
        
        view.txtName.setTypeface(tf);
        view.txtTime.setTypeface(tf);
        view.txtAge.setTypeface(tf);
        view.txtDistance.setTypeface(tf);
        
        view.icon = (ImageView)convertView.findViewById(R.id.img);
            
            convertView.setTag(view);
            
        } else {
            view = (ViewHolder)convertView.getTag();
            
        }
		// Every text is rebuilt from the list on each call; age gets "years" appended with no
		// space, e.g. 25 becomes "25years", and distance is prefixed with "Distance:".
		view.txtTime.setText(Developer.ConvertItalic(url.get(position).getLooking_time()+" "));
       view.txtName.setText(url.get(position).getUname()+",");
       view.txtAge.setText(url.get(position).getAge()+"years");
       view.txtDistance.setText("Distance:"+url.get(position).getDistance());
       // Status compares case-insensitively: "yes" gives a bold Online in online_color, "no" an
       // italic gray Offline, and any other value makes no change to txtStatus here.
       if( url.get(position).getOnline_status().equalsIgnoreCase("yes") ) 
       {
       view.txtStatus.setText("Online");
       view.txtStatus.setTypeface(tf, Typeface.BOLD);
        view.txtStatus.setTextColor(myContext.getResources().getColor(R.color.online_color));
       }
       else if(url.get(position).getOnline_status().equalsIgnoreCase("no"))
       {
       view.txtStatus.setText("Offline");
       view.txtStatus.setTextColor(Color.GRAY);
        view.txtStatus.setTypeface(tf,Typeface.ITALIC);
       }
       
     
       
        // thumb stays null until the task reaches this entry, or for good if its download failed,
        // so such rows keep the loading drawable.
        if (image.thumb == null)
        {
            view.icon.setBackgroundResource(R.drawable.loading);
            view.icon.setScaleType(ImageView.ScaleType.CENTER);
        }
        else {
            view.icon.setBackgroundDrawable(new BitmapDrawable(image.thumb));
           
        }
        
             
        return convertView;
    } 
 
    /**
     * Runs on the UI thread via onProgressUpdate, making the list call getView again and pick up
     * the new thumb.
     */
    private void cacheUpdated() {
        notifyDataSetChanged();
    }
     
      /*
     * Загрузка изображений из Интернета
     */
    private Bitmap loadThumb(String url) {
        Bitmap thumb = null;
        BitmapFactory.Options options = new BitmapFactory.Options();   
        options.inSampleSize = 4;
        
        try {
             // Returns null on a malformed URL or an IO error, only logging it; the caller stores
             // that null, leaving the row in its loading state.
             URL u = new URL(url);
            URLConnection c = u.openConnection();
            c.connect();
            BufferedInputStream bis = new BufferedInputStream(c.getInputStream(), 8192);
            thumb = BitmapFactory.decodeStream(bis, null, null);
            bis.close();
        }
        catch (MalformedURLException e) {
            Log.e("Threads03","malformed url: " + url);
            
        }
        catch (IOException e) {
            Log.e("Threads03","An error has occurred downloading the image: " + url);
        }
        
        return thumb;
    }
     /*
     * Асинхронная закачка обложек
     */
 
    private class LoadThumbsTask extends AsyncTask<Image, Void, Void> {

         /* Буфер memoryStore, засовываем картинки прямо в него , а потом обновляем список */
        @Override
        protected Void doInBackground(Image... memoryStore)  {
            BitmapFactory.Options converter = new BitmapFactory.Options();
          converter.inSampleSize = 100; 
            for (Image image : memoryStore) {
                if (isCancelled()) {
                    break; //Если мы закрыли активити
                }
       
                if (image.thumb == null) {
                    // Waits half a second before each download, so 10 missing pictures take at
                    // least 5 seconds in total.
                    SystemClock.sleep(500);
                    image.thumb = loadThumb(image.url);
                    // Publishes after every fetched entry, whether or not its picture loaded, so
                    // the list refreshes once per fetch.
                    publishProgress();
                   
                }
            }
            return null;
        }
         
        /* Апдейтим кэш */
        @Override
        protected void onProgressUpdate(Void... param) {
             cacheUpdated();
       
        }
    }
 
    /**
     * Holds only the picture URL and its downloaded bitmap; thumb is written by the background
     * task and read by getView on the UI thread.
     */
    private class Image
    {
        String url;
        Bitmap thumb;
    }

    /*
     * A ViewHolder object stores each of the component views inside the tag
     * field of the Layout, so you can immediately access them without the
     * need to look them up repeatedly.
     */
    static class ViewHolder
    {
         ImageView icon;
         TextView txtName,txtTime,txtAge,txtDistance,txtStatus;
         
         
     }
	
	
}
