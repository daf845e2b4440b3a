/*
 * Tests logout from the account settings list, where row 7 is the logout entry. The entry is
 * tapped twice. The first time, the negative button must start nothing and keep the stored UserId.
 * The second time, the positive button must start Login with FLAG_ACTIVITY_CLEAR_TASK and clear
 * UserId, sid, Password and LoginParser.id. A SplashScreen started afterwards must then lead to
 * Login.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import backend.Store;

import com.Garlania.LoginParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/*
 * Log out from Settings: it asks first, and No keeps the login; Yes forgets the stored login,
 * Login opens on a cleared back stack, and the next start of the app (SplashScreen) leads to
 * Login again instead of Home.
 */
public class LogoutTest extends AppTestCase {

	@Test
	public void logoutAsksThenForgetsLoginAndSplashGoesToLogin() {
		Store.User me = newUser("logout", "male", "1988-01-02", 59.91, 10.75);
		signIn(me);
		AccountSetting settings = start(AccountSetting.class, null);
		ListView list = (ListView) settings.findViewById(R.id.listView_acc_setting);
		tapRow(list, 7);
		AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Logout D8H8?", shadowOf(verify).getMessage().toString());
		verify.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets any background work from the No answer end before checking that nothing was
		// started.
		awaitTasks();
		assertNull(shadowOf(settings).peekNextStartedActivity());
		assertEquals("" + me.id, prefs().getString("UserId", "-1"));

		tapRow(list, 7);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// The flags are masked so that other flags on the intent do not fail the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		assertEquals("-1", prefs().getString("UserId", null));
		assertFalse(prefs().contains("sid"));
		assertFalse(prefs().contains("Password"));
		assertEquals("-1", LoginParser.id);

		SplashScreen splash = start(SplashScreen.class, null);
		// Moves the main looper on 3.1 s so any delayed start from the splash screen fires; follow
		// then requires that it is Login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		follow(splash, Login.class);
	}
}
