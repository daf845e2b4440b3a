package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/*
 * The search job: the form SearchScreen fills from the server's defaults, the search it runs
 * through the geocoded location, and the zoned list SearchUserResult shows; then the rules the
 * server's search keeps (who is left out) and the screen's landscape start.
 */
public class SearchTest extends SearchTestCase {

	@Test
	public void searchFindsTheMatchingUsersInTheirZones() {
		searcher(70, 75, 30);
		// 30 km gives the zones 10, 20 and 30 km around Oslo centre
		Store.User inner = newUser("inner", "female", dob(71), 59.9111, 10.7528); // Jernbanetorget 0.3 km
		Store.User inner2 = newUser("inner", "female", dob(75), 59.9640, 10.6675); // Kongeveien 7.3 km
		inner2.online = false;
		Store.User mid = newUser("mid", "female", dob(70), 59.8886, 10.5233); // Sandvika 13.1 km
		Store.User outer = newUser("outer", "female", dob(73), 59.7190, 10.8380); // Ski 22.2 km
		Store.User far = newUser("far", "female", dob(72), 59.7440, 10.2045); // Drammen 36.0 km
		Store.User man = newUser("man", "male", dob(72), 59.9133, 10.7405); // Karl Johans gate
		Store.User old = newUser("old", "female", dob(76), 59.9101, 10.7262); // Stranden
		Store.User young = newUser("young", "female", dob(69), 59.9275, 10.7163); // Kirkeveien

		SearchScreen form = openForm();
		// the form starts from the searcher's preferences and location, as default_search answers them
		assertTrue(((RadioButton) form.findViewById(R.id.radiobtn_female)).isChecked());
		assertEquals("70", ((Spinner) form.findViewById(R.id.spinner_min_age)).getSelectedItem());
		assertEquals("75", ((Spinner) form.findViewById(R.id.spinner_max_age)).getSelectedItem());
		assertEquals(30, ((SeekBar) form.findViewById(R.id.seekBar)).getProgress());
		assertEquals("30 km", text(form, R.id.txt_current_status));
		assertEquals("Oslo, Norway", text(form, R.id.txt_search_location));
		assertFalse(((CheckBox) form.findViewById(R.id.chk_online)).isChecked());

		SearchUserResult result = search(form);

		List<String> shown = rowsOf(rows((ListView) result.findViewById(R.id.listview_search)),
				inner, inner2, mid, outer, far, man, old, young);
		List<String> expected = new ArrayList<String>();
		expected.add("10 Km | 2 matches");
		expected.add(inner.username + " | Online | 71 years old | 0.3 km from you");
		expected.add(inner2.username + " | Offline | 75 years old | 7.3 km from you");
		expected.add("20 Km | 1 matches");
		expected.add(mid.username + " | Online | 70 years old | 13.1 km from you");
		expected.add("30 Km | 1 matches");
		expected.add(outer.username + " | Online | 73 years old | 22.2 km from you");
		assertEquals(expected, shown);

		// a row opens that profile
		tap((ListView) result.findViewById(R.id.listview_search), outer);
		Intent profile = shadowOf(result).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(outer.id, profile.getIntExtra("flag", 0));
		assertEquals(0, profile.getIntExtra("type", -1));
	}

	// The user searches with the distance at 0 km (a list without zone headers) and taps the first person: her profile opens
	@Test
	public void searchWithinZeroKmOpensTheTappedProfile() {
		Store.User me = searcher(40, 45, 30);
		Store.User neighbour = newUser("neighbour", "female", dob(42), me.ml_lat, me.ml_lng);

		SearchScreen form = openForm();
		((SeekBar) form.findViewById(R.id.seekBar)).setProgress(0);
		SearchUserResult result = search(form);
		ListView list = (ListView) result.findViewById(R.id.listview_search);
		assertEquals(0, position(list, neighbour));

		tapRow(list, 0);
		Intent profile = shadowOf(result).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(neighbour.id, profile.getIntExtra("flag", 0));
	}

	@Test
	public void searchLeavesOutTheBlockedTheOfflineAndThoseWithoutPhoto() {
		Store.User me = searcher(60, 62, 10);
		Store.User match = newUser("match", "female", dob(61), 59.9111, 10.7528);
		match.photos.add(new Store.Photo());
		Store.User offline = newUser("offline", "female", dob(61), 59.9133, 10.7405);
		offline.photos.add(new Store.Photo());
		offline.online = false;
		Store.User noPhoto = newUser("nophoto", "female", dob(61), 59.9101, 10.7262);
		Store.User blocked = newUser("blocked", "female", dob(61), 59.9275, 10.7163);
		blocked.photos.add(new Store.Photo());
		Store.User blocking = newUser("blocking", "female", dob(61), 59.9111, 10.7528);
		blocking.photos.add(new Store.Photo());
		store().blocks.add(me.id + ":" + blocked.id);
		store().blocks.add(blocking.id + ":" + me.id);

		SearchScreen form = openForm();
		form.findViewById(R.id.chk_online).performClick();
		form.findViewById(R.id.chk_photo).performClick();
		SearchUserResult result = search(form);

		List<String> shown = rowsOf(rows((ListView) result.findViewById(R.id.listview_search)),
				match, offline, noPhoto, blocked, blocking);
		assertEquals(match.username + " | Online | 61 years old | 0.3 km from you", shown.get(1));
		assertEquals(4, shown.size()); // three zone headers and the one match
	}

	@Test
	@Config(qualifiers = "land")
	public void searchFormStartsInLandscape() {
		searcher(18, 30, 20);
		SearchScreen form = openForm();
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_in).getVisibility());
		assertEquals("20 km", text(form, R.id.txt_current_status));
	}

	/** A Who's Looking row of the result and the matches screens opens that viewer. */
	@Test
	public void whosLookingRowsOpenTheirViewer() {
		Store.User me = searcher(18, 30, 20);
		Store.User first = newUser("viewer", "female", dob(25), 59.9111, 10.7528);
		Store.User second = newUser("viewer", "female", dob(26), 59.9133, 10.7405);
		look(first, me, Store.now());
		look(second, me, Store.now());
		SearchUserResult result = search(openForm());
		ListView panel = whosLooking(result, 3); // header and two rows

		// the latest look comes first
		panel.performItemClick(null, 1, 0);
		assertEquals(second.id, shadowOf(result).getNextStartedActivity().getIntExtra("flag", 0));
		panel.performItemClick(null, 2, 0);
		assertEquals(first.id, shadowOf(result).getNextStartedActivity().getIntExtra("flag", 0));

		// the same panel on Show matches
		ShowMatchesActivity matches = start(ShowMatchesActivity.class, null);
		whosLooking(matches, 3).performItemClick(null, 2, 0);
		assertEquals(first.id, shadowOf(matches).getNextStartedActivity().getIntExtra("flag", 0));
	}
}
