/*
 * Exercises the user's saved and mobile locations through the screens, checking each result in the
 * server's Store. SelectUserLocation is opened from Home's plus button or started directly.
 * AddLocation geocodes a typed address and saves or deletes a named place. The helpers saved and
 * saveLocation read and change a user's location list only while holding server.store's lock. One
 * test points Data.get_user_location_url at its own route and puts the old URL back in a finally
 * block, so a failing assertion cannot leave the route changed for the tests that follow.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import backend.HomeRoutes;
import backend.Store;

import com.Data.Data;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/*
 * The user's locations: a saved location added at a geocoded address, made the active one (Home
 * then counts the matches around it) and deleted; the mobile location's refresh; and a mobile
 * location the server knows only in part.
 */
public class LocationsTest extends AppTestCase {

	/** Drammen in the server's table of places. */
	private static final double DRAMMEN_LAT = 59.7440, DRAMMEN_LNG = 10.2045;

	/**
	 * Matches the name exactly, so case counts. It returns null when no location has that name, so
	 * a caller that reads the result fails with a NullPointerException if the save never reached
	 * the server.
	 */
	private static Store.Location saved(Store.User u, String name) {
		synchronized (server.store) {
			for (Store.Location l : u.locations) {
				if (l.name.equals(name)) {
					return l;
				}
			}
			return null;
		}
	}

	/**
	 * The next intent is the one Home's plus button started for a result. SelectUserLocation is
	 * built from that same intent, so it sees the "Home" title. The mobile list's adapter being
	 * set marks the end of its first load.
	 */
	private SelectUserLocation openFromHome(Home home) {
		home.findViewById(R.id.btn_plus).performClick();
		Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("Home", next.getStringExtra("title"));
		SelectUserLocation select = Robolectric.buildActivity(SelectUserLocation.class, next).setup().get();
		ListView mobile = (ListView) select.findViewById(R.id.listview_mobile_location);
		waitFor(() -> mobile.getAdapter() != null);
		return select;
	}

	@Test
	public void officeIsAddedMadeActiveAndHomeCountsAroundIt() {
		// nobody lives around my mobile location
		Store.User me = newUser("office", "male", "1990-01-01", -12.5, 160.25);
		// Sits 0.018 degrees of latitude north of Drammen, about 2 km at roughly 111 km per
		// degree, close enough to fall in the innermost ring once the office is active.
		Store.User near = newUser("colleague", "female", "1991-01-01", DRAMMEN_LAT + 0.018, DRAMMEN_LNG); // 2 km
		signIn(me);
		// Built through a controller rather than start, so the test can pause and resume Home
		// later to make it load its counts again.
		ActivityController<Home> homeController = Robolectric.buildActivity(Home.class).setup();
		Home home = homeController.get();
		waitFor(() -> home.findViewById(R.id.btn_show).getVisibility() == View.VISIBLE);
		// The baseline: with nobody near the mobile location, the inner ring shows 0.
		assertEquals("0", text(home, R.id.txt_rad_1));

		SelectUserLocation select = openFromHome(home);
		ListView saved = (ListView) select.findViewById(R.id.listview_location);
		assertEquals(0, saved.getAdapter().getCount());
		select.findViewById(R.id.btn_plus).performClick();
		// Robolectric only records the started intent, so AddLocation is built by hand from it.
		// Its result is passed back further down.
		Intent addIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		AddLocation add = Robolectric.buildActivity(AddLocation.class, addIntent).setup().get();

		// search first, pick a result, then name it
		EditText address = (EditText) add.findViewById(R.id.edt_address);
		address.setText("Drammen");
		// The search editor action runs the geocoding lookup; the results list gets an adapter
		// only when the lookup is done.
		address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView results = (ListView) add.findViewById(R.id.listview_match_location);
		waitFor(() -> results.getAdapter() != null);
		assertEquals("Drammen, Norway", text(row(results, 0), R.id.txt_option));
		// Picking a result is what reveals the map, before any name is typed.
		tapRow(results, 0);
		assertEquals(View.VISIBLE, add.findViewById(R.id.mapview).getVisibility());
		((EditText) add.findViewById(R.id.edt_location)).setText("Office");
		add.findViewById(R.id.btn_plus).performClick();
		// AddLocation finishes itself once the server has accepted the save.
		waitFor(add::isFinishing);
		// the name typed after the search is the one saved, and the save is reported back
		Store.Location office = saved(me, "Office");
		assertEquals(DRAMMEN_LAT, office.lat, 1e-6);
		assertEquals("Drammen, Norway", office.address);
		assertEquals("Drammen", office.city);
		assertEquals("NO", office.country_code);
		// Result code 1 is what the calling screen gets back after a successful save.
		assertEquals(1, shadowOf(add).getResultCode());

		// Hands AddLocation's result to SelectUserLocation by hand, which makes it reload its
		// saved list; without this the list never reaches one row.
		shadowOf(select).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> saved.getAdapter().getCount() == 1);
		assertEquals("Office", text(row(saved, 0), R.id.txt_name));
		// Tapping the row selects Office, and Back then finishes the screen with result 1. By then
		// the server's active_location and the "location" preference both point at the office.
		tapRow(saved, 0);
		back(select);
		waitFor(select::isFinishing);
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals(office.id, me.active_location);
		assertEquals("Office", prefs().getString("location", ""));

		// back on Home: the label and the matches around the office
		shadowOf(home).receiveResult(select.getIntent(), 1, null);
		// Delivering result 1 to Home switches its label to the chosen saved location.
		assertEquals("Location: Office", text(home, R.id.txt_mobile_location));
		JSONObject zones;
		// The expected counts come from the server's own zone calculation around Drammen, run
		// under the store's lock. Home is compared against that instead of fixed numbers. The
		// checked exception is rethrown unchecked because the test method declares none.
		synchronized (server.store) {
			try {
				zones = HomeRoutes.zones(server.store, me, DRAMMEN_LAT, DRAMMEN_LNG, server.store.users.values(), HomeRoutes.RINGS);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Shows the colleague really is in one of the zones, so the comparison below is not
		// trivially true.
		assertTrue(zones.toString().contains("\"" + near.id + "\""));
		// Pausing and resuming makes Home fetch its ring counts again, now around the active
		// office.
		homeController.pause().resume();
		waitFor(() -> zones.optString("inner_count").equals(text(home, R.id.txt_rad_1))
				&& zones.optString("mid_count").equals(text(home, R.id.txt_rad_2))
				&& zones.optString("outer_count").equals(text(home, R.id.txt_rad_3)));
		// Rules out both sides agreeing on zero, which would pass even if the active location were
		// ignored.
		assertFalse("0".equals(text(home, R.id.txt_rad_1)));
	}

	@Test
	public void savedLocationIsDeletedFromItsEditScreen() {
		Store.User me = newUser("delete", "female", "1990-01-01", 59.9139, 10.7522);
		Store.Location office = saveLocation(me, "Office", "Drammen, Norway", DRAMMEN_LAT, DRAMMEN_LNG);
		me.active_location = office.id;
		signIn(me);
		// Sets the client-side state that choosing Office would leave, because the screen is
		// started directly without going through Home.
		Data.location_name = "Office";
		Data.mobileLocation = false;
		SelectUserLocation select = start(SelectUserLocation.class, new Intent().putExtra("title", "Home"));
		ListView saved = (ListView) select.findViewById(R.id.listview_location);
		waitFor(() -> saved.getAdapter() != null);
		// The edit icon opens AddLocation for that row; in this mode the delete button is visible.
		row(saved, 0).findViewById(R.id.img_edt).performClick();
		AddLocation edit = follow(select, AddLocation.class);
		assertEquals("Office", text(edit, R.id.edt_location));
		assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_delete).getVisibility());
		edit.findViewById(R.id.btn_delete).performClick();
		waitFor(edit::isFinishing);
		assertEquals("Location Office deleted", ShadowToast.getTextOfLatestToast());
		// Deleting the active location empties the list and resets active_location to 0.
		assertTrue(me.locations.isEmpty());
		// the mobile location is the active one again
		assertEquals(0, me.active_location);
	}

	// I pick Drammen for a new place, type the name of my saved "Office" in other letters and save at once: I am told the name exists
	@Test
	public void newPlaceNamedLikeASavedOneIsRefused() {
		Store.User me = newUser("twice", "female", "1990-01-01", 59.9139, 10.7522);
		// The saved place is in Oslo, so a wrong overwrite by the Drammen save would show in its
		// address.
		Store.Location office = saveLocation(me, "Office", "Oslo, Norway", 59.9139, 10.7522);
		signIn(me);
		SelectUserLocation select = start(SelectUserLocation.class, new Intent().putExtra("title", "Home"));
		ListView saved = (ListView) select.findViewById(R.id.listview_location);
		waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
		select.findViewById(R.id.btn_plus).performClick();
		AddLocation add = Robolectric.buildActivity(AddLocation.class, shadowOf(select).getNextStartedActivityForResult().intent).setup().get();

		EditText address = (EditText) add.findViewById(R.id.edt_address);
		address.setText("Drammen");
		address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView results = (ListView) add.findViewById(R.id.listview_match_location);
		waitFor(() -> results.getAdapter() != null);
		tapRow(results, 0);
		EditText name = (EditText) add.findViewById(R.id.edt_location);
		name.requestFocus();
		// "OFFICE" differs from "Office" only in case, so the refusal shows that names are
		// compared without regard to case.
		name.setText("OFFICE");
		add.findViewById(R.id.btn_plus).performClick();
		// Lets the save's background work end before checking that nothing changed.
		awaitTasks();
		assertEquals(1, me.locations.size());
		assertEquals("Office", office.name);
		assertEquals("Oslo, Norway", office.address);
		assertEquals("Location name already exist.", alertMessage());
		// The refused save leaves the screen open so the name can be changed.
		assertFalse(add.isFinishing());
	}

	@Test
	public void mobileRowRefreshSendsTheNewFix() {
		Store.User me = newUser("mobile", "male", "1990-01-01", 59.9139, 10.7522);
		signIn(me);
		SelectUserLocation select = start(SelectUserLocation.class, new Intent().putExtra("title", "Home"));
		ListView mobile = (ListView) select.findViewById(R.id.listview_mobile_location);
		waitFor(() -> mobile.getAdapter() != null);
		View row = row(mobile, 0);
		assertEquals("Mobile location", text(row, R.id.txt_name));
		// The edit icon on the mobile row asks for a fix. The GPS fix at Drammen is then
		// reverse-geocoded, stored on the server, and copied into Data.ml_lat.
		row.findViewById(R.id.img_edt).performClick();
		gpsFix(DRAMMEN_LAT, DRAMMEN_LNG);
		waitFor(() -> "Mobile Location Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Drammen, Norway", me.ml_address);
		assertEquals(DRAMMEN_LAT, me.ml_lat, 1e-6);
		assertEquals(DRAMMEN_LAT, Data.ml_lat, 1e-6);
	}

	/**
	 * A mobile location whose latitude the server does not know (""): the saved locations are
	 * still listed.
	 */
	@Test
	public void partlyKnownMobileLocationStillListsTheSavedOnes() throws Exception {
		Store.User me = newUser("partly", "female", "1990-01-01", 59.9139, 10.7522);
		saveLocation(me, "Home", "Oslo, Norway", 59.9139, 10.7522);
		signIn(me);
		// a server answering as get_user_location does, without the mobile latitude
		server.route("get_user_location_partly", call -> {
			JSONArray locations = new JSONArray();
			for (Store.Location l : me.locations) {
				locations.put(new JSONObject().put("location_id", "" + l.id).put("location_name", l.name)
						.put("location_addr", l.address).put("location_lat", "" + l.lat).put("location_lng", "" + l.lng));
			}
			return Store.reply(true, "Locations").put("result", new JSONObject().put("ml_id", "0")
					.put("ml_address", "").put("ml_lat", "").put("ml_lng", "" + me.ml_lng).put("locations", locations));
		});
		String url = Data.get_user_location_url;
		// The screen reads this URL when it loads, so it must be swapped before start.
		Data.get_user_location_url = server.baseUrl + "get_user_location_partly";
		try {
			SelectUserLocation select = start(SelectUserLocation.class, new Intent().putExtra("title", "Home"));
			ListView saved = (ListView) select.findViewById(R.id.listview_location);
			waitFor(() -> saved.getAdapter() != null);
			assertEquals("Home", text(row(saved, 0), R.id.txt_name));
		} finally {
			Data.get_user_location_url = url;
		}
	}

	/** A location the user has saved, as the save call stores it. */
	private static Store.Location saveLocation(Store.User me, String name, String address, double lat, double lng) {
		// Takes its id from the store's nextId and adds the location to the user's list under the
		// lock. Unlike a save made through the screens, it sets no city or country code.
		Store.Location location = new Store.Location();
		synchronized (server.store) {
			location.id = server.store.nextId();
			location.name = name;
			location.address = address;
			location.lat = lat;
			location.lng = lng;
			me.locations.add(location);
		}
		return location;
	}
}
