/*
 * Supplies cells that each show one image URL from the list, drawn by an ImageLoader_Gallery sized
 * to the screen. The constructor stores the list, reads the display size and replaces the static
 * imageLoader, so a newer adapter changes the loader that any older adapter uses.
 */
package com.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {

	Context context;
	private Activity activity;
	private ArrayList<String> data;
	public static ImageLoader_Gallery imageLoader;
	int width;
	int height;

	public LazyAdapter(Activity a, ArrayList<String> d, Context context) {
		activity = a;
		data = d;
		this.context = context;
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		imageLoader = new ImageLoader_Gallery(activity, width, height);

		// Logs each URL with its index.
		for (int i = 0; i < d.size(); i++) {
			System.out.println("Url:" + i + " " + d.get(i));
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ImageView and wrapper are built for every position, and convertView is not reused. The
	 * loader is given the URL and the view it should fill.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imgVw = new ImageView(context);
		ProgressBar bar = new ProgressBar(context);
		imgVw.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);
		imgVw.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)));

		RelativeLayout borderImg = new RelativeLayout(context);
		// SET THE IMAGE
		imageLoader.DisplayImage(data.get(position), imgVw);

		// The one-pixel padding leaves a thin border around the image inside the wrapper.
		borderImg.setPadding(1, 1, 1, 1);
		borderImg.addView(imgVw);

		return borderImg;
	}
}
