/*
 * Lets the user edit one account field, chosen by the "activity" extra ("Name", "email",
 * "password", "telephone number" or "account"), by relabelling and showing or hiding the same two
 * edit boxes plus an optional re-enter box. setupUI reads the extras for the chosen mode. The
 * hardware back key, or Ok in the password dialog for "account", starts Getdata. Getdata picks a
 * parser by title on a background thread, stores a code in result_parser, and turns that code into
 * a toast and finish(). The action bar also hosts a notification panel toggled by btn_1 and btn_2
 * and filled by NotificationDataTask, which checks notification_flag to drop results the user no
 * longer wants.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.AccountDeactivateParser;
import com.Garlania.ChangeEmailidParser;
import com.Garlania.ChangePasswordParser;
import com.Garlania.UpdateTelephoneNumberParser;
import com.Garlania.UpdateUsernameParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.Quiz_CustomDialog;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Acts as the click listener for the back button and both notification buttons, and as the touch
 * listener for the top layout, the panel and the list, so each handler compares the incoming view
 * to tell them apart.
 */
public class Edit_Name extends Activity implements OnClickListener, OnTouchListener {
    
	//Change password web service.
	private ChangePasswordParser change_pwd_parser;
	
	//Change Username web service.
	private UpdateUsernameParser update_username_parser;
	
	//Account_deactivate
	private AccountDeactivateParser account_deactivate_parser;
	
	//Change email id
	private ChangeEmailidParser change_email_parser;
	
	//Telephone number
	private UpdateTelephoneNumberParser update_telephone_number_parser;
	
	//Custom dialog to enter the password.
	private Quiz_CustomDialog customDialog;
	
	//get Result
	private int result_parser;
	
	String title;
	
	private TextView txt_last,txt_first,txt_header,txt_reenter;
	
	private EditText edt_last,edt_first,edt_reenter;
	
	private Button btn_bck;
	
	Context context;
	
	private int width;
	
	Bundle bundle;
	//Customize action bar variable.
    private LinearLayout layout_menu,progressBar_layout,layout_notification_count;
	
	private ImageView img_1,img_2;
	
	private Button btn_1,btn_2;
	
	private TextView  txt_notification;
	
	private PullToRefreshListView list_notification;
	
	private LinearLayout layout_notification;
	
	private ListView list_notificaton_actual;
	
	private RelativeLayout top;
	
	//Notification variable declaration
	UserMessageListParser userMessageListParser = new UserMessageListParser();
	
	ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();
	
	//Who's Looking.
	WholsLookingParser wholsLookingParser = new WholsLookingParser(); 
	
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	
	Object data;
	
	/**
	 * Holds 1 for the messages list or 2 for the who's looking list, set by the last pressed
	 * button and passed to each NotificationDataTask; it stays 0 until a button is pressed.
	 */
	private int notification_flag;
	
	private String strFirstName,strLastName;
	
	/**
	 * Holds the old email or phone from the extras for the "unchanged" test, the password typed in
	 * the account dialog, or, in Name mode, is overwritten by Getdata with the concatenated old
	 * names.
	 */
	String value="";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edt_name);
        context = this;
        Display display = getWindowManager().getDefaultDisplay(); 
        // Used as the full menu width in one orientation; the other branch below uses half of the
        // display width, so a 1280-pixel display gives a 640-pixel menu.
        width = display.getWidth();
        bundle = getIntent().getExtras();
        if(bundle != null){
        	System.out.println("Title==> "+bundle.getString("activity"));
        	title = bundle.getString("activity");
        }
        setupUI();
        
        //Gets the data repository in previous initialization if any
      	data = getLastNonConfigurationInstance();
	    
		// Changes the existing LayoutParams object in place rather than calling setLayoutParams,
		// so the sizes are picked up when the layout is first measured.
		if(Developer.getScreenOrientation(this) == 1){
			LayoutParams params=layout_menu.getLayoutParams();
			params.height=LayoutParams.FILL_PARENT;
			params.width=width;
		}else{
			int w=display.getWidth()/2;
			LayoutParams params=layout_menu.getLayoutParams();
			params.height=LayoutParams.FILL_PARENT;
			params.width=w;
		}
    }
    void setupUI(){
		layout_notification_count = (LinearLayout)findViewById(R.id.layout_notification_count);
		 txt_header = (TextView)findViewById(R.id.txt_title);
		 layout_notification_count.setVisibility(View.GONE);
		 txt_header.setVisibility(View.VISIBLE);
    	txt_first = (TextView)findViewById(R.id.txt_first_name);
    	txt_last = (TextView)findViewById(R.id.txt_last_name);
    	txt_reenter = (TextView)findViewById(R.id.txt_reenter);
    	txt_first.setTypeface(null,Typeface.BOLD);
    	txt_last.setTypeface(null,Typeface.BOLD);
    	txt_reenter.setTypeface(null,Typeface.BOLD);
    	
    	edt_first = (EditText)findViewById(R.id.edt_first);
    	edt_last = (EditText)findViewById(R.id.edt_last);
    	edt_reenter = (EditText)findViewById(R.id.edt_reenter);
    	
    	//Back Button
    	btn_bck = (Button)findViewById(R.id.btn_menu);
    	btn_bck.setBackgroundResource(R.drawable.back_button);
    	btn_bck.setOnClickListener(this);
    	//Layout Menu
    	layout_menu = (LinearLayout)findViewById(R.id.layout_menu);
    	
    	img_1 = (ImageView)findViewById(R.id.img_1);
    	img_2 = (ImageView)findViewById(R.id.img_2);
    	
    	layout_notification =(LinearLayout)findViewById(R.id.layout_notification);
    	layout_notification.setOnTouchListener(this);
    	
    	 btn_1 =(Button)findViewById(R.id.btn_1);
    	 btn_2 =(Button)findViewById(R.id.btn_2);
    	 txt_notification=(TextView)findViewById(R.id.txt_notification);
		
		 btn_1.setOnClickListener(this);
		 btn_2.setOnClickListener(this);
    	progressBar_layout= (LinearLayout)findViewById(R.id.progressBar_layout);
		/*Notification List variable declaration.*/
		list_notification =(PullToRefreshListView)findViewById(R.id.list_notification);
		// Pull-to-refresh reloads whichever list notification_flag names; before any button is
		// pressed the flag is 0, so the task returns 0 and the connection-problem toast appears.
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
				});
		/*Notification List variable declaration end.*/
    	
		top = (RelativeLayout)findViewById(R.id.relative_top);
		// Touches on the top area reach onTouch, which closes the notification panel.
		top.setOnTouchListener(this);
		
    	// Every branch calls equalsIgnoreCase on title, so the intent must carry the "activity"
    	// extra; a mode matching none of the branches leaves the layout's default labels.
    	if(title.equalsIgnoreCase("Name")){
    		txt_first.setText("First name");
    		txt_last.setText("Last name");
    		txt_header.setText("Name");
    		// The original names are kept so Getdata can tell whether the user changed anything.
    		strFirstName =bundle.getString("first_name");
    		strLastName =bundle.getString("last_name");
    		edt_first.setText(bundle.getString("first_name"));
    		edt_last.setText(bundle.getString("last_name"));
    	}
    	
    	// Only the second box is shown, but edt_first still holds the old address and Getdata
    	// sends it to ChangeEmailidParser alongside the new one.
    	if(title.equalsIgnoreCase("email")){
    		value=bundle.getString("value");
    		txt_header.setText("Email");
    		
    		txt_first.setText("Old email");
    		txt_last.setText("Email Id");
    		edt_first.setText(value);
    		edt_last.setText(value);
    		edt_first.setFocusable(false);
    		edt_last.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    		txt_first.setVisibility(View.GONE);
    		edt_first.setVisibility(View.GONE);
    		
    	}
    	
    	if(title.equalsIgnoreCase("password")){
    		
    		txt_reenter.setVisibility(View.VISIBLE);
    		edt_reenter.setVisibility(View.VISIBLE);
    		txt_header.setText("Password");
    		txt_first.setText("Current Password");
    		txt_last.setText("New Password");
    		
    		edt_first.setTransformationMethod(PasswordTransformationMethod.getInstance());
    		edt_last.setTransformationMethod(PasswordTransformationMethod.getInstance());
    		edt_reenter.setTransformationMethod(PasswordTransformationMethod.getInstance());
    	}
    	
    	if(title.equalsIgnoreCase("telephone number")){
    		txt_header.setText("Telephone number");
    		value=bundle.getString("value");
    		txt_first.setText("Old telephone number");
    		txt_last.setText("Telephone number");
    		edt_first.setText(value);
    		edt_first.setFocusable(false);
    		edt_last.setInputType(InputType.TYPE_CLASS_PHONE);
    		
    		// Compares against the literal text "null"; in that case the box starts empty with a
    		// hint, and since value stays "null" any number typed counts as a change.
    		if(!value.equalsIgnoreCase("null")){
    			edt_last.setText(value);	
    		}else{
    			edt_last.setHint("telephone number");
    		}
    	
    		txt_first.setVisibility(View.GONE);
    		edt_first.setVisibility(View.GONE);
    	}
    	
    	// Both inputs are hidden and the password dialog opens at once; in this mode Getdata is
    	// started only from that dialog's Ok button.
    	if(title.equalsIgnoreCase("account")){
    		txt_header.setText("Account");
    		pwdEnterCustomDialog();
    		txt_first.setVisibility(View.GONE);
    		txt_last.setVisibility(View.GONE);
    		edt_first.setVisibility(View.GONE);
    		edt_last.setVisibility(View.GONE);
    		
    	}
    }
    @Override
	public void onClick(View v) {
		
		// The on-screen back button leaves without saving, while the hardware back key in
		// onKeyDown submits the edit.
		if(v == btn_bck){
			finish();
		}
		if (btn_1==v) {
			notification_flag=1;
			// The visibility of img_1 serves as the open or closed state of the messages panel, so
			// a second tap on btn_1 closes it.
			if (img_1.getVisibility() == View.INVISIBLE) {
				//Get the value from API url & add to the list_view.
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);

				layout_notification.setVisibility(View.VISIBLE);
                progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				// Clears the old adapter so the previous list is not shown while the new one loads
				// behind the progress bar.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {

				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
				
			}
		}
		if (btn_2 == v) {
			notification_flag = 2;
			if (img_2.getVisibility() == View.INVISIBLE) {

				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);

				layout_notification.setVisibility(View.VISIBLE);
                progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {

				img_2.setVisibility(View.INVISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);

			}
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        
        // Handle when back button pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Saving runs on the hardware back key: with both boxes non-empty it starts Getdata,
        	// which finishes the activity itself when done; otherwise it just finishes.
        	if(edt_first.getText().toString().length()>0 && edt_last.getText().toString().length()>0){
        		new Getdata().execute();
        	}else{
        		finish();	
        	}
        	
            // Consuming the key stops super.onKeyDown from closing the activity before Getdata
            // finishes.
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }
    /**
     * Builds the password prompt for account deactivation. An empty entry shows an alert and
     * leaves the prompt open; a non-empty one is stored in value before Getdata starts, because
     * Getdata reads value for AccountDeactivateParser.
     */
    private void pwdEnterCustomDialog(){
    	customDialog=new Quiz_CustomDialog(this);
		customDialog.show();
		TextView textView = (TextView)customDialog.findViewById(R.id.searchdialogTextView);
		textView.setText("Enter your password");
		final Button searchbutton=(Button)customDialog.findViewById(R.id.searchDialogSearchButton);
		searchbutton.setText("Ok");
		final EditText editText = (EditText)customDialog.findViewById(R.id.searchDialogEditText);
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		searchbutton.setOnClickListener(new OnClickListener() {
			 
			@Override 
			public void onClick(View v) {
                System.out.println("on click search");
				if(editText.getText().toString().length()>0){
					System.out.println("call web service");
					value=editText.getText().toString();
					new Getdata().execute();
					customDialog.cancel(); 
				}else{
					//Creating Alert dialog.
    	    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	    		builder.setTitle("Ooops!");
    	    		builder.setMessage("Please enter password.");
    	    		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    	    			
    	    			@Override
    	    			public void onClick(DialogInterface dialog, int id) {
    	    				dialog.cancel();
    	    			}
    	    		});
    	    		AlertDialog alert = builder.create();
    	    		alert.show();
				}
			}
		});
    }
    
	/**
	 * Reads the edit boxes, title and value from the background thread; onPostExecute on the UI
	 * thread then maps result_parser to feedback.
	 */
	class Getdata extends AsyncTask<Void, Void, Void>{
		
		String old_pwd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			Developer.ShowDialog(context);
			
			SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
			  
			  // The stored password, or an empty string if none was saved, is read on the UI
			  // thread and sent as the credential for name, email and phone updates.
			  old_pwd = myPrefs.getString("Password", "");
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(title.equalsIgnoreCase("password")){
				// The new and re-entered passwords must match exactly; otherwise code 3 is set and
				// no request is made.
				if(edt_last.getText().toString().equals(edt_reenter.getText().toString().toString())){
					change_pwd_parser = new ChangePasswordParser();
					result_parser=change_pwd_parser.parse(edt_first.getText().toString(),edt_last.getText().toString());
				}else{
					result_parser=3;
				}
			}
			if(title.equalsIgnoreCase("Name")){
				// Names are compared as one concatenated string ignoring case: unchanged "Ann" and
				// "Lee" give "AnnLee" on both sides, so code 5 is set and the activity closes
				// without a request.
				value=strFirstName+strLastName;
				String chk_name=edt_first.getText().toString()+edt_last.getText().toString();
				
				if(!value.equalsIgnoreCase(chk_name)){
					update_username_parser = new UpdateUsernameParser();
					result_parser=update_username_parser.parse(old_pwd, edt_first.getText().toString(),edt_last.getText().toString());
				}else{
					result_parser=5;
				}
				
			}
			if(title.equalsIgnoreCase("email")){
				
				// value is the old address from the extras, so resubmitting the same address gives
				// code 5 with no request.
				if(!value.equalsIgnoreCase(edt_last.getText().toString())){
					change_email_parser = new ChangeEmailidParser();
					result_parser=change_email_parser.parse(old_pwd,edt_first.getText().toString(),edt_last.getText().toString());
				}else{
					result_parser=5;
				}
			}
			if(title.equalsIgnoreCase("telephone number")){
				if(!value.equalsIgnoreCase(edt_last.getText().toString())){
					update_telephone_number_parser = new UpdateTelephoneNumberParser();
					result_parser=update_telephone_number_parser.parse(old_pwd,edt_last.getText().toString());
				}else{
					result_parser=5;
				}
			}
			if(title.equalsIgnoreCase("account")){
				account_deactivate_parser = new AccountDeactivateParser();
				// value here is the password typed in the dialog, not an extra.
				result_parser=account_deactivate_parser.parse(value);
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The progress dialog opened in onPreExecute is dismissed before any alert or toast is
			// shown.
			Developer.dismissDialog();
			
			// The shared Data.flag_network takes priority over result_parser and is reset here so
			// the next task starts clear.
			if (Data.flag_network == true) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(Edit_Name.this);
			} else {
				if(result_parser == 0){
					Toast.makeText(context,Data.message, Toast.LENGTH_LONG).show();
					finish();
				}else if(result_parser == 3){
					Toast.makeText(context,"Both password must be same", Toast.LENGTH_LONG).show();
				}else if(result_parser == 5){
					finish();
				}else{
					if(title.equalsIgnoreCase("password")){
						// Saving the new password keeps old_pwd current for later name, email and
						// phone updates.
						SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
						
					    SharedPreferences.Editor prefsEditor = myPrefs.edit();
					    prefsEditor.putString("Password", edt_last.getText().toString());
					    prefsEditor.commit();
					}
					Toast.makeText(context,Data.message, Toast.LENGTH_LONG).show();
					finish();
				}	
			}	
		}
	} 
    
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		boolean isConsumed = false;
		// A touch anywhere except the list closes the panel and is consumed; list touches return
		// false so scrolling and item clicks still work.
		if (v != list_notificaton_actual) {

			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);

			isConsumed = true;
		}
		return isConsumed;
	}
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu is rebuilt on each prepare with a single item whose id is 0, which
        // onOptionsItemSelected sends to Developer.menuSetting.
        menu.clear();
        menu.add(0, 0, 1, "Settings");

        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("item.getItemId()" + item.getItemId() );
        switch (item.getItemId()) {
        case 0:
           Developer.menuSetting(context);
            break;

        default:
            break;
        }
        return true;
    }
    
    //Get notification
  			class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

  			@Override
  			protected void onPreExecute() {
  				super.onPreExecute();

  				}

  			@Override
  			protected void onPostExecute(Integer result) {
  				super.onPostExecute(result);
  				// Drops a result that no longer matches the open list. For example, messages (1)
  				// arriving after the user switched to who's looking (flag 2) only stop the refresh
  				// indicator. A result of 0 always falls through to the error branch.
  				if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
  					list_notification.onRefreshComplete();
  					return;
  				}

  				switch (result) {
  				case 1:
  					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					list_notificaton_actual = list_notification.getRefreshableView();
					System.out.println("arraylist=> "+arrayList_message.size());
					
					list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context,data,arrayList_message));
					// Message rows get no click handler; the listener set for who's looking rows
					// is removed when switching back.
					list_notificaton_actual.setOnItemClickListener(null);
  					
  					break;
  				case 2:
  					progressBar_layout.setVisibility(View.GONE);
					list_notification.setVisibility(View.VISIBLE);
					
					list_notificaton_actual = list_notification.getRefreshableView();
					list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context,data,arrayList_whosLooking));
  					list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  						@Override
  						public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
  							System.out.println("Position=> "+position);
  							// Subtracts one from position, so the row at position 1 opens the
  							// first entry; the user id must parse as an integer and is sent as the
  							// "flag" extra.
  							int flag_pro=Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id());
  							
  							Intent intent=new Intent(Edit_Name.this,ProfileActivity.class);
  							intent.putExtra("flag", flag_pro);
  							startActivity(intent);
  						}
  					});
  					
  					break;
  				
  				default:
  					progressBar_layout.setVisibility(View.GONE);
  					Toast.makeText(context, "Connection problem please try later..", Toast.LENGTH_LONG).show();
  					break;
  				}
  				list_notification.onRefreshComplete();

  			}

  			@Override
  			protected Integer doInBackground(Integer... params) {

  				/*Getting user message list from server.*/
  				if (params[0]==1) {
  					// The message list is replaced even when parse returns null, which then gives
  					// 0. The who's looking branch below replaces its list only on success, so its
  					// previous entries stay.
  					arrayList_message = userMessageListParser.parse();
  					if (arrayList_message != null) {
  						return 1;
  					}
  				}
  				/*Getting user message list from server end.*/

  				/*Getting user whos looking from server.*/
  				if (params[0]==2) {
  					
  					ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
  					if (looking != null) {
  						arrayList_whosLooking = looking;
  						return 2;
  					}
  				}
  				/*Getting user whos looking from server end.*/
  				return 0;
  			}

  			}
  	
  	@Override
  	protected void onStart()
  	{
  		super.onStart();
    
  		//Flurry Start Session
  		FlurryAgent.onStartSession(this,Data.Flurry_App_Key);
  		//End
  	}
  	
  	@Override
  	protected void onStop()
  	{
  		super.onStop();
    
  		//Flurry End Session
  		FlurryAgent.onEndSession(this);
  		//End
  	}
  	    
  	@Override
  	protected void onResume() {

  			super.onResume();

  			// MyApplication is told about each resume and pause of this activity.
  			MyApplication.activityResumed();

  		}

  		@Override
  		protected void onPause() {

  			super.onPause();

  			MyApplication.activityPaused();

  		}
    
}
