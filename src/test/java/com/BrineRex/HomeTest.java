package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import backend.Store;

import com.Data.Data;
import com.Garlania.ShowMatchesParser;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/*
 * The date map (Home): the ring counts around the search location, the headline chosen from the
 * notification counts, updating the mobile location, and the map frame that leads on (a ring's
 * tap: ShowMatchesTest).
 */
public class HomeTest extends AppTestCase {

	/** km per degree of latitude on the server's sphere (Store.distanceKm). */
	private static final double KM_PER_DEGREE = 6371.0 * Math.PI / 180;

	/** A user the given distance north of (lat, lng). */
	private Store.User userAt(String prefix, double lat, double lng, double km) {
		return newUser(prefix, "female", "1992-05-05", lat + km / KM_PER_DEGREE, lng);
	}

	private Home startHome() {
		Home home = start(Home.class, null);
		waitFor(() -> home.findViewById(R.id.btn_show).getVisibility() == View.VISIBLE);
		return home;
	}

	@Test
	public void ringsCountTheUsersAroundTheSearchLocation() {
		double lat = -41.0, lng = -150.0;
		Store.User me = newUser("ringme", "male", "1990-01-01", lat, lng);
		userAt("inner", lat, lng, 2);
		userAt("inner", lat, lng, 4.5);
		userAt("mid", lat, lng, 7);
		userAt("outer", lat, lng, 12);
		userAt("outer", lat, lng, 19);
		signIn(me);

		Home home = startHome();

		assertEquals("Hi " + me.username + "!", text(home, R.id.txt_text));
		assertEquals("2", text(home, R.id.txt_rad_1));
		assertEquals("1", text(home, R.id.txt_rad_2));
		assertEquals("2", text(home, R.id.txt_rad_3));
		assertEquals("5Km", text(home, R.id.txt_rad_1_range));
		assertEquals("10Km", text(home, R.id.txt_rad_2_range));
		assertEquals("20Km", text(home, R.id.txt_rad_3_range));
		assertEquals("5", text(home, R.id.btn_show));
		assertEquals("5", Home.show_matches);
		// the three circles are drawn around the search location
		MapView map = (MapView) home.findViewById(R.id.mapview);
		assertEquals(1, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof MapLocationOverlay_New);
	}

	@Test
	public void blockedInactiveAndFarUsersAreNotCounted() {
		double lat = -42.0, lng = -150.0;
		Store.User me = newUser("ruleme", "male", "1990-01-01", lat, lng);
		Store.User counted = userAt("counted", lat, lng, 3);
		Store.User blockedByMe = userAt("blocked", lat, lng, 3);
		Store.User blockingMe = userAt("blocking", lat, lng, 8);
		Store.User inactive = userAt("inactive", lat, lng, 8);
		userAt("far", lat, lng, 21);
		synchronized (store()) {
			store().blocks.add(me.id + ":" + blockedByMe.id);
			store().blocks.add(blockingMe.id + ":" + me.id);
			inactive.active = false;
		}
		signIn(me);

		HashMap<Integer, ArrayList<ShowMatchesParser>> rings = new ShowMatchesParser().parse();

		ShowMatchesParser counts = rings.get(3).get(0);
		assertEquals("1", counts.getInner_count());
		assertEquals("0", counts.getMid_count());
		assertEquals("0", counts.getOuter_count());
		assertEquals(1, rings.get(0).size());
		assertEquals(counted.username, rings.get(0).get(0).getUname());
	}

	@Test
	public void headlineFollowsTheNotificationCounts() {
		// three date requests and nobody looking: the date line, in the plural
		Store.User dated = newUser("dated", "male", "1990-01-01", -43.0, -150.0);
		for (int i = 0; i < 3; i++) {
			addEvent("d", newUser("dater", "female", "1992-01-01", -43.0, -150.0), dated);
		}
		signIn(dated);
		Home home = startHome();
		waitFor(() -> text(home, R.id.txt_update).trim().equals("3 People Dated you"));

		// no looks and no dates, but two solved quizzes: the quiz line
		Store.User quizzed = newUser("quizzed", "male", "1990-01-01", -43.0, -150.0);
		addSolve(newUser("solver", "female", "1992-01-01", -43.0, -150.0), quizzed);
		addSolve(newUser("solver", "female", "1992-01-01", -43.0, -150.0), quizzed);
		signIn(quizzed);
		Home second = startHome();
		waitFor(() -> text(second, R.id.txt_update).trim().equals("2 People took your quiz"));

		// one look comes before everything else
		Store.User looked = newUser("looked", "male", "1990-01-01", -43.0, -150.0);
		addEvent("d", newUser("dater", "female", "1992-01-01", -43.0, -150.0), looked);
		look(newUser("viewer", "female", "1992-01-01", -43.0, -150.0), looked, Store.now());
		signIn(looked);
		Home third = startHome();
		waitFor(() -> text(third, R.id.txt_update).trim().equals("1 Person Checked you out"));
		assertEquals("1", text(third, R.id.txt_looking_notification_count));
		assertEquals("2", text(third, R.id.txt_notify_notification_count));
	}

	private void addEvent(String type, Store.User from, Store.User to) {
		synchronized (store()) {
			Store.Event e = new Store.Event();
			e.type = type;
			e.from = from.id;
			e.to = to.id;
			e.time = Store.now();
			store().events.add(e);
		}
	}

	private void addSolve(Store.User solver, Store.User owner) {
		synchronized (store()) {
			Store.QuizSolve s = new Store.QuizSolve();
			s.owner = owner.id;
			s.solver = solver.id;
			s.time = Store.now();
			store().solves.add(s);
		}
	}

	@Test
	public void updateMobileLocationSendsTheNewFixAndRecentresTheMap() {
		// the stored position is Trondheim; the device is now in Bergen
		Store.User me = newUser("mover", "male", "1990-01-01", 63.4305, 10.3951);
		signIn(me);
		Home home = startHome();

		home.findViewById(R.id.btn_update_loc).performClick();
		gpsFix(60.39, 5.33);
		waitFor(() -> "Mobile Location Updated successfully".equals(ShadowToast.getTextOfLatestToast()));

		// the reverse geocode of the fix (Bergen's place) is stored and becomes the map's centre
		assertEquals(60.3913, me.ml_lat, 1e-6);
		assertEquals(5.3221, me.ml_lng, 1e-6);
		assertEquals("Bergen, Norway", me.ml_address);
		assertEquals("Bergen", me.ml_city);
		assertEquals(60.3913, Data.lat, 1e-6);
		// the map is re-centred by the map load that the update starts
		MapView map = (MapView) home.findViewById(R.id.mapview);
		waitFor(() -> centred(map, map.getProjection().toPixels(new GeoPoint(60391300, 5322100), null)));
	}

	/** The point is in the middle of the map (to the pixel the rounding leaves). */
	private static boolean centred(MapView map, Point p) {
		return Math.abs(p.x - map.getWidth() / 2.0) <= 1 && Math.abs(p.y - map.getHeight() / 2.0) <= 1;
	}

	private static void assertCentred(MapView map, Point p) {
		assertTrue(p + " not in the middle of " + map.getWidth() + "x" + map.getHeight(), centred(map, p));
	}

	@Test
	public void mapFrameShowsTheSearchLocationOnItsOwnMap() {
		Store.User me = newUser("framer", "male", "1990-01-01", 59.9139, 10.7522);
		signIn(me);
		Home home = startHome();

		home.findViewById(R.id.img_mapframe).performClick();
		UserLocation shown = follow(home, UserLocation.class);

		assertEquals("59.9139", shown.getIntent().getStringExtra("lat"));
		assertEquals("10.7522", shown.getIntent().getStringExtra("lng"));
		assertEquals("Mobile Location", text(shown, R.id.txt_name));
		MapView map = (MapView) shown.findViewById(R.id.mapview);
		Point centre = map.getProjection().toPixels(new GeoPoint(59913900, 10752200), null);
		assertCentred(map, centre);
		assertEquals(1, map.getOverlays().size());
	}

	/**
	 * A ring opens the matches and Back returns; meanwhile the side menu opened a second Home that
	 * was closed: the location buttons' pictures can still be drawn.
	 */
	@Test
	public void leavingAndComingBackKeepsTheButtonPictures() {
		signIn(newUser("backer", "male", "1990-01-01", 59.9139, 10.7522));
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		Home home = controller.get();
		waitFor(() -> home.findViewById(R.id.btn_show).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.txt_rad_2).performClick();
		controller.pause().stop();
		Robolectric.buildActivity(Home.class).setup().pause().stop().destroy();

		controller.restart().start().resume();
		for (int id : new int[] { R.id.btn_plus, R.id.btn_update_loc }) {
			assertFalse(((BitmapDrawable) home.findViewById(id).getBackground()).getBitmap().isRecycled());
		}
	}
}
