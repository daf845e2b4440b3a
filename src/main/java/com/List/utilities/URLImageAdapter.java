package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BrineRex.R;
import com.Garlania.MyPhotosParser;

import java.util.Vector;

/**
 * Grid of photo thumbs: one square ImageView a photo, showing its thumb_url through the shared
 * ImageLoader. The cell size follows the screen width: four cells a row for flag 1 (portrait),
 * six for flag 2 (landscape). The vector is shared with the caller, so photos it adds show after
 * notifyDataSetChanged.
 */
public class URLImageAdapter extends BaseAdapter {

	private Context context;
	private Vector<MyPhotosParser> vector;
	private int size;
	public ImageLoader imageLoader;

	public URLImageAdapter(Context context, Vector<MyPhotosParser> vector, int width, int flag) {
		this.context = context;
		this.vector = vector;
		int columns = (flag == 2) ? 6 : 4;
		size = width / columns - 10;
		imageLoader = new ImageLoader(context);
	}

	public int getCount() {
		return vector.size();
	}

	public Object getItem(int position) {
		return vector.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(R.drawable.img_album_default);
		imageLoader.DisplayImage(vector.get(position).getThumbUrl(), (Activity) context, imageView);
		return imageView;
	}

	/** Empties the photo list (the caller's vector). */
	public void clear() {
		vector.clear();
		notifyDataSetChanged();
	}
}
