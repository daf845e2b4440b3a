/*
 * Runs a yes/no quiz about one user and submits the answers. onCreate reads the user's details
 * from the intent extras and starts QuizDateAsync to load the questions; when they arrive, setupUI
 * builds the screen. Each Yes or No press records an answer and moves que_no forward. When que_no
 * reaches the question count, quiz_complete is set to 1 and QuizDateAsync runs again, this time to
 * submit. A successful submit opens Quiz_Answer. The same screen has a notifications panel with
 * two tabs, filled by NotificationDataTask, and a profile photo fetched by DownloadPhoto.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.Question_New;
import com.List.utilities.UserListMessegeViewAdapter;
import com.Garlania.GetQuizParser;
import com.Garlania.GetQuizQuestionParser;
import com.Garlania.Quiz_answerParser;
import com.Garlania.UserMessageListParser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Quiz_Date extends Activity implements View.OnClickListener{

	/**
	 * Replaced with the result of parse() during the load step, where null means the load failed;
	 * it later supplies the question count, the question list and the quiz id for the submit.
	 */
	private GetQuizQuestionParser getQuizQuestionParser;
	private Typeface tf;
	private Button btn_1,btn_2;
	private LinearLayout linear_quiz;
	private LinearLayout progressBar_layout;
	private TextView txt_photo_count,txt_name,txt_age,txt_looking,txt_distance,txt_age_range,txt_header_text;
	private ImageView img_1,img_2;
	private LinearLayout layout_notification;
	private LinearLayout layout_notification_count;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	private ImageView image_profile;
	/**
	 * Holds the last tab pressed: 1 for messages, 2 for who's looking. NotificationDataTask
	 * compares its result with this value to drop results for a tab that is no longer shown.
	 */
	private int notification_flag;
	/**
	 * User id from the extras. It is sent as a string to both the load and the submit, and is
	 * passed to ProfileActivity under "flag".
	 */
	private int id;
	private String str_photo_count,str_name,str_age,str_looking,str_distance,str_range;
	private String url;
	private Object data;
	//all quiz questions
	ArrayList<Question_New> arrayList_question;
	Button btn_bck,btn_nxt,btn_yes,btn_no;
	Context cntx;
	TextView que_txt;
	RadioGroup radioGrp;
	int top=0;
	HashMap<Integer, GetQuizParser> hashMap=new HashMap<Integer, GetQuizParser>();
	int flag=0;
	
	private ArrayList<UserMessageListParser>arrayList_message=new ArrayList<UserMessageListParser>();
	private UserMessageListParser userMessageListParser=new UserMessageListParser();
	private WholsLookingParser wholsLookingParser=new WholsLookingParser();
	private ArrayList<WholsLookingParser> arrayList_whosLooking=new ArrayList<WholsLookingParser>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quiz_answer_profile_answering);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			id=bundle.getInt("id");
			url=bundle.getString("url");
			str_photo_count=bundle.getString("str_photo_count");
			str_name=bundle.getString("str_name");
			str_age=bundle.getString("str_age");
			str_range=bundle.getString("str_range");
			str_looking=bundle.getString("looking");
			str_distance=bundle.getString("distance");
		}
		tf=Typeface.createFromAsset(getAssets(), "fonts/Lucida.ttf");
		
		cntx=this;
		QuizDateAsync quizDateAsync=new QuizDateAsync();
		quizDateAsync.execute();
	}
	/**
	 * Index into arrayList_question of the question on screen; it equals the question count once
	 * every question is answered.
	 */
	int que_no=0;
	/**
	 * Tells QuizDateAsync what to do: 0 means load the questions, 1 means submit the answers.
	 */
	int quiz_complete=0;
	@Override
    protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		  MyApplication.activityResumed();

	}
	/**
	 * Called only from QuizDateAsync.onPostExecute after a successful load, so arrayList_question
	 * must already hold the question at que_no. It looks up the views and binds the listeners that
	 * onClick compares against, then starts the photo download.
	 */
	void setupUI(){
		layout_notification_count=(LinearLayout)findViewById(R.id.layout_notification_count);
		layout_notification_count.setVisibility(View.GONE);
		txt_header_text=(TextView)findViewById(R.id.txt_header_text);
		txt_header_text.setText("Quiz");
		txt_header_text.setVisibility(View.VISIBLE);
		linear_quiz=(LinearLayout)findViewById(R.id.linear_quiz);
		txt_photo_count=(TextView)findViewById(R.id.txt_photo_count);
		txt_photo_count.setVisibility(View.GONE);
		 //show the current quiz question
		que_txt=(TextView)findViewById(R.id.txt_quiz_question);
		que_txt.setText(arrayList_question.get(que_no).getQuestion_text());
		
		btn_yes=(Button)findViewById(R.id.btn_yes);
		btn_no=(Button)findViewById(R.id.btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		que_txt.setTypeface(tf);
		btn_yes.setTypeface(tf);
		btn_no.setTypeface(tf);
		
		btn_nxt=(Button)findViewById(R.id.btn_plus);
		btn_bck=(Button)findViewById(R.id.btn_menu);
		btn_bck.setBackgroundResource(R.drawable.back_button);
		
		// With the next button hidden, answers come only from Yes and No; the next handler in
		// onClick would advance without recording an answer.
		btn_nxt.setVisibility(View.GONE);
		
		btn_nxt.setOnClickListener(this);
		btn_bck.setOnClickListener(this);
		
		
		img_1=(ImageView)findViewById(R.id.img_1);
		img_2=(ImageView)findViewById(R.id.img_2);
		layout_notification=(LinearLayout)findViewById(R.id.layout_notification);
		btn_1=(Button)findViewById(R.id.btn_1);
		btn_2=(Button)findViewById(R.id.btn_2);
		txt_notification=(TextView)findViewById(R.id.txt_notification);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		progressBar_layout=(LinearLayout)findViewById(R.id.progressBar_layout);
		list_notification=(PullToRefreshListView)findViewById(R.id.list_notification);
		// A pull reloads whichever tab is current; NotificationDataTask calls onRefreshComplete on
		// every path, so the spinner always stops.
		list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});
		
		image_profile=(ImageView)findViewById(R.id.img_profile);
		image_profile.setOnClickListener(this);
		
		txt_name=(TextView)findViewById(R.id.txt_name);
		txt_name.setTypeface(tf);
		txt_age=(TextView)findViewById(R.id.txt_age);
		txt_age.setTypeface(tf);
		txt_distance=(TextView)findViewById(R.id.txt_distance);
		txt_distance.setTypeface(tf);
		
		txt_age_range=(TextView)findViewById(R.id.txt_between);
		txt_age_range.setTypeface(tf);
		txt_distance=(TextView)findViewById(R.id.txt_distance);
		txt_distance.setTypeface(tf);
		
		txt_looking=(TextView)findViewById(R.id.txt_looking);
		txt_looking.setTypeface(tf);
		
		 // The photo URL comes from the extras; the image is applied when the download finishes.
		 new DownloadPhoto().execute(url);
	}
	@Override
	public void onClick(View v) {
		//goto previous view
		if(v==btn_bck)
		{
			 // Closes the quiz without submitting anything.
			 finish();
		}
		//goto next question
		if(v==btn_nxt)
		{
			que_no++;
			// The count is the server-reported string, parsed on every click, and que_no is
			// compared against it rather than against the list size.
			if(que_no<Integer.parseInt(getQuizQuestionParser.getNum_of_questions()))
			{
				que_txt.setText(arrayList_question.get(que_no).getQuestion_text());
			}
			else{
				quiz_complete=1;
				QuizDateAsync quizDateAsync=new QuizDateAsync();
				quizDateAsync.execute();
			}
		}
		
		//answer the question with yes or no
		
		if(v==btn_yes){
			
			// The answer is stored on the current question before que_no advances. For example,
			// with 3 questions, pressing Yes on index 2 makes que_no 3, which is not below 3, so
			// the submit starts.
			arrayList_question.get(que_no).setQuestion_ans("Yes");
			que_no++;
			if(que_no<Integer.parseInt(getQuizQuestionParser.getNum_of_questions()))
			{
				que_txt.setText(arrayList_question.get(que_no).getQuestion_text());
			}
			else{
				quiz_complete=1;
				QuizDateAsync quizDateAsync=new QuizDateAsync();
				quizDateAsync.execute();
			}
		}
		
if(v==btn_no){
			
			arrayList_question.get(que_no).setQuestion_ans("No");
			que_no++;
			if(que_no<Integer.parseInt(getQuizQuestionParser.getNum_of_questions()))
			{
				que_txt.setText(arrayList_question.get(que_no).getQuestion_text());
			}
			else{
				quiz_complete=1;
				QuizDateAsync quizDateAsync=new QuizDateAsync();
				quizDateAsync.execute();
			}	
		}
		
		//go to profile
		if(v==image_profile)
		{
			// Opens the quizzed user's profile, passing the id under "flag".
			Intent intent=new Intent(this,ProfileActivity.class);
	         intent.putExtra("flag", id);
	         startActivity(intent);
		}
		
		//notifications
		if(btn_1 == v)
		{
			notification_flag=1;
			// img_1's visibility serves as this tab's selected state: pressing the tab while it is
			// unselected opens and loads it, and pressing it again closes the panel.
			if(img_1.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				
			    progressBar_layout.setVisibility(View.VISIBLE);
			    
			    list_notificaton_actual=list_notification.getRefreshableView();
			    // The adapter is cleared so that rows from the other tab are not shown while the
			    // new data loads.
			    list_notificaton_actual.setAdapter(null);
			    new NotificationDataTask().execute(notification_flag);
			}
			else
			{
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				list_notificaton_actual.setAdapter(null);
			}
		}
	
		if(btn_2 == v)
		{
			// Mirrors the btn_1 branch, but for the who's-looking tab and img_2.
			notification_flag=2;
			if(img_2.getVisibility()==View.INVISIBLE)
			{
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				
				progressBar_layout.setVisibility(View.VISIBLE);
				
				
				list_notificaton_actual=list_notification.getRefreshableView();
			    list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);
			}
			 else
			 {
				 img_2.setVisibility(View.INVISIBLE);
				 img_1.setVisibility(View.INVISIBLE);
					layout_notification.setVisibility(View.GONE);
					list_notificaton_actual.setAdapter(null);
			 }
	}
		
	}
	
	
	/**
	 * Takes the tab flag as its parameter and returns that same flag when data loaded, or 0 when
	 * parsing gave null.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer>
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops non-zero results that are stale. For example, press tab 1 and then tab 2
			// before the first task finishes: its result 1 does not match notification_flag 2, so
			// only the refresh spinner is stopped.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// A result of 0 only hides the progress layout.
			switch (result) {
			case 0:
				progressBar_layout.setVisibility(View.GONE);
				break;
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual=list_notification.getRefreshableView();
				System.out.println("arraylist=> "+arrayList_message.size());
				// The item click listener is cleared so that a who's-looking handler set earlier
				// does not fire on message rows.
				list_notificaton_actual.setAdapter(new UserListMessegeViewAdapter(cntx, data, arrayList_message));
				list_notificaton_actual.setOnItemClickListener(null);
				break;
			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual=list_notification.getRefreshableView();
				list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(cntx, data, arrayList_whosLooking));
				//travel to profile screen
				list_notificaton_actual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						System.out.println("Position=> "+position);
						// The pull-to-refresh header takes row 0, hence position - 1.
						int flag_pro=Integer.parseInt(arrayList_whosLooking.get(position-1).getUser_id());
						//go to profile activity
						Intent i=new Intent(Quiz_Date.this,ProfileActivity.class);
						i.putExtra("flag", flag_pro);
						startActivity(i);
					}
				});
				break;

				
			}
			list_notification.onRefreshComplete();
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// Runs off the UI thread and writes the shared list fields that onPostExecute then
			// hands to the adapters on the UI thread.
			if(params[0]==1)
			{
				arrayList_message=userMessageListParser.parse();
				if(arrayList_message!=null)
				{
					return 1;
				}
			}
			if(params[0]==2)
			{
				// The who's-looking list is replaced only when parsing returns non-null; otherwise
				// the previous list is kept.
				ArrayList<WholsLookingParser> looking=wholsLookingParser.parse();
				if(looking!=null)
				{
					arrayList_whosLooking=looking;
					return 2;
				}
			}
			return 0;
		}
		
	}
	
	
	private TextView txt_notification;
	
	/**
	 * Reads the URL content as a stream and decodes it into a Drawable. Any exception is logged
	 * and yields null, and the finally block closes the stream even when decoding throws.
	 */
	private Drawable LoadImageFromWeb(String link){
        Drawable d = null;
        try {
                InputStream is = (InputStream) new URL(link).getContent();
                try {
                    d = Drawable.createFromStream(is, "pic_url");
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                System.out.println("Exc="+e);
                return null;
            }
            return d;
    }
	
	/**
	 * Downloads the profile image off the UI thread and sets it as the background of
	 * image_profile.
	 */
	class DownloadPhoto extends AsyncTask<String, Void, Drawable>
	{
		Drawable d;
		 @Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// Null means the download failed, so the existing background is kept.
			if(result!=null)
			  image_profile.setBackgroundDrawable(result);
		}
		@Override
		protected Drawable doInBackground(String... params) {
			 d=LoadImageFromWeb(params[0]);
			
			
			return d;
		}
		
	}
	
	//load the quiz questions, or submit the answers once the quiz is complete
	class QuizDateAsync extends AsyncTask<Void, Void, Void>
	{
		private Quiz_answerParser quiz_answerParser;
		/**
		 * 1 means the submit was accepted. It stays 0 in load mode, which the final check in
		 * onPostExecute also relies on.
		 */
		private int result_parser;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared progress dialog opens before the work starts and is dismissed first thing
			// in onPostExecute.
			Developer.ShowDialog(cntx);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// quiz_complete is read here on the background thread to choose between submitting the
			// answers and loading the questions.
			if(quiz_complete==1)
			{
				quiz_answerParser=new Quiz_answerParser();
				result_parser=quiz_answerParser.parse(getQuizQuestionParser.getQuiz_id(), Integer.toString(id), arrayList_question);
			}
			 else
			 {
				 getQuizQuestionParser=new GetQuizQuestionParser();
				 // parse returns a new parser holding the quiz, or null when it fails; the null is
				 // handled in onPostExecute.
				 getQuizQuestionParser=getQuizQuestionParser.parse(Integer.toString(id));
			 }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// A network error is checked before anything else and the flag is reset, so later
			// tasks do not report it again.
			if(Data.flag_network)
			{
				Data.flag_network=false;
				Developer.showNetworkErrorAlert(Quiz_Date.this);
			}
			else if(quiz_complete==1&&result_parser==1)
			{
					Toast.makeText(cntx, Data.message, Toast.LENGTH_SHORT).show();
				   // The quiz id is stored in the shared Data before Quiz_Answer opens; the extras
				   // carry the id as a string, title "quiz_date", the photo url, the name and the
				   // age.
				   Data.quiz=getQuizQuestionParser.getQuiz_id();
				    Intent i=new Intent(Quiz_Date.this,Quiz_Answer.class);
				  	i.putExtra("id", Integer.toString(id));
				  	i.putExtra("title", "quiz_date");
				  	i.putExtra("url", url);
				  	i.putExtra("uname", str_name);
				  	i.putExtra("age", str_age);
			        startActivity(i);
			        // Finishing here means Back from the results screen does not return to an
			        // already answered quiz.
			        finish();
				}
			else if(quiz_complete==1)
			{
				Developer.showAlert(cntx);
			}
		
			// quiz page containing question and photo
			  else
			  {
				  // A failed load leaves nothing to show, so the activity closes after the alert.
				  if(getQuizQuestionParser==null)
					  {
					  Developer.showAlert(cntx);
					  finish();
					  }
				  else
				  {
				  arrayList_question=getQuizQuestionParser.getArrayList_question();
				  // setupUI must run before the text fields are filled, because it is where they
				  // are looked up.
				  setupUI();
				  linear_quiz.setVisibility(View.VISIBLE);
				  txt_name.setText(str_name);
				  // The profile fields are filled but then hidden, so only the name shows.
				  txt_age.setText(str_age);txt_age.setVisibility(View.GONE);
				      txt_distance.setText(str_distance);txt_distance.setVisibility(View.GONE);
					  txt_looking.setText(str_looking);txt_looking.setVisibility(View.GONE);
					  txt_age_range.setText(str_range);txt_age_range.setVisibility(View.GONE);
					  txt_photo_count.setText(str_photo_count);txt_photo_count.setVisibility(View.GONE);
					  txt_distance.setText(str_distance);txt_distance.setVisibility(View.GONE);
					  }
				  }
			// A failed submit goes back to the last question, so answering it again resubmits.
			if(quiz_complete==1&&result_parser!=1)
			{
				quiz_complete=0;
				que_no--;
			}

			}
	}
	
	
	@Override    
	public boolean onPrepareOptionsMenu(Menu menu){    
	// The menu is rebuilt each time it opens, with a single Settings item whose id is 0.
	menu.clear();    
	menu.add(0, 0, 1, "Settings"); 
	
	return true; 
	}
	
	@Override    
	public boolean onCreateOptionsMenu(Menu menu){   
     
	// Returning true lets the menu show; its items come from onPrepareOptionsMenu.
	return true; 
	}
	@Override    
	public boolean onOptionsItemSelected(MenuItem item){   
	System.out.println("item.getItemId()"+item.getItemId());
	// Id 0 is the Settings item added in onPrepareOptionsMenu.
	switch(item.getItemId()) {         
	case 0: 
		 //start activity for settings
		Developer.menuSetting(cntx);
		 break;
	}   
	return true; 
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop.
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
		// Pairs with MyApplication.activityResumed in onResume.
		MyApplication.activityPaused();
	}

	
	
}
