package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import backend.Store;

import com.Data.Data;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/*
 * Always Active: the interval picked is how often the mobile location is asked for again, and
 * each fix goes to the server as the mobile location (reverse-geocoded).
 */
public class AlwaysActiveTest extends AppTestCase {

	/** Home, left for the settings as the user does (it is stopped while they show). */
	private ActivityController<Home> leaveHome() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		controller.get().onOptionsItemSelected(new RoboMenuItem(0));
		return controller.pause().stop();
	}

	private static int gpsRequests(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
	}

	/** A fix near Oslo centre, and the wait until its reverse-geocoded place has been sent. */
	private void fixNearOslo(AccountSetting_AlwaysActive screen) {
		Data.lat = 0;
		gpsFix(59.9140, 10.7523);
		waitFor(() -> Data.lat == 59.9139);
	}

	/** Opens the screen, lets the fix asked for on opening end its request, and taps the row. */
	private AccountSetting_AlwaysActive pick(int row) {
		AccountSetting_AlwaysActive screen = start(AccountSetting_AlwaysActive.class, null);
		fixNearOslo(screen);
		tapRow((ListView) screen.findViewById(R.id.listview_update_location), row);
		return screen;
	}

	@After
	public void stopRefreshing() {
		// the refresh goes on only while the mobile location is the active one
		Data.mobileLocation = false;
	}

	@Test
	public void pickedIntervalRefreshesTheMobileLocation() {
		Store.User me = newUser("always", "male", "1990-01-01", 59.9139, 10.7522);
		signIn(me);
		Data.always_active = 5;
		Home home = leaveHome().get();
		AccountSetting hub = follow(home, AccountSetting.class);
		ListView rows = (ListView) hub.findViewById(R.id.listView_acc_setting);
		tapRow(rows, 2);
		AccountSetting_AlwaysActive screen = follow(hub, AccountSetting_AlwaysActive.class);

		// the fix asked for on opening goes to the server
		gpsFix(59.7440, 10.2045);
		waitFor(() -> "Drammen, Norway".equals(me.ml_address));
		assertEquals(59.7440, me.ml_lat, 1e-6);

		ListView list = (ListView) screen.findViewById(R.id.listview_update_location);
		assertEquals("Every 5 minute", text(row(list, 1), R.id.txt_title));
		tapRow(list, 1);
		assertEquals("Your Location updated every 5 minute", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Data.always_active);
		assertTrue(screen.isFinishing());

		// five minutes on, the location is asked for again and its fix is sent
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		gpsFix(59.9111, 10.7528);
		waitFor(() -> "Jernbanetorget 1, 0154 Oslo, Norway".equals(me.ml_address));
		assertEquals(59.9111, me.ml_lat, 1e-6);
	}

	/** Each row asks again after the minutes its label says: 5, 10, 20 and 60. */
	@Test
	public void intervalsAreThoseOfTheLabels() {
		signIn(newUser("interval", "female", "1990-01-01", 59.9139, 10.7522));
		// Home left in the background, and let go by Android (its map would keep drawing)
		leaveHome().destroy();
		int[] minutes = { 1, 5, 10, 20, 60 };
		for (int row = 0; row < minutes.length; row++) {
			AccountSetting_AlwaysActive screen = start(AccountSetting_AlwaysActive.class, null);
			// the fix asked for on opening ends that request
			fixNearOslo(screen);
			int before = gpsRequests(screen);
			tapRow((ListView) screen.findViewById(R.id.listview_update_location), row);

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes[row]).minusSeconds(1));
			assertEquals("row " + row, before, gpsRequests(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("row " + row, before + 1, gpsRequests(screen));

			// end the request and the refresh
			fixNearOslo(screen);
			screen.mHandler.removeCallbacks(screen.runnable);
		}
	}

	/** A new pick replaces the running refresh, and "Manually" stops it. */
	@Test
	public void aNewPickReplacesTheRefreshAndManuallyStopsIt() {
		signIn(newUser("repick", "male", "1990-01-01", 59.9139, 10.7522));
		leaveHome().destroy();
		pick(1);
		AccountSetting_AlwaysActive screen = pick(2);
		int before = gpsRequests(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals("at 5 minutes", before, gpsRequests(screen));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals("at 10 minutes", before + 1, gpsRequests(screen));

		fixNearOslo(screen);
		screen = pick(5);
		before = gpsRequests(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		assertEquals("after Manually", before, gpsRequests(screen));
	}

	/** Update Location, the same choices without the upload: the fix is asked for each interval. */
	@Test
	public void updateLocationAsksEachIntervalUntilEnterManually() {
		AccountSetting_UpdateLocation screen = start(AccountSetting_UpdateLocation.class, null);
		int before = gpsRequests(screen);
		tapRow((ListView) screen.findViewById(R.id.listview_update_location), 1);
		assertEquals("Your Location updated every 5 minute", ShadowToast.getTextOfLatestToast());
		for (int round = 1; round <= 2; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(1));
			assertEquals("round " + round, before, gpsRequests(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("round " + round, before + 1, gpsRequests(screen));
			gpsFix(59.9140, 10.7523);
		}

		AccountSetting_UpdateLocation manually = start(AccountSetting_UpdateLocation.class, null);
		tapRow((ListView) manually.findViewById(R.id.listview_update_location), 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals(before, gpsRequests(manually));
	}
}
