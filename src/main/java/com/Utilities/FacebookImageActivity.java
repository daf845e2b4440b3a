/*
 * Lets the user pick photos from one Facebook album shown as a checkbox grid, then posts the
 * chosen ones again. onCreate authorizes Login.mFacebook. When that completes, MyDialogListener
 * runs a Task whose background step calls intialize; intialize reads the album id from the
 * launching intent and has fetchPhotos fill the parallel arrays coverBitmap, PhotoUrl and PhotoId,
 * and the grid is then built from coverBitmap. Ticking a checkbox adds that photo's URL to
 * photoUrlList. The save button starts FbPhotoUploadAsync, which downloads each listed URL into
 * bitmaplist and passes each bitmap to Developer.UploadFbPhotos.
 */
package com.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BrineRex.Login;
import com.BrineRex.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity will show images in grid view which are to be dismiss/selected
 * by user
 * 
 * 
 */
public class FacebookImageActivity extends Activity {

	private static final String TAG = "Facebook-Post";
	/**
	 * Parallel to coverBitmap: index i holds the id and source URL of the album's i-th photo.
	 */
	String[] PhotoId;
	String[] PhotoUrl;
	private CheckBox chkBox;
	private FrameLayout frame_btn_1;
	private FrameLayout frame_btn_2;
	private final String[] PERMISSIONS = { "publish_stream", "read_stream",
			"friends_photos", "user_photos", "user_checkins",
			"publish_checkins", };
	private ImageView img_view;
	private TextView txt_title;
	private Button btn_add;
	String id, path = null;
	String tag = "test";
	int count;
	/**
	 * coverBitmap holds one thumbnail per album photo, with null where scaling failed, and the
	 * grid adapter reads it directly.
	 */
	Bitmap coverBitmap[], bm = null, tempBitmap = null;
	/**
	 * bitmaplist holds the full-size downloads for one upload run and is cleared before each run;
	 * photoUrlList holds the URLs of ticked photos, in tick order.
	 */
	ArrayList<Bitmap> bitmaplist = new ArrayList<Bitmap>();
	ArrayList<String> photoUrlList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebookimage_main);
		setupUI();

		new AsyncFacebookRunner(Login.mFacebook);
		// The photo grid is loaded only from MyDialogListener.onComplete, so nothing is shown
		// until authorization succeeds.
		Login.mFacebook.authorize(this, PERMISSIONS, -1,
				new MyDialogListener());
	}

	/**
	 * This method initialize title and save button
	 */
	private void setupUI() {
		frame_btn_1 = (FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_2 = (FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2.setVisibility(View.GONE);

		// Title
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Facebook Albums");

		// Save Button
		btn_add = (Button) findViewById(R.id.btn_plus);
		btn_add.setVisibility(View.VISIBLE);
		btn_add.setBackgroundResource(R.drawable.save_button);
		// Save starts an upload of whatever URLs are in photoUrlList at that moment.
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new FbPhotoUploadAsync().execute();
			}
		});
	}

	/**
	 * This method reads the album id and fetches its photos
	 */
	public void intialize() {

		// The album id comes from the "id" extra set by the album list screen. If the extras are
		// missing or fetchPhotos throws, coverBitmap is set to an empty array when still null, so
		// the adapter's getCount returns 0 instead of failing. If fetchPhotos had already
		// allocated the array, the partly filled array is kept.
		try {
			id = getIntent().getExtras().getString("id");
			Log.d(tag, "Album Id: " + id);
			fetchPhotos(id);
		} catch (Exception e) {
			e.printStackTrace();
			if (coverBitmap == null) {
				coverBitmap = new Bitmap[0];
			}
		}
	}

	/**
	 * This method download photos if selected by the user
	 * 
	 * @param imageUrl
	 * @return Bitmap
	 */
	public Bitmap fbPhotoDownload(String imageUrl) {
		Bitmap b = null;
		try {
			// Downloads the full-size image into the app's files directory; any exception yields
			// null, which the upload loop skips.
			b = BitmapHelper.getBitmap(imageUrl, this.getFilesDir(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * This method downloads photos from your album as thumbnail images which
	 * will be used to display in grid view
	 * 
	 * @param album_id
	 *            : album id
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JSONException
	 */
	void fetchPhotos(String album_id) throws MalformedURLException,
			IOException, JSONException {

		// Fetch the album's photos
		String res = Login.mFacebook.request(album_id + "/photos");
		JSONArray d = new JSONObject(res).getJSONArray("data");

		// All three arrays are sized from the same response, so one grid position refers to the
		// same photo in coverBitmap, PhotoUrl and PhotoId.
		coverBitmap = new Bitmap[d.length()];
		PhotoUrl = new String[d.length()];
		PhotoId = new String[d.length()];

		Log.d(tag, res.replace(",", ",\n"));

		if (d.length() == 0) {
			// The alert is posted with runOnUiThread so it is shown on the UI thread whichever
			// thread calls fetchPhotos; coverBitmap stays empty and the grid shows no cells.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog alertDialog = new AlertDialog.Builder(
							FacebookImageActivity.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("No Image(s) found in this album.");
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.setButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			});
		} else {
			for (int i = 0; i < d.length(); i++) {

				// Fetching url address of the images which will be used to
				// download photos
				JSONObject elem1 = d.getJSONObject(i);
				JSONArray images = elem1.getJSONArray("images");
				// Takes the second entry of the photo's images array as its URL. If that entry or
				// key is absent, a JSONException leaves fetchPhotos and the remaining entries of
				// coverBitmap stay null.
				String source = images.getJSONObject(1).getString("source");
				String imageID = elem1.getString("id");

				PhotoUrl[i] = source;
				PhotoId[i] = imageID;

				// This helper library will download reduced size image
				try {
					// A failed thumbnail download stores null at this position, so the grid cell
					// is blank but its checkbox still maps to PhotoUrl[i].
					bm = BitmapHelper.getScaledBitmap(source, this.getCacheDir(), null,
							100, 112);
				} catch (Exception e) {
					bm = null;
					e.printStackTrace();
				}
				coverBitmap[i] = bm;
				count = coverBitmap.length;
				Log.d(tag, "Img Source: " + source);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * This class will upload photos in background
	 * 
	 * 
	 */
	class FbPhotoUploadAsync extends AsyncTask<Object, Object, Object> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(FacebookImageActivity.this,
					"Loading", "Please wait...", false);
			// Clearing here drops bitmaps from an earlier run, so the size check in onPostExecute
			// reflects only this run.
			if (bitmaplist.size() != 0) {
				bitmaplist.clear();
			}
		}

		@Override
		protected Object doInBackground(Object... arg0) {

			if (photoUrlList.size() != 0) {
				// Calling fbPhotoDownload method to download photos which are
				// selected by user
				for (int j = 0; j < photoUrlList.size(); j++) {
					// Downloads whose result is null are dropped. For example, three ticked URLs
					// with one failed download leave two bitmaps, and only those two are uploaded.
					tempBitmap = fbPhotoDownload(photoUrlList.get(j));
					if (tempBitmap != null) {
						bitmaplist.add(tempBitmap);
					}
				}
				// Calling UploadFbPhotos to upload photos
				if (bitmaplist.size() != 0) {
					for (int k = 0; k < bitmaplist.size(); k++) {
						Developer.UploadFbPhotos(bitmaplist.get(k));
					}
				}
			} else {
				// doInBackground does not run on the UI thread, so the toast is posted through
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(FacebookImageActivity.this,
								"Please select some images to add",
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

			progressDialog.dismiss();
			// The screen closes only when at least one bitmap was downloaded; with nothing ticked,
			// or every download failing, the user stays on the grid.
			if (bitmaplist.size() != 0) {
				Toast.makeText(FacebookImageActivity.this,
						"Photos Uploaded successfully!", Toast.LENGTH_LONG).show();

				FacebookImageActivity.this.finish();
			}
		}
	}

	/**
	 * This class contains layout to be displayed for grid view items
	 * 
	 * 
	 */
	class ImageAdapter extends BaseAdapter {
		Bitmap[] bm;

		public ImageAdapter(Context c, Bitmap[] bm) {

			this.bm = bm;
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
		 * A fresh row is inflated on each call but is replaced by convertView when one is
		 * recycled. img_view and chkBox are activity fields that end up pointing at the most
		 * recently bound cell.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			RelativeLayout relative = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.imagechkbox, null);

			if (v != null) {
				relative = (RelativeLayout) v;
			}
			img_view = (ImageView) relative.findViewById(R.id.image);
			img_view.setImageBitmap(bm[position]);
			chkBox = (CheckBox) relative.findViewById(R.id.checkbox);
			// The old listener is removed before the checked state is restored; otherwise
			// setChecked on a recycled view would fire it and add or remove another position's URL
			// in photoUrlList.
			chkBox.setOnCheckedChangeListener(null);
			chkBox.setChecked(photoUrlList.contains(PhotoUrl[position]));

			chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked == true) {
						// Selection is tracked by URL, so two photos with the same source URL
						// share one ticked state.
						photoUrlList.add(PhotoUrl[position]);

						Log.d("facebook", "PhotoUrlList: " + photoUrlList);

					} else {
						photoUrlList.remove(PhotoUrl[position]);
						Log.d("facebook", "PhotoUrlList: " + photoUrlList);
					}
				}
			});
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

			// preTask clears bitmaplist, backgroundTask runs intialize, and postTask builds the
			// grid from coverBitmap, so the grid depends on intialize having set that array.
			new Task(FacebookImageActivity.this, "Loading Images",
					"Please wait...", true) {

				@Override
				public void preTask() throws Exception {
					if (bitmaplist.size() != 0) {
						bitmaplist.clear();
					}
				}

				@Override
				public void postTask(Object result) throws Exception {

					// Creating grid view
					GridView gridview = (GridView) findViewById(R.id.PhoneImageGrid);
					gridview.setAdapter(new ImageAdapter(
							getApplicationContext(), coverBitmap));
				}

				@Override
				public Object backgroundTask(Object... params) throws Exception {

					intialize();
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
