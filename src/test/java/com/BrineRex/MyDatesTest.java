/*
 * Drives MyDateActivity, ProfileActivity, BlockListActivity and SearchUserResult under Robolectric
 * against the store from AppTestCase, checking after each click both the store's string sets
 * (dateRequests, blocks) and what the screens list. Each test signs in a user, starts a screen
 * through myDates or openProfile, clicks, and polls with waitFor, because the lists fill in some
 * time after the click. rows and names turn a pull-to-refresh list back into plain strings.
 * searchFinds reruns a search centred on the signed-in user's stored position to tell whether a
 * given user is found.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.Data.Data;
import com.Garlania.LoginParser;
import com.Garlania.SearchParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/*
 * My dates: date requests made from the profile, the pending requests and the dates in
 * MyDateActivity, and the block list with its unblock.
 */
public class MyDatesTest extends AppTestCase {

	@Test
	public void twoUsersRequestEachOtherAndBothSeeTheDate() {
		Store.User alice = newUser("Alice", "female", "1993-05-05", 59.33, 18.06);
		Store.User bob = newUser("Bob", "male", "1990-02-02", 59.34, 18.07);

		signIn(alice);
		ProfileActivity bobsProfile = openProfile(bob.id);
		bobsProfile.findViewById(R.id.btn_date).performClick();
		// Requests are stored as "requester:receiver" strings, so this also checks the direction:
		// the first user asked the second.
		waitFor(() -> store().dateRequests.contains(alice.id + ":" + bob.id));
		waitFor(() -> ("Your date request is sent to " + bob.name()).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// Bob has no date yet, but Alice's request waits for him
		signIn(bob);
		MyDateActivity dates = myDates(0);
		// Waits for the dates tab to settle in its info-text state before switching tabs.
		waitFor(() -> dates.findViewById(R.id.txt_info).getVisibility() == View.VISIBLE);
		dates.findViewById(R.id.btn_request).performClick();
		ListView list = rows(dates);
		// The list puts a section row with the initial letter ahead of each user row, so one
		// request yields two entries: the letter, then the full name.
		waitFor(() -> names(list).equals(List.of("A", "Alice Tester")));

		// He opens her profile from the request and asks her back
		list.performItemClick(null, 2, 2);
		ProfileActivity alicesProfile = follow(dates, ProfileActivity.class);
		// Waits for the profile to have loaded its user before pressing Date.
		waitFor(() -> ((TextView) alicesProfile.findViewById(R.id.txt_name)).getText().length() > 0);
		alicesProfile.findViewById(R.id.btn_date).performClick();
		// Asking back while the opposite request is pending turns the pair into a date, which
		// isDate checks in the store.
		waitFor(() -> store().isDate(alice.id, bob.id));

		// Back on the dates tab, the same user is now listed as a date instead of a request.
		dates.findViewById(R.id.btn_date).performClick();
		waitFor(() -> names(list).equals(List.of("A", "Alice Tester")));

		signIn(alice);
		MyDateActivity hers = myDates(0);
		ListView herList = rows(hers);
		// The date holds for both sides: the first user, signed in again, sees the second under B.
		waitFor(() -> names(herList).equals(List.of("B", "Bob Tester")));
	}

	@Test
	public void aBlockedUserLeavesSearchAndComesBackWhenUnblockedFromTheBlockList() {
		Store.User carl = newUser("Carl", "male", "1989-09-09", 48.85, 2.35);
		Store.User dina = newUser("Dina", "female", "1991-01-01", 48.85, 2.36);
		signIn(carl);
		assertTrue(searchFinds(dina));

		ProfileActivity dinasProfile = openProfile(dina.id);
		// Options item 0 of another user's profile blocks that user and finishes the profile; the
		// block is checked in the store once the activity is finishing.
		dinasProfile.onOptionsItemSelected(new RoboMenuItem(0));
		waitFor(dinasProfile::isFinishing);
		assertTrue(store().blocks.contains(carl.id + ":" + dina.id));
		// A block removes the blocked user from the blocker's search results.
		assertFalse(searchFinds(dina));

		MyDateActivity dates = myDates(0);
		dates.onOptionsItemSelected(new RoboMenuItem(0));
		BlockListActivity blocked = follow(dates, BlockListActivity.class);
		ListView list = ((PullToRefreshListView) blocked.findViewById(R.id.my_block_list)).getRefreshableView();
		waitFor(() -> names(list).equals(List.of("D", "Dina Tester")));
		// Row 2 is the blocked user's row, after the header and the D section row.
		View row = row(list, 2);
		row.findViewById(R.id.btn_unblock).performClick();
		waitFor(() -> "Successfully unblocked this person".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Unblocking removes the pair from the store, and search finds the user again.
		assertFalse(store().blocked(carl.id, dina.id));
		assertTrue(searchFinds(dina));
	}

	@Test
	public void switchingTabsWhileAListLoadsShowsOnlyTheLastTab() {
		Store.User me = newUser("Tabber", "male", "1990-02-02", 59.34, 18.07);
		Store.User date = newUser("Dora", "female", "1990-02-02", 59.34, 18.08);
		Store.User asker = newUser("Paula", "female", "1990-02-02", 59.34, 18.09);
		makeDate(me, date);
		// Direct edits to the shared store are made under its lock, like every other direct store
		// access here.
		synchronized (store()) {
			// A pending request to this user, so the requests tab has different rows from the
			// dates tab.
			store().dateRequests.add(asker.id + ":" + me.id);
		}
		signIn(me);
		MyDateActivity dates = myDates(0);
		ListView list = rows(dates);
		waitFor(() -> names(list).equals(List.of("D", "Dora Tester")));

		// requests, then back to dates before the requests came
		dates.findViewById(R.id.btn_request).performClick();
		// Dates is pressed right after Requests, so both loads are outstanding and the requests
		// answer can arrive after the dates answer.
		dates.findViewById(R.id.btn_date).performClick();
		waitFor(() -> names(list).size() > 0);
		// After awaitTasks, the list must still hold the dates tab's rows, not those of the
		// requests load that finished later.
		awaitTasks();
		assertEquals(List.of("D", "Dora Tester"), names(list));
	}

	// ---------------------------------------------------------------- helpers

	/** MyDateActivity as the side menu opens it (type 0) or with another list type. */
	private MyDateActivity myDates(int type) {
		Intent intent = new Intent();
		// The type extra chooses which list the screen opens with.
		intent.putExtra("type", type);
		return start(MyDateActivity.class, intent);
	}

	private static ListView rows(MyDateActivity dates) {
		return ((PullToRefreshListView) dates.findViewById(R.id.my_date_list)).getRefreshableView();
	}

	/** The texts the list shows: a section's letter, or a row's name. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Starting at getHeaderViewsCount skips the pull-to-refresh header; while no adapter is
		// set the loop does not run and the result is empty, so waitFor keeps polling.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			// Each row is inflated fresh with no convert view, so rows that are not laid out on
			// screen are read too.
			View row = adapter.getView(i, null, list);
			TextView section = row.findViewById(R.id.list_item_section_text);
			// Section rows carry list_item_section_text; any other row is taken as a user row and
			// read from txt_Name.
			names.add((section != null ? section : (TextView) row.findViewById(R.id.txt_Name)).getText().toString());
		}
		return names;
	}

	/** Searches as SearchScreen asks SearchUserResult to: any age, 50 km around the user, both genders. */
	private boolean searchFinds(Store.User who) {
		// around the signed-in user's own position (Data.lat/lng may be moved by another screen's location fix)
		Store.User me = store().user(LoginParser.id);
		String[] info = { "18", "99", "50", "N", "N", "both", String.valueOf(me.ml_lat), String.valueOf(me.ml_lng) };
		Intent intent = new Intent();
		intent.putExtra("info", info);
		SearchUserResult result = start(SearchUserResult.class, intent);
		waitFor(() -> result.hashMap != null && !result.hashMap.isEmpty());
		// hashMap groups the found users by zone; every zone is scanned, and ids are compared as
		// strings because getUser_id returns text.
		for (ArrayList<SearchParser> zone : result.hashMap.values()) {
			for (SearchParser found : zone) {
				if (found.getUser_id().equals(String.valueOf(who.id))) {
					return true;
				}
			}
		}
		return false;
	}
}
