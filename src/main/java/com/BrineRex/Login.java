/*
 * Android login screen that signs a user in either with a typed username and password or through
 * Facebook, then saves the session in the "myPrefs" shared preferences and opens Home. The
 * password path runs from the connect button to Async, which reverse-geocodes Data.lat/Data.lng
 * and fills userinfo, then to LoginAsync, which calls LoginParser.Parse. The Facebook path runs
 * from facebookLogin to MyDialogListener.onComplete, then FacebookLoginAsync reads the profile and
 * picture, then FacebookSignUpAsync geocodes the mobile and home locations and calls
 * FacebookUserSignUpParser. Both paths depend on onResume having started a location request that
 * writes the fix into the static Data fields. The help panel's reset and resend buttons lead
 * through helpDialog to HelpAsync.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.LocationInfo;
import com.Garlania.FacebookUserSignUpParser;
import com.Garlania.Help_Reset_Resend_Parser;
import com.Garlania.LoginParser;
import com.Utilities.Base64_1_5;
import com.Utilities.CustomDialog_Help;
import com.Utilities.Developer;
import com.Utilities.MyCurrentLocation;
import com.Utilities.MyCurrentLocation.LocationResult;
import com.Utilities.Util;
import com.Utilities.Utils;
import com.Utilities.WebUtil;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the sign-up, help, reset, resend and cancel views
 * registered in setupUI. The connect button and the Facebook image have their own anonymous
 * listeners.
 */
public class Login extends Activity implements OnClickListener {
	/**
	 * Static, and replaced with a new instance on every facebookLogin call. FacebookLoginAsync
	 * sends its profile request through it, and FacebookSignUpAsync logs its session state.
	 */
	public static Facebook mFacebook;
	/**
	 * This class only reads this value. When it is null, login still proceeds, but the literal
	 * "(null)" is sent in the device-id slot (userinfo[9] or data[2]).
	 */
	public static String registraion_id=null;
	EditText  edt_user, edt_pass;
	AsyncFacebookRunner asyncFacebookRunner;
	Button btn_new_user;
	private CustomDialog_Help customDialog;
	private Button btn_reset,btn_resend,btn_cancel;
	private ProgressDialog progressDialog;
	private LocationInfo location_info;
	private ImageView img_help;
	ImageView img_facebook;
	private LinearLayout linear_bottom;
	private String str_title,uname;
	Button btn_connect;
	private double latitude, longitude;
	protected MyCurrentLocation mCurrentLocation;
	/**
	 * Built fresh, with 20 slots, on each connect click. Slots 0-1 hold the credentials, slot 2
	 * the address text, and slots 3-10 are filled by Async before the whole array goes to
	 * LoginParser.Parse as varargs.
	 */
	private String[] userinfo;
	/**
	 * Matches the default passed to getString in onResume, so the username field is filled only
	 * when a name was actually stored.
	 */
	private String username="-1";
	private TextView txt_version;
    /**
     * Permission scopes passed to Facebook.authorize in facebookLogin.
     */
    private final String[] PERMISSIONS =
      new String[] {"user_birthday", "user_about_me","email","user_location",
    		"user_hometown","user_photos","publish_stream","read_stream",
    		"friends_photos", "user_checkins", "publish_checkins"};
    String APP_ID="YOUR_FACEBOOK_APP_ID";
    /**
     * Built from fb_id in FacebookLoginAsync to fetch the large profile picture.
     */
    private String fbPictureUrl;
    /**
     * Set by FacebookLoginAsync and read by FacebookSignUpAsync. It stays null if the picture
     * download fails, which skips the upload.
     */
    Bitmap facebookBitmap=null;
    /**
     * Facebook profile fields default to empty strings, so a key missing from the /me response is
     * sent to the sign-up parser as "" rather than null.
     */
    String first_name="",last_name="",full_name="",birthday="",address="",
	    	gender="",email="",username_fb="",fb_id="";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// before the layout is inflated.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Converts bytes to megabytes using 1048576 = 1024 * 1024. For example, 3145728 bytes
		// becomes 3.0.
		Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/(new Double(1048576));
		Double available = new Double(Debug.getNativeHeapSize())/1048576.0;
		Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0;
		

		DecimalFormat df = new DecimalFormat();
		// Min and max fraction digits are both 2, so 3.0 logs as "3.00".
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);

		Log.d("gettings", "debug. =================================");
		Log.d("gettings", "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
		// These Runtime values are longs divided by 1048576 in integer arithmetic before being
		// wrapped in a Double. The result is therefore whole megabytes: 1.5 MB logs as "1.00".
		Log.d("gettings", "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory()/1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory()/1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory()/1048576)) +"MB free)");

		

		Log.d("test","Available Memory before setcontentview LoginAct: "+Utils.getAvailableMemory());
		Utils.logMemoryStats(this);
		setContentView(R.layout.login);
		Utils.logMemoryStats(this);
		Log.d("test","Available Memory After setcontentview LoginAct: "+Utils.getAvailableMemory());
	
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		setupUI();
		// The tasks and dialogs below use this field as their Context.
		context = this;

		btn_connect = (Button) findViewById(R.id.btn_connect);
		edt_user = (EditText) findViewById(R.id.edt_username);
		edt_pass = (EditText) findViewById(R.id.edt_password);
		
		btn_connect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("isNetworkAvailable=>"+isNetworkAvailable());
				// isNetworkAvailable only checks that an active network exists, not that a request
				// will succeed.
				if(isNetworkAvailable())
				{		
					// Both fields must be non-empty. Whitespace-only input passes, because the
					// text is not trimmed here.
					if (edt_pass.getText().toString().length() > 0 && edt_user.getText().toString().length() > 0) {
						// A new array per click means no slot keeps a value from an earlier
						// attempt.
						userinfo=new String[20];
						userinfo[0] = edt_user.getText().toString();
						userinfo[1] = edt_pass.getText().toString();
						// With no registration id, the user is warned, and login starts only from
						// this dialog's OK button. Cancelling the dialog with back does not start
						// Async.
						if (registraion_id == null) {
							final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
							alertDialog.setTitle("Ooops!");
							alertDialog.setMessage("Notification service will not work . You should configure gmail account to activate notifications.");	
							alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {  
									alertDialog.dismiss();
								
									new Async().execute();

								} 

							});  
							alertDialog.show();
						} 
						else
						{										
							new Async().execute();  
						}
					} 
					else {
						final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
						alertDialog.setTitle("Ooops!");
						alertDialog.setMessage("Please enter valid information");	
						alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {  
								alertDialog.dismiss();
							} 

						});  
						alertDialog.show();

					}
				}	else
				{	  
					final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
					alertDialog.setTitle("Ooops!");				
					alertDialog.setMessage("Please check your connection");
					// The empty listener is enough, because an AlertDialog closes itself when a
					// button is pressed.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});  
					alertDialog.setIcon(R.drawable.date_map_menu_icon);
					alertDialog.show();
				}


			}
		});

		img_facebook=(ImageView)findViewById(R.id.img_facebook);
		img_facebook.setVisibility(View.VISIBLE);
		img_facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Log.d("test","fb button clicked");

				facebookLogin();                
			}
		});
	}
	
    /**
     * Creates a fresh Facebook object and logs out first, so any stored session is cleared before
     * the isSessionValid check. Authorization results arrive at MyDialogListener, which starts
     * FacebookLoginAsync on success.
     */
    void facebookLogin()
    {
    	mFacebook = new Facebook(APP_ID);
    	
		 try {
			mFacebook.logout(this);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	if(!mFacebook.isSessionValid())
    	{
	        mFacebook.authorize(this, PERMISSIONS, -1, new MyDialogListener());
    	}
    }
    
    /**
     * Fetches the signed-in user's /me profile JSON off the main thread, copies the known keys
     * into the activity's profile fields, and downloads the large profile picture. onPostExecute
     * then normalises the birthday and starts FacebookSignUpAsync.
     */
    class FacebookLoginAsync extends AsyncTask<Object, Object, Object>
    {
    	String response;
    	JSONObject jsonObject;
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		// Writes the activity-wide progressDialog field, which HelpAsync and locationClick
    		// also overwrite. Only the most recently shown dialog can be dismissed through it.
    		progressDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
    	}
    	
		@Override
		protected Void doInBackground(Object... params) {
			try {
				// A network or IO failure is only logged and leaves response null, so the early
				// return below follows.
				response=mFacebook.request("me");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Returning here leaves jsonObject null, which onPostExecute reports as a connection
			// problem.
			if (response == null)
				return null;
			try {
				jsonObject=new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonObject == null)
				return null;
			
			Log.d("facebook", jsonObject.toString());
			// Each key is checked with has() so that an absent field keeps its default. A
			// getString failure is logged and the remaining keys are still read.
			if(jsonObject.has("id"))
			{
		    	try {
					fb_id=jsonObject.getString("id");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Facebook id: "+fb_id);
			}
		    if(jsonObject.has("username"))
		    {
		    	try {
		    		username_fb=jsonObject.getString("username");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Username: "+username_fb);		    	
		    }
		    if(jsonObject.has("first_name")){
		    	try {
					first_name=jsonObject.getString("first_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d("facebook", "First_Name: "+first_name);
		    }

		    if(jsonObject.has("last_name")){
		    	try {
		    		last_name=jsonObject.getString("last_name");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Last_Name: "+last_name);
		    }
		    if(jsonObject.has("name")){
		    	try {
		    		full_name=jsonObject.getString("name");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Full_Name: "+full_name);
		    }
		    if(jsonObject.has("birthday")){
		    	try {
		    		birthday=jsonObject.getString("birthday");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "BirthDay: "+birthday);
		    }
		    if(jsonObject.has("location")){
		    	try {
		    		// "location" is a nested object, and only its "name" text is kept.
		    		// FacebookSignUpAsync geocodes that text as the home address.
		    		address=jsonObject.getJSONObject("location").getString("name");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Address: "+address);
		    }
		    if(jsonObject.has("gender")){
		    	try {
		    		gender=jsonObject.getString("gender");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Gender: "+gender);
		    }
		    if(jsonObject.has("email")){
		    	try {
		    		email=jsonObject.getString("email");
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    	Log.d("facebook", "Email: "+email);
		    }
		    try {
		    	Log.d("facebook", "photo downloading start");
		    	fbPictureUrl = "http://graph.facebook.com/"+fb_id+"/picture?type=large";
				// The stream is closed in the finally block even when decoding throws.
				// BitmapFactory.decodeStream returns null for data it cannot decode.
				InputStream pictureStream = (InputStream) new URL(fbPictureUrl).getContent();
				try {
					facebookBitmap= BitmapFactory.decodeStream(pictureStream);
				} finally {
					pictureStream.close();
				}
				Log.d("facebook", "photo downloading complete: "+facebookBitmap.toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
    	protected void onPostExecute(Object result) {
    		super.onPostExecute(result);
    		
    			// The dialog is dismissed before the null check, so it also closes on the failure
    			// path.
    			progressDialog.dismiss();
    			if (jsonObject == null) {
    				Toast.makeText(context, "Connection problem please try later", Toast.LENGTH_LONG).show();
    				return;
    			}
    			// birthday arrives as MM/DD/YYYY and is turned into YYYY-M-D; without a year
    			// (MM/DD, or none at all) it is sent as it came
    			if (birthday.length() >= 10) {
    			birthday=birthday+"/";
    			Log.d("json", birthday.substring(3, 5)+" "+birthday.substring(0, 2)+" "+birthday.substring(6, 10));
    			// For example, "08/15/1990" becomes "08/15/1990/"; substring(6,10) is "1990",
    			// substring(0,2) is "08" (parsed to 8), and substring(3,5) is "15". The result is
    			// "1990-8-15". Integer.parseInt drops the leading zeros.
    			birthday=Integer.parseInt(birthday.substring(6, 10))+"-"+Integer.parseInt(birthday.substring(0, 2))+"-"+Integer.parseInt(birthday.substring(3, 5));
    			}
    			// Sign-up is started from here so that it runs only after every profile field and
    			// the bitmap have been set.
    			new FacebookSignUpAsync().execute();

    		}
    	}
    

    /**
     * Sends either a password-reset or a resend-verification request for uname. The endpoint is
     * chosen by the text in str_title. Both outcomes show Data.message as a long toast.
     */
    class HelpAsync extends AsyncTask<Void, Void, Void>{		
		private int result_help;
		Help_Reset_Resend_Parser reset_Resend_Parser;
		

		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", "Loading. Please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {				
			// The reset endpoint is used only when str_title equals "reset password", ignoring
			// case. That title comes from btn_reset's label or from LoginAsync. Any other title,
			// such as "Resend Email", uses the resend endpoint.
			if (str_title.equalsIgnoreCase("reset password")) {
				reset_Resend_Parser = new Help_Reset_Resend_Parser();
				result_help=reset_Resend_Parser.parse(Data.url_resetPassword, uname);
			}
			else
			{
				reset_Resend_Parser = new Help_Reset_Resend_Parser();
				result_help=reset_Resend_Parser.parse(Data.url_resendVerificationMail, uname);					
			}	
			return null;
		}

		@Override 
		protected void onPostExecute(Void result) {			
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result_help==1) {
				Toast.makeText(context, Data.message, Toast.LENGTH_LONG).show();			
			}
			else
			{
				Toast.makeText(context, Data.message, Toast.LENGTH_LONG).show();	
			}
		}

	}
    
    /**
     * Filled by getLocationInfo. Async.onPostExecute reads only index 0.
     */
    private  ArrayList<LocationInfo> arrayList_locationInfo = new ArrayList<LocationInfo>();
	/**
	 * Becomes 0 only when the geocoding response has status "ok". Each getLocationInfo call resets
	 * it to 1, so ZERO_RESULTS, any other status, or a JSON error leaves it at 1.
	 */
	private int flag_zero=1;
	/**
	 * Runs on Async's background thread. It seeds the mobile coordinates from the current fix,
	 * reverse-geocodes Data.lat/Data.lng through Developer.getInfo, and turns each result into a
	 * LocationInfo holding country, postal code, city and street.
	 */
	void getLocationInfo() {
		JSONObject jsonObject = new JSONObject();
		arrayList_locationInfo.clear();
		flag_zero = 1;
		try {
			System.out.println("getLocationInfo()=>"+String.valueOf(Data.lat) +" "+ String.valueOf(Data.lng));
			// -1 is the "no value yet" marker for these coordinates. Async checks the same marker
			// on Data.lat/Data.lng.
			if(Data.ml_lat==-1)				
				Data.ml_lat=Data.lat;
			if(Data.ml_lng==-1)
				Data.ml_lng=Data.lng;
			jsonObject = Developer.getInfo(String.valueOf(Data.lat),
					String.valueOf(Data.lng));
			System.out.println("Get location adapter==> " + jsonObject);
			// A response without "status" throws a JSONException here. It is caught at the end of
			// the method, leaving flag_zero at 1.
			if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
				flag_zero = 0;
				JSONArray jsonArray = jsonObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					location_info = new LocationInfo();
					JSONArray addressComponentArr = jsonArray.getJSONObject(i)
							.getJSONArray("address_components");

					for (int j = 0; j < addressComponentArr.length(); j++) {
						System.out.println("Types=> "
								+ addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString());
						// Types are matched on the text of the whole types array with contains().
						// For example, ["sublocality","political"] contains "locality" and sets
						// the city. The branches are tried in order: country, postal_code,
						// locality, then street. A later component overwrites the same field set
						// by an earlier one.
						if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("country")) {

							location_info.setCountry_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("postal_code")) {

							location_info.setPostal_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("locality")) {

							location_info.setCity(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("street_address")
								|| addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString()
										.contains("street_number")) {

							location_info.setStreet(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						}

					}

					// One LocationInfo per result, kept in response order.
					arrayList_locationInfo.add(location_info);
				}
			}else if(jsonObject.getString("status").equalsIgnoreCase(
					"ZERO_RESULTS"))
			{
				System.out.println("Zero");
				flag_zero = 1;
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	 /**
	  * Set to this in onCreate. Inner tasks and dialogs use it because their own this is not a
	  * Context.
	  */
	 Context context;	
	 
	/**
	 * The help menu at the bottom starts hidden. All five buttons found here use this activity's
	 * onClick, which tells them apart by view identity.
	 */
	private void setupUI() {		
		btn_new_user = (Button) findViewById(R.id.btn_signUp);
		btn_new_user.setOnClickListener(this);
		linear_bottom = (LinearLayout) findViewById(R.id.linear_bottommenu);
		linear_bottom.setVisibility(View.GONE);
		img_help = (ImageView) findViewById(R.id.img_help);
		img_help.setOnClickListener(this);
		txt_version=(TextView) findViewById(R.id.txt_version);
		

		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_reset.setOnClickListener(this);
		btn_resend = (Button) findViewById(R.id.btn_resend);
		btn_resend.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_login);
		btn_cancel.setOnClickListener(this);
	}
	
    /**
     * Returns true whenever getActiveNetworkInfo returns a network, even one that is still
     * connecting.
     */
    private boolean isNetworkAvailable(){
  	  ConnectivityManager connectivityManager 
  	        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  	  NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
  	  return activeNetworkInfo != null;
  	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Toast.makeText(this,"landscape", Toast.LENGTH_SHORT).show();
      }
      else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
        Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
      }
      if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
      } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
      }
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			moveTaskToBack(true);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		if (v == btn_new_user) {

			Intent intent = new Intent(this, SignUp.class);
			startActivity(intent);
		}
		if (v == img_help) {
			if (linear_bottom.getVisibility() == View.VISIBLE) {
				linear_bottom.setVisibility(View.GONE);
				txt_version.setVisibility(View.VISIBLE);
			} 
			else {
				txt_version.setVisibility(View.GONE);
				linear_bottom.setVisibility(View.VISIBLE);

			}
		}

		if (v == btn_cancel) {
			linear_bottom.setVisibility(View.GONE);
			txt_version.setVisibility(View.VISIBLE);
		}
		if (v == btn_reset) {
			linear_bottom.setVisibility(View.GONE);
			txt_version.setVisibility(View.VISIBLE);
			str_title = btn_reset.getText().toString();
			helpDialog();
		}
		if (v == btn_resend) {
			linear_bottom.setVisibility(View.GONE);
			txt_version.setVisibility(View.VISIBLE);
			str_title = btn_resend.getText().toString();
			helpDialog();
		}

	}
	
	/**
	 * Only onComplete moves the login forward. Facebook and dialog errors are only logged, and
	 * cancel does nothing, so in those cases the user stays on this screen.
	 */
	private class MyDialogListener implements Facebook.DialogListener {

        @Override
        public void onComplete(Bundle values) {
            Log.d("facebook", "Authorization complete");

            new FacebookLoginAsync().execute();
        }
        @Override
        public void onFacebookError(FacebookError e) 
        {
            Log.d("facebook", "FacebookError: "+e.getErrorType());
        }
        
        @Override
        public void onError(DialogError e) {
            Log.d("facebook", "Error: "+e.getMessage());

        }
        @Override
        public void onCancel() 
        {
        	
        }
    }
	 /**
	  * Shows a dialog asking for a username, prefilled from the login field when that field is
	  * non-empty. OK trims the input and rejects an empty value with an alert. Otherwise it stores
	  * the name in uname, closes the dialog and runs HelpAsync, whose endpoint depends on the
	  * str_title the caller set.
	  */
	 void helpDialog() {
		customDialog = new CustomDialog_Help(this);
		customDialog.show();
		TextView txt_title = (TextView) customDialog.findViewById(R.id.txt_title);
		txt_title.setText(str_title);
		Button cancel_help = (Button) customDialog.findViewById(R.id.btn_cancel_help);
		Button ok_help = (Button) customDialog.findViewById(R.id.btn_ok_help);
		final EditText editText = (EditText) customDialog.findViewById(R.id.edt_uname);	
		
		if(edt_user.getText().toString().length()>0)
		{
			editText.setText(edt_user.getText().toString());
		}
		
		ok_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uname = editText.getText().toString().trim();
				if (uname.equals("")|| uname.length()<=0) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle("Ooops!");
			        builder1.setMessage("Please enter username name.");
			        builder1.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			        	public void onClick(DialogInterface dialog,int id) {
			                  dialog.cancel();
			        	}
			        });
			        AlertDialog alert11 = builder1.create();
			        alert11.show();
				}
				else {
					System.out.println("Dismiss");
					customDialog.dismiss();
					new HelpAsync().execute();

				}

			}

		});
		cancel_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
	}

	/**
	 * Geocodes two places: the mobile location from Data.ml_lat/ml_lng, and the home location from
	 * the Facebook location text or, if that is empty, the same mobile coordinates. It then sends
	 * the profile plus the first result of each to FacebookUserSignUpParser. flag is set to 1 when
	 * a location could not be resolved.
	 */
	class FacebookSignUpAsync extends AsyncTask<Void, Void, Void> {
		private FacebookUserSignUpParser fbSignUpParser;
		private int resultFbParser;
		String str,str_hm;
		int flag;
		JSONObject jsonObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with Developer.dismissDialog in onPostExecute.
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject_home = new JSONObject();
			// Cleared on every run, so a retry does not add to the previous results.
			arrayList_mlocationInfo.clear();
			arrayList_hlocationInfo.clear();
			try {
				
				jsonObject = Developer
						.getInfo(String.valueOf(Data.ml_lat), String.valueOf(Data.ml_lng));
				System.out.println("Get location adapter==> " + jsonObject);				
				
				JSONArray jsonArray = jsonObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					location_info = new LocationInfo();
					// The key labels each entry as the mobile or the home location.
					location_info.setKey("Mobile Location");
					location_info.setValue(jsonArray.getJSONObject(i)
							.getString("formatted_address"));
					location_info.setLat(jsonArray.getJSONObject(i)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lat"));
					location_info.setLng(jsonArray.getJSONObject(i)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lng"));

					JSONArray addressComponentArr = jsonArray.getJSONObject(i)
							.getJSONArray("address_components");

					for (int j = 0; j < addressComponentArr.length(); j++) {
						System.out.println("Types=> "
								+ addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString());
						if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("country")) {

							location_info.setCountry_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("postal_code")) {

							location_info.setPostal_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("locality")) {

							location_info.setCity(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("street_address")
								|| addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString()
										.contains("street_number")) {

							location_info.setStreet(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						}

					}

					arrayList_mlocationInfo.add(location_info);
				}
				jsonObject = Developer.getInfo(String.valueOf(Data.ml_lat),
						String.valueOf(Data.ml_lng));
				System.out.println(jsonObject);
				str=jsonObject.getString("status").toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				// A non-empty Facebook location is geocoded by its text. Without one, the home
				// entries come from the mobile coordinates, so home and mobile describe the same
				// place.
				if (address.trim().length()>0) {
					jsonObject_home = Developer.getAddLocationInfo(address);	
				} else {
					jsonObject_home = Developer.getInfo(String.valueOf(Data.ml_lat),
							String.valueOf(Data.ml_lng));
				}
				System.out.println("Get location adapter==> " + jsonObject);
				JSONArray jsonArray = jsonObject_home.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					location_info = new LocationInfo();
					location_info.setKey("Home Location");
					location_info.setValue(jsonArray.getJSONObject(i)
							.getString("formatted_address"));

					location_info.setLat(jsonArray.getJSONObject(i)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lat"));
					location_info.setLng(jsonArray.getJSONObject(i)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lng"));
					JSONArray addressComponentArr = jsonArray.getJSONObject(i)
							.getJSONArray("address_components");

					for (int j = 0; j < addressComponentArr.length(); j++) {
						System.out.println("Types=> "
								+ addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString());
						if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("country")) {

							location_info.setCountry_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("postal_code")) {

							location_info.setPostal_code(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("locality")) {

							location_info.setCity(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						} else if (addressComponentArr.getJSONObject(j)
								.getJSONArray("types").toString()
								.contains("street_address")
								|| addressComponentArr.getJSONObject(j)
										.getJSONArray("types").toString()
										.contains("street_number")) {

							location_info.setStreet(addressComponentArr
									.getJSONObject(j).getString("short_name"));
						}

					}

					arrayList_hlocationInfo.add(location_info);
				}	
				// As for the mobile location, the status comes from a repeated request with the
				// same input.
				if (address.trim().length()>0) {
					jsonObject = Developer.getAddLocationInfo(address);	
				} else {
					jsonObject = Developer.getInfo(String.valueOf(Data.ml_lat),
							String.valueOf(Data.ml_lng));
				}
				System.out.println(jsonObject);
				str_hm=jsonObject.getString("status").toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonObject!=null) {
				// str or str_hm stays null when its try block threw before that assignment.
				// Checking isEmpty here also keeps the get(0) calls below from failing on an empty
				// list.
				if (str == null || str_hm == null || str.equalsIgnoreCase("ZERO_RESULTS") || str_hm.equalsIgnoreCase("ZERO_RESULTS")
						|| arrayList_mlocationInfo.isEmpty() || arrayList_hlocationInfo.isEmpty()) {
					flag = 1;
				}
				else
				{
					// Slots 0-22 are filled in a fixed order that parse() reads by position. Slots
					// 0-7 hold the profile, 8-14 the home location, 15-21 the mobile location, and
					// 22 the Facebook id.
					String data[] = new String[25];
					data[0] = gender;
					data[1] = birthday;
					if (registraion_id != null) {
						data[2] = registraion_id;
					} else {
						data[2] = "(null)";
					}
					data[3] = first_name;
					data[4] = last_name;
					data[5] = username_fb;
					data[6] = "A";
					data[7] = email;
					data[8] = arrayList_hlocationInfo.get(0).getCountry_code();
					data[9] = arrayList_hlocationInfo.get(0).getCity();
					data[10] = arrayList_hlocationInfo.get(0).getStreet();
					// An empty postal code is sent as "0".
					if (arrayList_hlocationInfo.get(0).getPostal_code()
							.length() == 0) {
						data[11] = "0";
					} else {
						data[11] = arrayList_hlocationInfo.get(0)
								.getPostal_code();
					}
					data[12] = Double.toString(arrayList_hlocationInfo.get(0)
							.getLat());
					data[13] = Double.toString(arrayList_hlocationInfo.get(0)
							.getLng());
					data[14] = arrayList_hlocationInfo.get(0).getValue();
					data[15] = arrayList_mlocationInfo.get(0)
							.getCountry_code();
					data[16] = arrayList_mlocationInfo.get(0).getCity();
					data[17] = arrayList_mlocationInfo.get(0).getStreet();
					if (arrayList_mlocationInfo.get(0).getPostal_code()
							.length() == 0) {
						data[18] = "0";
					} else {
						data[18] = arrayList_mlocationInfo.get(0)
								.getPostal_code();
					}
					data[19] = Double.toString(arrayList_mlocationInfo.get(0)
							.getLat());
					data[20] = Double.toString(arrayList_mlocationInfo.get(0)
							.getLng());
					data[21] = arrayList_mlocationInfo.get(0).getValue();
					data[22] = fb_id;
					fbSignUpParser = new FacebookUserSignUpParser();
					// parse() returns a parser object or null. onPostExecute shows Data.message
					// when it is null.
					fbSignUpParser = fbSignUpParser.parse(data);
					System.out.println("resultFbParser=> "
							+ resultFbParser);
					// A new user's picture is uploaded here, before Home opens and reads "url".
					if (fbSignUpParser != null && facebookBitmap != null
							&& fbSignUpParser.getCheck_existing_user().equalsIgnoreCase("N")) {
						try {
							postFacebookImage(facebookBitmap, fbSignUpParser.getUser_id());
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// flag is 1 only for the unresolved-location case above. Every other outcome goes
			// through the branch below.
			if (flag==1) {
				Toast.makeText(context, "Please enter correct address",
						Toast.LENGTH_SHORT).show();
			}
			else
			{				
				if(fbSignUpParser==null)
					Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();
				else
				{					
					Log.d("facebook", "session: "+mFacebook.isSessionValid());
					Log.d("facebook", "Check existing user: "+fbSignUpParser.getCheck_existing_user());
					// A new user's picture was uploaded in doInBackground.
					if(!fbSignUpParser.getCheck_existing_user().equalsIgnoreCase("N"))
					{
						Log.d("facebook","Profile Pic Url: "+fbSignUpParser.getPic_url());

						LoginParser.id=fbSignUpParser.getUser_id();
						SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
						Editor prefsEditor = myPrefs.edit();			
						prefsEditor.putString("url", fbSignUpParser.getPic_url());
						prefsEditor.commit();
					}
					Toast.makeText(context, Data.message, Toast.LENGTH_SHORT).show();

					// Facebook logins store an empty Password. Both "lat"/"lng" and
					// "login_lat"/"login_lng" take the current Data.lat/Data.lng.
					SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
					Editor prefsEditor = myPrefs.edit();
					prefsEditor.putString("Username", fbSignUpParser.getUser_name());
					prefsEditor.putString("Name", fbSignUpParser.getUser_name());
					prefsEditor.putString("UserId", fbSignUpParser.getUser_id());
					prefsEditor.putString("lat", String.valueOf(Data.lat));
					prefsEditor.putString("lng", String.valueOf(Data.lng));
					prefsEditor.putString("login_lat", String.valueOf(Data.lat));
					prefsEditor.putString("login_lng", String.valueOf(Data.lng));
					prefsEditor.putString("location", Data.location_name);
					prefsEditor.putString("Password", "");
					prefsEditor.commit();

					LoginParser.id=fbSignUpParser.getUser_id();
					// This screen is finished before Home is started. FLAG_ACTIVITY_CLEAR_TOP
					// reuses an existing Home instance in the task.
					finish();

					Intent intent = new Intent(Login.this, Home.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				
			}
		}
	}

	

    /**
     * Runs on FacebookSignUpAsync's background thread. It compresses the bitmap to JPEG at quality
     * 90, Base64-encodes it, and posts it as the form field "image" with user_id and an empty
     * caption. If the reply has status "success" and imagePath.profilepic is "Y", thumb_url is
     * stored as "url". It always returns null, and the client's connections are shut down in
     * finally.
     */
    public String postFacebookImage(Bitmap bitmap, String id)
    throws ClientProtocolException, IOException, IllegalStateException
    {
	  HttpClient httpclient = new DefaultHttpClient();
	  try
	  {
	   ByteArrayOutputStream baos = new ByteArrayOutputStream();
	   bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
	  
	   byte[] b = baos.toByteArray(); 
	 
	   String encodedImage = Base64_1_5.encodeBytes(b);
	 
	   ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	   nameValuePairs.add(new BasicNameValuePair("image", encodedImage));
	   nameValuePairs.add(new BasicNameValuePair("user_id", id));
	   nameValuePairs.add(new BasicNameValuePair("caption", ""));
	 
	   HttpPost httppost = new HttpPost(Data.upload_photo_url);
	   httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	   HttpResponse response = httpclient.execute(httppost);
	   String result = EntityUtils.toString(response.getEntity());
	   System.out.println("Result_Photo" + "=>"+ result);
	   Log.d("test", result);
	   JSONObject jsonObj = new JSONObject(result);
	   if(jsonObj.getString("status").equalsIgnoreCase("success"))
	   {
		   JSONObject jObject = jsonObj.getJSONObject("imagePath");
		   if(jObject.getString("profilepic").toString().equalsIgnoreCase("Y"))
		   {
				SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
				Editor prefsEditor = myPrefs.edit();			
				prefsEditor.putString("url", jObject.getString("thumb_url").toString());
				prefsEditor.commit();
		   }
	   }
	   baos.reset();        
	   // Reached only when no exception was thrown. After this, the bitmap that facebookBitmap
	   // also points to must not be drawn.
	   bitmap.recycle();
	 
	  } catch (FileNotFoundException e)
	  {
	   e.printStackTrace();
	  } catch (JSONException e)
	  {
	   e.printStackTrace();
	  } finally
	  {
	   httpclient.getConnectionManager().shutdown();
	  }
	  return null; 
    }
	
	/**
	 * Shows a progress dialog and requests a location fix that is delivered to locationResult. The
	 * dialog is dismissed after 3000 ms whether or not a fix has arrived.
	 */
	protected void locationClick(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog = ProgressDialog.show(context, "",
				"Loading. Please wait...", true);
		mCurrentLocation.getLocation(context, locationResult);
		handler.postDelayed(runnable, 3000);
	}
	
	boolean stop = false;
	/**
	 * Both branches dismiss the dialog; stop only changes what is logged.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			System.out.println("Stop=>" + stop);
			if (stop) {
				progressDialog.dismiss();
				System.out.println("Stop");
			} 
			else {
				progressDialog.dismiss();
			}
		}
	};
	/**
	 * Created during field initialisation on the main thread, so the posted runnable runs on the
	 * main thread.
	 */
	Handler handler = new Handler();


	/**
	 * Location Result of Latitude and Longitude
	 */
	public LocationResult locationResult = new LocationResult() {
		@Override
		public void gotLocation(Location location) {
			stop = false;
			
			if (location != null) {
				latitude = location.getLatitude();
				Data.lat=latitude;
				Data.lng=longitude;
				Data.lat=latitude;
				Data.lng=location.getLongitude();
				Data.ml_lat=location.getLatitude();
				Data.ml_lng=location.getLongitude();
				System.out.println("splash_lat=>" + latitude+" "+Data.lat);
				System.out.println("Mobile=>" + Data.ml_lat+" "+Data.ml_lng);
				stop = true;
			} 
		}
	};
	/**
	 * Mobile-location results, filled by FacebookSignUpAsync.
	 */
	private ArrayList<LocationInfo> arrayList_mlocationInfo = new ArrayList<LocationInfo>();
	/**
	 * Home-location results, filled by FacebookSignUpAsync.
	 */
	private ArrayList<LocationInfo> arrayList_hlocationInfo = new ArrayList<LocationInfo>();

	@Override
	protected void onResume() {
		super.onResume();
		
		mCurrentLocation = new MyCurrentLocation();
		
		locationClick(this);
		
		Intent registrationIntent = new Intent(
				"com.google.android.c2dm.intent.REGISTER");
		registrationIntent.putExtra("app", PendingIntent
				.getBroadcast(this, 0, new Intent(), 0));
		registrationIntent.putExtra("sender",
				"c2dm-sender@example.com");
		registrationIntent.setPackage("com.google.android.gsf");
		startService(registrationIntent);
		
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// A stored name fills the username field. The "-1" default matches the username field, so
		// nothing changes when no name has been saved.
		if (!(myPrefs.getString("Username", "-1").equals(username)))
		{
			edt_user.setText(myPrefs.getString("Username", ""));
			edt_pass.setFocusable(true);
			
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d("test","onDestroy LoginAct");
		super.onDestroy();
		try {
			unbindDrawables(findViewById(R.id.rel_login));
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		System.gc();
	}
	
	/**
	 * Depth-first: children are handled before removeAllViews, because removing them first would
	 * make getChildCount return 0 and skip them.
	 */
	private void unbindDrawables(View view) {
		
	    if (view.getBackground() != null) {
	    	view.getBackground().setCallback(null);
	        
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	
	
	/**
	 * Takes userinfo as its params. doInBackground returns 0 when offline, otherwise the
	 * LoginParser result. onPostExecute treats 1 as success, 2 as a rejected login, and anything
	 * else as a connection problem.
	 */
	class LoginAsync extends AsyncTask<String, Void, Integer>{
		private int result;
		private LoginParser loginParser;
		/**
		 * This field hides the activity's progressDialog, so this task's dialog is separate from
		 * the ones HelpAsync and locationClick use.
		 */
		ProgressDialog progressDialog;


		LoginAsync() {
			progressDialog = new ProgressDialog(context);
			loginParser = new LoginParser();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "",
					"Loading. Please wait...", true);
		}

		@Override
		protected Integer doInBackground(String... params) {
			Util util = new Util(context);
			if (util.isOnline()) {
				result = loginParser.Parse(params);
				// After parsing, the image at LoginParser.menu_url is downloaded and stored
				// through Developer.storeImage, still on the background thread.
				Drawable drawable = WebUtil.drawable_from_url(LoginParser.menu_url);
				Developer.storeImage(drawable, context);
				return result;

			} else
				return 0;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (progressDialog != null)
				progressDialog.dismiss();

			if (result == 1) {

				// Stores the typed username and password, the user name, id, sid and menu URL from
				// LoginParser's static fields, and the current coordinates.
				SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
				Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("Username", edt_user.getText().toString());
				prefsEditor.putString("Name", LoginParser.user_name);
				prefsEditor.putString("UserId", LoginParser.id);
				prefsEditor.putString("url", LoginParser.menu_url);
				prefsEditor.putString("lat", String.valueOf(Data.lat));
				prefsEditor.putString("lng", String.valueOf(Data.lng));
				prefsEditor.putString("login_lat", String.valueOf(Data.lat));
				prefsEditor.putString("login_lng", String.valueOf(Data.lng));
				prefsEditor.putString("location", Data.location_name);
				prefsEditor.putBoolean("message_flag", true);
				prefsEditor.putString("Password", edt_pass.getText().toString());
				prefsEditor.putString("sid", LoginParser.sid);
				prefsEditor.commit();
				
				 intent();				 				
			}
			else if(result==2)
			{
				// The failure type "p" offers Reset Password and "e" offers Resend Email. Any
				// other type keeps "Ok", which only closes the alert. The chosen title later
				// selects HelpAsync's endpoint.
				str_title="Ok";
				if (LoginParser.strCheckFailureType.equalsIgnoreCase("p"))
				 {
					 str_title="Reset Password";
				 
				 }
				 else if(LoginParser.strCheckFailureType.equalsIgnoreCase("e"))
				 {
					 str_title="Resend Email";
				 }
			
				 final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setTitle("Ooops!");
					alertDialog.setMessage(Data.message);	
					// BUTTON2 is the negative button and BUTTON1 the positive one.
					alertDialog.setButton(Dialog.BUTTON2,"Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {  
							alertDialog.dismiss();
						}

					});  
					alertDialog.setButton(Dialog.BUTTON1,str_title, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {  
							alertDialog.dismiss();
							// Uses the login field's username. Nothing is sent when it is empty or
							// when the title is "Ok".
							uname = edt_user.getText().toString().trim();
							if (uname.equals("")|| uname.length()<=0) {
								//nothing	
							}
							else if (!str_title.equalsIgnoreCase("ok")) {
								new HelpAsync().execute();								
							}
						}


					});  
					alertDialog.show();
			}
			else
			{
				Toast.makeText(context, "Connection problem please try later", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Logs the analytics event, finishes this screen, and opens Home with
		 * FLAG_ACTIVITY_CLEAR_TOP.
		 */
		private void intent() {
			FlurryAgent.logEvent("Successful login");	
			 finish();	
			 Intent intent = new Intent(Login.this, Home.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			 startActivity(intent);		
		}
	}
	/**
	 * Resolves the current fix to an address off the main thread, then builds the rest of userinfo
	 * and starts LoginAsync.
	 */
	class Async extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("Async=>"+Data.lng+" "+Data.lat);
			// -1 in both coordinates means no fix has arrived yet, so geocoding is skipped and
			// flag_zero keeps its last value.
			if (Data.lat != -1.0 && Data.lng != -1.0) {
				// Slot 2 takes the address text, then getLocationInfo sets flag_zero and the
				// result list used below.
				userinfo[2] = Developer.getLatLongAddress(Developer.getLocationName(Data.lat, Data.lng));
				getLocationInfo();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// There are three outcomes. If geocoding succeeded, the "M" marker, the coordinates
			// and the first result's city, postcode and country are sent. If there is no fix at
			// all, every location slot is sent as "(null)". If there is a fix but geocoding
			// failed, no login is attempted.
			if (flag_zero == 0) {
				userinfo[3] = "M";
				userinfo[4] = String.valueOf(Data.lat);
				userinfo[5] = String.valueOf(Data.lng);
				userinfo[6] = arrayList_locationInfo.get(0).getCity();
				userinfo[7] = arrayList_locationInfo.get(0).getPostal_code();
				userinfo[8] = arrayList_locationInfo.get(0).getCountry_code();
				if (registraion_id==null)
					userinfo[9] = "(null)";
				else
					userinfo[9] = registraion_id;
				userinfo[10] = "A";
				new LoginAsync().execute(userinfo);
			} else {

				if (Data.lat == -1 && Data.lng == -1) {
					userinfo[2] = "(null)";
					userinfo[3] = "M";
					userinfo[4] = "(null)";
					userinfo[5] = "(null)";
					userinfo[6] = "(null)";
					userinfo[7] = "(null)";
					userinfo[8] = "(null)";
					if (registraion_id==null)
						userinfo[9] = "(null)";
					else
						userinfo[9] = registraion_id;
					userinfo[10] = "A";
					new LoginAsync().execute(userinfo);
				} else {
					Toast.makeText(context,
							"Network problem please try later", Toast.LENGTH_SHORT)
							.show();

				}
			}
		}
	}
	
	@Override
	 protected void onStart()
	 {
	     super.onStart();
	     // The Flurry session started here is ended in onStop, so each visible period of the
	     // screen is one session.
	     FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	 }

	 @Override
	 protected void onStop()
	 {
	     super.onStop();
	     FlurryAgent.onEndSession(this);
	 }
}
