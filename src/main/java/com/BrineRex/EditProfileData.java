/*
 * Shows a six-row "My profile" menu and sends each tap to the matching editor. Row 4 opens the
 * dates screen, row 5 opens a gallery/camera/cancel menu, and every other row opens
 * EditProfileData_info with the row index as "info". A picked or captured photo is decoded
 * down-sampled into the static image and uploadBitmap fields, and then UploadPhoto is started. The
 * camera file path is kept across recreation through the saved-instance bundle. For new users, the
 * skip button chains Async into LoginAsync, which downloads and stores a drawable from
 * SignUpPostDataParser.menu_url, finishes this screen and opens Home.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.EditProfileDataAdapter;
import com.Garlania.GetProfileComponentDataParser;
import com.Garlania.LoginParser;
import com.Garlania.SignUpPostDataParser;
import com.Utilities.Developer;
import com.Utilities.WebUtil;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EditProfileData extends Activity implements View.OnClickListener {
	
	public static int flag_cancel = 0;
	private Button btn_bck;
	private FrameLayout frame_1; 
	private FrameLayout frame_2;
	private TextView txt_title; 
	private Bundle bundle;
	private String user_id; 
	private String title;
	private ListView listview;
	private Button btn_skip;
	ArrayList<String> arrayList=new ArrayList<String>();
	Context context;
	/**
	 * Latest decoded photo; it is null when decoding failed.
	 */
	public static Bitmap image; 
	/**
	 * Set to the same bitmap as image just before UploadPhoto is started, so that screen can reach
	 * it through static state.
	 */
	public static Bitmap uploadBitmap;
	private File file;
	public static MyPhoto myPhoto; 
	private File cacheDirectory; 
	/**
	 * Filled by Getdata on a background thread; a null value after parsing marks a failed fetch.
	 */
	public static GetProfileComponentDataParser profile_com_parser;
	/**
	 * Passed as the params of LoginAsync when the skip button runs.
	 */
	private String [] userinfo=new String[20];
	/**
	 * The two request codes let onActivityResult tell a camera capture from a gallery pick.
	 */
	private static final int CAMERA_PIC_REQUEST=2500;
	public static Activity activity;
	final int ACTIVITY_SELECT_IMAGE=1234;
	 
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	  	setContentView(R.layout.edit_profile_data);
		// Static handle to the most recently created instance.
		activity = this;
		bundle=getIntent().getExtras();
		if(bundle!=null){
			user_id=bundle.getString("user_id");
			title=bundle.getString("title");
		}
		setupUI(); 
		// Getdata reads LoginParser.id, so the user id from the extras is published there.
		LoginParser.id=user_id;
		context=this;
		// Restores the camera target file so a capture can still be found if the activity was
		// recreated while the camera app was in front.
		if(savedInstanceState!=null&&savedInstanceState.getString("camera_file")!=null){
			file=new File(savedInstanceState.getString("camera_file"));
		}
		// setupUI has already filled arrayList with the six labels, so the adapter starts with
		// every row.
		listview.setAdapter(new EditProfileDataAdapter(context,arrayList));
		
	} 
	
	
	private void setupUI() {
		System.out.println("Set up ui edit profile data.....");
		btn_bck=(Button) findViewById(R.id.btn_menu);
		btn_bck.setOnClickListener(this);
		frame_1=(FrameLayout) findViewById(R.id.frame_btn_1);
		frame_2=(FrameLayout) findViewById(R.id.frame_btn_2);
		txt_title=(TextView) findViewById(R.id.txt_title);
		frame_1.setVisibility(FrameLayout.GONE);
	   	frame_2.setVisibility(FrameLayout.GONE);
	   	txt_title.setVisibility(FrameLayout.VISIBLE);
	   	txt_title.setText("My profile");
	   	btn_skip=(Button) findViewById(R.id.btn_skip);
	   	// The skip button is shown only when the caller passed the title "new_user" (any case).
	   	if(title.equalsIgnoreCase("new_user")){
	   		btn_skip.setVisibility(FrameLayout.VISIBLE);
	   	}
	   	btn_skip.setOnClickListener(this);
	   	listview=(ListView) findViewById(R.id.listview);
	   	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Positions follow the arrayList order: 4 is "My dates" and 5 is "Photo".
				if(position==4){	
					
					Intent i=new Intent(EditProfileData.this,EditProfileData_Date.class);
					i.putExtra("user_id", user_id);
					startActivity(i);
					
				}else if(position==5){
					System.out.println("Context register: "+position);
					// Registering, opening and unregistering at once makes the menu appear only on
					// a tap of the Photo row, never on a long press of the list.
					registerForContextMenu(listview);
					openContextMenu(listview);
					unregisterForContextMenu(listview);
				}else{
			 		Intent i=new Intent(EditProfileData.this,EditProfileData_info.class);
					i.putExtra("info", position);
					i.putExtra("user_id", user_id);
					i.putExtra("title", title);
					startActivity(i);
			 		
				}
				
			}
		});
		
	   	arrayList.add("Basic information");
	   	arrayList.add("Appearance");
	   	arrayList.add("Lifestyle");
	   	arrayList.add("About me");
	   	arrayList.add("My dates");
	   	arrayList.add("Photo");
	}

	public void onClick(View v) {
		if(v==btn_bck){
			finish();
		}
		else if(v==btn_skip){
			new Async().execute();
		}
	} 
	
	 
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	    ContextMenu.ContextMenuInfo menuInfo) {
	    // All three items share one id, so onContextItemSelected tells them apart by title.
	    menu.add(0, v.getId(), 0, "Open Gallery");
	    menu.add(0, v.getId(), 0, "Open Camera");
	    menu.add(0, v.getId(), 0, "Cancel");
	}

	 
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    if (item.getTitle() == "Open Gallery") {
	    	System.out.println("Open gallery");
	    	Intent i=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i,ACTIVITY_SELECT_IMAGE);
	    
	    } else if (item.getTitle() == "Open Camera") {
	    	System.out.println("Open camera");
	    	// With external storage mounted, the target is a folder named after the package on
	    	// external storage; otherwise it is the app's internal cache dir. File.delete on a
	    	// directory only succeeds when it is empty, and mkdirs below recreates it.
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				 
				 cacheDirectory=new File(Environment.getExternalStorageDirectory(),context.getPackageName());
				 cacheDirectory.delete();
		  }
		  else{
			  cacheDirectory=getCacheDir();
		  }
		  if(!cacheDirectory.exists()){
			  cacheDirectory.mkdirs();
		  }
		  System.out.println("Dir Path=>"+cacheDirectory.getAbsolutePath());
	      // The file name is the current time in milliseconds plus ".png". It is kept in a field
	      // so onActivityResult and onSaveInstanceState can reach it.
	      file=new File(cacheDirectory,(System.currentTimeMillis()+".png"));
	      Uri outputFileUri=Uri.fromFile(file);
		  Intent intent =new Intent("android.media.action.IMAGE_CAPTURE");
	      // EXTRA_OUTPUT makes the camera write the full image into the file, so the result
	      // intent's data is not read here.
	      intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
	      startActivityForResult(intent,CAMERA_PIC_REQUEST);
	    
	    } else {
	        closeContextMenu();
	        return false;
	    }
	    return true;
	} 
	/**
	 * Decodes in two passes: first only the bounds, then with a power-of-two inSampleSize. Returns
	 * null on an IOException or an unreadable image. Example: a 2448x3264 image gives scale 2
	 * (1224 and 1632 are both at least 300), then 4 (612 and 816), then 8 (306 and 408 still
	 * pass). At 8 the halves are 153 and 204, so the loop stops and the result is about 306x408.
	 */
	private Bitmap decodeFile(File f){
	    Bitmap b = null;
	    int IMAGE_MAX_SIZE=300;
	    	try {
	            //Decode image size
	            BitmapFactory.Options o = new BitmapFactory.Options();
	            o.inJustDecodeBounds = true;

	            FileInputStream fis = new FileInputStream(f);
	            BitmapFactory.decodeStream(fis, null, o);
	            fis.close();

	            int scale = 1;
	            // The loop stops as soon as either side, halved once more, would fall under 300.
	            // So a source whose sides are both at least 300 keeps both sides at 300 or more.
	            while (o.outWidth / scale/2 >= IMAGE_MAX_SIZE && o.outHeight / scale/2 >= IMAGE_MAX_SIZE) {
	                scale *= 2;
	            }

	            //Decode with inSampleSize
	            BitmapFactory.Options o2 = new BitmapFactory.Options();
	            o2.inSampleSize = scale;
	            fis = new FileInputStream(f);
	            b = BitmapFactory.decodeStream(fis, null, o2);
	            fis.close();
	        } catch (IOException e) {
	        }    
	        return b;
			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Camera intent result");
      
      // A result code of 1 is checked before the request codes. An "Item" extra that is empty or
      // "null" shows a network toast.
      if(resultCode==1){
      	String item=data.getStringExtra("Item"); 	
    		if(item.equalsIgnoreCase("")||item.equalsIgnoreCase("null")){
    			Toast.makeText(context, "Network Problem...", Toast.LENGTH_SHORT).show();
    		}else{
      	
    			System.out.println("Image");
    			
    		} 
      	
      }
      
      // The camera result is handled only if the target file was actually written.
      if((requestCode==CAMERA_PIC_REQUEST)&&(resultCode==Activity.RESULT_OK)){
    	  System.out.println("Camera intent result");
        System.out.println("Camera intent result");
        if(file.exists()){
         BitmapFactory.Options opts=new BitmapFactory.Options();
         opts.inSampleSize = 4;
         
         try{
             BitmapFactory.Options o = new BitmapFactory.Options();
             o.inJustDecodeBounds = true;
 
             FileInputStream fis = new FileInputStream(file);
             BitmapFactory.decodeStream(fis, null, o);
             fis.close();
             int scale = 1;
             // Picks the power of two nearest to max side / 1000. Example: for a max side of 4000,
             // log(0.25)/log(0.5) = 2, so scale = 4.
             if (o.outHeight > 1000 || o.outWidth > 1000) {
            	    scale = (int)Math.pow(2, (int) Math.round(Math.log(1000 / 
            	       (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            	}
             System.out.println("scale=>"+scale);
             BitmapFactory.Options o2 = new BitmapFactory.Options();
             o2.inSampleSize = scale;
             
              fis = new FileInputStream(file);
             // The bitmap itself comes from decodeFile and its 300-pixel rule.
             image = decodeFile(file);
             fis.close();
                
             }
             catch(IOException ex){}
         // This is null if decoding failed, and UploadPhoto is still started.
         uploadBitmap=image;

           // The timer uses no delay and a one-second period, but run cancels it on its first
           // execution, so UploadPhoto is started once, from the timer thread.
           Timer myTimer = new Timer();
           myTimer.schedule(new TimerTask() {
               @Override
               public void run() {
                   Intent i = new Intent(EditProfileData.this,UploadPhoto.class);
                   i.putExtra("activity", "edit_profile");
                   startActivity(i);

                   myTimer.cancel();
               }

           }, 0, 1 * 1000);
       }
        else
        {
        	System.out.println("No Directory");
        }
       }
      
     // The gallery Uri is resolved to a file path through the MediaStore DATA column. The path
     // stays null if the cursor is null or empty or the column is missing, and then a toast is
     // shown and nothing else happens.
     if (requestCode==ACTIVITY_SELECT_IMAGE&&resultCode==RESULT_OK) {
         	Uri selectedImage=data.getData();

          String[] filePathColumn={MediaStore.Images.Media.DATA};
          Cursor cursor=getContentResolver().query(selectedImage,filePathColumn, null, null, null);
          String filePath=null;
          if(cursor!=null){
           if(cursor.moveToFirst()){
         int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
            if(columnIndex>=0){
          filePath=cursor.getString(columnIndex);
            }
           }
          cursor.close();
          }
          if(filePath==null){
           Toast.makeText(context, "Could not open the selected image", Toast.LENGTH_SHORT).show();
           return;
          }
          
          System.out.println("ACTIVITY_SELECT_IMAGE");
           BitmapFactory.Options opts=new BitmapFactory.Options();
           opts.inSampleSize = 4;
           try{
            	 BitmapFactory.Options o = new BitmapFactory.Options();
                 o.inJustDecodeBounds = true;
     
                 FileInputStream fis = new FileInputStream(filePath);
                 BitmapFactory.decodeStream(fis, null, o);
                 fis.close();
                 int scale = 1;
                 if (o.outHeight > 1000 || o.outWidth > 1000) {
                	    scale = (int)Math.pow(2, (int) Math.round(Math.log(1000 / 
                	       (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
                	}
                 System.out.println("scale=>"+scale);
                 BitmapFactory.Options o2 = new BitmapFactory.Options();
                 o2.inSampleSize = scale;
                 
                  fis = new FileInputStream(filePath);
                  file=new File(filePath);
                 // An IOException also leaves image null, so both failure paths end at the toast
                 // below.
                 image = decodeFile(file);
                 fis.close();
                	
                 }
           catch(IOException ex){
             image=null;
           }
           if(image==null){
            Toast.makeText(context, "Could not open the selected image", Toast.LENGTH_SHORT).show();
            return;
           }
           // Unlike the camera path, UploadPhoto is started directly on the UI thread.
           uploadBitmap=image;
           Intent i=new Intent(this,UploadPhoto.class);
           i.putExtra("activity", "edit_profile");
           startActivity(i);
          }        
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // The path is saved only after a capture or pick has set file.
	    if(file!=null){
	        outState.putString("camera_file", file.getAbsolutePath());
	    }
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // The analytics session is opened here and closed in onStop, so it covers the visible
	    // lifetime.
	    FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}
	 
	@Override
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	/**
	 * Shows a progress dialog, parses the profile component data for LoginParser.id off the main
	 * thread, and then either alerts on a null result or rebuilds the adapter and logs the section
	 * sizes.
	 */
	class Getdata extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);	
		}
		@Override
		protected Void doInBackground(Void... params) {
			profile_com_parser=new GetProfileComponentDataParser();
			profile_com_parser=profile_com_parser.parse(LoginParser.id);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			
			if(profile_com_parser==null){
				
				Developer.showAlert(context);
				
			}else{
				listview.setAdapter(new EditProfileDataAdapter(context,arrayList));
				System.out.println("Basic size==> "+profile_com_parser.getBasic().getArrayList().size());
				System.out.println("Appearance size==> "+profile_com_parser.getAppearance().getArrayList().size());  
				System.out.println("LifeStyle size==> "+profile_com_parser.getLifestyle().getArrayList().size());  
				
			}	
		}
		
	}
	/**
	 * Does no background work. Its onPostExecute runs on the UI thread, so LoginAsync is created
	 * and started from the main thread.
	 */
	class Async extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			new LoginAsync().execute(userinfo);
		}
		
	}
	
	/**
	 * Downloads and stores a drawable in the background, then reacts to the result code. result is
	 * set to 1 before returning, so onPostExecute goes through intent().
	 */
	class LoginAsync extends AsyncTask<String, Void, Integer>{

		private int result;
		/**
		 * This instance is replaced in onPreExecute by the one that ProgressDialog.show returns.
		 */
		ProgressDialog progressDialog=new ProgressDialog(context);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(context, "","Loading. Please wait...", true);
			
		}	
		@Override
		protected Integer doInBackground(String... params) {
			result=1;
			// Fetches the drawable from SignUpPostDataParser.menu_url and hands it to
			// Developer.storeImage with this activity's context.
			Drawable drawable=WebUtil.drawable_from_url(SignUpPostDataParser.menu_url);

			Developer.storeImage(drawable, context);
			
			return result;
	
			
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
			}
			if(result==1)
			{
				intent();
			}else if(result==2){
				
		   		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        	alertDialog.setTitle("Ooops!");
	        	alertDialog.setMessage(Data.message);
	        	alertDialog.setButton("Ok",new DialogInterface.OnClickListener() {
	        		@Override
	        		public void onClick(final DialogInterface dialog, final int which) {
	        			alertDialog.dismiss();
	        		}
	        	});
	        	alertDialog.show();
	        	 
			}else{
				Toast.makeText(context, "Connection problem please try later", Toast.LENGTH_LONG).show();
			}
		}
		/**
		 * Finishes this screen, then opens Home with FLAG_ACTIVITY_CLEAR_TOP. If Home is already
		 * in the task, the activities above it are removed.
		 */
		private void intent() {
			EditProfileData.this.finish();
			Intent intent=new Intent(context,Home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		}
	
	}
}
