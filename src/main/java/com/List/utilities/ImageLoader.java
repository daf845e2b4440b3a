package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.BrineRex.R;
import com.Utilities.BitmapHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Lazy loader for the small pictures of list rows: shows the loading picture, queues the URL for
 * one worker thread that takes it from the memory cache, the file cache or the network, and puts
 * the picture into the row's ImageView on the UI thread (through the given Activity's
 * runOnUiThread, or the main thread's Handler when no Activity is given).
 */
public class ImageLoader {

	/** Pictures are decoded down to about this many pixels a side. */
	private static final int REQUIRED_SIZE = 140;
	private static final int MEMORY_ENTRIES = 60;

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > MEMORY_ENTRIES;
				}
			});
	/** The URL each ImageView should show now; rows are recycled. */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Stack<PhotoToLoad> photosQueue = new Stack<PhotoToLoad>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private File cacheDir;
	private PhotosLoader photoLoaderThread;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "LazyList");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null && bitmap.isRecycled()) {
			// a screen recycled the bitmaps of its views when it closed
			memoryCache.remove(url);
			bitmap = null;
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queuePhoto(url, activity, imageView);
			imageView.setImageResource(R.drawable.loading);
		}
	}

	private void queuePhoto(String url, Activity activity, ImageView imageView) {
		synchronized (photosQueue) {
			// the view now wants another picture: drop its older requests
			for (int j = photosQueue.size() - 1; j >= 0; j--) {
				if (photosQueue.get(j).imageView == imageView)
					photosQueue.remove(j);
			}
			photosQueue.push(new PhotoToLoad(url, activity, imageView));
			photosQueue.notifyAll();
		}
		synchronized (this) {
			if (photoLoaderThread == null || !photoLoaderThread.isAlive()) {
				photoLoaderThread = new PhotosLoader();
				photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
				photoLoaderThread.start();
			}
		}
	}

	/** Stops the worker; a later DisplayImage starts a new one. */
	public synchronized void stopThread() {
		if (photoLoaderThread != null) {
			photoLoaderThread.interrupt();
			photoLoaderThread = null;
		}
	}

	/** Empties the memory cache and deletes the cached files. */
	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}
	}

	private Bitmap getBitmap(String url) {
		try {
			return decodeFile(BitmapHelper.download(url, cacheDir, null));
		} catch (Exception ex) {
			Log.d("ImageLoader", "Could not load " + url + ": " + ex);
			return null;
		}
	}

	/** Decodes the file scaled down to about REQUIRED_SIZE; null when it is missing or no picture. */
	private Bitmap decodeFile(File f) {
		if (!f.exists() || f.length() == 0)
			return null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (width_tmp / 2 >= REQUIRED_SIZE && height_tmp / 2 >= REQUIRED_SIZE) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	private class PhotoToLoad {
		final String url;
		final Activity activity;
		final ImageView imageView;

		PhotoToLoad(String url, Activity activity, ImageView imageView) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
		}
	}

	private class PhotosLoader extends Thread {
		@Override
		public void run() {
			try {
				while (!isInterrupted()) {
					PhotoToLoad photoToLoad;
					synchronized (photosQueue) {
						while (photosQueue.isEmpty())
							photosQueue.wait();
						photoToLoad = photosQueue.pop();
					}
					Bitmap bmp = memoryCache.get(photoToLoad.url);
					if (bmp == null || bmp.isRecycled()) {
						bmp = getBitmap(photoToLoad.url);
						if (bmp != null)
							memoryCache.put(photoToLoad.url, bmp);
					}
					if (bmp != null && photoToLoad.url.equals(imageViews.get(photoToLoad.imageView))) {
						BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
						if (photoToLoad.activity != null)
							photoToLoad.activity.runOnUiThread(bd);
						else
							mainHandler.post(bd);
					}
				}
			} catch (InterruptedException e) {
				// stopThread
			}
		}
	}

	/** Puts a loaded picture into its view on the UI thread, unless the view has moved on. */
	private class BitmapDisplayer implements Runnable {
		final Bitmap bitmap;
		final PhotoToLoad photoToLoad;

		BitmapDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad) {
			this.bitmap = bitmap;
			this.photoToLoad = photoToLoad;
		}

		public void run() {
			if (photoToLoad.url.equals(imageViews.get(photoToLoad.imageView)))
				photoToLoad.imageView.setImageBitmap(bitmap);
		}
	}
}
