/*
 * Shows the signed-in user's quiz screen. On creation QuizAsync loads the user's quiz: if its id
 * is "0" the screen hands off to Quiz_Create and finishes, and otherwise it lists the other users
 * who solved it in a pull-to-refresh list whose rows open Quiz_Answer. Two header buttons open a
 * pop-up panel that NotificationDataTask fills with messages or who's-looking entries, and a touch
 * outside that panel's list closes it. A side menu is toggled by btn_menu and sized by
 * orientation. While the screen is resumed, a broadcast receiver refreshes the badge counts, and
 * the public static fields hold the loaded quiz where other classes can read them.
 */
package com.BrineRex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Data.Data;
import com.List.utilities.NotificaitonBaseAdapter;
import com.List.utilities.Notification_WhosLooking_Adapter;
import com.List.utilities.Question_New;
import com.List.utilities.Quiz_Menu_Adapter;
import com.List.utilities.SideMenuEntryAdapter;
import com.List.utilities.SideMenuItem;
import com.Garlania.GetQuizQuestionParser;
import com.Garlania.LoginParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.Other_Users_Quiz_solved_New_parser;
import com.Garlania.WholsLookingParser;
import com.Utilities.Developer;
import com.Utilities.Quiz_CustomDialog;
import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The activity is its own click and touch listener. onClick tells the source apart by comparing
 * view identity, and onTouch closes the notification panel.
 */
public class Quiz_Menu extends Activity implements OnClickListener,
		OnTouchListener {
	/**
	 * Item id that onPrepareOptionsMenu adds and onOptionsItemSelected matches.
	 */
	protected static final int SETTINGS = 0;
	/**
	 * Reads quizListAdapter when it runs, not when it is posted, so a delayed post made for an
	 * earlier adapter redraws whichever adapter is current.
	 */
	private final Runnable mRefreshTask = new Runnable() {

		public void run() {
			if (quizListAdapter != null) {
				System.out.println("run");
			}
			quizListAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * Created with the activity on the main thread, so posted runnables run on the UI thread;
	 * onDestroy removes any pending mRefreshTask posts.
	 */
	private final Handler mHandler = new Handler();
	Handler mHandler_1 = new Handler();
	/**
	 * Row clicks index into this list with position - 1, so it must stay the same list that the
	 * attached adapter shows; every task replaces it together with a new adapter.
	 */
	ArrayList<Other_Users_Quiz_solved_New_parser> arrayListParser = new ArrayList<Other_Users_Quiz_solved_New_parser>();
	Other_Users_Quiz_solved_New_parser parser;
	PullToRefreshListView list_quiz;
	ListView actualListView;
	Quiz_Menu_Adapter quizListAdapter;
	int width, height;
	Context context;
	/**
	 * Holds what getLastNonConfigurationInstance returned in onCreate and is passed unchanged to
	 * every list adapter.
	 */
	Object data;
	Button btn_menu;
	TextView btn_quiz_result, btn_quiz_edit;
	Quiz_Menu quiz_Menu;
	private Button btn_1, btn_2;
	ImageView img_1;
	private ImageView img_2;
	private LinearLayout layout_notification;
	Quiz_CustomDialog customDialog;
	private TextView txt_notification;
	private TextView txt_notification_no;
	/**
	 * Static reference to the most recently created instance, set in onCreate after setUI.
	 */
	public static Quiz_Menu activity;
	private GetQuizQuestionParser get_quizQuestion_parser;
	TextView txt_notify_notification_count;
	private LinearLayout progressBar_layout;
	private PullToRefreshListView list_notification;
	private ListView list_notificaton_actual;
	/**
	 * 1 for the messages panel and 2 for the who's-looking panel. It is set before each
	 * NotificationDataTask starts and compared with the task's result so that results for a panel
	 * no longer shown are dropped.
	 */
	private int notification_flag;
	private RelativeLayout top;
	/**
	 * Questions and id of the user's quiz, filled from get_quizQuestion_parser; quiz_id is "0"
	 * when the user has no quiz yet.
	 */
	public static ArrayList<Question_New> arrayList_questions;
	public static String quiz_id;
	private TextView txt_quizSolved;
	private TextView txt_no_result;
	private ListView list_side;
	private SideMenuEntryAdapter adapter;
	private ArrayList<SideMenuItem> arrayList = new ArrayList<SideMenuItem>();
	private Developer developer = new Developer();
	/**
	 * Side menu state: 0 hidden, 1 shown. btn_menu and side menu item clicks both flip it.
	 */
	private int flag = 0;
	ArrayList<TextView> arrayList_TextViews = new ArrayList<TextView>();
	/**
	 * Replaced as a whole by NotificationDataTask on the worker thread and read by the adapter and
	 * row clicks on the main thread.
	 */
	private ArrayList<NotificationParserValues> arrayList_message = new ArrayList<NotificationParserValues>();
	private NotificationParserValues userMessageListParser = new NotificationParserValues();
	WholsLookingParser wholsLookingParser = new WholsLookingParser();
	private LinearLayout layout_menu;
	private TextView txt_looking_count;
	ArrayList<WholsLookingParser> arrayList_whosLooking = new ArrayList<WholsLookingParser>();

	/**
	 * The receiver is registered here and unregistered in onPause, so the calls stay paired and
	 * badges update only while the screen is in front. Data.update is 1 while resumed and 0 while
	 * paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Developer.getLogin_id(this);
		Data.update = 1;
		MyApplication.activityResumed();
		System.out.println("-----------OnResume-----------");
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.websmithing.broadcasttest.displayevent"));
	}

	/**
	 * Order matters: setUI must look up views before layout_menu is sized, and the side adapter
	 * must exist before updateUI calls notifyDataSetChanged on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quiz_menu_list);
		quiz_Menu = new Quiz_Menu();
		Developer.getLogin_id(this);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		context = this;
		setUI();
		activity = this;
		data = getLastNonConfigurationInstance();

		// Portrait gives the side menu the full display width. Landscape gives it half, so a
		// 1280-pixel-wide display yields a 640-pixel menu.
		if (Developer.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = width;
		} else {
			int w = display.getWidth() / 2;
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = w;
		}

		arrayList = developer.setupList();

		adapter = new SideMenuEntryAdapter(this, arrayList);

		list_side.setAdapter(adapter);

		// Fills the badges once from the current static counts, before any broadcast arrives; the
		// intent argument is not read.
		updateUI(null);

		QuizAsync quizAsync = new QuizAsync();
		quizAsync.execute();

		// Developer.Menu gets the tapped position and the constant 7, and then the side menu is
		// toggled the same way btn_menu toggles it.
		list_side.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				System.out.println(position);
				Developer.Menu(context, position, 7);
				if (flag == 0) {
					flag = 1;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					flag = 0;
					layout_menu.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Looks up the views and wires their listeners. layout_notification and top both use this
	 * activity as touch listener, so touching either one closes the panel.
	 */
	void setUI() {

		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
		layout_notification.setOnTouchListener(this);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		txt_notification = (TextView) findViewById(R.id.txt_notification);
		txt_notification_no = (TextView) findViewById(R.id.txt_notification_no);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		txt_notify_notification_count = (TextView) findViewById(R.id.txt_notify_notification_count);
		txt_looking_count = (TextView) findViewById(R.id.txt_looking_notification_count);
		progressBar_layout = (LinearLayout) findViewById(R.id.progressBar_layout);
		list_notification = (PullToRefreshListView) findViewById(R.id.list_notification);
		// A pull on the notification list reloads whichever panel notification_flag currently
		// names.
		list_notification.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new NotificationDataTask().execute(notification_flag);
			}
		});
		top = (RelativeLayout) findViewById(R.id.relative_top);
		top.setOnTouchListener(this);
		list_quiz = (PullToRefreshListView) findViewById(R.id.listview_quiz_list);
		list_side = (ListView) findViewById(R.id.listview_side);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setVisibility(Button.VISIBLE);
		btn_menu.setOnClickListener(this);
		list_quiz.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				new GetDataTask().execute();
			}
		});
		// Row clicks go to the inner ListView, where row 0 is the pull-to-refresh header: tapping
		// position 1 opens the solver at index 0.
		actualListView = list_quiz.getRefreshableView();
		actualListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				Intent i = new Intent(Quiz_Menu.this, Quiz_Answer.class);
				i.putExtra("id", arrayListParser.get(arg2 - 1).getUser_id());
				i.putExtra("title", "quiz_menu");
				startActivity(i);
			}
		});

		btn_quiz_result = (TextView) findViewById(R.id.btn_quiz_result);
		btn_quiz_edit = (TextView) findViewById(R.id.btn_quiz_edit);
		btn_quiz_result.setOnClickListener(this);
		btn_quiz_edit.setOnClickListener(this);
		txt_quizSolved = (TextView) findViewById(R.id.txt_quizSolved);
		txt_no_result = (TextView) findViewById(R.id.txt_no_result);
	}

	/**
	 * Undoes onResume: clears Data.update and unregisters the receiver that was registered there.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Data.update = 0;
		MyApplication.activityPaused();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Loads the quiz and, only when its id is not "0", the list of its solvers, all on the worker
	 * thread. onPostExecute then picks exactly one outcome in priority order.
	 */
	class QuizAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Developer.ShowDialog(context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("Back---------------------");
			get_quizQuestion_parser = new GetQuizQuestionParser();
			// parse may return null. In that case the solver fetch is skipped and arrayListParser
			// keeps its earlier contents.
			get_quizQuestion_parser = get_quizQuestion_parser
					.parse(LoginParser.id);
			if (get_quizQuestion_parser != null) {
				if (!get_quizQuestion_parser.getQuiz_id()
						.equalsIgnoreCase("0")) {
					parser = new Other_Users_Quiz_solved_New_parser();
					arrayListParser = parser.parse(LoginParser.id);
					System.out.println("arraylistParser=> "
							+ arrayListParser.size());
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Developer.dismissDialog();
			// Checks run in this order: network error flag, missing quiz data, no quiz yet, empty
			// solver list, "No records" placeholder, and finally a real list.
			if (Data.flag_network) {
				Data.flag_network = false;
				Developer.showNetworkErrorAlert(Quiz_Menu.this);
			} else if (get_quizQuestion_parser == null) {

				txt_quizSolved.setVisibility(View.GONE);
			} else if (get_quizQuestion_parser.getQuiz_id()
					.equalsIgnoreCase("0")) {
				// quiz_id is set to "0" before Quiz_Create starts, and finish removes this screen
				// so Back does not return to an empty quiz menu.
				quiz_id = "0";
				Intent i = new Intent(Quiz_Menu.this, Quiz_Create.class);
				i.putExtra("activity", "quiz_menu_direct");
				startActivity(i);
				finish();

			} else if (arrayListParser.size() == 0) {
				txt_quizSolved.setVisibility(View.GONE);
				Developer.showAlert(context);
			} else if (arrayListParser.get(0).getMessage()
					.equalsIgnoreCase("No records")) {
				txt_quizSolved.setVisibility(View.GONE);
				txt_no_result.setVisibility(View.VISIBLE);
				actualListView.setVisibility(View.GONE);
				// With no solvers the quiz itself still loaded, so its questions and id are stored
				// for the edit tab.
				arrayList_questions = get_quizQuestion_parser
						.getArrayList_question();
				quiz_id = get_quizQuestion_parser.getQuiz_id();
				Toast.makeText(context, Data.message, Toast.LENGTH_SHORT)
						.show();
			} else {
				txt_no_result.setVisibility(View.GONE);

				quizListAdapter = new Quiz_Menu_Adapter(context, data,
						arrayListParser);
				actualListView.setAdapter(quizListAdapter);
				arrayList_questions = get_quizQuestion_parser
						.getArrayList_question();
				quiz_id = get_quizQuestion_parser.getQuiz_id();
				// Four redraws are posted at 0.5, 1, 3.1 and 5.2 seconds after the adapter is
				// attached.
				mHandler.postDelayed(mRefreshTask, 500);
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 3100);
				mHandler.postDelayed(mRefreshTask, 5200);
			}

		}

	}

	/**
	 * The ifs are separate rather than chained, but a given view matches at most one of them.
	 */
	@Override
	public void onClick(View v) {

		if (v == btn_menu) {
			if (flag == 0) {
				flag = 1;
				layout_menu.setVisibility(View.VISIBLE);
			} else {
				flag = 0;
				layout_menu.setVisibility(View.GONE);
			}

		}
		// The result tab highlights itself, clears the edit tab's background and fetches the
		// solver list again.
		if (v == btn_quiz_result) {
			btn_quiz_edit.setBackgroundResource(0);
			btn_quiz_result
					.setBackgroundResource(R.drawable.bar_selected_right);

			// Like the AsyncTasks, this parse runs on a worker thread.
			parser = new Other_Users_Quiz_solved_New_parser();
			// The parser is copied into a final local so the anonymous task can capture it.
			final Other_Users_Quiz_solved_New_parser solvedParser = parser;
			new AsyncTask<Void, Void, ArrayList<Other_Users_Quiz_solved_New_parser>>() {

				@Override
				protected ArrayList<Other_Users_Quiz_solved_New_parser> doInBackground(Void... params) {
					return solvedParser.parse(LoginParser.id);
				}

				@Override
				protected void onPostExecute(ArrayList<Other_Users_Quiz_solved_New_parser> result) {
					// The list that row clicks read is replaced only with the adapter that shows it.
					if (result.size() == 0) {
						Developer.showAlert(context);
					} else if (result.get(0).getMessage()
							.equalsIgnoreCase("No records")) {
						Toast.makeText(context, Data.message, Toast.LENGTH_SHORT)
								.show();
					} else {
						arrayListParser = result;
						quizListAdapter = new Quiz_Menu_Adapter(context, data,
								arrayListParser);
						actualListView.setAdapter(quizListAdapter);
						mHandler.postDelayed(mRefreshTask, 500);
						mHandler.postDelayed(mRefreshTask, 1000);
						mHandler.postDelayed(mRefreshTask, 3100);
						mHandler.postDelayed(mRefreshTask, 5200);
					}
				}
			}.execute();

		}
		// get_quizQuestion_parser is null until QuizAsync has stored a parse result, or when parse
		// returned null, and editing then does nothing.
		if (v == btn_quiz_edit) {
			if (get_quizQuestion_parser == null) {
				return;
			}
			btn_quiz_edit.setBackgroundResource(R.drawable.bar_selected_right);
			btn_quiz_result.setBackgroundResource(0);
			// The questions are refreshed before Quiz_Create starts. This route passes no
			// "activity" extra, unlike the "quiz_menu_direct" route in QuizAsync.
			arrayList_questions = get_quizQuestion_parser.getArrayList_question();

			Intent i = new Intent(this, Quiz_Create.class);
			startActivity(i);
		}
		// img_1's visibility doubles as the open state of the messages panel. Invisible means open
		// it and load; visible means close it. notification_flag is set to 1 in both cases.
		if (btn_1 == v) {
			notification_flag = 1;
			if (img_1.getVisibility() == View.INVISIBLE) {

				txt_notification.setText("Notifications");
				img_1.setVisibility(View.VISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
				list_notificaton_actual = list_notification.getRefreshableView();
				list_notificaton_actual.setOnTouchListener(this);

				// The old rows are cleared so they do not show while the new load runs.
				list_notificaton_actual.setAdapter(null);
				new NotificationDataTask().execute(notification_flag);

			} else {
				img_1.setVisibility(View.INVISIBLE);
				img_2.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				// This branch needs img_1 visible, which only the opening branch sets after
				// assigning list_notificaton_actual, so the field is non-null here.
				list_notificaton_actual.setAdapter(null);

			}

		}
		// Works like btn_1 for the who's-looking panel. If the messages panel is open, pressing
		// this switches the panel over because img_2 is still invisible.
		if (btn_2 == v) {
			notification_flag = 2;
			if (img_2.getVisibility() == View.INVISIBLE) {
				txt_notification.setText("Who's Looking");
				img_2.setVisibility(View.VISIBLE);
				img_1.setVisibility(View.INVISIBLE);
				layout_notification.setVisibility(View.GONE);
				layout_notification.setVisibility(View.VISIBLE);
				progressBar_layout.setVisibility(View.VISIBLE);
				txt_notification_no.setVisibility(View.GONE);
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

	/**
	 * The menu is cleared and rebuilt each time it is shown, so it always holds exactly one
	 * Settings item.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(0, SETTINGS, 1, "Settings");

		return true;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu be shown; onPrepareOptionsMenu fills it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("item.getItemId()" + item.getItemId());
		switch (item.getItemId()) {
		case SETTINGS:
			Developer.menuSetting(context);
			break;
		}
		return true;
	}

	/**
	 * Applies the same sizing rule as onCreate, using the new orientation: half the display width
	 * in landscape and the full width in portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("Screen", "changed");
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = display.getWidth() / 2;
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = w;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LayoutParams params = layout_menu.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			params.width = display.getWidth();
		}

	}

	/**
	 * Runs on a pull of the quiz list.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Other_Users_Quiz_solved_New_parser>> {

		@Override
		protected ArrayList<Other_Users_Quiz_solved_New_parser> doInBackground(Void... arg0) {
			// This runs on the worker thread. The shared list that the adapter and row clicks read
			// is replaced in onPostExecute.
			Other_Users_Quiz_solved_New_parser solvedParser = new Other_Users_Quiz_solved_New_parser();
			return solvedParser.parse(LoginParser.id);
		}

		@Override
		protected void onPostExecute(ArrayList<Other_Users_Quiz_solved_New_parser> result) {

			// The pull spinner is stopped first so it ends even when the result brings no new
			// list.
			list_quiz.onRefreshComplete();
			// The "No records" placeholder has no user id, so it gets no adapter.
			if (result.size() > 0 && !result.get(0).getMessage().equalsIgnoreCase("No records")) {

				// The first solver of a quiz replaces the "no result" text that QuizAsync showed.
				txt_no_result.setVisibility(View.GONE);
				actualListView.setVisibility(View.VISIBLE);
				arrayListParser = result;
				quizListAdapter = new Quiz_Menu_Adapter(context, data, arrayListParser);
				actualListView.setAdapter(quizListAdapter);
				// The redraw is posted at 1 s and 5 s after the adapter is attached.
				mHandler.postDelayed(mRefreshTask, 1000);
				mHandler.postDelayed(mRefreshTask, 5000);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * The Integer parameter names the panel to load. The result echoes it on success, or is 0 when
	 * the parser returned null.
	 */
	class NotificationDataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Drops stale results. For example, open messages (flag 1), then switch to who's
			// looking (flag 2) before the first load ends: the late result 1 differs from 2, so
			// only the spinner stops. Results of 0 are never dropped.
			if (result != 0 && (result != notification_flag || layout_notification.getVisibility() != View.VISIBLE)) {
				list_notification.onRefreshComplete();
				return;
			}
			// 1 is messages, 2 is who's looking, and 0 means the parser returned null, which hides
			// the progress and shows an alert.
			switch (result) {
			case 1:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				System.out.println("arraylist=> " + arrayList_message.size());
				if (arrayList_message.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no.setText("Start looking at other people's profiles, adding them to your D8:s, sending messages, flirts, smiley\u2019s and even Glen!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual.setAdapter(new NotificaitonBaseAdapter(context, data, arrayList_message));
				}

				list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
						// position - 1 skips the header row. Type "d" goes to callIntent_date and
						// "q" to callIntent_quiz, while "f" and any other type go to
						// callIntent_mesg.
						if (arrayList_message.get(pos - 1).getType()
								.equalsIgnoreCase("d")) {
							Developer.callIntent_date(context,
									arrayList_message.get(pos - 1)
											.getUser_id());
						} else if (arrayList_message.get(pos - 1)
								.getType().equalsIgnoreCase("f")) {
							Developer.callIntent_mesg(context,
									arrayList_message.get(pos - 1)
											.getUser_id());
						} else if (arrayList_message.get(pos - 1)
								.getType().equalsIgnoreCase("q")) {
							Developer.callIntent_quiz(context,
									arrayList_message.get(pos - 1)
											.getUser_id());
						} else {
							Developer.callIntent_mesg(context,
									arrayList_message.get(pos - 1)
											.getUser_id());
						}

					}
				});
				break;
			case 2:
				progressBar_layout.setVisibility(View.GONE);
				list_notification.setVisibility(View.VISIBLE);
				list_notificaton_actual = list_notification.getRefreshableView();
				if (arrayList_whosLooking.size() == 0) {
					txt_notification_no.setVisibility(View.VISIBLE);
					txt_notification_no.setText("Kick starting Cupid - Finding nearest matches!");
					list_notificaton_actual.setAdapter(null);
				} else {
					list_notificaton_actual.setAdapter(new Notification_WhosLooking_Adapter(context, data,
							arrayList_whosLooking));
				}

				list_notificaton_actual.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						System.out.println("Position=> " + position);
						Intent i = new Intent(Quiz_Menu.this, ProfileActivity.class);
						// the pull-to-refresh header takes the first row
						i.putExtra("flag", Integer.parseInt(arrayList_whosLooking.get(position - 1).getUser_id()));
						startActivity(i);
					}
				});
				break;
			default:
				progressBar_layout.setVisibility(View.GONE);
				Developer.showAlert(context);
			}
			// Reached for both panel cases and for failures, so the pull spinner always stops.
			list_notification.onRefreshComplete();

		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// A list is replaced only when its parse returned non-null, so a failed load leaves
			// the previous entries in place.
			if (params[0] == 1) {
				ArrayList<NotificationParserValues> messages = userMessageListParser.parse();
				if (messages != null) {
					arrayList_message = messages;
					return 1;
				}
			}
			if (params[0] == 2) {
				ArrayList<WholsLookingParser> looking = wholsLookingParser.parse();
				if (looking != null) {
					arrayList_whosLooking = looking;
					return 2;
				}
			}

			return 0;
		}

	}

	/**
	 * Touches on layout_notification and top are consumed (true) and close the panel, hiding both
	 * indicators so the next button press reopens it. Touches on the inner notification list
	 * return false so it can scroll and handle row clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Touch");
		if (v != list_notificaton_actual) {
			img_1.setVisibility(View.INVISIBLE);
			img_2.setVisibility(View.INVISIBLE);
			layout_notification.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * A count of "0" hides its badge, and any other value is shown as text. Both static counts
	 * must be non-null strings.
	 */
	private void updateUI(Intent intent) {

		System.out.println("BroadCast" + Developer.looking_cnt + " "
				+ Developer.total_count);

		if (Developer.looking_cnt.equals("0")) {
			txt_looking_count.setVisibility(View.GONE);
		} else {
			txt_looking_count.setVisibility(View.VISIBLE);
		}
		if (Developer.total_count.equals("0")) {
			txt_notify_notification_count.setVisibility(View.GONE);
		} else {
			txt_notify_notification_count.setVisibility(View.VISIBLE);
		}

		txt_looking_count.setText(Developer.looking_cnt);
		txt_notify_notification_count.setText(Developer.total_count);
		arrayList.clear();
		arrayList = developer.setupList();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Registered only between onResume and onPause. Each broadcast refreshes the badges through
	 * updateUI on the main thread.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			updateUI(intent);

		}
	};

	/**
	 * Starts the analytics session that onStop ends, keeping the two calls paired.
	 */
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

	/**
	 * Pending redraw posts are removed before the activity is torn down, so none of them runs
	 * after destruction.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mRefreshTask);
		super.onDestroy();
	}
}
