package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.Data.Data;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/*
 * Show matches: Home's rings open ShowMatchesActivity at their section, whose zones list the same people Home
 * counts; a row opens that profile with the list's ids for paging; pulling the list reloads it;
 * without network the screen shows the network alert.
 */
public class ShowMatchesTest extends SearchTestCase {

	@Test
	public void showMatchesListsWhatHomeCounts() {
		Store.User me = newUser("home", "male", dob(30), 59.9139, 10.7522); // Oslo centre
		signIn(me);
		Store.User inner = newUser("ring", "female", dob(28), 59.9111, 10.7528); // 0.3 km
		Store.User mid = newUser("ring", "female", dob(29), 59.9640, 10.6675); // 7.3 km
		mid.online = false;
		Store.User outer = newUser("ring", "male", dob(33), 59.8886, 10.5233); // 13.1 km

		Home.show_matches = null;
		final Home home = start(Home.class, null);
		final TextView ring2 = (TextView) home.findViewById(R.id.txt_rad_2);
		// each ring holds one of the users above at least
		waitFor(() -> Home.show_matches != null && !text(home, R.id.txt_rad_1).equals("0")
				&& !text(home, R.id.txt_rad_2).equals("0") && !text(home, R.id.txt_rad_3).equals("0"));
		String[] counts = { text(home, R.id.txt_rad_1), text(home, R.id.txt_rad_2), text(home, R.id.txt_rad_3) };

		ring2.performClick();
		final ShowMatchesActivity matches = follow(home, ShowMatchesActivity.class);
		assertEquals(1, matches.getIntent().getIntExtra("section", -1));
		final ListView list = ((PullToRefreshListView) matches.findViewById(R.id.list)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		assertEquals(Home.show_matches, text(matches, R.id.btn_show));
		List<String> shown = rowsOf(rows(list), inner, mid, outer);
		assertEquals("5 Km | " + counts[0] + " matches", shown.get(0));
		assertEquals(inner.username + " | Online | 28 years old | 0.3 km from you", shown.get(1));
		assertEquals("10 Km | " + counts[1] + " matches", shown.get(2));
		assertEquals(mid.username + " | Offline | 29 years old | 7.3 km from you", shown.get(3));
		assertEquals("20 Km | " + counts[2] + " matches", shown.get(4));
		assertEquals(outer.username + " | Online | 33 years old | 13.1 km from you", shown.get(5));

		// a row opens that profile, with the ids of the whole list in its order for paging
		tap(list, mid);
		Intent profile = shadowOf(matches).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(mid.id, profile.getIntExtra("flag", 0));
		assertEquals("show_matches", profile.getStringExtra("activity"));
		List<String> ids = profile.getStringArrayListExtra("profile_id_list");
		assertEquals(Integer.parseInt(Home.show_matches), ids.size());
		assertTrue(ids.contains("" + inner.id) && ids.indexOf("" + inner.id) < ids.indexOf("" + mid.id));
		assertTrue(ids.indexOf("" + mid.id) < ids.indexOf("" + outer.id));

		// pulling the list down reloads it: a newcomer is listed, and every id once
		Store.User newcomer = newUser("ring", "female", dob(31), 59.9133, 10.7405); // 0.7 km
		pull((PullToRefreshListView) matches.findViewById(R.id.list));
		waitFor(() -> position(list, newcomer) > 0);
		tap(list, newcomer);
		ids = shadowOf(matches).getNextStartedActivity().getStringArrayListExtra("profile_id_list");
		assertEquals(Integer.parseInt(Home.show_matches) + 1, ids.size());
		assertEquals(ids.size(), new HashSet<String>(ids).size());
	}

	/** A finger scrolling the list up to its top and pulling it down from there. */
	static void pull(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		for (int i = 0; i < 100 && (list.getFirstVisiblePosition() > 0
				|| list.getChildCount() > 0 && list.getChildAt(0).getTop() < 0); i++) {
			// one scroll moves the list by less than its height at most
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			list.scrollListBy(-list.getHeight());
		}
		long t = SystemClock.uptimeMillis();
		int[] ys = { 5, 25, 120, 120 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 20, ys[i], 0));
		}
	}

	/** With the server out of reach the screen tells so (it used to crash on the empty answer). */
	@Test
	public void showMatchesWithoutNetworkShowsTheNetworkAlert() throws Exception {
		signIn(newUser("home", "male", dob(30), 59.9139, 10.7522));
		String url = Data.show_matches_url;
		Data.show_matches_url = unreachableUrl() + "show_matches";
		try {
			start(ShowMatchesActivity.class, new Intent().putExtra("section", 0));
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.show_matches_url = url;
		}
	}

	// Without network the matches fail to load; once it is back the user pulls the list down and the matches show
	@Test
	public void pullingAfterAFailedLoadShowsTheMatches() throws Exception {
		signIn(newUser("home", "male", dob(30), 59.9139, 10.7522));
		Store.User near = newUser("ring", "female", dob(28), 59.9111, 10.7528); // 0.3 km
		String url = Data.show_matches_url;
		Data.show_matches_url = unreachableUrl() + "show_matches";
		ShowMatchesActivity matches;
		try {
			matches = start(ShowMatchesActivity.class, new Intent().putExtra("section", 0));
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.show_matches_url = url;
		}

		pull((PullToRefreshListView) matches.findViewById(R.id.list));
		final ListView list = ((PullToRefreshListView) matches.findViewById(R.id.list)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && position(list, near) > 0);
	}
}
