/*
 * Robolectric tests of the C2DM push receiver against the in-process store. push() broadcasts a
 * RECEIVE intent carrying a payload and an id, then polls until the notification in slot 0 of the
 * notification manager is a different object, and returns it. target() reads the intent that
 * notification opens. The tests seed users and messages through the AppTestCase helpers, sign in,
 * push, and then check four things: the notification's title and text, the activity it opens with
 * its receiver_id extra, the message counts left in Developer, and that the receiver finished its
 * asynchronous broadcast.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import backend.Store;

import com.Utilities.Developer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

/*
 * Push (C2DM RECEIVE): the counts are refreshed and a status-bar notification opens what the
 * payload tells of.
 */
public class PushTest extends AppTestCase {

	private NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Plays Google's push service: a RECEIVE intent with payload and id; waits for a new notification. */
	private Notification push(String payload, String id) {
		// Snapshot of slot 0, which may be null before any push. Only slot 0 is read, so every
		// push under test is expected to post there. The wait below compares by reference, so a
		// newly posted notification counts even if its content equals the old one.
		final Notification before = shadowOf(notifications()).getNotification(0);
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.putExtra("payload", payload);
		intent.putExtra("id", id);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		waitFor(() -> shadowOf(notifications()).getNotification(0) != before);
		return shadowOf(notifications()).getNotification(0);
	}

	/** The Intent the notification starts when tapped. */
	private static Intent target(Notification n) {
		// The shadow returns the intent the content PendingIntent was built with, so the test can
		// read its component and extras without firing it.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void messagePushPostsANotificationThatOpensTheConversation() {
		Store.User me = newUser("pushed", "female", "1992-02-02", 59.9139, 10.7522);
		Store.User sender = newUser("sender", "male", "1990-03-03", 59.9139, 10.7522);
		// The message is added under the store's lock so the seeded row is whole before any
		// request reads it.
		synchronized (store()) {
			Store.Message m = new Store.Message();
			m.id = store().nextId();
			m.from = sender.id;
			m.to = me.id;
			m.text = "Hello";
			m.time = Store.now();
			store().messages.add(m);
		}
		signIn(me);

		// The push id is the sender's id as a string; the assertions below expect it back
		// unchanged as the receiver_id extra.
		Notification n = push("sender sent you a message", "" + sender.id);

		assertEquals("D8H8", shadowOf(n).getContentTitle().toString());
		assertEquals("sender sent you a message", shadowOf(n).getContentText().toString());
		Intent open = target(n);
		assertEquals(ReadMessageActivityNew.class.getName(), open.getComponent().getClassName());
		assertEquals("" + sender.id, open.getStringExtra("receiver_id"));
		// the counts came from the server
		assertEquals("1", Developer.msg_cnt);
		assertEquals("1", Developer.total_count);
		// the broadcast was held open until the counts and the notification were done
		BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")).get(0);
		// wentAsync is true only if onReceive called goAsync(). A done future on the pending
		// result means finish() was called, that is, after the counts and the notification were
		// posted.
		assertTrue(shadowOf(receiver).wentAsync());
		ShadowBroadcastPendingResult pending = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
		assertTrue(pending.getFuture().isDone());
	}

	@Test
	public void aSecondPushOpensItsOwnId() {
		Store.User me = newUser("twice", "female", "1992-02-02", 59.9139, 10.7522);
		Store.User first = newUser("first", "male", "1990-03-03", 59.9139, 10.7522);
		Store.User second = newUser("second", "male", "1990-03-03", 59.9139, 10.7522);
		signIn(me);

		Notification one = push("first sent you a message", "" + first.id);
		// The first target is read before the second push, because the second push takes over the
		// same slot 0.
		assertEquals("" + first.id, target(one).getStringExtra("receiver_id"));
		Notification two = push("second sent you a message", "" + second.id);

		// Each notification must open its own sender's id, not one carried over from the earlier
		// push.
		assertEquals("" + second.id, target(two).getStringExtra("receiver_id"));
	}
}
