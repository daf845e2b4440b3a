/*
 * Previews a bitmap picked on another screen and uploads it with a caption. The "activity" extra
 * chooses the source: "myphoto" in any case means MyPhoto.uploadBitmap, and anything else means
 * EditProfileData.uploadBitmap; the same test drives the preview, post and recycling in onDestroy.
 * The upload button starts Async, which runs post off the main thread and then either shows a
 * network alert or returns to MyPhoto. Cancel returns to MyPhoto at once. Both returns clear
 * MyPhoto's static hashMap and vector before starting it.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Data.Data;
import com.Garlania.LoginParser;
import com.Utilities.Base64_1_5;
import com.Utilities.Developer;
import com.Utilities.Utils;
import com.Utilities.WebUtil;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhoto extends Activity{
	private ImageView bigImg;
	private Button btn_cancel,btn_upload;
	EditText edt_caption;
	private FrameLayout frame_btn_1,frame_btn_2;
	private TextView txt_title;
	/**
	 * Intent extras; post and onDestroy expect it to hold an "activity" string.
	 */
	Bundle bundle;
	/**
	 * Set in onCreate; Async and post use it for the dialog, the alert and image storage.
	 */
	public Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.img_view);
		
		Log.d("test","Available Memory : " + Utils.getAvailableMemory());
		
		bundle=getIntent().getExtras();
		
		setupUI();
		context=this;
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// hashMap is null-checked and vector is cleared directly; finish above only
				// schedules the close.
				if(MyPhoto.hashMap!=null) MyPhoto.hashMap.clear();
				MyPhoto.vector.clear();
				Intent intent=new Intent(UploadPhoto.this, MyPhoto.class);
				startActivity(intent);
				
			}
		});
		
		// With no extras the preview stays empty.
		if(bundle!=null)
		{
			if(bundle.getString("activity").equalsIgnoreCase("myphoto"))
			{
				bigImg.setImageBitmap(MyPhoto.uploadBitmap);
			}
			else
			{
				bigImg.setImageBitmap(EditProfileData.uploadBitmap);
			}
		}
		btn_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task for each tap, since an AsyncTask instance can run only once.
				new Async().execute();
				
			}
		});
		
	}

	private void setupUI() {
		bigImg = (ImageView) findViewById(R.id.bigImageView);
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		edt_caption=(EditText) findViewById(R.id.edt_comment);
		btn_upload=(Button) findViewById(R.id.btn_upload);
		
		frame_btn_1=(FrameLayout) findViewById(R.id.frame_btn_1);
		frame_btn_2=(FrameLayout) findViewById(R.id.frame_btn_2);
		frame_btn_1.setVisibility(View.GONE);
		frame_btn_2.setVisibility(View.GONE);
		
		txt_title=(TextView) findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText("Upload Photo");
		
	}
	
	//Async task for Upload Photo
	class Async extends AsyncTask<Void, Void, Void> {

			/**
			 * The response text from post, or null when post failed or threw; written in
			 * doInBackground and read in onPostExecute.
			 */
			private String str;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Developer's dialog opens here and is dismissed in onPostExecute whatever the
				// result.
				Developer.ShowDialog(context);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
								
				try {
					// Network and protocol exceptions are only printed and leave str null, which
					// onPostExecute shows as a failed upload.
					str = post();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				System.out.println("Result: " + str);
				Developer.dismissDialog();
				if(str==null)
				{
					// The photo stays shown, so that Upload can be tapped again.
					Developer.showNetworkErrorAlert(context);
					return;
				}
				// Reached only with a success response: the screen closes and MyPhoto reopens with
				// its lists cleared.
				UploadPhoto.this.finish();
				if(MyPhoto.hashMap!=null) MyPhoto.hashMap.clear();
				MyPhoto.vector.clear();
				Intent intent=new Intent(UploadPhoto.this, MyPhoto.class);
				startActivity(intent);
			}
			
	}

	//To post the images
	public String post() throws ClientProtocolException, IOException,
	IllegalStateException {
		try {
				// The bitmap is encoded as JPEG at quality 90, then as Base64 text, so it travels
				// as an ordinary form field.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if(bundle.getString("activity").equalsIgnoreCase("myphoto"))
				{
					MyPhoto.uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				}else
					EditProfileData.uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				
				byte[] b = baos.toByteArray();
				String encodedImage = Base64_1_5.encodeBytes(b);
		
			// Form fields are image, user_id from LoginParser.id and caption; UrlEncodedFormEntity
			// URL-encodes them.
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("image", encodedImage));
			nameValuePairs.add(new BasicNameValuePair("user_id", LoginParser.id));
			nameValuePairs.add(new BasicNameValuePair("caption", edt_caption.getText().toString()));
			System.out.println(nameValuePairs);
	
			Log.d("test","Upload photo: "+nameValuePairs.toString());
			
			HttpClient httpclient = new DefaultHttpClient();
		
			HttpPost httppost = new HttpPost(Data.upload_photo_url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			String result;
			// The finally block shuts the connection manager down whether the request succeeds or
			// throws.
			try {
				HttpResponse response = httpclient.execute(httppost);
		
				result = EntityUtils.toString(response.getEntity());
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			System.out.println("Result_Photo=>"+result);
			
			Log.d("test",result);
			
			// A reply that is not JSON, or lacks status, raises JSONException, which is printed
			// and ends in null.
			JSONObject jsonObj = new JSONObject(result);
			// Only a status of "success", in any case, returns the text; any other status falls
			// through to null.
			if(jsonObj.getString("status").equalsIgnoreCase("success"))
			{
				
				JSONObject jObject = jsonObj.getJSONObject("imagePath");
				// When the reply marks the photo as the profile picture with "Y", the drawable for
				// its thumb_url is saved through Developer.storeImage before returning.
				if(jObject.getString("profilepic").toString().equalsIgnoreCase("Y"))
				{
					Drawable drawable=WebUtil.drawable_from_url(jObject.getString("thumb_url").toString());
					Developer.storeImage(drawable, context);
				}
				return result;
			}
			
			baos.reset();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The server's reply when the upload succeeded, else null.
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//Code for destroying bitmap
		Log.d("test", "Available Memory before Recycle in uploadAct: " + Utils.getAvailableMemory());
		// Recycles whichever bitmap this screen showed, chosen by the same "activity" test, and
		// skips one already recycled.
		if(bundle.getString("activity").equalsIgnoreCase("myphoto"))
		{
			if(!MyPhoto.uploadBitmap.isRecycled())
			{
				MyPhoto.uploadBitmap.recycle();
			}
			Log.d("test","uploadBitmap Recycle");
		}
		else
		{
			if(!EditProfileData.uploadBitmap.isRecycled())
			{
				EditProfileData.uploadBitmap.recycle();
			}
		}
		
		// Finalization and collection are requested so the next log line reads memory after the
		// bitmap is released.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		Log.d("test", "Available Memory after Recycle in uploadAct: " + Utils.getAvailableMemory());
		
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
		// MyApplication is told of each resume and pause of this screen.
		MyApplication.activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
}
