package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import backend.Store;

import com.Garlania.LoginParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/*
 * Log out from Settings: the stored login is forgotten, Login opens on a cleared back stack, and
 * the next start of the app (SplashScreen) leads to Login again instead of Home.
 */
public class LogoutTest extends AppTestCase {

	@Test
	public void logoutForgetsLoginAndSplashGoesToLogin() {
		Store.User me = newUser("logout", "male", "1988-01-02", 59.91, 10.75);
		signIn(me);
		Home home = start(Home.class, null);
		home.onOptionsItemSelected(new RoboMenuItem(0));
		AccountSetting settings = follow(home, AccountSetting.class);
		ListView list = (ListView) settings.findViewById(R.id.listView_acc_setting);
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(verify);
		verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
		assertEquals("-1", prefs.getString("UserId", null));
		assertFalse(prefs.contains("sid"));
		assertFalse(prefs.contains("Password"));
		assertEquals("-1", LoginParser.id);

		SplashScreen splash = start(SplashScreen.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		follow(splash, Login.class);
	}
}
