package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.Data.Data;
import com.facebook.android.Facebook;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * Login: a refused password and the reset it offers, the help panel's reset request, an account
 * whose mail address is not confirmed yet, and the Facebook sign-in through its stand-in.
 */
public class LoginTest extends AppTestCase {

	/** The "Ooops!" dialog after a login, once it is shown. */
	private AlertDialog ooops() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Ooops!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, String button) {
		assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int mailRequests(String kind, String username) {
		int n = 0;
		synchronized (store()) {
			for (String[] r : store().mailRequests) {
				if (r[0].equals(kind) && r[1].equals(username)) {
					n++;
				}
			}
		}
		return n;
	}

	/** A wrong password: "Ooops!" with the server's message, and its "Reset Password" asks for the reset mail. */
	@Test
	public void wrongPasswordOffersAPasswordReset() {
		Store.User u = newUser("wrongpw", "male", "1990-01-01", 59.91, 10.75);
		Login login = openLogin();
		connect(login, u.username, "not-" + u.password);
		AlertDialog dialog = ooops();
		assertEquals("Wrong username or password", shadowOf(dialog).getMessage().toString());
		press(dialog, "Reset Password");
		waitFor(() -> mailRequests("reset", u.username) == 1);
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertEquals(0, u.logins.size());
	}

	/** The help panel's reset: the server records it for a known user and refuses an unknown one. */
	@Test
	public void helpPanelRequestsAPasswordReset() {
		Store.User u = newUser("reset", "female", "1990-01-01", 59.91, 10.75);
		Login login = openLogin();
		for (String name : new String[] { "nobody-" + u.username, u.username }) {
			login.findViewById(R.id.img_help).performClick();
			assertEquals(View.VISIBLE, login.findViewById(R.id.linear_bottommenu).getVisibility());
			login.findViewById(R.id.btn_reset).performClick();
			Dialog help = ShadowDialog.getLatestDialog();
			assertEquals("Reset Password", ((TextView) help.findViewById(R.id.txt_title)).getText().toString());
			((EditText) help.findViewById(R.id.edt_uname)).setText(name);
			help.findViewById(R.id.btn_ok_help).performClick();
			String expected = name.equals(u.username) ? "We have sent you an email to reset your password"
					: "There is no account with the username " + name;
			waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(1, mailRequests("reset", u.username));
		assertEquals(0, mailRequests("reset", "nobody-" + u.username));
	}

	/** A user whose uploaded photo is his profile picture signs in: Home opens and shows that picture. */
	@Test
	public void signInShowsTheProfilePictureOnHome() throws Exception {
		Store.User u = newUser("pictured", "male", "1990-01-01", 59.91, 10.75);
		addPhoto(u, "Me", Color.BLUE);
		u.pic_url = u.photos.get(0).thumb_url;
		Login login = openLogin();
		connect(login, u.username, u.password);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(u.pic_url, prefs().getString("url", ""));
		Home home = follow(login, Home.class);
		// the picture is downloaded off the UI thread
		waitFor(() -> {
			Bitmap shown = ((BitmapDrawable) home.findViewById(R.id.img_profile).getBackground()).getBitmap();
			return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.BLUE;
		});
	}

	/** An account whose mail address is not confirmed: check "e", and "Resend Email" sends the mail again. */
	@Test
	public void unconfirmedAccountOffersToResendTheMail() {
		Store.User u = newUser("unconfirmed", "male", "1990-01-01", 59.91, 10.75);
		u.verified = false;
		Login login = openLogin();
		connect(login, u.username, u.password);
		AlertDialog dialog = ooops();
		assertEquals("Please confirm your email address first: open the link we sent you", shadowOf(dialog).getMessage().toString());
		press(dialog, "Resend Email");
		waitFor(() -> mailRequests("resend", u.username) == 1);
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	/**
	 * Facebook sign-in through the stand-in: the first one creates a verified user and lands on
	 * Home, a second one (Facebook now hiding the birth year) finds the same user.
	 */
	@Test
	public void facebookSignInCreatesTheUserOnceAndFindsHimAgain() throws Exception {
		String fbId = "fb" + System.nanoTime() % 1000000;
		JSONObject me = new JSONObject().put("id", fbId).put("username", "ingrid." + fbId).put("first_name", "Ingrid")
				.put("last_name", "Berg").put("name", "Ingrid Berg").put("birthday", "05/17/1990")
				.put("location", new JSONObject().put("name", "Bergen, Norway")).put("gender", "female")
				.put("email", "ingrid." + fbId + "@example.com");
		// The profile picture is fetched from graph.facebook.com outside the stand-in: keep the
		// test off the outside network by sending plain URL requests to the local server.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", server.baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
		try {
			Facebook.useData(new JSONObject().put("me", me));
			int users = store().users.size();
			Login login = openLogin();
			login.findViewById(R.id.img_facebook).performClick();
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			Intent home = shadowOf(login).getNextStartedActivity();
			assertEquals(Home.class.getName(), home.getComponent().getClassName());
			assertEquals(users + 1, store().users.size());
			Store.User u = store().byUsername("ingrid." + fbId);
			assertNotNull(u);
			assertEquals(fbId, u.fb_id);
			assertEquals("1990-5-17", u.dob);
			assertEquals("NO", u.country_code);
			assertEquals("Bergen", u.city);
			assertEquals("" + u.id, prefs().getString("UserId", "-1"));

			me.put("birthday", "05/17");
			Login again = openLogin();
			again.findViewById(R.id.img_facebook).performClick();
			waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
			assertEquals(Home.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
			assertEquals(users + 1, store().users.size());
			assertEquals("Welcome back Ingrid Berg", Data.message);
			assertEquals("" + u.id, prefs().getString("UserId", "-1"));
			assertEquals(2, u.logins.size());
		} finally {
			Facebook.useData(null);
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
