/*
 * Lists the signed-in user's Facebook albums as a grid of cover thumbnails with names, and opens
 * FacebookImageActivity for the tapped album. After Login.mFacebook authorizes, MyDialogListener
 * runs a Task whose background step calls fetchPhotos to fill the parallel arrays id, album_name
 * and coverBitmap, and then builds the grid from them. The tapped position indexes id to choose
 * the album, so the three arrays must stay in step.
 */
package com.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BrineRex.Login;
import com.BrineRex.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will fetch album name from faceboook and show them is grid view
 * using custom layout
 * 
 * 
 */
public class FacebookThumbnailActivity extends Activity {

	private static final String TAG = "Facebook-Post";
	/**
	 * album_id and name hold only the last album read; id[i] is the album id for grid position i.
	 */
	String album_id, id[];
	private TextView txt_title;
	private FrameLayout frame_btn_1;
	private FrameLayout frame_btn_2;
	/**
	 * Holds one bitmap per album: a scaled cover, the default album image, or null when
	 * downloading the cover failed.
	 */
	Bitmap coverBitmap[], bm;
	private final String[] PERMISSIONS = { "publish_stream", "read_stream",
			"friends_photos", "user_photos", "user_checkins",
			"publish_checkins", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebookimages);
		setupUI();

		new AsyncFacebookRunner(Login.mFacebook);

		Login.mFacebook.authorize(this, PERMISSIONS, -1,
				new MyDialogListener());
	}

	/**
	 * This method initialize layout title
	 */
	private void setupUI() {
		frame_btn_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Facebook Albums");
	}

	String[] album_name = null;
	String name = null;

	/**
	 * This method fetch album names from Facebook
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JSONException
	 */
	private void fetchPhotos() throws MalformedURLException, IOException,
			JSONException {
		// Fetch the user's albums
		String res = Login.mFacebook.request("me/albums");

		JSONArray jarray = new JSONObject(res).getJSONArray("data");

		// All three arrays are sized from the same response, so an empty album list yields an
		// empty grid.
		coverBitmap = new Bitmap[jarray.length()];
		id = new String[jarray.length()];
		album_name = new String[jarray.length()];

		for (int i = 0; i < jarray.length(); i++) {

			Log.d("test", "Respomse: "
                    + jarray.getJSONObject(i).toString().replace(",", ",\n"));

			album_id = jarray.getJSONObject(i).getString("id");
			name = jarray.getJSONObject(i).getString("name");
			Log.d("facebook", "AlbumName: " + name);
			id[i] = album_id;
			album_name[i] = name;

			// An album with a cover needs a second request for that photo object to get an image
			// URL.
			if (jarray.getJSONObject(i).has("cover_photo")) {

				String cover_id = jarray.getJSONObject(i).getString(
						"cover_photo");

				String photos = Login.mFacebook.request(cover_id);
				// Takes the fourth entry of the cover photo's images array. If that entry is
				// missing, the JSONException leaves fetchPhotos and the later albums keep null
				// names, ids and bitmaps.
				String coverPhoto = new JSONObject(photos).getJSONArray(
						"images").getJSONObject(3).getString("source");
				Log.d("facebook", "Cover photo: " + coverPhoto);

				// This helper library will download smaller size images
				try {
					// If the scaled download throws, coverBitmap[i] stays null and the cell shows
					// no image, while its name and id are already set.
					bm = BitmapHelper.getScaledBitmap(coverPhoto,
							this.getCacheDir(), null, 75, 112);
					coverBitmap[i] = bm;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// Default image will be displayed for albums without a cover
				// photo
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.img_album_default);
				coverBitmap[i] = bm;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * This class contains layout to be displayed for grid view items
	 * 
	 * 
	 */
	public class ImageAdapter extends BaseAdapter {
		Bitmap[] bm;
		String[] name;

		public ImageAdapter(Context c, Bitmap[] bm, String[] name) {
			this.bm = bm;
			this.name = name;
		}

		public int getCount() {
			return bm.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates a new cell and does not reuse convertView. name[position] relies on
		 * album_name having the same length as coverBitmap.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout relative = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.dynamicfbdetails, null);

			// Setting image and text fields
			ImageView img = (ImageView) relative.findViewById(R.id.fb_album);
			img.setImageBitmap(bm[position]);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			TextView txt = (TextView) relative
					.findViewById(R.id.txt_album_name);
			txt.setText(name[position]);
			return relative;
		}
	}

	private class MyDialogListener implements Facebook.DialogListener {

		@Override
		public void onCancel() {
			Log.d(TAG, "DialogListener: Cancel");

		}

		@Override
		public void onComplete(Bundle values) {
			Log.d(TAG, "DialogListener: Compelete");

			new Task(FacebookThumbnailActivity.this, "Loading Albums",
					"Please wait...", true) {

				@Override
				public void preTask() throws Exception {

				}

				@Override
				public void postTask(Object result) throws Exception {

					// Creating grid view
					GridView gridview = (GridView) findViewById(R.id.fb_grid);
					gridview.setAdapter(new ImageAdapter(
							getApplicationContext(), coverBitmap, album_name));

					// Setting up click listener to handle selection
					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View v,
								int position, long rowid) {

							// passing the clicked album's id
							Intent intent = new Intent(
									FacebookThumbnailActivity.this,
									FacebookImageActivity.class);
							// FacebookImageActivity reads this "id" extra to request that album's
							// photos.
							intent.putExtra("id", id[position]);
							startActivity(intent);
						}
					});
				}

				@Override
				public Object backgroundTask(Object... params) throws Exception {

					fetchPhotos();
					return null;
				}
			}.execute();
		}

		@Override
		public void onError(DialogError e) {
			Log.d(TAG, "DialogListener: DialogError: " + e);

		}

		@Override
		public void onFacebookError(FacebookError e) {
			Log.d(TAG, "DialogListener: FacebookError: " + e);

		}

	}
}
