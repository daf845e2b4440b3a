/*
 * Backs a grid of thumbnails. The constructor copies each element's thumbnail URL into a private
 * array, trimmed and with spaces encoded as %20. getView pairs that URL with a recycled or new
 * ImageView and hands both to the adapter's ImageLoader, which fills the view.
 */
package com.List.utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BrineRex.PhotoLibraryGrid;
import com.Garlania.SmileyParser;

import java.util.ArrayList;

public class PhotoLibraryGridAdapter extends BaseAdapter {
	
	private Context myContext;
	/**
	 * Holds one entry per list element, in the same order, so grid position i maps to element i
	 * and the array length is the item count.
	 */
	private Image[] images;

	  public ImageLoader imageLoader;
	  int width = 0;
	  public PhotoLibraryGridAdapter(Context context,ArrayList<SmileyParser> arrayList,int width) {
		  this.width=width;
		  this.myContext = context;
		  imageLoader = new ImageLoader(myContext);

		  images = new Image[arrayList.size()];
		  for(int i =0;i<arrayList.size();i++)
		  {
			  images[i]=new Image();
			  // Trims first, then encodes inner spaces, so " a b.jpg " becomes "a%20b.jpg"; a null
			  // thumbnail URL throws NullPointerException here.
			  images[i].url = arrayList.get(i).getFlirt_url_thumb().trim().replace(" ", "%20").toString();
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


	  public View getView(int position, View convertView, ViewGroup parent) {
	   ImageView imageView;
	   Image cached=images[position];
	   if (convertView == null) {  // if it's not recycled, initialize some attributes
	    imageView = new ImageView(myContext);
	    // WRAP_CONTENT with CENTER scaling shows the bitmap at its own size, centred, without
	    // scaling it.
	    imageView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	    imageView.setScaleType(ImageView.ScaleType.CENTER);
	   } else {
	    imageView = (ImageView)convertView;
	   }
	   // The stored URL has no spaces left, so repeating trim and replace leaves it unchanged; the
	   // loader also gets the activity held in PhotoLibraryGrid's static field.
	   imageLoader.DisplayImage(cached.url.trim().replace(" ", "%20"), PhotoLibraryGrid.activity, imageView);
	   return imageView;
	  }
	 	
 private class Image {
		    String url;
		  }}
