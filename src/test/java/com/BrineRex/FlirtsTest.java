/*
 * Exercises the flirt screens against the replacement server the base class starts. Each test
 * creates users in the server's store, signs one in, opens a profile, thread or history screen,
 * and follows the Intents it starts to the next screen. Where a test needs flirts that already
 * exist, it posts them with WriteMessagePostParser before signing in, setting LoginParser.id to
 * the sender first. Static counters and flirt flags are reset before every test, because they
 * belong to classes rather than to one screen.
 */
package com.BrineRex;

import static com.BrineRex.MessagesTest.openThreadAs;
import static com.BrineRex.MessagesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import backend.Store;

import com.Garlania.LoginParser;
import com.Garlania.WriteMessagePostParser;
import com.Utilities.Developer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/*
 * Flirts (Glens): the catalogue from a profile (ProfileActivity -> FlirtActivity -> Flirt), picking and sending one in a
 * conversation (FlirtScreen), playing one received in a thread (FlirtScreen_Message), and the
 * flirt history's received and sent tabs (FlirtHistory).
 */
public class FlirtsTest extends AppTestCase {

	/**
	 * These fields are static, so a value left by an earlier test, such as a half-finished flirt
	 * send or a nonzero count, could otherwise change how the next test's screens behave.
	 */
	@Before
	public void noPendingState() {
		Developer.msg_cnt = "0";
		Developer.total_count = "0";
		Developer.looking_cnt = "0";
		FlirtScreen.flag_send = 0;
		ReadMessageActivityNew.flag_flirt = 0;
		PhotoLibraryGallery.flirt_id = null;
	}

	/** Another user's profile: its flirt button opens the catalogue under his picture, name and age. */
	@Test
	public void catalogueListsTheGlensAndARowPlaysIt() throws Exception {
		Store.User him = newUser("flirted", "male", "1990-01-01", 59.92, 10.76);
		addPhoto(him, "", Color.GREEN);
		// The profile picture points at the photo's thumb, so the catalogue has an image to load;
		// the wait on the BitmapDrawable background below depends on that.
		him.pic_url = him.photos.get(0).thumb_url;
		signIn(newUser("cat", "female", "1992-01-01", 59.91, 10.75));
		ProfileActivity profile = openProfile(him.id);
		profile.findViewById(R.id.btn_flirt).performClick();
		FlirtActivity catalogue = follow(profile, FlirtActivity.class);
		assertEquals(text(profile, R.id.txt_name), text(catalogue, R.id.txt_profile_name));
		assertEquals(text(profile, R.id.txt_age), text(catalogue, R.id.txt_profile_age));
		assertTrue(text(catalogue, R.id.txt_profile_name).startsWith("flirted"));
		waitFor(() -> catalogue.findViewById(R.id.img_profile).getBackground() instanceof BitmapDrawable);
		ListView list = rows(catalogue, R.id.listview_flirt);
		waitFor(() -> list.getAdapter() != null);
		// The adapter holds one row more than the catalogue file has Glens, and the first Glen
		// sits at position 1, which is why the row and the tap below use 1 rather than 0.
		assertEquals(1 + glens(), list.getAdapter().getCount());
		View first = row(list, 1);
		assertEquals("Kiss", text(first, R.id.txt_flirtName));

		tapRow(list, 1);
		Flirt flirt = follow(catalogue, Flirt.class);
		assertEquals("Kiss", text(flirt, R.id.txt_name));
		assertTrue(shadowOf((WebView) flirt.findViewById(R.id.frame_webView)).getLastLoadedUrl().endsWith("/images/flirt_kiss.png"));
	}

	@Test
	public void glenSentFromAConversationShowsInBothFlirtHistories() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		ReadMessageActivityNew thread = openThreadAs(this, bob);
		// Sending starts from the thread's context-menu item titled "Send Glen"; true means the
		// thread handled that title.
		assertTrue(thread.onContextItemSelected(new RoboMenuItem().setTitle("Send Glen")));
		FlirtScreen screen = follow(thread, FlirtScreen.class);
		ListView column = (ListView) screen.findViewById(R.id.list_1);
		waitFor(() -> column.getAdapter() != null);
		assertEquals("Select a Glen", text(screen, R.id.txt_header_text));
		// the second Glen of the first column: Wink
		row(column, 1).findViewById(R.id.img_flirt_1).performClick();
		assertTrue(screen.isFinishing());
		// Robolectric does not deliver results between built activities, so the finished
		// FlirtScreen's result code is handed to the thread by hand, with no data Intent.
		shadowOf(thread).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);

		ListView rows = rows(thread, R.id.list);
		// The sent Glen shows up as the row at position 1 once the thread's list reaches two rows;
		// that row shows the flirt image and hides the text view.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.img_flirt).getVisibility());
		assertEquals(View.GONE, row(rows, 1).findViewById(R.id.txt_msg).getVisibility());
		// the next Glen screen starts with no Glen picked and closes on Back
		thread.onContextItemSelected(new RoboMenuItem().setTitle("Send Glen"));
		FlirtScreen again = follow(thread, FlirtScreen.class);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());

		FlirtHistory history = start(FlirtHistory.class, null);
		ListView list = rows(history, R.id.flirthistory_listview);
		waitFor(() -> list.getAdapter() != null);
		// Ann has received nothing, so the received tab first holds one row; after switching to
		// Sent it holds two, her Wink at position 1.
		assertEquals(1, list.getAdapter().getCount());
		history.findViewById(R.id.btn_sent).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		String row = texts(row(list, 1));
		assertTrue(row, row.contains("You sent Wink to") && row.contains("bob"));

		// Signing in as Bob rewrites the stored login and the static ids, so the new FlirtHistory
		// loads Bob's received tab.
		signIn(bob);
		FlirtHistory bobs = start(FlirtHistory.class, null);
		ListView received = rows(bobs, R.id.flirthistory_listview);
		waitFor(() -> received.getAdapter() != null);
		row = texts(row(received, 1));
		assertTrue(row, row.contains("You receieved Wink from") && row.contains("ann"));
	}

	@Test
	public void flirtThumbInAThreadPlaysTheFlirt() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		LoginParser.id = "" + bob.id;
		// The fourth argument, 3, is the flirt that the player later names Rose; 1 is the result
		// the parse must give before the test goes on.
		assertEquals(1, new WriteMessagePostParser().parse("" + bob.id, "" + ann.id, "", "3", "N/A", "N/A"));

		signIn(ann);
		ReadMessageActivityNew thread = openThreadAs(this, bob);
		View thumb = row(rows(thread, R.id.list), 1).findViewById(R.id.img_flirt);
		assertEquals(View.VISIBLE, thumb.getVisibility());
		thumb.performClick();
		FlirtScreen_Message player = follow(thread, FlirtScreen_Message.class);
		// The player shows first and last name, which newUser sets to the prefix "bob" and
		// "Tester".
		assertEquals("bob Tester", text(player, R.id.txt_name));
		assertEquals("Rose", text(player, R.id.txt_message));
		assertTrue(shadowOf((WebView) player.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/images/flirt_rose.png"));
	}

	/**
	 * The sent tab's rows open the sent flirts, and the side menu opens its screens while the tabs
	 * keep working.
	 */
	@Test
	public void sentTabRowsOpenSentFlirtsAndSideMenuLeavesTheTabsAlone() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		Store.User cid = newUser("cid", "male", "1991-01-01", 59.93, 10.77);
		LoginParser.id = "" + cid.id;
		// Cid sends flirt 6 to Ann, which her received tab shows as Heart, and Ann sends flirt 4
		// to Bob, which her sent tab shows as Coffee.
		assertEquals(1, new WriteMessagePostParser().parse("" + cid.id, "" + ann.id, "", "6", "N/A", "N/A"));
		LoginParser.id = "" + ann.id;
		assertEquals(1, new WriteMessagePostParser().parse("" + ann.id, "" + bob.id, "", "4", "N/A", "N/A"));

		signIn(ann);
		FlirtHistory history = start(FlirtHistory.class, null);
		ListView list = rows(history, R.id.flirthistory_listview);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(texts(row(list, 1)).contains("Heart"));
		history.findViewById(R.id.btn_sent).performClick();
		// Both tabs fill the same list, so the wait checks the row's text rather than only the row
		// count, which could already match before the reload.
		waitFor(() -> texts(row(list, 1)).contains("Coffee"));

		tapRow(list, 1);
		Flirt flirt = follow(history, Flirt.class);
		assertEquals("Coffee", text(flirt, R.id.txt_name));

		ListView side = (ListView) history.findViewById(R.id.listview_side);
		// Only the started Intent is checked and the history stays open, so the tab switch below
		// still runs on the same screen.
		tapRow(side, 6);
		Intent messages = shadowOf(history).getNextStartedActivity();
		assertEquals(UserMessageList.class.getName(), messages.getComponent().getClassName());

		history.findViewById(R.id.btn_received).performClick();
		waitFor(() -> texts(row(list, 1)).contains("Heart"));
	}

	/** The number of Glens in the server's catalogue file. */
	static int glens() {
		int n = 0;
		for (String line : Store.dataFile("flirts/flirts.txt").split("\n")) {
			// Blank lines and lines beginning with '#' are not counted; for the lines "# list",
			// "", "Kiss", "Wink" the count is 2. A '#' after leading spaces still counts, since
			// the test uses the untrimmed line.
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				n++;
			}
		}
		return n;
	}
}
