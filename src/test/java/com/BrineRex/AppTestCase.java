package com.BrineRex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ReplacementServer;
import backend.Store;

import com.Data.Data;
import com.Garlania.LoginParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import host.UrlContent;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/*
 * Base of the Robolectric tests: one replacement server in-process on a free port, the app's
 * Data URLs pointed at it, and helpers to make users and their data, sign them in, follow the
 * Intents that the screens start and read and tap the screens as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static ReplacementServer server;
	private static int counter;

	static {
		UrlContent.install();
		try {
			server = ReplacementServer.start(0);
			System.setProperty("server.url", server.baseUrl);
			// Data may have been loaded before the property was set: point every URL at the server
			String old = Data.server;
			for (Field f : Data.class.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
					String value = (String) f.get(null);
					if (value != null && value.startsWith(old)) {
						f.set(null, server.baseUrl + value.substring(old.length()));
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void resetAppState() {
		Data.flag_network = false;
		Data.message = "";
	}

	/** A screen's background work ends in its own test, not in the next one (best effort, 10 s). */
	@After
	public void finishBackgroundTasks() {
		long end = System.currentTimeMillis() + 10000;
		while (!tasksIdle() && System.currentTimeMillis() < end) {
			settle(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets every running AsyncTask finish and deliver its result. */
	protected void awaitTasks() {
		waitFor(AppTestCase::tasksIdle);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean tasksIdle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	protected Store store() {
		return server.store;
	}

	/** A verified user on the server, with a unique username made from the prefix. */
	protected Store.User newUser(String prefix, String gender, String dob, double lat, double lng) {
		synchronized (server.store) {
			Store.User u = new Store.User();
			u.id = server.store.nextId();
			u.username = prefix + (++counter) + "_" + u.id;
			u.password = "secret";
			u.email = u.username + "@example.com";
			u.first_name = prefix;
			u.last_name = "Tester";
			u.gender = gender;
			u.looking_for = "male".equals(gender) ? "female" : "male";
			u.dob = dob;
			u.verified = true;
			u.ml_lat = lat;
			u.ml_lng = lng;
			server.store.users.put(u.id, u);
			return u;
		}
	}

	/**
	 * The user's own quiz on the server: one question ("Question one?" to "Question five?") a
	 * "Yes"/"No" answer, numbered from 1.
	 */
	protected Store.Quiz newQuiz(Store.User owner, String... answers) {
		String[] numbers = { "one", "two", "three", "four", "five" };
		synchronized (server.store) {
			Store.Quiz quiz = new Store.Quiz();
			quiz.id = server.store.nextId();
			quiz.owner = owner.id;
			for (int i = 0; i < answers.length; i++) {
				quiz.questions.add(new String[] { String.valueOf(i + 1), "Question " + numbers[i] + "?", answers[i] });
			}
			server.store.quizzes.put(owner.id, quiz);
			return quiz;
		}
	}

	/** The viewer looked at the viewed user's profile at the time. */
	protected void look(Store.User viewer, Store.User viewed, String time) {
		synchronized (server.store) {
			Store.View view = new Store.View();
			view.viewer = viewer.id;
			view.viewed = viewed.id;
			view.time = time;
			server.store.views.add(view);
		}
	}

	/** A photo of the user as the upload route stores it, a PNG of one colour as picture and thumb. */
	protected void addPhoto(Store.User u, String caption, int colour) throws IOException {
		byte[] bytes = png(colour);
		synchronized (server.store) {
			Store.Photo p = new Store.Photo();
			p.id = server.store.nextId();
			p.owner = u.id;
			p.url = server.store.putImage("test_" + p.id + ".png", bytes);
			p.thumb_url = p.url;
			p.caption = caption;
			u.photos.add(p);
		}
	}

	/** A 400x300 PNG of one colour. */
	protected static byte[] png(int colour) throws IOException {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(Color.red(colour), Color.green(colour), Color.blue(colour)));
		g.fillRect(0, 0, 400, 300);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	/** The two users asked each other for a date: they are a date. */
	protected void makeDate(Store.User a, Store.User b) {
		synchronized (server.store) {
			server.store.dateRequests.add(a.id + ":" + b.id);
			server.store.dateRequests.add(b.id + ":" + a.id);
		}
	}

	/** The app's stored settings, where Login keeps the login. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	}

	/** Signs the user in on the device, the way Login stores a successful login. */
	protected void signIn(Store.User u) {
		SharedPreferences.Editor e = prefs().edit();
		e.putString("UserId", "" + u.id).putString("Username", u.username).putString("Name", u.username)
				.putString("Password", u.password).putString("sid", "sid" + u.id).putString("url", u.pic_url)
				.putString("lat", "" + u.ml_lat).putString("lng", "" + u.ml_lng)
				.putString("login_lat", "" + u.ml_lat).putString("login_lng", "" + u.ml_lng)
				.putString("location", "Mobile Location").commit();
		LoginParser.id = "" + u.id;
		LoginParser.user_name = u.username;
		LoginParser.sid = "sid" + u.id;
		Data.lat = u.ml_lat;
		Data.lng = u.ml_lng;
		Data.ml_lat = u.ml_lat;
		Data.ml_lng = u.ml_lng;
		Data.location_name = "Mobile Location";
		Data.mobileLocation = true;
	}

	/** Login as the launcher opens it, the device's GPS at Oslo centre. */
	protected Login openLogin() {
		Login.registraion_id = "c2dm-test";
		Login login = start(Login.class, null);
		gpsFix(59.9139, 10.7522);
		return login;
	}

	/** Types the username and password on Login and presses Connect. */
	protected static void connect(Login login, String username, String password) {
		((TextView) login.findViewById(R.id.edt_username)).setText(username);
		((TextView) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_connect).performClick();
	}

	/** ProfileActivity on profile id as the app opens it ("flag", -1 for the own one), once loaded. */
	protected ProfileActivity openProfile(int id) {
		ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra("flag", id));
		waitFor(() -> profile.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);
		return profile;
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), type);
		} else {
			intent.setClass(RuntimeEnvironment.getApplication(), type);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that the activity started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		org.junit.Assert.assertNotNull("no activity was started", next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Runs the main looper and lets background tasks finish until the condition holds (10 s at most). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets background tasks and the main looper run for a while. */
	private static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The device's GPS reports a position. */
	protected static void gpsFix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** The address of a local port that nobody listens on: a server out of reach. */
	protected static String unreachableUrl() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	/** The message of the alert showing last, "" when none shows. */
	protected static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The user presses Back. */
	protected static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** All the texts of a view and its children that are not GONE, joined by spaces. */
	protected static String texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return String.join(" ", texts);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() == View.GONE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Opens the screen's Who's Looking panel; its list once it holds the rows (its header counted). */
	protected ListView whosLooking(Activity screen, int rows) {
		screen.findViewById(R.id.btn_2).performClick();
		ListView panel = ((PullToRefreshListView) screen.findViewById(R.id.list_notification)).getRefreshableView();
		waitFor(() -> panel.getAdapter() != null && panel.getAdapter().getCount() == rows);
		return panel;
	}

	/** The rows the profile's list shows (hidden rows left out), label to value. */
	protected static Map<String, String> shownRows(ProfileActivity profile) {
		ListView list = (ListView) profile.findViewById(R.id.listview_pro);
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (row.findViewById(R.id.txt_key).getVisibility() == View.VISIBLE) {
				rows.put(text(row, R.id.txt_key), text(row, R.id.txt_value));
			}
		}
		return rows;
	}

	/** The view of a list's row (a pull-to-refresh list's header is row 0). */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list's row as a finger would. */
	protected static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}
}
