package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Store;

import com.Data.Data;
import com.Garlania.LoginParser;
import com.Garlania.NotificaitonParser;
import com.Garlania.SharingPreferncePostParser;
import com.Garlania.WriteMessagePostParser;
import com.Utilities.Developer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/*
 * Messages: a text written in a conversation (ReadMessageActivityNew) reaches the other user's
 * conversation list (UserMessageList) and thread, and is counted unread until he reads it; a
 * shared location shows as a location button; the rules of sending.
 */
public class MessagesTest extends AppTestCase {

	@Before
	public void noPendingCounts() {
		Developer.msg_cnt = "0";
		Developer.total_count = "0";
		Developer.looking_cnt = "0";
	}

	@Test
	public void messageReachesTheOtherUsersListAndThreadAndIsReadThere() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		ReadMessageActivityNew thread = openThread(bob);
		EditText edit = (EditText) thread.findViewById(R.id.edt_msg);
		edit.setText("Coffee at noon?");
		thread.findViewById(R.id.btn_send).performClick();
		ListView rows = rows(thread, R.id.list);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertTrue(texts(row(rows, 1)).contains("Coffee at noon?"));
		assertEquals("", edit.getText().toString());

		signIn(bob);
		assertEquals("1", new NotificaitonParser().parse().get(0).getCount_message());
		UserMessageList list = openConversations();
		ListView conversations = rows(list, R.id.list);
		String row = texts(row(conversations, 1));
		assertTrue(row, row.contains("ann Tester") && row.contains("Coffee at noon?") && row.contains("New"));

		tapRow(conversations, 1);
		ReadMessageActivityNew bobsThread = follow(list, ReadMessageActivityNew.class);
		ListView bobsRows = rows(bobsThread, R.id.list);
		waitFor(() -> bobsRows.getAdapter() != null);
		assertEquals(2, bobsRows.getAdapter().getCount());
		row = texts(row(bobsRows, 1));
		assertTrue(row, row.contains("ann Tester") && row.contains("Coffee at noon?"));

		assertEquals("0", new NotificaitonParser().parse().get(0).getCount_message());
		row = texts(row(rows(openConversations(), R.id.list), 1));
		assertTrue(row, row.contains("Coffee at noon?") && !row.contains("New"));
	}

	@Test
	public void sharedLocationShowsALocationButtonThatOpensTheMap() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		ReadMessageActivityNew thread = openThreadWithFix(bob, 59.9139, 10.7522);
		thread.findViewById(R.id.btn_share_loc).performClick();
		assertEquals("Location is on", ShadowToast.getTextOfLatestToast());
		send(thread, "I am here");
		waitFor(() -> rows(thread, R.id.list).getAdapter().getCount() == 2);

		signIn(bob);
		ReadMessageActivityNew bobsThread = openThread(ann);
		View row = row(rows(bobsThread, R.id.list), 1);
		View location = row.findViewById(R.id.btn_loc);
		assertEquals(View.VISIBLE, location.getVisibility());
		location.performClick();
		UserLocation map = follow(bobsThread, UserLocation.class);
		assertEquals("59.9139", map.getIntent().getStringExtra("lat"));
		assertEquals("10.7522", map.getIntent().getStringExtra("lng"));
		assertEquals("ann Tester", map.getIntent().getStringExtra("name"));
	}

	/**
	 * The share button starts from what the server remembers: after the profile's "share my
	 * location" it is on, as its icon shows, so the first tap turns it off, a message then goes
	 * without a location and the conversation opens unshared later;
	 * the next tap turns it on again.
	 */
	@Test
	public void shareButtonStartsAsSharedAndItsTapsDecideWhatTheMessagesCarry() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		assertEquals(1, new SharingPreferncePostParser().parse(bob.id, 59.91, 10.75));
		ReadMessageActivityNew thread = openThreadWithFix(bob, 59.9139, 10.7522);
		View share = thread.findViewById(R.id.btn_share_loc);
		assertEquals(R.drawable.location_check, shadowOf(share.getBackground()).getCreatedFromResId());

		share.performClick();
		assertEquals("Location is off", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.location_uncheck, shadowOf(share.getBackground()).getCreatedFromResId());
		send(thread, "Not telling");
		waitFor(() -> rows(thread, R.id.list).getAdapter().getCount() == 2);
		assertEquals("null", lastMessage(ann, bob).lat);
		View shareLater = openThread(bob).findViewById(R.id.btn_share_loc);
		assertEquals(R.drawable.location_uncheck, shadowOf(shareLater.getBackground()).getCreatedFromResId());

		share.performClick();
		assertEquals("Location is on", ShadowToast.getTextOfLatestToast());
		send(thread, "Here I am");
		waitFor(() -> rows(thread, R.id.list).getAdapter().getCount() == 3);
		assertEquals("59.9139", lastMessage(ann, bob).lat);
		assertEquals(View.VISIBLE, row(rows(thread, R.id.list), 2).findViewById(R.id.btn_loc).getVisibility());
	}

	/**
	 * The first message of a new conversation arriving while it is open (a push broadcast with a
	 * message count): the thread reloads, the count drops, and the other user's name opens his
	 * profile.
	 */
	@Test
	public void firstMessageArrivingInAnOpenThreadShowsAndItsNameOpensTheProfile() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		ReadMessageActivityNew thread = openThread(bob);
		ListView rows = rows(thread, R.id.list);
		assertEquals(1, rows.getAdapter().getCount());

		LoginParser.id = "" + bob.id;
		assertEquals(1, new WriteMessagePostParser().parse("" + bob.id, "" + ann.id, "Hi Ann", "0", "N/A", "N/A"));
		LoginParser.id = "" + ann.id;
		Developer.msg_cnt = "1";
		Developer.total_count = "1";
		thread.sendBroadcast(new Intent("com.websmithing.broadcasttest.displayevent"));
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("0", Developer.msg_cnt);
		assertEquals(View.GONE, thread.findViewById(R.id.txt_notify_notification_count).getVisibility());

		View row = row(rows, 1);
		assertTrue(texts(row).contains("Hi Ann"));
		row.findViewById(R.id.txt_name).performClick();
		Intent profile = shadowOf(thread).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.id, profile.getIntExtra("flag", 0));
	}

	/**
	 * A conversation opened while a message is counted unread (as from a push notification) loads
	 * the new message and takes one off the count, also when the conversation holds one message.
	 */
	@Test
	public void conversationOpenedWithAnUnreadCountShowsTheMessageAndTakesOneOff() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		LoginParser.id = "" + bob.id;
		assertEquals(1, new WriteMessagePostParser().parse("" + bob.id, "" + ann.id, "Are you there?", "0", "N/A", "N/A"));
		signIn(ann);
		Developer.msg_cnt = "1";
		Developer.total_count = "2";
		ReadMessageActivityNew thread = openThread(bob);
		assertEquals(2, rows(thread, R.id.list).getAdapter().getCount());
		assertTrue(texts(row(rows(thread, R.id.list), 1)).contains("Are you there?"));
		assertEquals("0", Developer.msg_cnt);
		assertEquals("1", text(thread, R.id.txt_notify_notification_count));
	}

	// Bob's two messages cannot load while the network is down; once it is back I pull the list down and they appear
	@Test
	public void conversationThatFailedToLoadShowsItsMessagesAfterAPull() throws Exception {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		LoginParser.id = "" + bob.id;
		assertEquals(1, new WriteMessagePostParser().parse("" + bob.id, "" + ann.id, "Hi Ann", "0", "N/A", "N/A"));
		assertEquals(1, new WriteMessagePostParser().parse("" + bob.id, "" + ann.id, "Dinner tonight?", "0", "N/A", "N/A"));
		signIn(ann);
		String url = Data.readmsg_url;
		Data.readmsg_url = unreachableUrl() + "readmsg";
		ReadMessageActivityNew thread;
		try {
			thread = start(ReadMessageActivityNew.class, threadWith(bob));
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.readmsg_url = url;
		}
		PullToRefreshListView pull = (PullToRefreshListView) thread.findViewById(R.id.list);
		ShowMatchesTest.pull(pull);
		ListView rows = pull.getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		assertTrue(texts(row(rows, 1)).contains("Hi Ann"));
		assertTrue(texts(row(rows, 2)).contains("Dinner tonight?"));
	}

	/** A blank text is refused on the screen; a message to a user who blocked me is refused by the server. */
	@Test
	public void blankTextsAndMessagesToABlockerAreRefused() {
		Store.User ann = newUser("ann", "female", "1992-01-01", 59.91, 10.75);
		Store.User bob = newUser("bob", "male", "1990-01-01", 59.92, 10.76);
		signIn(ann);
		ReadMessageActivityNew thread = openThread(bob);
		send(thread, "   ");
		assertEquals("Empty message", ShadowToast.getTextOfLatestToast());
		assertEquals("Please enter valid information", Data.message);
		awaitTasks();
		assertNull(lastMessage(ann, bob));

		synchronized (store()) {
			store().blocks.add(bob.id + ":" + ann.id);
		}
		send(thread, "Why not?");
		waitFor(() -> thread.findViewById(R.id.btn_send).isClickable());
		assertEquals("You can't send messages to this user", Data.message);
		assertNull(lastMessage(ann, bob));
		assertEquals(1, rows(thread, R.id.list).getAdapter().getCount());
	}

	// ---------------------------------------------------------------------------------------

	static Intent threadWith(Store.User other) {
		Intent intent = new Intent();
		intent.putExtra("receiver_id", "" + other.id);
		return intent;
	}

	ReadMessageActivityNew openThread(Store.User other) {
		return openThreadAs(this, other);
	}

	/** Opens the conversation with the other user, as a conversation row does, and waits for its load. */
	static ReadMessageActivityNew openThreadAs(AppTestCase test, Store.User other) {
		ReadMessageActivityNew thread = test.start(ReadMessageActivityNew.class, threadWith(other));
		test.waitFor(() -> rows(thread, R.id.list).getAdapter() != null);
		return thread;
	}

	/**
	 * Opens the conversation while the device's GPS knows its position: the screen asks for a
	 * fix when it opens and falls back to the last known one after 5 s, so the position is both
	 * known before and reported after it opens.
	 */
	ReadMessageActivityNew openThreadWithFix(Store.User other, double lat, double lng) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		gpsFix(lat, lng);
		ReadMessageActivityNew thread = start(ReadMessageActivityNew.class, threadWith(other));
		gpsFix(lat, lng);
		waitFor(() -> rows(thread, R.id.list).getAdapter() != null);
		return thread;
	}

	/** Opens the conversation list, lets its delayed load start and waits for its rows. */
	UserMessageList openConversations() {
		UserMessageList list = start(UserMessageList.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
		waitFor(() -> rows(list, R.id.list).getAdapter() != null);
		return list;
	}

	static void send(ReadMessageActivityNew thread, String text) {
		((EditText) thread.findViewById(R.id.edt_msg)).setText(text);
		thread.findViewById(R.id.btn_send).performClick();
	}

	/** The newest message the server holds from one user to the other, or null. */
	Store.Message lastMessage(Store.User from, Store.User to) {
		synchronized (store()) {
			Store.Message last = null;
			for (Store.Message m : store().messages) {
				if (m.from == from.id && m.to == to.id) {
					last = m;
				}
			}
			return last;
		}
	}

	/** The list inside a pull-to-refresh view. */
	static ListView rows(android.app.Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}
}
