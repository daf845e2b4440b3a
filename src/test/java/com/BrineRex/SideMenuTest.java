package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/*
 * Side-menu navigation from Home to each of its rows and back: the row starts its screen with
 * the extras it needs, that screen opens, and its own side menu's Home row (2) leads back to
 * Home (the own profile, whose menu button is hidden, goes back with Back). Header rows (1, 3)
 * and Home's own row start nothing.
 */
public class SideMenuTest extends AppTestCase {

	private static final Class<?>[] SCREENS = { ProfileActivity.class, null, Home.class, null, SearchScreen.class,
			MyDateActivity.class, UserMessageList.class, Quiz_Menu.class, WholsLookingActivity.class,
			FlirtHistory.class, MyPhoto.class, AccountSetting.class, QuickStart.class };

	@Test
	public void everyRowOpensItsScreenWhoseMenuLeadsBackHome() {
		Store.User me = newUser("menu", "male", "1989-07-08", 59.91, 10.75);
		newQuiz(me, "Yes"); // with a quiz of his own, Quiz_Menu shows it (else it goes on to Quiz_Create)
		signIn(me);
		Home home = start(Home.class, null);
		for (int row = 0; row < SCREENS.length; row++) {
			Intent next = tapSideMenu(home, row);
			if (SCREENS[row] == null || SCREENS[row] == Home.class) {
				assertNull("row " + row + " started " + next, next);
				continue;
			}
			assertEquals("row " + row, SCREENS[row].getName(), next.getComponent().getClassName());
			if (row == 0) {
				assertEquals(-1, next.getIntExtra("flag", 0));
			}
			if (row == 5) {
				assertEquals(0, next.getIntExtra("type", -1));
			}
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) SCREENS[row], next).setup().get();
			settled();
			assertFalse("row " + row + " closed its screen", screen.isFinishing());
			if (row == 0) {
				// the own profile hides its menu button: the way back is Back, onto Home
				assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_menu).getVisibility());
				screen.onBackPressed();
				assertTrue(screen.isFinishing());
				continue;
			}
			Intent back = tapSideMenu(screen, 2);
			assertEquals("back from row " + row, Home.class.getName(), back == null ? null : back.getComponent().getClassName());
			home = Robolectric.buildActivity(Home.class, back).setup().get();
			settled();
		}
	}

	/** Opens the screen's side menu as the user does (when its button shows) and taps a row. */
	private Intent tapSideMenu(Activity screen, int row) {
		View menuButton = screen.findViewById(R.id.btn_menu);
		if (menuButton.getVisibility() == View.VISIBLE && screen.findViewById(R.id.layout_menu).getVisibility() != View.VISIBLE) {
			menuButton.performClick();
		}
		tapRow((ListView) screen.findViewById(R.id.listview_side), row);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits until the screen's loads have ended (no progress dialog left showing). */
	private void settled() {
		awaitTasks();
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing() || !(d instanceof android.app.ProgressDialog);
		});
	}
}
