package com.Utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture once into a cache folder (file named after the URL unless a name is given)
 * and decodes it, whole or scaled to fit a given size.
 */
public class BitmapHelper {

	/** The picture at url, from cacheDir when it was downloaded before. */
	public static Bitmap getBitmap(String url, File cacheDir, String fileName) throws IOException {
		File file = download(url, cacheDir, fileName);
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** The picture at url scaled to fit inside width x height. */
	public static Bitmap getScaledBitmap(String url, File cacheDir, String fileName, int width, int height)
			throws IOException {
		File file = download(url, cacheDir, fileName);
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		int scale = 1;
		while (bounds.outWidth / (scale * 2) >= width && bounds.outHeight / (scale * 2) >= height)
			scale *= 2;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null)
			return null;
		// fit inside width x height, keeping the picture's proportions
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
		int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
		if (w == bitmap.getWidth() && h == bitmap.getHeight())
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	/** The file of the picture at url in cacheDir, downloaded first when it isn't there yet. */
	public static File download(String url, File cacheDir, String fileName) throws IOException {
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		File file = new File(cacheDir, fileName != null ? fileName : String.valueOf(url.hashCode()));
		if (file.exists() && file.length() > 0)
			return file;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		File part = new File(cacheDir, file.getName() + ".part");
		boolean copied = false;
		try {
			InputStream is = conn.getInputStream();
			try {
				OutputStream os = new FileOutputStream(part);
				try {
					// not Utils.CopyStream: it swallows a failed read, which would keep a cut-off picture
					byte[] buffer = new byte[1024];
					for (int count; (count = is.read(buffer)) != -1;)
						os.write(buffer, 0, count);
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
			copied = true;
		} finally {
			conn.disconnect();
			if (!copied)
				part.delete();
		}
		if (!part.renameTo(file))
			throw new IOException("Could not store " + url);
		return file;
	}
}
