/*
 * Shows photo comments with each author's thumbnail. The constructor builds an Image array from
 * the DetailPhotoParser list, or reuses an array passed as cache, then starts LoadThumbsTask on
 * it. The task downloads each missing thumbnail in the background and calls notifyDataSetChanged
 * after each one, so getView replaces the placeholder icon with the bitmap as images arrive.
 * getData cancels an unfinished task and returns the array, so it can be passed as cache to a new
 * adapter, which then fetches only the thumbnails that are still missing.
 */
package com.List.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.Garlania.DetailPhotoParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class CommentListViewAdapter extends BaseAdapter {

	ArrayList<DetailPhotoParser> url = new ArrayList<DetailPhotoParser>();

	private LayoutInflater mInflater;

	private LoadThumbsTask thumbnailGen;

	private Image images[];

	static class ViewHolder {
		TextView txtName, txtComment, txtTime;
		ImageView icon;
	}

	public CommentListViewAdapter(Context context, Object cache,
			ArrayList<DetailPhotoParser> value) {

		this.mInflater = LayoutInflater.from(context);
		url = value;
		this.thumbnailGen = new LoadThumbsTask();
		// With no cache, one Image is built per list entry, copying its picture URL, text, name
		// and time.
		if (cache == null) {

			images = new Image[url.size()];
			final int imageCount = url.size();
			for (int i = 0; i < imageCount; i++) {

				images[i] = new Image();
				images[i].url = url.get(i).getUser_Pic_Url();
				images[i].comment = url.get(i).getUser_Text();
				images[i].username = url.get(i).getUser_Name();
				images[i].time = url.get(i).getUser_Time();

			}

			thumbnailGen.execute(images);
		} else {

			// The cache must be an Image[] such as getData returns, or the cast throws; count and
			// content then come from it, not from value.
			images = (Image[]) cache;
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

	public Object getData() {
		if (thumbnailGen != null
				&& thumbnailGen.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) stops the loop at its next isCancelled check, before the next image.
			thumbnailGen.cancel(true);
		}
		return images;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final Image cached = images[position];
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.commentlistview, null);
			holder = new ViewHolder();
			holder.txtComment = (TextView) convertView
					.findViewById(R.id.txt_comment);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtTime.setText(cached.time);
		holder.txtName.setText(cached.username);
		holder.txtComment.setText(cached.comment);

		// Until its thumbnail loads, or if the download failed, a row shows the launcher icon
		// centred.
		if (cached.thumb == null) {

			holder.icon.setBackgroundResource(R.drawable.ic_launcher);
			holder.icon.setScaleType(ImageView.ScaleType.CENTER);

		} else
			holder.icon.setBackgroundDrawable(new BitmapDrawable(cached.thumb));

		return convertView;
	}

	private void cacheUpdated() {
		notifyDataSetChanged();
	}

	private Bitmap loadThumb(String url) {

		Bitmap thumb = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of each side, so an 800x600 image becomes 200x150.
		opts.inSampleSize = 4;
		try {
			final URL u = new URL(url);
			final URLConnection c = u.openConnection();
			c.connect();
			BufferedInputStream stream = new BufferedInputStream(
					c.getInputStream(), 8192);
			thumb = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();

		} catch (MalformedURLException e) {
			Log.e("Threads03", "malformed url: " + url);
		} catch (IOException e) {
			Log
					.e("Threads03", "An error has occurred downloading the image: "
							+ url);
		}
		return thumb;
	}

	private class LoadThumbsTask extends AsyncTask<Image, Void, Void> {

		protected Void doInBackground(Image... cache) {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;

			for (Image i : cache) {

				if (isCancelled()) {
					break;
				}

				// Only entries without a thumbnail are fetched, each after a 500 ms pause;
				// publishProgress then runs cacheUpdated on the UI thread.
				if (i.thumb == null) {
					SystemClock.sleep(500);
					i.thumb = loadThumb(i.url);
					publishProgress();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Void... param) {

			cacheUpdated();
		}

	}

	/**
	 * One row's data plus its downloaded thumbnail, which the task fills in.
	 */
	private class Image {

		String url, comment, username, time;
		Bitmap thumb;
	}
}
