package com.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;

import com.BrineRex.AccountSetting;
import com.BrineRex.FlirtHistory;
import com.BrineRex.Home;
import com.BrineRex.MyDateActivity;
import com.BrineRex.MyPhoto;
import com.BrineRex.ProfileActivity;
import com.BrineRex.QuickStart;
import com.BrineRex.Quiz_Answer;
import com.BrineRex.Quiz_Menu;
import com.BrineRex.R;
import com.BrineRex.ReadMessageActivityNew;
import com.BrineRex.SearchScreen;
import com.BrineRex.UserLocation;
import com.BrineRex.UserMessageList;
import com.BrineRex.WholsLookingActivity;
import com.Data.Data;
import com.Garlania.LoginParser;
import com.List.utilities.Search;
import com.List.utilities.SideMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: the one progress dialog and the alerts, the side menu rows and
 * their navigation, the notification counts, the screens a notification opens, the cached menu
 * picture, geocoding through the server's geocode call and the Facebook photo upload.
 */
public class Developer {

	/** Notification counts as decimal strings; "0" hides a badge. */
	public static String total_count = "0";
	public static String msg_cnt = "0";
	public static String date_cnt = "0";
	public static String looking_cnt = "0";
	public static String quiz_cnt = "0";

	/** The screen Logout works from. */
	public static Context context;

	private static ProgressDialog progressDialog;
	/** The user's menu picture as stored by storeImage, or null before the first store. */
	private static File menu_picture;

	/** Side menu rows of this Developer, refilled in place by setupList. */
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();

	public Developer() {
	}

	/**
	 * Refills this Developer's side menu rows with the current counts and returns the same list
	 * object every time. Row positions are the screen codes Menu takes: 0 own profile, 1 header,
	 * 2 Date map, 3 header, 4 Search, 5 My D8s, 6 Messages, 7 Quiz, 8 Who's looking, 9 Flirts,
	 * 10 My photos, 11 Settings, 12 Quick start.
	 */
	public ArrayList<SideMenuItem> setupList() {
		arrayList.clear();
		SideMenuItem profile = new SideMenuItem(R.drawable.my_account_menu_v1_01,
				LoginParser.user_name == null ? "My profile" : LoginParser.user_name, "0");
		profile.setPicture(menu_picture == null ? null : menu_picture.getAbsolutePath());
		arrayList.add(profile);
		arrayList.add(new SideMenuItem("D8H8"));
		arrayList.add(new SideMenuItem(R.drawable.date_map_menu_icon, "Date map", "0"));
		arrayList.add(new SideMenuItem("Menu"));
		arrayList.add(new SideMenuItem(R.drawable.search_menu_v1_01, "Search", "0"));
		arrayList.add(new SideMenuItem(R.drawable.date8_menu_v1, "My D8s", date_cnt));
		arrayList.add(new SideMenuItem(R.drawable.notification2_menu_v1_01, "Messages", msg_cnt));
		arrayList.add(new SideMenuItem(R.drawable.quiz_menu_icon_v2, "Quiz", quiz_cnt));
		arrayList.add(new SideMenuItem(R.drawable.whos_looking_menu_v1, "Who's looking", looking_cnt));
		arrayList.add(new SideMenuItem(R.drawable.flirt_menu_v1, "Flirts", "0"));
		arrayList.add(new SideMenuItem(R.drawable.camera_menu_v1_01, "My photos", "0"));
		arrayList.add(new SideMenuItem(R.drawable.my_account_menu_v1_01, "Settings", "0"));
		arrayList.add(new SideMenuItem(R.drawable.quiz_start_menu_v1_01, "Quick start", "0"));
		return arrayList;
	}

	/**
	 * Opens the screen of a side menu row. Header rows and the calling screen's own row
	 * (currentScreen) do nothing.
	 */
	public static void Menu(Context ctx, int position, int currentScreen) {
		if (position == currentScreen)
			return;
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(ctx, ProfileActivity.class);
			intent.putExtra("flag", -1);
			break;
		case 2:
			intent = new Intent(ctx, Home.class);
			break;
		case 4:
			intent = new Intent(ctx, SearchScreen.class);
			break;
		case 5:
			intent = new Intent(ctx, MyDateActivity.class);
			intent.putExtra("type", 0);
			break;
		case 6:
			intent = new Intent(ctx, UserMessageList.class);
			break;
		case 7:
			intent = new Intent(ctx, Quiz_Menu.class);
			break;
		case 8:
			intent = new Intent(ctx, WholsLookingActivity.class);
			break;
		case 9:
			intent = new Intent(ctx, FlirtHistory.class);
			break;
		case 10:
			intent = new Intent(ctx, MyPhoto.class);
			break;
		case 11:
			intent = new Intent(ctx, AccountSetting.class);
			break;
		case 12:
			intent = new Intent(ctx, QuickStart.class);
			break;
		}
		if (intent != null)
			start(ctx, intent);
	}

	/** The options menu's "Settings": opens AccountSetting. */
	public static void menuSetting(Context ctx) {
		start(ctx, new Intent(ctx, AccountSetting.class));
	}

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Shows the modal "Loading" dialog, replacing one still showing. */
	public static void ShowDialog(Context ctx) {
		dismissDialog();
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Loading. Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/** Dismisses the dialog of ShowDialog; does nothing when none is showing. */
	public static void dismissDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (Exception e) {
				Log.d("test", "dismissDialog: " + e);
			}
			progressDialog = null;
		}
	}

	/** Alert with the server's last message (Data.message). */
	public static void showAlert(Context ctx) {
		String text = Data.message;
		if (text == null || text.trim().length() == 0)
			text = "Something went wrong. Please try again.";
		alert(ctx, text);
	}

	public static void showNetworkErrorAlert(Context ctx) {
		alert(ctx, "No network connection. Please check your connection and try again.");
	}

	private static void alert(Context ctx, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("D8H8");
		builder.setMessage(text);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/** 1 (Configuration.ORIENTATION_PORTRAIT) when the display is taller than wide, else 2. */
	public static int getScreenOrientation(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (display.getWidth() <= display.getHeight())
			return 1;
		return 2;
	}

	/** Reloads the stored login (user id, sid, name) into LoginParser. */
	public static void getLogin_id(Context ctx) {
		SharedPreferences myPrefs = ctx.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		LoginParser.id = myPrefs.getString("UserId", "-1");
		LoginParser.sid = myPrefs.getString("sid", "-1");
		LoginParser.user_name = myPrefs.getString("Name", LoginParser.user_name);
	}

	/** Opens a profile; -1 is the user's own. */
	public static void callIntent(Context ctx, int profileId) {
		Intent intent = new Intent(ctx, ProfileActivity.class);
		intent.putExtra("flag", profileId);
		start(ctx, intent);
	}

	/** A date notification: opens the profile of the user who added you, as a "likes you" push does. */
	public static void callIntent_date(Context ctx, String userId) {
		int profileId;
		try {
			profileId = Integer.parseInt(userId.trim());
		} catch (Exception e) {
			Log.w("test", "Invalid id: " + userId);
			return;
		}
		WholsLookingActivity.flag_who_looking = 2;
		Intent intent = new Intent(ctx, ProfileActivity.class);
		intent.putExtra("flag", profileId);
		start(ctx, intent);
	}

	/** A message or flirt notification: opens the conversation with that user. */
	public static void callIntent_mesg(Context ctx, String userId) {
		Intent intent = new Intent(ctx, ReadMessageActivityNew.class);
		intent.putExtra("receiver_id", userId);
		start(ctx, intent);
	}

	/** A quiz notification: opens that user's answers to your quiz. */
	public static void callIntent_quiz(Context ctx, String userId) {
		Intent intent = new Intent(ctx, Quiz_Answer.class);
		intent.putExtra("id", userId);
		Data.quiz = "1";
		start(ctx, intent);
	}

	/** Opens the map of a shared location with the sender's name, time and picture. */
	public static void callIntent_userlocation(Context ctx, String lat, String lng, String name,
			String time, String picUrl) {
		Intent intent = new Intent(ctx, UserLocation.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("name", name);
		intent.putExtra("time", time);
		intent.putExtra("pic_url", picUrl);
		start(ctx, intent);
	}

	/** The whole text in italics. */
	public static SpannableString ConvertItalic(String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannable.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Caches the user's menu picture in the app's files dir; the profile row of the side menu
	 * shows it. A null drawable (nothing downloaded) keeps the picture stored before.
	 */
	public static void storeImage(Drawable drawable, Context ctx) {
		if (ctx == null)
			return;
		File file = new File(ctx.getFilesDir(), "menu_picture.png");
		if (drawable == null) {
			if (file.exists())
				menu_picture = file;
			return;
		}
		if (writePicture(drawable, file))
			menu_picture = file;
	}

	private static boolean writePicture(Drawable drawable, File file) {
		try {
			Bitmap bitmap;
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				int w = Math.max(1, drawable.getIntrinsicWidth());
				int h = Math.max(1, drawable.getIntrinsicHeight());
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, w, h);
				drawable.draw(canvas);
			}
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return written;
		} catch (Exception e) {
			Log.e("test", "storeImage: " + e);
		}
		return false;
	}

	/** Reverse geocode of a position (Google Geocoding JSON); never null. */
	public static JSONObject getInfo(String lat, String lng) {
		return geocode("latlng=" + lat.trim() + "," + lng.trim());
	}

	/** Reverse geocode of a position (Google Geocoding JSON); never null. */
	public static JSONObject getLocationName(double lat, double lng) {
		return getInfo(String.valueOf(lat), String.valueOf(lng));
	}

	/** Forward geocode of a typed address (Google Geocoding JSON); never null. */
	public static JSONObject getAddLocationInfo(String address) {
		return getLocationInfo(address);
	}

	/** Forward geocode of a typed address (Google Geocoding JSON); never null. */
	public static JSONObject getLocationInfo(String address) {
		try {
			return geocode("address=" + URLEncoder.encode(address == null ? "" : address.trim(), "UTF-8"));
		} catch (Exception e) {
			return geocodeError(e.toString());
		}
	}

	private static JSONObject geocode(String query) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpget = new HttpGet(Data.geocode_url + "?" + query);
			HttpResponse response = httpclient.execute(httpget);
			String result = EntityUtils.toString(response.getEntity());
			Log.d("json", "Geocode: " + result);
			return new JSONObject(result);
		} catch (Exception e) {
			Log.e("log_tag", "Error in geocoding " + e.toString());
			return geocodeError(e.toString());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private static JSONObject geocodeError(String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", "ERROR");
			json.put("error_message", message);
			json.put("results", new JSONArray());
		} catch (Exception e) {
		}
		return json;
	}

	/** formatted_address of the first result, "" when there is none. */
	public static String getLatLongAddress(JSONObject jsonObject) {
		try {
			if (jsonObject.getString("status").equalsIgnoreCase("ok"))
				return jsonObject.getJSONArray("results").getJSONObject(0).getString("formatted_address");
		} catch (Exception e) {
			Log.d("test", "getLatLongAddress: " + e);
		}
		return "";
	}

	/** The search screen's list of searches (nothing reads it). */
	public static ArrayList<Search> getData(Context ctx) {
		return new ArrayList<Search>();
	}

	/** Uploads one Facebook photo to the user's photos, as UploadPhoto posts a picture. */
	public static void UploadFbPhotos(Bitmap bitmap) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] b = baos.toByteArray();
			String encodedImage = Base64_1_5.encodeBytes(b);

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("image", encodedImage));
			nameValuePairs.add(new BasicNameValuePair("user_id", LoginParser.id));
			nameValuePairs.add(new BasicNameValuePair("caption", ""));

			HttpPost httppost = new HttpPost(Data.upload_photo_url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.d("test", "Upload Facebook photo: " + result);

			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getString("status").equalsIgnoreCase("success")) {
				JSONObject jObject = jsonObj.getJSONObject("imagePath");
				// The new profile picture becomes the menu picture, as after UploadPhoto.
				if (jObject.getString("profilepic").equalsIgnoreCase("Y") && menu_picture != null) {
					Drawable drawable = WebUtil.drawable_from_url(jObject.getString("thumb_url"));
					if (drawable != null)
						writePicture(drawable, menu_picture);
				}
			}
			baos.reset();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
