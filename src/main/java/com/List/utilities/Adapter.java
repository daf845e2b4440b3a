/*
 * Lists flirt entries, showing each entry's thumbnail through ImageLoader. Tapping the thumbnail
 * stores the entry's flirt id in PhotoLibraryGallery, marks FlirtScreen for sending, sets result
 * code 2 and closes the hosting activity. Tapping the second image flips FlirtScreen's view
 * flipper and loads the entry's GIF URL into its web view. FlirtScreen's static activity,
 * viewFlipper and web fields must already be set before rows are bound or clicked.
 */
package com.List.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BrineRex.FlirtScreen;
import com.BrineRex.PhotoLibraryGallery;
import com.BrineRex.R;
import com.BrineRex.ReadMessageActivityNew;
import com.Garlania.FlirtImagesParser;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	int pos = 0;

	ArrayList<FlirtImagesParser> url = new ArrayList<FlirtImagesParser>();
	int cnt;
	private Context myContext;

	public Adapter(Context context, ArrayList<FlirtImagesParser> value) {
		this.mInflater = LayoutInflater.from(context);
		myContext = context;
		url = value;
		cnt = url.size() % 2;
		if (cnt == 0)
			cnt = cnt / 2;
		else
			cnt = (url.size() / 2) + 1;

		System.out.println(cnt / 2 + " " + url.size() % 2 + " " + url.size()
				+ " Cnt " + cnt);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * One row per entry in the list passed to the constructor.
	 */
	public int getCount() {
		return url.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.linear, null);

			holder.layout_frame = (LinearLayout) convertView
					.findViewById(R.id.layout_frame);
			holder.img_1 = (ImageView) convertView
					.findViewById(R.id.img_flirt_1);
			holder.img_2 = (ImageView) convertView
					.findViewById(R.id.img_flirt_play_1);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.img_1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				PhotoLibraryGallery.flirt_id = url.get(position)
						.getFlirt_id();
				FlirtScreen.flag_send = 1;

				// The result is set on FlirtScreen.activity, but it is myContext that is finished,
				// so the context passed in must be an Activity or the cast throws.
				FlirtScreen.activity.setResult(2);
				((Activity) myContext).finish();

			}
		});

		holder.img_2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Shows the next flipper child before loading the URL, and also keeps the URL in
				// ReadMessageActivityNew.url.
				FlirtScreen.viewFlipper.showNext();
				PhotoLibraryGallery.flirt_id = url.get(position)
						.getFlirt_id();

				ReadMessageActivityNew.url = url.get(position)
						.getFlirt_url_gif();
				FlirtScreen.web.loadUrl(ReadMessageActivityNew.url);

			}
		});
		// The thumbnail URL is trimmed and spaces are encoded, so " a b.png " becomes "a%20b.png".
		imageLoader.DisplayImage(url.get(position).getFlirt_url_thumb()
				.trim().replace(" ", "%20"), FlirtScreen.activity, holder.img_1);
		return convertView;
	}

	static class ViewHolder {
		public ImageView img_2;
		ImageView img_1;
		public LinearLayout layout_frame;
	}

	public ImageLoader imageLoader;
}
