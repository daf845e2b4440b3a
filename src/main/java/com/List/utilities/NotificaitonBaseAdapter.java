/*
 * Shows a notification list in which each row has a user's picture, name and time plus a fixed
 * phrase chosen by notification type. The constructor builds an array of Image holders from the
 * parsed values, or reuses an array returned earlier by getData, and starts a LoadThumbsTask over
 * it. The task downloads missing pictures one at a time into those same Image objects and calls
 * notifyDataSetChanged after each. As a result, getView switches rows from a loading drawable to
 * the bitmap as pictures arrive. getData cancels an unfinished task and returns the array so a
 * later adapter can continue from it.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.Garlania.NotificationParserValues;
import com.Utilities.Developer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class NotificaitonBaseAdapter extends BaseAdapter{
	/**
	 * Phrases are indexed by type code in the constructor, so their order must stay d, f, q, then
	 * any other code.
	 */
	String msg[]={"has added you as a date","has sent flirt to you","has answered your quiz","has sent message to you"};
	private LayoutInflater mInflater;
	private Image[] images;
   private Typeface tf;
    
    private LoadThumbsTask thumbnailGen;
    ArrayList<NotificationParserValues> url = new ArrayList<NotificationParserValues>();
    
     /**
      * previousList must be null or an Image[] returned by getData, otherwise the cast throws
      * ClassCastException; when it is reused, n is still stored but the rows come from the old
      * array.
      */
     public NotificaitonBaseAdapter(Context c, Object previousList,ArrayList<NotificationParserValues> n) {
        mInflater = LayoutInflater.from(c);
        tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
        
        int j;
        url=n;
        
        // A new task is created per adapter because an AsyncTask instance can be executed only
        // once.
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
                images[i].username=url.get(i).getUname();
                images[i].time=url.get(i).getTime();
            	// Type codes compare case-insensitively, so "F" and "f" both get the flirt phrase;
            	// an unknown or empty code gets the message phrase.
            	if(url.get(i).getType().equalsIgnoreCase("d"))
                	images[i].comment=msg[0];
                else if(url.get(i).getType().equalsIgnoreCase("f"))
                	images[i].comment=msg[1];
                else if(url.get(i).getType().equalsIgnoreCase("q"))
                	images[i].comment=msg[2];
                else
                	images[i].comment=msg[3];
            }
            
            
            
            thumbnailGen.execute(images);
        }
        
        else {
            /* Если кэш уже загружен, значит активити было пересоздано, не создаем заново,
             * а используем ранее созданный массив объектов Image
             */
            images = (Image[]) previousList;
            // The task skips entries whose thumb is already set, so a reused array fetches only
            // the pictures an earlier cancelled run never finished.
            thumbnailGen.execute(images); 
        }
        
        }
    
    public  int getCount() {
        /* Возвращаем общее количество объектов */
        return images.length;

    }

  
    public Object getItem(int position) {
        // Returns the row's picture URL string.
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
            // bitmaps already stored stay in the array that is returned.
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
          
        
        // Rows are inflated only when no recycled view is offered and their child views are found
        // through the ViewHolder tag; all three texts and the icon background are set on every
        // call, so a reused row shows its new position's data.
        if (convertView == null) {
          convertView = mInflater.inflate(R.layout.list_row_notification, null);

            view = new ViewHolder();
        view.txtName=(TextView)convertView.findViewById(R.id.txt_name);
        view.txtTime=(TextView)convertView.findViewById(R.id.txt_time);
        view.txtComment=(TextView)convertView.findViewById(R.id.txt_comment);
        
        view.txtName.setTypeface(tf);
        view.txtTime.setTypeface(tf);
        view.txtComment.setTypeface(tf);
        
        view.icon = (ImageView)convertView.findViewById(R.id.img);
            
            convertView.setTag(view);
            
        } else {
            view = (ViewHolder)convertView.getTag();
            
        }
        
       view.txtTime.setText( Developer.ConvertItalic(image.time)+" ");
       view.txtName.setText(image.username+", ");
       view.txtComment.setText(image.comment);
       
        // thumb stays null until the task reaches this entry, or for good if the download failed,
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
     * the newly filled thumb.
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
             // that null, which leaves the row in its loading state.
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
                    // Waits half a second before each download, so n missing pictures take at
                    // least n times 0.5 s, e.g. 10 pictures at least 5 seconds.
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
 
    private class Image
    {
        String url;
        Bitmap thumb;
        
        String comment;
        String time;
        String username;
        
    }

    /*
     * A ViewHolder object stores each of the component views inside the tag
     * field of the Layout, so you can immediately access them without the
     * need to look them up repeatedly.
     */
    static class ViewHolder
    {
         ImageView icon;
         TextView txtName,txtComment,txtTime;
         
         
     }

 }
