/*
 * Each test creates a fresh user with newUser, signs in, opens one account setting screen and
 * drives its widgets, then checks two sides: what the screen shows (row texts, toasts, alerts,
 * switch backgrounds) and what reached the backend's Store.User fields or lists. Most saves are
 * triggered by Back, so each test presses Back and waits for the screen to finish before it reads
 * the stored state. Reloads come either from a new start of the same screen or from an
 * ActivityController put through its lifecycle again. Lists in store() are read inside
 * synchronized blocks.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Store;

import com.Data.Data;
import com.Garlania.ProfileParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * The account settings: the hub's rows (its log-out: LogoutTest), the general data (email
 * and a first telephone number changed through Edit_Name), deactivation, the notification switches and their help texts,
 * incognito, the login history and feedback.
 */
public class AccountSettingsTest extends AppTestCase {

	/** The drawable resource a view's background was made from. */
	static int background(View view) {
		// Robolectric's shadow of the drawable records the resource it was loaded from, so the
		// tests can tell an on2 switch from an off2 one without comparing bitmaps.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Waits for an alert showing the message. */
	private void alertShown(String message) {
		// equals is called on the expected text, so while no alert is showing and alertMessage()
		// gives null the condition is simply false and the wait goes on.
		waitFor(() -> message.equals(alertMessage()));
	}

	@Test
	public void hubRowsOpenTheirScreens() {
		signIn(newUser("hub", "male", "1990-01-01", 59.91, 10.75));
		AccountSetting hub = start(AccountSetting.class, null);
		ListView list = (ListView) hub.findViewById(R.id.listView_acc_setting);
		Class<?>[] screens = { AccountSetting_General.class, AccountSetting_Notification.class,
				AccountSetting_AlwaysActive.class, AccountSetting_AcitveMatchMaking.class, AccountSetting_Incognito.class,
				AccountSetting_Logs.class, AccountSetting_Feedback.class };
		String[] titles = { "General", "Notifications", "Always Active", "Active Match Making", "Incognito", "Logs",
				"Feedback", "Log out" };
		// The count is 8, from titles, while screens has 7 entries: the loop below opens only the
		// first seven rows, and the eighth, Log out, is checked by title alone.
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(titles[i], text(row(list, i), R.id.txtTitle));
			tapRow(list, i);
			@SuppressWarnings("unchecked")
			Activity screen = follow(hub, (Class<Activity>) screens[i]);
			// The screen's class name is the failure message, so a failing row names the screen it
			// opened.
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
		}

		// its last row logs out: LogoutTest
		assertEquals("Log out", text(row(list, 7), R.id.txtTitle));
	}

	@Test
	public void emailChangedInEditNameShowsOnReload() {
		Store.User me = newUser("general", "female", "1991-01-01", 59.91, 10.75);
		signIn(me);
		// Built with a controller instead of start so the same activity and list can later be
		// paused, stopped and restarted to make it load again.
		ActivityController<AccountSetting_General> controller = Robolectric.buildActivity(AccountSetting_General.class).setup();
		AccountSetting_General general = controller.get();
		ListView list = (ListView) general.findViewById(R.id.listView_general);
		// The adapter is set only after the data has loaded, so until then the list has nothing to
		// read.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("general Tester", text(row(list, 0), R.id.txtName));
		assertEquals(me.email, text(row(list, 1), R.id.txtName));

		tapRow(list, 1);
		Edit_Name edit = follow(general, Edit_Name.class);
		((EditText) edit.findViewById(R.id.edt_last)).setText("new." + me.username + "@example.com");
		// Back on Edit_Name is what saves: the toast and the changed me.email below show the new
		// address reached the Store user.
		back(edit);
		waitFor(edit::isFinishing);
		assertEquals("Your email is changed", ShadowToast.getTextOfLatestToast());
		assertEquals("new." + me.username + "@example.com", me.email);

		// back on General, which loads again
		controller.pause().stop().restart().start().resume();
		// The list reference from before the restart is reused; its row 1 must change once the
		// screen's reload has finished.
		waitFor(() -> text(row(list, 1), R.id.txtName).equals("new." + me.username + "@example.com"));
	}

	/** A user with no number (sent as null) types a first one in Edit_Name: Back saves it and General shows it. */
	@Test
	public void firstTelephoneNumberShowsOnGeneral() {
		Store.User me = newUser("phone", "male", "1990-01-01", 59.91, 10.75);
		signIn(me);
		ActivityController<AccountSetting_General> controller = Robolectric.buildActivity(AccountSetting_General.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listView_general);
		waitFor(() -> list.getAdapter() != null);
		// The user has no number, and the row shows an empty text for it.
		assertEquals("", text(row(list, 3), R.id.txtName));

		tapRow(list, 3);
		Edit_Name edit = follow(controller.get(), Edit_Name.class);
		((EditText) edit.findViewById(R.id.edt_last)).setText("+47 912 34 567");
		back(edit);
		waitFor(edit::isFinishing);
		assertEquals("Your telephone number is changed", ShadowToast.getTextOfLatestToast());

		controller.pause().stop().restart().start().resume();
		waitFor(() -> text(row(list, 3), R.id.txtName).equals("+47 912 34 567"));
	}

	/** The password dialog of AccountSetting_Deactivate, filled and confirmed. */
	private void deactivateWith(AccountSetting_Deactivate screen, String password) {
		screen.findViewById(R.id.btn_delete).performClick();
		// The latest dialog is the one the delete button opened just before.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchDialogEditText)).setText(password);
		dialog.findViewById(R.id.searchDialogSearchButton).performClick();
	}

	@Test
	public void deactivationNeedsThePasswordAndThenLoginIsRefused() {
		Store.User me = newUser("deact", "male", "1985-01-01", 59.91, 10.75);
		signIn(me);
		AccountSetting_Deactivate screen = start(AccountSetting_Deactivate.class, null);

		// An empty password is refused first, then a wrong one; neither changes me.active nor
		// closes the screen.
		deactivateWith(screen, "");
		alertShown("Please enter password.");
		deactivateWith(screen, "guess");
		alertShown("Your password is wrong");
		assertTrue(me.active);
		assertFalse(screen.isFinishing());

		deactivateWith(screen, "secret");
		waitFor(screen::isFinishing);
		// A successful deactivation finishes the screen and starts Login.
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(me.active);
		// the next start does not enter Home as the deactivated user: the stored login is gone
		SplashScreen splash = start(SplashScreen.class, null);
		// The main looper is advanced by 3100 ms so delayed work posted by the splash has run
		// before its next started activity is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// A fresh login with the user's own credentials must now be refused with the deactivation
		// alert.
		connect(openLogin(), me.username, me.password);
		alertShown("This account has been deactivated");
	}

	@Test
	public void notificationSwitchesAreSavedOnBackAndLoadedAgain() {
		Store.User me = newUser("notif", "female", "1992-01-01", 59.91, 10.75);
		signIn(me);
		AccountSetting_Notification screen = start(AccountSetting_Notification.class, null);
		ListView list = (ListView) screen.findViewById(R.id.listview_update_location);
		waitFor(() -> list.getAdapter() != null);
		// Four rows; row 0 is Date and row 3 is Quiz, and each has an email switch and a
		// notification switch.
		assertEquals(4, list.getAdapter().getCount());
		View date = row(list, 0), quiz = row(list, 3);
		assertEquals("Date", text(date, R.id.txt_title));
		assertEquals(R.drawable.on2, background(date.findViewById(R.id.btn_email)));
		date.findViewById(R.id.btn_email).performClick();
		quiz.findViewById(R.id.btn_notif).performClick();
		// One click flips a switch from on2 to off2 straight away, before anything is saved.
		assertEquals(R.drawable.off2, background(date.findViewById(R.id.btn_email)));
		back(screen);
		waitFor(screen::isFinishing);
		assertEquals("Notification settings saved", ShadowToast.getTextOfLatestToast());
		// Stored keys join the row name and the switch kind, as date_email; the two switches not
		// clicked keep "Y".
		assertEquals("N", me.notif_settings.get("date_email"));
		assertEquals("N", me.notif_settings.get("quiz_notif"));
		assertEquals("Y", me.notif_settings.get("quiz_email"));
		assertEquals("Y", me.notif_settings.get("date_notif"));

		AccountSetting_Notification again = start(AccountSetting_Notification.class, null);
		ListView list2 = (ListView) again.findViewById(R.id.listview_update_location);
		waitFor(() -> list2.getAdapter() != null);
		// The new screen reads the saved settings back: each of the four switches shows the state
		// saved above.
		assertEquals(R.drawable.off2, background(row(list2, 0).findViewById(R.id.btn_email)));
		assertEquals(R.drawable.on2, background(row(list2, 0).findViewById(R.id.btn_notif)));
		assertEquals(R.drawable.off2, background(row(list2, 3).findViewById(R.id.btn_notif)));
		assertEquals(R.drawable.on2, background(row(list2, 3).findViewById(R.id.btn_email)));
		// nothing changed: Back closes without saving
		back(again);
		// No wait is needed here: with nothing changed Back finishes at once.
		assertTrue(again.isFinishing());
	}

	/** Each row's info icon opens the help text of that row (Quiz its own, not the Flirts text). */
	@Test
	public void infoIconShowsTheHelpOfItsRow() {
		signIn(newUser("info", "male", "1990-01-01", 59.91, 10.75));
		AccountSetting_Notification screen = start(AccountSetting_Notification.class, null);
		ListView list = (ListView) screen.findViewById(R.id.listview_update_location);
		waitFor(() -> list.getAdapter() != null);
		String[] help = { "Dated Me - Get notifications when someone adds you to their D8 list",
				"Whos Looking - Get notifications when someone looks at your profile",
				"Messages - Get notifications when someone sends you a flirt or a message",
				"Quiz - Get notifications when someone takes your quiz" };
		for (int i = 0; i < 4; i++) {
			// Each row has its own info icon; the help text shown must match the row's index in
			// help, so row 3 must not show the Messages text.
			row(list, i).findViewById(R.id.img_info).performClick();
			AccountSetting_Information info = follow(screen, AccountSetting_Information.class);
			assertEquals(help[i], text(info.getWindow().getDecorView(), R.id.txt_info));
		}
	}

	@Test
	public void incognitoIsSavedAndHidesMyVisits() {
		Store.User me = newUser("incognito", "male", "1990-01-01", 59.91, 10.75);
		Store.User her = newUser("visited", "female", "1991-01-01", 59.92, 10.76);
		signIn(me);
		AccountSetting_Incognito screen = start(AccountSetting_Incognito.class, null);
		// The click listener is set once the screen has loaded the current setting, so waiting for
		// it avoids clicking before then.
		waitFor(() -> screen.findViewById(R.id.btn_incognito).hasOnClickListeners());
		assertEquals(R.drawable.off2, background(screen.findViewById(R.id.btn_incognito)));
		screen.findViewById(R.id.btn_incognito).performClick();
		back(screen);
		waitFor(screen::isFinishing);
		// Back saves the toggle; the toast and me.incognito both confirm it.
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertTrue(me.incognito);

		AccountSetting_Incognito again = start(AccountSetting_Incognito.class, null);
		waitFor(() -> again.findViewById(R.id.btn_incognito).hasOnClickListeners());
		assertEquals(R.drawable.on2, background(again.findViewById(R.id.btn_incognito)));

		// my visit of her profile, as ProfileActivity loads it, is not recorded
		assertTrue(new ProfileParser().parse(her.id).size() > 0);
		// Loading her profile must have left no view with me as viewer and her as viewed.
		synchronized (store()) {
			for (Store.View v : store().views) {
				assertFalse(v.viewer == me.id && v.viewed == her.id);
			}
		}
	}

	@Test
	public void incognitoWithAWrongStoredPasswordIsRefused() {
		Store.User me = newUser("incognito", "female", "1990-01-01", 59.91, 10.75);
		signIn(me);
		// The stored password no longer matches the user's, so the save sent on Back carries the
		// wrong one.
		prefs().edit().putString("Password", "not-mine").commit();
		AccountSetting_Incognito screen = start(AccountSetting_Incognito.class, null);
		waitFor(() -> screen.findViewById(R.id.btn_incognito).hasOnClickListeners());
		screen.findViewById(R.id.btn_incognito).performClick();
		// Toasts are cleared after the click, so the null below proves Back itself showed no
		// toast.
		ShadowToast.reset();
		back(screen);
		waitFor(screen::isFinishing);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(me.incognito);
	}

	// Incognito cannot load while the network is down; after the alert I press Back and the screen closes
	@Test
	public void incognitoThatCouldNotLoadClosesOnBack() throws Exception {
		signIn(newUser("offline", "male", "1990-01-01", 59.91, 10.75));
		String url = Data.getIncognito_url;
		// The URL is swapped only while the screen starts, and the finally block restores it even
		// if the alert never shows, so later tests use the real address.
		Data.getIncognito_url = unreachableUrl() + "getIncognito/";
		AccountSetting_Incognito screen;
		try {
			screen = start(AccountSetting_Incognito.class, null);
			alertShown("No network connection. Please check your connection and try again.");
		} finally {
			Data.getIncognito_url = url;
		}
		// The screen could not load, yet Back must still close it.
		back(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void twoLoginsShowAsTwoRowsInLogs() {
		Store.User me = newUser("logs", "male", "1990-01-01", 59.91, 10.75);
		// Two logins through the Login screen, each waited out, give the user two login records.
		for (int i = 0; i < 2; i++) {
			Login login = openLogin();
			connect(login, me.username, me.password);
			waitFor(login::isFinishing);
		}
		// The stored UserId must be the user's id after the second login.
		assertEquals("" + me.id, prefs().getString("UserId", "-1"));
		AccountSetting_Logs logs = start(AccountSetting_Logs.class, null);
		ListView list = (ListView) logs.findViewById(R.id.listview_logs);
		waitFor(() -> list.getAdapter() != null);
		// two rows and the footer
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = row(list, i);
			assertEquals("Oslo, Norway", text(row, R.id.txt_ip_address));
			assertEquals("Mobile Location", text(row, R.id.txt_location));
			// Rows are newest first: row 0 shows login 1 and row 1 shows login 0, and field 1 of a
			// record is its time.
			assertEquals(me.logins.get(1 - i)[1], text(row, R.id.txt_time));
		}
		// With fewer logins than a page, the "more" footer stays hidden.
		assertEquals(View.GONE, logs.findViewById(R.id.txt_show_more).getVisibility());
	}

	/** 25 logins: 20 on the first page, and the footer's "more" brings the other 5. */
	@Test
	public void logsFooterLoadsTheNextPage() {
		Store.User me = newUser("pages", "female", "1990-01-01", 59.91, 10.75);
		synchronized (store()) {
			for (int i = 0; i < 25; i++) {
				// %02d pads the minute, so the 25 times run from 10:00:00 to 10:24:00 in the order
				// added.
				me.logins.add(new String[] { "2024-01-01", String.format("10:%02d:00", i), "Oslo, Norway", "Mobile Location" });
			}
		}
		signIn(me);
		AccountSetting_Logs logs = start(AccountSetting_Logs.class, null);
		ListView list = (ListView) logs.findViewById(R.id.listview_logs);
		waitFor(() -> list.getAdapter() != null);
		// 21 is a first page of 20 logins plus the footer.
		assertEquals(21, list.getAdapter().getCount());
		// Newest first: the last added, i = 24, shows as 10:24:00 on row 0.
		assertEquals("10:24:00", text(row(list, 0), R.id.txt_time));
		View more = logs.findViewById(R.id.txt_show_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// 26 is all 25 logins plus the footer after the second page has been added.
		waitFor(() -> list.getAdapter().getCount() == 26);
		// Row 24 is the 25th and oldest login, i = 0.
		assertEquals("10:00:00", text(row(list, 24), R.id.txt_time));
		// Once every login is shown the footer hides again.
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void feedbackIsStoredAndEmptyTextIsRefused() {
		Store.User me = newUser("feedback", "male", "1990-01-01", 59.91, 10.75);
		signIn(me);
		AccountSetting_Feedback feedback = start(AccountSetting_Feedback.class, null);
		ListView list = (ListView) feedback.findViewById(R.id.listview_feedback);
		assertEquals("Report a bug", text(row(list, 1), R.id.txt_title));
		tapRow(list, 1);
		AccountSetting_Feedback_Description form = follow(feedback, AccountSetting_Feedback_Description.class);
		assertTrue(text(form.getWindow().getDecorView(), R.id.txt_description).startsWith("It happens to the best of us"));

		// The count taken before the empty submit shows that the refused submit stored nothing.
		int stored = store().feedback.size();
		form.findViewById(R.id.btn_plus).performClick();
		alertShown("Please enter feedback.");
		assertEquals(stored, store().feedback.size());

		((EditText) form.findViewById(R.id.edt_description)).setText("The map does not move");
		form.findViewById(R.id.btn_plus).performClick();
		waitFor(form::isFinishing);
		assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
		synchronized (store()) {
			// The newest feedback record holds "N", the user id, the text typed and a device
			// description starting with "Manufacturer:".
			String[] last = store().feedback.get(store().feedback.size() - 1);
			assertEquals("N", last[0]);
			assertEquals("" + me.id, last[1]);
			assertEquals("The map does not move", last[2]);
			assertTrue(last[3], last[3].startsWith("Manufacturer:"));
		}
	}
}
