/*
 * Loads one image on its own thread and hands the result to onImageLoaded. Each constructor starts
 * the thread at once. run uses BitmapHelper.getScaledBitmap only when width and height are both
 * positive, and otherwise uses getBitmap.
 */
package com.Utilities;

import android.graphics.Bitmap;

import java.io.File;

public abstract class ImageLoaderThread implements Runnable {

	private String imageURL;

	private File cacheDir;

	private int width = -1;
	private int height = -1;

	private String filename;

	public ImageLoaderThread(String imageURL, File cacheDir, int width,
			int height) {
		super();
		this.imageURL = imageURL;
		this.cacheDir = cacheDir;
		this.width = width;
		this.height = height;
		Thread th = new Thread(this);
		th.start();
	}

	/**
	 * This form leaves width and height at -1, so run fetches the unscaled bitmap under the given
	 * filename.
	 */
	public ImageLoaderThread(String imageURL, File cacheDir, String filename) {
		super();
		this.imageURL = imageURL;
		this.cacheDir = cacheDir;
		this.filename = filename;
		Thread th = new Thread(this);
		th.start();
	}

	public ImageLoaderThread(String imageURL, File cacheDir) {
		this(imageURL, cacheDir, -1, -1);
	}

	@Override
	public void run() {
		Bitmap b = null;
		try {
			if (height > 0 && width > 0) {
				b = BitmapHelper.getScaledBitmap(imageURL, cacheDir, filename,width, height);
			} else {
				b = BitmapHelper.getBitmap(imageURL, cacheDir, filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = null;
		}
		try {
			// Runs on the loader thread, with null when loading failed; any exception it throws is
			// printed and dropped.
			onImageLoaded(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void onImageLoaded(Bitmap bitmap);
}
