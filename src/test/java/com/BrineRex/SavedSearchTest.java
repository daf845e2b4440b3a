/*
 * Robolectric tests of saved searches, built on SearchTestCase's searcher and form helpers and the
 * in-process store. Searches are saved through the form's name dialog and checked in the store.
 * The tests then list them in SavedSearch, reopen one in the form with its values, and delete it
 * through the Save button's context menu. SavedSearch is built from a controller so it can be
 * cycled through stop and restart, which makes it reload. The last test seeds a search and checks
 * the distance-grouped results its row opens.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import backend.SearchRoutes;
import backend.Store;

import com.Data.Data;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * Saved searches: a search saved from the form (name dialog) is listed by SavedSearch, its edit
 * icon opens the form with its values, Delete removes it; a row of the list runs that search.
 */
public class SavedSearchTest extends SearchTestCase {

	/**
	 * Copies the user's searches while holding the store's lock, so callers read a list that
	 * nothing else is changing.
	 */
	private List<Store.SavedSearch> searchesOf(Store.User u) {
		List<Store.SavedSearch> mine = new ArrayList<Store.SavedSearch>();
		synchronized (store()) {
			for (Store.SavedSearch s : store().searches) {
				if (s.owner == u.id) {
					mine.add(s);
				}
			}
		}
		return mine;
	}

	@Test
	public void savedSearchIsListedReopenedAndDeleted() {
		Store.User me = searcher(18, 30, 20);
		final SearchScreen form = openForm();
		// the user picks Bergen on the location screen, Both, 72 to 74, 15 km, online and with photo
		form.findViewById(R.id.txt_manual_location).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(SelectUserLocation.class.getName(), pick.getComponent().getClassName());
		// Plays the location screen returning request 1 with the chosen address in the "Address"
		// extra.
		shadowOf(form).receiveResult(pick, 1, new Intent().putExtra("Address", "Bergen, Norway"));
		// The age spinners list ages upward from 18, so an age's index is age minus 18: 72 is at
		// 54 and 74 at 56, as the saved values confirm.
		form.findViewById(R.id.radiobtn_both).performClick();
		((Spinner) form.findViewById(R.id.spinner_max_age)).setSelection(74 - 18);
		((Spinner) form.findViewById(R.id.spinner_min_age)).setSelection(72 - 18);
		((SeekBar) form.findViewById(R.id.seekBar)).setProgress(15);
		form.findViewById(R.id.chk_online).performClick();
		form.findViewById(R.id.chk_photo).performClick();

		// Save asks for a name
		form.findViewById(R.id.btn_plus).performClick();
		// Save opens a dialog that asks for the search's name.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchDialogEditText)).setText("Bergen both");
		dialog.findViewById(R.id.searchDialogSearchButton).performClick();
		// The saving request is asynchronous; the alert is shown when it returns.
		waitFor(() -> alertMessage().equals("Your search \"Bergen both\" has been saved."));
		Store.SavedSearch saved = searchesOf(me).get(0);
		assertEquals("both", saved.gender);
		// Both checkboxes are saved as "Y", and the distance is the seek bar's progress.
		assertEquals("72|74|15|Y|Y|Bergen, Norway", saved.min_age + "|" + saved.max_age + "|" + saved.distance + "|"
				+ saved.online + "|" + saved.with_photo + "|" + saved.address);

		// the Saved searches tab lists it
		form.findViewById(R.id.btn_savedsearch_out).performClick();
		// The list is built from the intent the form started, through a controller so that it can
		// later be stopped and restarted.
		ActivityController<SavedSearch> controller = Robolectric
				.buildActivity(SavedSearch.class, shadowOf(form).getNextStartedActivity()).setup();
		final SavedSearch list = controller.get();
		final ListView rows = (ListView) list.findViewById(R.id.savedsearch_listview);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		View row = row(rows, 0);
		assertEquals("Bergen both", text(row, R.id.txt_title));

		// its edit icon opens the form with its values
		row.findViewById(R.id.img_edit).performClick();
		final SearchScreen edit = follow(list, SearchScreen.class);
		// The form fills its fields after loading the search, so the location text marks when
		// every value is in place.
		waitFor(() -> text(edit, R.id.txt_search_location).length() > 0);
		assertEquals("Bergen, Norway", text(edit, R.id.txt_search_location));
		assertTrue(((RadioButton) edit.findViewById(R.id.radiobtn_both)).isChecked());
		assertEquals("72", ((Spinner) edit.findViewById(R.id.spinner_min_age)).getSelectedItem());
		assertEquals("74", ((Spinner) edit.findViewById(R.id.spinner_max_age)).getSelectedItem());
		assertEquals(15, ((SeekBar) edit.findViewById(R.id.seekBar)).getProgress());
		assertTrue(((CheckBox) edit.findViewById(R.id.chk_online)).isChecked());
		assertTrue(((CheckBox) edit.findViewById(R.id.chk_photo)).isChecked());

		// its Save button now offers Save and Delete; Delete removes it and closes the form
		edit.findViewById(R.id.btn_plus).performClick();
		// The context menu's choice is delivered directly as an item titled Delete.
		edit.onContextItemSelected(new RoboMenuItem(R.id.btn_plus).setTitle("Delete"));
		waitFor(() -> edit.isFinishing());
		assertEquals("Search deleted successfully", ShadowToast.getTextOfLatestToast());
		// The store holds none of the user's searches after the delete.
		assertEquals(0, searchesOf(me).size());

		// back on the list, it reloads and shows it has none
		controller.pause().stop().restart().start().resume();
		// Stop, restart and resume make the list reload; with nothing saved it shows the message
		// and hides the list.
		waitFor(() -> list.findViewById(R.id.txt_message).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, rows.getVisibility());
		// Data.message holds the server's no-searches text.
		assertEquals(SearchRoutes.NO_SAVED_SEARCHES, Data.message);
	}

	// The user has no saved searches, saves one, and back on the list he sees it instead of the empty message
	@Test
	public void searchSavedWhileAwayIsListedOnReturn() {
		Store.User me = searcher(18, 30, 20);
		ActivityController<SavedSearch> controller = Robolectric
				.buildActivity(SavedSearch.class, new Intent(RuntimeEnvironment.getApplication(), SavedSearch.class))
				.setup();
		final SavedSearch list = controller.get();
		final ListView rows = (ListView) list.findViewById(R.id.savedsearch_listview);
		// The first load must have ended before the search is seeded, so the reload is what shows
		// it.
		waitFor(() -> list.findViewById(R.id.txt_message).getVisibility() == View.VISIBLE);

		Store.SavedSearch saved = new Store.SavedSearch();
		saved.id = store().nextId();
		saved.owner = me.id;
		saved.name = "Near home";
		saved.min_age = "18";
		saved.max_age = "30";
		saved.distance = "20";
		saved.gender = "female";
		saved.online = "N";
		saved.with_photo = "N";
		saved.lat = "0";
		saved.lng = "0";
		saved.address = "Oslo, Norway";
		store().searches.add(saved);

		controller.pause().stop().restart().start().resume();
		// The reload gives the list an adapter, and the empty message is hidden again.
		waitFor(() -> rows.getAdapter() != null);
		assertEquals("Near home", text(row(rows, 0), R.id.txt_title));
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.txt_message).getVisibility());
	}

	@Test
	public void savedSearchRowRunsThatSearch() {
		Store.User me = searcher(18, 30, 20);
		Store.SavedSearch saved = new Store.SavedSearch();
		saved.id = store().nextId();
		saved.owner = me.id;
		saved.name = "Around Karl Johan";
		// Ages 55 to 57 admit all three users, so only distance tells them apart.
		saved.min_age = "55";
		saved.max_age = "57";
		saved.distance = "10";
		saved.gender = "both";
		saved.online = "N";
		saved.with_photo = "N";
		saved.lat = "0";
		saved.lng = "0";
		saved.address = "Karl Johans gate 22, 0159 Oslo, Norway";
		store().searches.add(saved);
		// 10 km gives the zones 4, 7 and 10 km around Karl Johans gate
		Store.User woman = newUser("woman", "female", dob(56), 59.9101, 10.7262); // Stranden 0.8 km
		// Inside the 7 km zone.
		Store.User man = newUser("man", "male", dob(55), 59.9640, 10.6675); // Kongeveien 6.7 km
		// Beyond 10 km, so absent from the results.
		Store.User far = newUser("far", "female", dob(57), 59.8886, 10.5233); // Sandvika 12.4 km

		final SavedSearch list = start(SavedSearch.class, null);
		final ListView rows = (ListView) list.findViewById(R.id.savedsearch_listview);
		waitFor(() -> rows.getAdapter() != null);
		tapRow(rows, 0);
		// The search runs before the result screen starts, so the wait marks when there is an
		// intent to follow.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		final SearchUserResult result = follow(list, SearchUserResult.class);
		final ListView found = (ListView) result.findViewById(R.id.listview_search);
		waitFor(() -> found.getAdapter() != null);

		List<String> shown = rowsOf(rows(found), woman, man, far);
		List<String> expected = new ArrayList<String>();
		// Each zone is a header with its count, followed by its users. A user is counted only in
		// the first zone that holds them: woman at 0.8 km in 4 km, man at 6.7 km in 7 km, which
		// leaves 10 km with none.
		expected.add("4 Km | 1 matches");
		expected.add(woman.username + " | Online | 56 years old | " + km(woman) + " from you");
		expected.add("7 Km | 1 matches");
		expected.add(man.username + " | Online | 55 years old | " + km(man) + " from you");
		expected.add("10 Km | 0 matches");
		assertEquals(expected, shown);
	}

	/** The distance of the user from Karl Johans gate 22, as the rows show it. */
	private static String km(Store.User u) {
		// The US locale keeps the decimal point a dot, matching the rows whatever the default
		// locale is.
		return String.format(java.util.Locale.US, "%.1f km", Store.distanceKm(59.9133, 10.7405, u.ml_lat, u.ml_lng));
	}
}
