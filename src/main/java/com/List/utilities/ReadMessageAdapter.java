/*
 * Shows a conversation as a list of rows, each with a sender name, a time, the message text and a
 * picture fetched over the network. The constructor turns the parser's messages into an array of
 * Image records, or reuses an array handed back earlier, and then starts a background task that
 * downloads each missing picture into its record. After each download the task asks the list to
 * redraw, and getView paints a record's picture once it holds one. getData stops the task and
 * returns the array, so a new adapter can resume where this one stopped.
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
import com.Garlania.ReadMessagePostParser;
import com.Utilities.Developer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ReadMessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Typeface tf;
	private LoadThumbsTask thumbnailGen;
	/**
	 * One record per row, shared with the background task, which writes thumb while getView reads
	 * it on the UI thread.
	 */
	private Image images[];
	ReadMessagePostParser messageParser = new ReadMessagePostParser();
	ArrayList<Messages> url = new ArrayList<Messages>();

	static class ViewHolder {
		TextView txtName;
		TextView txtTime;
		ImageView icon;
		TextView txtmsg;
	}

	public ReadMessageAdapter(Context c, Object previousList,
			ReadMessagePostParser messageParser) {
		mInflater = LayoutInflater.from(c);
		tf = Typeface.createFromAsset(c.getAssets(), "fonts/tahoma.ttf");
		this.messageParser = messageParser;
		url = messageParser.getMessages();
		System.out.println("URLLL=>" + url.size());
		thumbnailGen = new LoadThumbsTask();
		// A null previousList means a fresh build. Otherwise previousList must be an Image array
		// that getData returned earlier, or the cast below fails.
		if (previousList == null) {
			images = new Image[url.size()];
			for (int i = 0, j = url.size(); i < j; i++) {
				images[i] = new Image();
				images[i].messege = url.get(i).getMessage_text();
				images[i].time = url.get(i).getTime();
				// A from value of "YES" shows the receiver's name and picture, and any other value
				// shows the sender's. For three messages where only the second is "YES", images[1]
				// takes the receiver fields and images[0] and images[2] take the sender fields.
				if (url.get(i).getMessage_from().equals("YES")) {
					images[i].sender_name = messageParser.reciever_name;
					images[i].pic_url = messageParser.receiver_pic_url;
				} else {
					images[i].sender_name = messageParser.sender_name;
					images[i].pic_url = messageParser.sender_pic_url;
				}
			}
			thumbnailGen.execute(images);
		} else {
			// The task skips reused records that already hold a thumb, so it fetches only the
			// pictures that failed or were not reached before cancellation.
			images = (Image[]) previousList;
			thumbnailGen.execute(images);
		}
	}

	public int getCount() {
		return images.length;

	}

	/**
	 * Returns the row's picture URL, not its record.
	 */
	public Object getItem(int position) {
		return images[position].pic_url;

	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cancels a still-running download task before handing out the array, which is then meant to
	 * be passed as previousList to a new adapter.
	 */
	public Object getData() {
		if (thumbnailGen != null
				&& thumbnailGen.getStatus() != AsyncTask.Status.FINISHED) {
			thumbnailGen.cancel(true);
		}
		return images;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		Image cached = images[position];
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.messegelistview, null);
			holder = new ViewHolder();
			holder.txtmsg = (TextView) convertView.findViewById(R.id.txt_msg);
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);

			holder.txtmsg.setTypeface(tf);
			holder.txtName.setTypeface(tf);
			holder.txtTime.setTypeface(tf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtTime.setText(Developer.ConvertItalic(cached.time));
		holder.txtName.setText(cached.sender_name);
		holder.txtmsg.setText(cached.messege);
		// Until the task fills thumb, the row shows the loading drawable, centered.
		if (cached.thumb == null) {
			holder.icon.setBackgroundResource(R.drawable.loading);
			holder.icon.setScaleType(ImageView.ScaleType.CENTER);

		} else
			holder.icon.setBackgroundDrawable(new BitmapDrawable(cached.thumb));

		return convertView;
	}

	private void cacheUpdated() {
		notifyDataSetChanged();
	}

	private class LoadThumbsTask extends AsyncTask<Image, Void, Void> {

		@Override
		protected Void doInBackground(Image... cache) {
			// Load the thumbnails
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 100;
			// Try and download the thumbnail
			for (Image i : cache) {
				// Checked before each record, so a cancel from getData stops the loop between
				// downloads.
				if (isCancelled())
					break;
				if (i.thumb == null) {
					// Waits half a second before each download.
					SystemClock.sleep(500);
					i.thumb = loadThumb(i.pic_url);
					// Runs onProgressUpdate on the UI thread, which redraws the list so the new
					// picture appears.
					publishProgress();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... param) {
			// Loaded a thumb, refresh the list so the new image is shown
			cacheUpdated();
		}
	}

	private Bitmap loadThumb(String url) {
		// Try and download the thumbnail.
		Bitmap thumb = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 4;
		try {
			URL u = new URL(url);
			URLConnection c = u.openConnection();
			c.connect();
			BufferedInputStream bis = new BufferedInputStream(
					c.getInputStream(), 8192);
			thumb = BitmapFactory.decodeStream(bis, null, null);
			bis.close();
		} catch (MalformedURLException e) {
			Log.e("Threads03", "malformed url: " + url);
		} catch (IOException e) {
			Log.e("Threads03", "An error has occurred downloading the image: "
					+ url);

		}
		// Null when the URL is malformed or reading fails, which leaves the row on the loading
		// drawable.
		return thumb;
	}

	private class Image {
		String pic_url;
		String messege;
		String sender_name;
		String time;
		// The thumbnail, starts as null
		Bitmap thumb;

		/**
		 * The text fields start as empty strings rather than null.
		 */
		Image() {
			pic_url = new String();
			messege = new String();
			time = new String();
			sender_name = new String();
		}
	}
}
