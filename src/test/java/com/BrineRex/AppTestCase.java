package com.BrineRex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import backend.ReplacementServer;
import backend.Store;

import com.Data.Data;
import com.Garlania.LoginParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/*
 * Base of the Robolectric tests: one replacement server in-process on a free port, the app's
 * Data URLs pointed at it, and helpers to make users, sign them in and follow the Intents
 * that the screens start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static ReplacementServer server;
	private static int counter;

	static {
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

	/** The user's own quiz on the server: one question a "Yes"/"No" answer, numbered from 1. */
	protected Store.Quiz newQuiz(Store.User owner, String... answers) {
		synchronized (server.store) {
			Store.Quiz quiz = new Store.Quiz();
			quiz.id = server.store.nextId();
			quiz.owner = owner.id;
			for (int i = 0; i < answers.length; i++) {
				quiz.questions.add(new String[] { String.valueOf(i + 1), "Question " + (i + 1) + "?", answers[i] });
			}
			server.store.quizzes.put(owner.id, quiz);
			return quiz;
		}
	}

	/** Signs the user in on the device, the way Login stores a successful login. */
	protected void signIn(Store.User u) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit();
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
	protected void settle(long millis) {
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
}
