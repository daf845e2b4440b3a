/*
 * Shows one gallery cell per URL and fills in the pictures as they download. The constructor
 * builds an Image entry for each URL, or takes an array that getData handed back earlier. It then
 * starts LoadThumbsTask, which downloads on a worker thread and writes each bitmap into that same
 * shared array. After each download, onProgressUpdate calls notifyDataSetChanged so the cells are
 * rebuilt, and getView swaps the loading placeholder for the bitmap. getData cancels the task and
 * returns the array, so a new adapter can resume with only the missing downloads.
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

import com.BrineRex.PhotoLibraryGallery;
import com.BrineRex.R;
import com.Garlania.SmileyParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	/**
	 * Pairs a source URL with its downloaded bitmap; thumb stays null until the task fills it, and
	 * both getView and the task test that null.
	 */
	private class Image {
		String url;
		Bitmap thumb;
	}

	/**
	 * Holds one entry per URL in list order; the UI thread reads it while the background task
	 * writes the thumb fields.
	 */
	private Image[] images;

	private Context myContext;
	private LoadThumbsTask thumbnailGen;
	/**
	 * Static, so across all instances it holds the bitmap from the latest getView call, which is
	 * null when that position was still loading.
	 */
	public static Bitmap image;
	int width;

	// Create ArrayList for Gallery
	ArrayList<SmileyParser> url = new ArrayList<SmileyParser>();

	public GalleryAdapter(Context c, Object data, ArrayList<SmileyParser> urls,
			int w) {

		width = w;
		myContext = c;
		url = urls;
		thumbnailGen = new LoadThumbsTask();
		// A non-null data must be the Image[] from an earlier getData; the task skips entries that
		// already have a thumb, so only missing pictures are fetched again.
		if (data == null) {
			// pictures are not loaded yet
			images = new Image[url.size()];

			int len = url.size();
			for (int i = 0; i < len; i++) {
				images[i] = new Image();
				// Each entry downloads from the getHigh() value of its SmileyParser.
				images[i].url = url.get(i).getHigh().toString();
			}

			thumbnailGen.execute(images);
		} else {
			// Previous status - images are loaded
			images = (Image[]) data;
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
	 * cancel(true) interrupts the worker, and the loop also checks isCancelled between images; the
	 * returned array is meant to be passed back as the constructor's data.
	 */
	public Object getData() {
		// stop loading and hand back the image array
		if (thumbnailGen != null
				&& thumbnailGen.getStatus() != AsyncTask.Status.FINISHED) {
			thumbnailGen.cancel(true);
		}
		return images;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Create an ImageView for gallery

		ImageView imageView = new ImageView(myContext);

		Image cached = images[position];

		ProgressBar progressBar = new ProgressBar(myContext);

		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		// Getting window manager
		WindowManager wm = (WindowManager) myContext
				.getSystemService(Context.WINDOW_SERVICE);

		// The screen size is read on every call, and the cell is a square of the screen width,
		// e.g. 720 px wide gives a 720×720 cell.
		Display display = wm.getDefaultDisplay();

		// getting device screen size
		int device_width = display.getWidth();
		int device_height = display.getHeight();

		// set layout params for imageView
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				new ViewGroup.LayoutParams(device_width, device_width)));

		// Defining a custom layout for gallery
		RelativeLayout borderImg = new RelativeLayout(myContext);

		if (cached.thumb == null) {
			// pictures are not loaded yet
			Bitmap b = BitmapFactory.decodeResource(myContext.getResources(),
					R.drawable.loading);

			// set imageView scale type to center
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageBitmap(b);

		} else {
			// check orientation
			int orientation = myContext.getResources().getConfiguration().orientation;

			// In landscape a one-eighth-width padding goes on each side, e.g. a 1280 px wide
			// screen gets 160 px left and right.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Set padding in case of landscape orientation
				imageView.setPadding(device_width / 8, 0, device_width / 8, 0);
			}

			// Set scale values
			Matrix matrix = new Matrix();
			matrix.postScale(cached.thumb.getWidth() / device_width,
					cached.thumb.getHeight() / device_height,
					cached.thumb.getWidth() / 2, cached.thumb.getHeight() / 2);

			// set matrix for imageView
			imageView.setImageMatrix(matrix);

			imageView.setImageBitmap(cached.thumb);

		}

		// set border padding
		borderImg.setPadding(1, 1, 1, 1);

		// Together with the 1 px padding, the black background shows as a one-pixel frame around
		// the image.
		borderImg.setBackgroundColor(Color.BLACK);
		// adding imageView to main layout
		borderImg.addView(imageView);
		image = cached.thumb;

		return borderImg;
	}

	/**
	 * Downloads pictures in array order on a worker thread and publishes progress once per
	 * finished download.
	 */
	private class LoadThumbsTask extends AsyncTask<Image, Void, Void> {

		protected Void doInBackground(Image... params) {
			BitmapFactory.Options bitOpt = new BitmapFactory.Options();
			bitOpt.inSampleSize = 4;
			int len = params.length;
			for (int i = 0; i < len; i++) {
				if (isCancelled()) {
					break;
				}
				if (params[i].thumb == null) {
					// Waits 500 ms before each download; entries that already have a bitmap skip
					// both the wait and the fetch.
					SystemClock.sleep(500);
					params[i].thumb = loadThumb(params[i].url);
					publishProgress();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Void... progress) {
			// When PhotoLibraryGallery.flag_cancel is 1 the task cancels itself instead of
			// refreshing; otherwise the list is redrawn to show the new bitmap.
			if (PhotoLibraryGallery.flag_cancel == 1) {
				thumbnailGen.cancel(true);
			} else {
				cacheUpdated();
			}
		}
	}

	private void cacheUpdated() {
		notifyDataSetChanged();
	}

	// Loading thumbnail

	private Bitmap loadThumb(String sUrl) {
		// Returns null if the URL is malformed, the connection or read fails (logged under tag
		// Threads03), or the stream can't be decoded; it decodes with null options, so at full
		// size through an 8192-byte buffer.
		Bitmap img = null;
		URL url;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 4;
		try {
			url = new URL(sUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			BufferedInputStream bis = new BufferedInputStream(conn
					.getInputStream(), 8192);
			img = BitmapFactory.decodeStream(bis, null, null);
			bis.close();
		} catch (MalformedURLException e) {
			Log.e("Threads03", "malformed url: " + sUrl);
		} catch (IOException e) {
			Log.e("Threads03", "An error has occurred downloading the image: "
					+ sUrl);
		}
		return img;
	}
}
