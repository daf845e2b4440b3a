package com.Utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.BrineRex.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the big pictures of a photo gallery: each one is fetched on its own ImageLoaderThread,
 * scaled to about the screen size, kept in memory and in a file cache, and put into its
 * ImageView on the UI thread. returnBitmap hands a loaded picture to the zoom screens.
 */
public class ImageLoader_Gallery {

	private Activity activity;
	private int width, height;
	private File cacheDir;
	/** Screen-sized pictures kept in memory; the least recently used goes first. */
	private static final int MEMORY_ENTRIES = 3;
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(8, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > MEMORY_ENTRIES;
				}
			});
	/** The URL each ImageView should show now (a recycled view may have been given another). */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader_Gallery(Activity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		cacheDir = new File(activity.getCacheDir(), "gallery");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/** Shows the picture at url in imageView, the loading picture until it has come. */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.loading);
		new ImageLoaderThread(url, cacheDir, width, height) {
			@Override
			public void onImageLoaded(final Bitmap loaded) {
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		};
	}

	/** The picture at url: from memory, else from the file cache (downloaded first if missing). */
	public Bitmap returnBitmap(String url) {
		if (url == null)
			return null;
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null && !bitmap.isRecycled())
			return bitmap;
		try {
			bitmap = BitmapHelper.getScaledBitmap(url, cacheDir, null, width, height);
			if (bitmap != null)
				memoryCache.put(url, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
