package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.Garlania.AddCommentParser;
import com.Garlania.DetailPhotoParser;
import com.Garlania.LoginParser;
import com.Garlania.MyPhotosParser;
import com.List.utilities.CommentListViewAdapter;
import com.Utilities.Developer;
import com.Utilities.LazyAdapter;
import com.Utilities.MyCustomGallery;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Shows my photos full size, one at a time, starting at the photo tapped in MyPhoto (extra "Id" is
 * its index in MyPhoto.vector). Tapping the photo opens the zoom view. Below it are the photo's
 * comments, and a comment written there is added to the photo.
 */
public class MyPhotoGallery extends Activity implements View.OnClickListener {
	private MyCustomGallery gallery;
	private TextView txt_title, txt_img_caption;
	private Button btn_menu, btn_comment_send;
	private EditText edit_comment;
	private ListView list_comment;
	Context context;
	/** Copy of MyPhoto.vector, which MyPhoto clears when it loads again. */
	private ArrayList<MyPhotosParser> arrayList = new ArrayList<MyPhotosParser>();
	private ArrayList<String> arrayList_url = new ArrayList<String>();
	/** The photo shown, and the photo whose comments are listed. */
	private int position = 0, comment_position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myphotogalleryview);
		context = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position = bundle.getInt("Id");
		}
		arrayList.addAll(MyPhoto.vector);
		for (int i = 0; i < arrayList.size(); i++) {
			arrayList_url.add(arrayList.get(i).getPicUrl());
		}

		setupUI();
		gallery.setAdapter(new LazyAdapter(this, arrayList_url, context));
		gallery.setSelection(position);
		showPhoto(position);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				showPhoto(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The zoom view takes the bitmap LazyAdapter's loader already holds for this url.
				Intent intent = new Intent(MyPhotoGallery.this,
						TouchImageViewActivity_photo.class);
				intent.putExtra("url", arrayList_url.get(position));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});
	}

	private void setupUI() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(this);
		gallery = (MyCustomGallery) findViewById(R.id.Gallery01);
		txt_img_caption = (TextView) findViewById(R.id.txt_img_caption);
		list_comment = (ListView) findViewById(R.id.list);
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		btn_comment_send = (Button) findViewById(R.id.btn_comment_send);
		btn_comment_send.setOnClickListener(this);
	}

	/**
	 * Shows "n of m" and the caption of the photo at this index, and loads its comments when they
	 * are not the ones listed.
	 */
	private void showPhoto(int index) {
		if (index < 0 || index >= arrayList.size()) {
			return;
		}
		position = index;
		txt_title.setText(String.valueOf(index + 1) + " of " + arrayList.size());
		// A photo uploaded without a caption reads "null".
		String caption = arrayList.get(index).getCaption();
		if (caption.equalsIgnoreCase("null") || caption.length() == 0) {
			txt_img_caption.setVisibility(View.GONE);
		} else {
			txt_img_caption.setVisibility(View.VISIBLE);
			txt_img_caption.setText(caption);
		}
		if (index != comment_position) {
			comment_position = index;
			new DetailPhotoAsync(index).execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_menu) {
			finish();
		}
		if (v == btn_comment_send && position < arrayList.size()) {
			new AddCommentAsync(position, edit_comment.getText().toString())
					.execute();
		}
	}

	/** Loads the comments of the photo at one index into the list. */
	class DetailPhotoAsync extends AsyncTask<Void, Void, ArrayList<DetailPhotoParser>> {
		int index;

		DetailPhotoAsync(int index) {
			this.index = index;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected ArrayList<DetailPhotoParser> doInBackground(Void... params) {
			return new DetailPhotoParser().parse(LoginParser.id,
					arrayList.get(index).getPhotoId());
		}

		@Override
		protected void onPostExecute(ArrayList<DetailPhotoParser> result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			if (result == null && comment_position == index) {
				// Tried again when the photo is shown next time.
				comment_position = -1;
			}
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(MyPhotoGallery.this);
			} else if (result == null) {
				Developer.showAlert(context);
			} else if (index == position) {
				// Only the photo still shown gets its comments listed.
				list_comment.setAdapter(new CommentListViewAdapter(context, null, result));
			}
		}
	}

	/** Adds a comment to the photo at one index, then lists that photo's comments again. */
	class AddCommentAsync extends AsyncTask<Void, Void, Integer> {
		int index;
		String comment_text;

		AddCommentAsync(int index, String comment_text) {
			this.index = index;
			this.comment_text = comment_text;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return new AddCommentParser().parse(LoginParser.id,
					arrayList.get(index).getPhotoId(), comment_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(MyPhotoGallery.this);
			} else if (result == 1) {
				edit_comment.setText("");
				if (index == position) {
					new DetailPhotoAsync(index).execute();
				}
			} else {
				Toast.makeText(context, "Comment not added", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
