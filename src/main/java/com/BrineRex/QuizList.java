/*
 * Shows an intro for another user's quiz and lets the viewer start it, with two toggled panels
 * that list messages or who's looking. onCreate copies the profile extras into fields, then
 * Getdata fetches the quiz by id behind a dialog. Its onPostExecute either closes the screen (no
 * data, or quiz id "0") or calls setUI, which wires the views. Button clicks and pull-to-refresh
 * run NotificationDataTask, which fills one of two shared lists on a worker thread.
 * notification_flag records the selected panel so that results arriving late can be dropped.
 */
package com.BrineRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Data.Data;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.GetQuizQuestionParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class QuizList extends Activity implements View.OnClickListener {

	private TextView txt_header;
	private LinearLayout layout_notification,layout_notification_count;
	private Button btn_1,btn_2;
	private ImageView img_1,img_2;
	private Typeface tf;
	Button btn_start;
	TextView txt;
	Context context;
	/**
	 * Retained object from a configuration change, null on a fresh start; it is passed unchanged
	 * to both list adapters.
	 */
	private Object data;
	private ArrayList<UserMessageListParser> arrayList_message = new ArrayList<UserMessageListParser>();
	private UserMessageListParser userMessageListParser = new UserMessageListParser();
	private LinearLayout progressBar_layout;
	private TextView txt_notification;
	/**
	 * 1 selects the message list and 2 the who's-looking list; it holds the last panel button
	 * pressed and is compared with each task's result.
	 */
	private int notification_flag;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private WholsLookingParser wholsLookingParser = new WholsLookingParser();
	private ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();
	/**
	 * Stays 0 when there are no extras; it is the quiz lookup key and is forwarded to Quiz_Date.
	 */
	private int id;
	private String str_photo_count,str_name,str_age,str_range,str_looking,str_distance;
	private String url;
	/**
	 * This default is kept only when the intent carries no extras bundle at all.
	 */
	private String name="Person";
	Button btn_plus,btn_bck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because the platform rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.quiz_answer_profile);
		tf = Typeface.createFromAsset(getAssets(),"fonts/tahoma.ttf");
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{
			name=extras.getString("name");
			id = extras.getInt("id");
			url = extras.getString("profile_url");
			str_photo_count = extras.getString("photo");
			str_name = extras.getString("name");
			str_age = extras.getString("age");
			str_range = extras.getString("range");
			str_looking = extras.getString("looking");
			str_distance = extras.getString("distance");
			System.out.println("Id==> "+id);
		}
		data = getLastNonConfigurationInstance();

		//---	get data----/
		new Getdata().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		// Paired with activityPaused in onPause so the application can track whether this screen
		// is in the foreground.
		MyApplication.activityResumed();
	}

	/**
	 * Runs only from Getdata.onPostExecute after a quiz is found, so every view field stays null
	 * until then and the click and refresh handlers depend on this call.
	 */
	void setUI(){
		//----	set ui----/
		layout_notification_count = (LinearLayout)findViewById(R.id.layout_notification_count); 
		txt_header = (TextView)findViewById(R.id.txt_title);
		layout_notification_count.setVisibility(View.GONE);
		txt_header.setVisibility(View.VISIBLE);
		txt_header.setText("Quiz");

		txt = (TextView)findViewById(R.id.txt_quiz);
		txt.setTypeface(tf);
		img_1 = (ImageView)findViewById(R.id.img_1);
		img_2 = (ImageView)findViewById(R.id.img_2);
		layout_notification = (LinearLayout)findViewById(R.id.layout_notification);
		btn_1 = (Button)findViewById(R.id.btn_1);
		btn_2 = (Button)findViewById(R.id.btn_2);
		txt_notification = (TextView)findViewById(R.id.txt_notification);

		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);

		progressBar_layout = (LinearLayout)findViewById(R.id.progressBar_layout);

		list_notification = (PullToRefreshListView)findViewById(R.id.list_notification);

		// A pull reloads whichever list notification_flag currently selects.
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			//----	call while pulling----/
			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});

		//----set text----/
		txt.setText(name+" has created a quiz to help you get to know each other a little better. Take the quiz and find out more!");
		btn_start = (Button)findViewById(R.id.btn_quiz);
		btn_plus = (Button)findViewById(R.id.btn_plus);
		btn_bck = (Button)findViewById(R.id.btn_menu);
		btn_plus.setVisibility(View.GONE);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		btn_start.setOnClickListener(this);
		btn_plus.setOnClickListener(this);
		btn_bck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//---	start quiz----/
		if (v == btn_start) {

			// The profile extras go out under the keys Quiz_Date reads, several of them renamed
			// (for example "profile_url" becomes "url"). Finishing here keeps this intro screen
			// out of the back stack.
			Intent intent = new Intent(context, Quiz_Date.class);
			intent.putExtra("id", id);
			intent.putExtra("url", url);
			intent.putExtra("str_photo_count", str_photo_count);
			intent.putExtra("str_name",str_name);
			intent.putExtra("str_age", str_age);
			intent.putExtra("str_range", str_range);
			intent.putExtra("looking", str_looking);
			intent.putExtra("distance", str_distance);
			startActivity(intent);
			finish();
		}
		
		//---	goback----/
		if(v == btn_bck)
		{
			finish();
		}

		//----	butoon 1----/
		if(btn_1 == v)
		{
			// The flag is set before the toggle check, so closing panel 1 also sets it to 1. Any
			// pending result for list 2 then fails the stale check in onPostExecute.
			notification_flag = 1;
			// img_1 marks panel 1 as open; INVISIBLE means closed, so this branch opens the panel
			// and starts a load.
			if (img_1.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);

				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				// Clears the rows of the other list so they do not show while the new load runs.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			} else{
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				// Closing the panel also drops its rows; list_notificaton_actual was assigned when
				// the panel was opened.
				list_notificaton_actual.setAdapter(null);
			}
		}	

		//----	button 2----/
		if(btn_2 == v)
		{
			// Mirrors button 1 for the who's-looking list, with img_2 as its open marker.
			notification_flag = 2;
			if (img_2.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);

				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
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

	//---	onActivityResult----//
	//---	if result code is 1 close this screen----/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Result Code");
		// A child screen returning result code 1 closes this screen as well; other codes leave it
		// open.
		if (resultCode == 1) {
			finish();
		}
	}


	//---	set menu----/
	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		// The menu is rebuilt each time it is shown, with a single item of id 0 that
		// onOptionsItemSelected maps to settings.
		menu.clear();
		menu.add(0, 0, 1, "Settings");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true lets the menu display; its items are added in onPrepareOptionsMenu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()"+item.getItemId());
		switch (item.getItemId()) {
		case 0:
			Developer.menuSetting(context);
			break;
		}
		return true;
	}

	//---	flurry analytics----/
	@Override
	protected void onStart() {
		super.onStart();
		// Opens an analytics session that onStop ends, so start and stop must stay paired.
		FlurryAgent.onStartSession(this, Data.Flurry_App_Key);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.activityPaused();
	}
	
	//---	get quiz question task----/
	class Getdata extends AsyncTask<Void, Void, Void>{

		/**
		 * Written on the worker thread and read in onPostExecute; AsyncTask runs the second after
		 * the first finishes.
		 */
		private GetQuizQuestionParser getQuizQuestionParser;

		//---	onPreExecute----/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		//---	background workerthread----/
		@Override
		protected Void doInBackground(Void... params) {

			getQuizQuestionParser = new GetQuizQuestionParser();
			// parse returns a new parser object that replaces this one; null marks a failed fetch.
			getQuizQuestionParser = getQuizQuestionParser.parse(Integer.toString(id));
			return null;
		}

		//---	onPostExecute----/
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();

			//---	check whether parser return value or not----/
			//---	if return then set ui----/
			if (getQuizQuestionParser == null) {
				// On failure the alert is shown and the screen closes, so setUI never runs.
				Developer.showAlert(context);
				finish();

				//---	check quiz is available or not----/
			} else if (getQuizQuestionParser.getQuiz_id().equalsIgnoreCase("0"))
			{
				// Quiz id "0" means the user has no quiz; the dialog's Ok button closes the
				// screen, and setUI is skipped here too.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setTitle("Ooops!");
				builder1.setMessage(name+" has not created a quiz.");
				builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
			else{
				setUI(); 
			}
		}
	}

	//---	get arraylist of notification task----/
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops stale results. For example, the user opens panel 1 and then panel 2 before the
			// first load ends: result 1 differs from flag 2, so only the refresh indicator stops.
			// A result of 0 always passes this check.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// A result of 0 (failed parse or unknown flag) only hides the progress layout. No
			// adapter is set.
			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);

				list_notificaton_actual = list_notification.getRefreshableView();

				System.out.println("arraylist=> "+arrayList_message.size());

				list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(context, data,arrayList_message) );
				// Removes any who's-looking click handler left by an earlier case 2, since message
				// rows here open nothing.
				list_notificaton_actual.setOnItemClickListener(null);
				break;

			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);

				list_notificaton_actual = list_notification.getRefreshableView();
				// The who's-looking list is shown through its own adapter, with the same retained
				// data object.
				list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context , data,arrayList_whosLooking));

				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						System.out.println("Position=> "+position);

						// The pull-to-refresh header takes row 0, hence position - 1.
						int flag_pro = Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id());
						// The tapped user's id is parsed from the list entry and sent to
						// ProfileActivity under the "flag" key.
						Intent i = new Intent(QuizList.this, ProfileActivity.class);
						i.putExtra("flag", flag_pro);
						startActivity(i);
					}
				});
			}
			// Stops the pull-to-refresh indicator on every path that passes the stale check.
			list_notification.onRefreshComplete();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The lists are replaced on the worker thread and read on the UI thread in
			// onPostExecute. A null message parse leaves that field null, a null who's-looking
			// parse keeps the previous list, and both return 0.
			if (params[0] == 1) {
				arrayList_message = userMessageListParser.parse();

				if (arrayList_message != null) {
					return 1;
				}
			}

			// When flag 1's parse fails, control reaches this check, which fails too, so 0 is
			// returned.
			if (params[0] == 2) {
				ArrayList<WholsLookingParser> whosLooking = wholsLookingParser.parse();
				if (whosLooking != null) {
					arrayList_whosLooking = whosLooking;
					return 2;
				}
			}
			// Any flag other than 1 or 2 also ends here.
			return 0;
		}	
	}
}
