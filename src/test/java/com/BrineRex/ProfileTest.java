/*
 * Drives ProfileActivity under Robolectric against the store from AppTestCase. Each test creates
 * users, signs one in, opens a profile by id through open, then acts on buttons, menus or dialogs.
 * It then checks both the screen and the store's views, blocks, sharing and dates, often reading
 * them back through the app's parsers. Those parsers are called only after signIn of the user
 * whose lists they read, so the order of signIn calls matters. Helpers wrap alert lookup, menu
 * preparation and a search by id.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import backend.Store;

import com.Data.Data;
import com.Garlania.MyDateParser;
import com.Garlania.NotificationParserValues;
import com.Garlania.ReadMessagePostParser;
import com.Garlania.SearchParser;
import com.Garlania.WholsLookingParser;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * The profile screen against the replacement server: another user's profile with his stored
 * answers, a date request, a block, location sharing on a date, removing a date, and the rules
 * of the relation status (own, new, date, block) and of recorded visits (not of my own profile,
 * not when I am incognito, marked seen when I open the visitor from Who's Looking).
 */
public class ProfileTest extends AppTestCase {

	/**
	 * Men and women get fixed but slightly different coordinates, so a profile of one shows a
	 * nonzero distance from the other, which the status test checks as "km" text.
	 */
	private Store.User user(String prefix) {
		return newUser(prefix, "male", "1990-05-01", 59.9139, 10.7522);
	}

	private Store.User woman(String prefix) {
		return newUser(prefix, "female", "1992-03-10", 59.92, 10.76);
	}

	/** Opens ProfileActivity on profile id as the app does ("flag") and waits for it to load. */
	private ProfileActivity open(int id) {
		// The wait ends either when the main layout turns visible or when an alert shows, because
		// a blocked profile shows only a dialog and never reveals the layout.
		ProfileActivity activity = start(ProfileActivity.class, new Intent().putExtra("flag", id));
		waitFor(() -> activity.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE || alert() != null);
		return activity;
	}

	/** The alert showing, if any (not the loading dialog, which is an AlertDialog too). */
	private static AlertDialog alert() {
		// The latest alert dialog may already be dismissed, so isShowing filters it out and null
		// means no alert is up now.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
	}

	private static int visibility(ProfileActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static Menu optionsMenu(ProfileActivity activity) {
		// The menu is filled by onPrepareOptionsMenu alone, so the titles reflect only what the
		// activity adds at prepare time for the current relation status.
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private static ArrayList<String> titles(Menu menu) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	private static boolean contains(ArrayList<MyDateParser> list, int id) {
		for (MyDateParser p : list) {
			if (p.getProfile_id() == id) {
				return true;
			}
		}
		return false;
	}

	private boolean foundBySearch(Store.User me, int id) {
		// Searches from my own stored coordinates with fixed criteria and scans every zone of the
		// result map, comparing ids as strings because the parser returns user ids as strings.
		SearchParser result = new SearchParser().parse(new String[] { "18", "99", "50", "N", "N", "both",
				"" + me.ml_lat, "" + me.ml_lng });
		for (ArrayList<SearchParser> zone : result.getHashMap().values()) {
			for (SearchParser p : zone) {
				if (p.getUser_id().equals("" + id)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void otherProfileShowsHisStoredAnswersAndRecordsTheVisit() {
		Store.User me = user("viewer");
		Store.User him = woman("viewed");
		// Answers are stored as codes; the assertions below expect eye colour "3" to show as
		// Green, occupation "1" as Student and languages "1,2" as "English, Swedish".
		him.answers.put("eye_color", "3");
		him.answers.put("occupation", "1");
		him.answers.put("language", "1,2");
		him.about.put("about_me", "I like long walks");
		signIn(me);

		ProfileActivity activity = open(him.id);

		assertEquals(him.name(), text(activity, R.id.txt_name));
		assertTrue(text(activity, R.id.txt_age).contains("Green"));
		Map<String, String> basics = shownRows(activity);
		assertEquals("Student", basics.get("Occupation"));
		// A question with no stored answer must not appear as a row at all.
		assertFalse("rows without an answer are hidden", basics.containsKey("Children"));
		// The about button switches the shown rows from the basics to the about section, so
		// shownRows is read again after the click.
		activity.findViewById(R.id.btn_aboutme).performClick();
		Map<String, String> about = shownRows(activity);
		assertEquals("I like long walks", about.get("A few words about me"));
		assertEquals("English, Swedish", about.get("Languages"));

		boolean recorded = false;
		for (Store.View v : store().views) {
			recorded |= v.viewer == me.id && v.viewed == him.id;
		}
		assertTrue(recorded);
		// Who's Looking is read as him, the viewed user, and must list my id from the visit just
		// recorded.
		signIn(him);
		boolean looking = false;
		for (WholsLookingParser p : new WholsLookingParser().parse()) {
			looking |= p.getUser_id().equals("" + me.id);
		}
		assertTrue("the visit shows in his Who's Looking", looking);
	}

	@Test
	public void dateRequestShowsAsPendingForTheOtherUser() {
		Store.User me = user("asker");
		Store.User him = woman("asked");
		signIn(me);
		ProfileActivity activity = open(him.id);

		// After the request the toast confirms it and the date button hides, so a second request
		// cannot be sent from this screen.
		activity.findViewById(R.id.btn_date).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("date request"));
		assertEquals(View.GONE, visibility(activity, R.id.btn_date));
		assertEquals("no edit button on his profile", View.GONE, visibility(activity, R.id.btn_plus));

		signIn(him);
		// Read as him, my id must appear in his received pending date list.
		assertTrue(contains(new MyDateParser().parse(Data.date_received_in_pending_url, 2), me.id));
		boolean notified = false;
		for (NotificationParserValues n : new NotificationParserValues().parse()) {
			notified |= n.getType().equals("d") && n.getUser_id().equals("" + me.id);
		}
		assertTrue("he gets a \"d\" notification", notified);
	}

	// The user opens a profile the server does not know, leaves the app and comes back: the screen stays open
	@Test
	public void comingBackToAProfileThatLoadedEmpty() {
		signIn(user("returner"));
		// store().nextId() is an id no user holds yet, so the profile loads with nothing and the
		// main layout stays INVISIBLE.
		ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("flag", store().nextId()))
				.setup();
		awaitTasks();

		// A full pause, stop, restart, start and resume cycle; awaitTasks then lets any reload
		// finish before the screen is checked.
		controller.pause().stop().restart().start().resume();
		awaitTasks();

		assertFalse(controller.get().isFinishing());
		assertEquals(View.INVISIBLE, visibility(controller.get(), R.id.relative_main));
	}

	@Test
	public void blockHidesTheUserFromSearch() {
		Store.User me = user("blocker");
		Store.User him = woman("blocked");
		signIn(me);
		assertTrue(foundBySearch(me, him.id));
		ProfileActivity activity = open(him.id);

		// The item mimics the Block entry by id and title and goes straight to
		// onContextItemSelected; the activity then finishes once the block is stored.
		RoboMenuItem block = new RoboMenuItem(R.id.btn_plus);
		block.setTitle("Block");
		activity.onContextItemSelected(block);
		waitFor(activity::isFinishing);

		// Blocks are stored as "blocker:blocked", so the direction of the ids matters.
		assertTrue(store().blocks.contains(me.id + ":" + him.id));
		assertFalse(foundBySearch(me, him.id));
		assertTrue("he is in my block list", contains(new MyDateParser().parse(Data.my_hate_url, 1), him.id));
	}

	@Test
	public void sharingMyLocationOnADateShowsInTheConversation() {
		Store.User me = user("sharer");
		Store.User him = woman("date");
		makeDate(me, him);
		signIn(me);
		ProfileActivity activity = open(him.id);

		// On a date's profile the same button asks to share my location, with his name in the
		// message, instead of closing the screen.
		activity.findViewById(R.id.btn_hate).performClick();
		AlertDialog dialog = alert();
		assertNotNull(dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains(him.name()));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> store().sharing.containsKey(me.id + ":" + him.id) && ShadowToast.showedToast(
				"Your location is shared with " + him.name()));

		// The shared value is my stored latitude and longitude joined by a comma, keyed "me:him".
		assertEquals(me.ml_lat + "," + me.ml_lng, store().sharing.get(me.id + ":" + him.id));
		// The conversation read through ReadMessagePostParser reports share status "Y" once
		// sharing is stored.
		assertEquals("Y", new ReadMessagePostParser().parse("" + me.id, "" + him.id, "HDPI").getShare_status());
	}

	@Test
	public void removingADateFromTheOptionsMenu() {
		Store.User me = user("remover");
		Store.User him = woman("removed");
		makeDate(me, him);
		signIn(me);
		ProfileActivity activity = open(him.id);
		assertTrue(titles(optionsMenu(activity)).contains("Remove From Date List"));

		// Item id 3 is passed straight to onOptionsItemSelected; the date must then be gone from
		// the store and from my date list.
		activity.onOptionsItemSelected(new RoboMenuItem(3));
		waitFor(activity::isFinishing);

		assertFalse(store().isDate(me.id, him.id));
		assertFalse(contains(new MyDateParser().parse(Data.my_date_url, 0), him.id));
	}

	@Test
	public void relationStatusDrivesTheButtons() {
		Store.User me = user("status");
		Store.User stranger = woman("stranger");
		Store.User date = woman("mydate");
		Store.User blocked = woman("myblock");
		makeDate(me, date);
		// The block is written directly into the store with the same "blocker:blocked" key the app
		// uses.
		store().blocks.add(me.id + ":" + blocked.id);
		signIn(me);

		// own profile (-1): edit button and own frame, no distance; "Edit" opens the editor with
		// the title and id it needs
		ProfileActivity own = open(-1);
		assertEquals(View.VISIBLE, visibility(own, R.id.btn_plus));
		assertEquals(View.VISIBLE, visibility(own, R.id.layout_own));
		assertEquals(View.GONE, visibility(own, R.id.layout_button));
		assertEquals(View.GONE, visibility(own, R.id.txt_distance));
		// The exact list is asserted, so an added or reordered item breaks this check; the own
		// menu has no Block entry.
		assertEquals("[Edit, Settings]", titles(optionsMenu(own)).toString());
		// Item id 0 is Edit, which must start EditProfileData with my id as a string extra.
		own.onOptionsItemSelected(new RoboMenuItem(0));
		EditProfileData editor = follow(own, EditProfileData.class);
		assertEquals("" + me.id, editor.getIntent().getStringExtra("user_id"));

		// new: the action buttons, no edit button; btn_hate closes the profile
		ProfileActivity other = open(stranger.id);
		assertEquals(View.GONE, visibility(other, R.id.btn_plus));
		assertEquals(View.VISIBLE, visibility(other, R.id.layout_button));
		assertEquals(View.VISIBLE, visibility(other, R.id.btn_date));
		assertTrue(text(other, R.id.txt_distance).contains("km"));
		// "Block " keeps its trailing space exactly as the activity titles it.
		assertEquals("[Block , Settings]", titles(optionsMenu(other)).toString());
		other.findViewById(R.id.btn_hate).performClick();
		// On a new profile this button finishes the screen at once with no server call, so no
		// waitFor is needed.
		assertTrue(other.isFinishing());

		// date: no date button, and the menu offers removing the date
		ProfileActivity dated = open(date.id);
		assertEquals(View.GONE, visibility(dated, R.id.btn_date));
		assertEquals("[Remove From Date List, Block , Settings]", titles(optionsMenu(dated)).toString());

		// block: only the dialog, whose OK closes the screen
		ProfileActivity block = open(blocked.id);
		// open already waited for this dialog, so it is showing when read here.
		AlertDialog dialog = alert();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You have blocked this person"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(block::isFinishing);
	}

	@Test
	public void visitsAreRecordedOnlyOfOthersAndNotWhenIncognito() {
		Store.User me = user("ghost");
		Store.User him = woman("seen");
		signIn(me);

		// Opening my own profile (-1) must record no visit; incognito is then set on my stored
		// user, which the server reads on the next open.
		open(-1);
		me.incognito = true;
		open(him.id);

		// Neither open may leave a view with me as viewer.
		for (Store.View v : store().views) {
			assertFalse(v.viewer == me.id);
		}
	}

	@Test
	public void openingAVisitorFromWhosLookingMarksHisVisitSeen() {
		Store.User me = user("watched");
		Store.User him = woman("visitor");
		// He visits me first, creating the unseen view that my Who's Looking list then shows.
		signIn(him);
		open(me.id);
		signIn(me);
		ProfileActivity own = open(-1);

		// Taps row 1 of the list whosLooking opens from my own profile, which starts his profile.
		tapRow(whosLooking(own, 2), 1);
		ProfileActivity visitor = follow(own, ProfileActivity.class);
		waitFor(() -> visitor.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

		assertEquals(him.name(), text(visitor, R.id.txt_name));
		// Exactly one view from him to me must exist and be marked seen, so opening him updates
		// the existing visit rather than adding one.
		int visits = 0;
		for (Store.View v : store().views) {
			if (v.viewer == him.id && v.viewed == me.id) {
				assertTrue(v.seen);
				visits++;
			}
		}
		assertEquals(1, visits);
	}
}
