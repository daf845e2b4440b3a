package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Store;

import com.Garlania.LoginParser;
import com.Garlania.ProfileParser;
import com.Garlania.WriteMessagePostParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/*
 * The notification panel of Home: another user looks at my profile and writes to me (through
 * his own parsers), then "Notifications" lists his message and "Who's Looking" lists him, and
 * their rows open his conversation and his profile. The account settings' panel: a message row
 * tapped after Who's Looking opens no profile.
 */
public class NotificationPanelTest extends AppTestCase {

	@Test
	public void panelListsViewerAndMessageAndOpensHisProfile() {
		Store.User me = newUser("panel", "female", "1992-03-04", 59.91, 10.75);
		Store.User him = newUser("viewer", "male", "1990-05-01", 59.92, 10.76);
		// he looks at my profile and writes to me, as his own screens do
		LoginParser.id = "" + him.id;
		new ProfileParser().parse(me.id);
		assertEquals(1, new WriteMessagePostParser().parse("" + him.id, "" + me.id, "Hello there", "0", "", ""));

		signIn(me);
		Home home = start(Home.class, null);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.list_notification)).getRefreshableView();

		home.findViewById(R.id.btn_1).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_notification).getVisibility());
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount()); // header + the message
		assertTrue(texts(row(list, 1)).contains("viewer"));
		tapRow(list, 1);
		Intent conversation = shadowOf(home).getNextStartedActivity();
		assertEquals(ReadMessageActivityNew.class.getName(), conversation.getComponent().getClassName());
		assertEquals("" + him.id, conversation.getStringExtra("receiver_id"));

		home.findViewById(R.id.btn_2).performClick();
		assertEquals("Who's Looking", text(home, R.id.txt_notification));
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(row(list, 1)).contains("viewer"));
		tapRow(list, 1);
		ProfileActivity profile = follow(home, ProfileActivity.class);
		assertEquals(him.id, profile.getIntent().getIntExtra("flag", 0));
	}

	// On the account settings, one man looked at me and another wrote to me: I open Who's Looking, then Notifications, and tapping the message opens no profile
	@Test
	public void messageRowAfterWhosLookingOpensNoProfile() {
		Store.User me = newUser("settings", "female", "1992-03-04", 59.91, 10.75);
		look(newUser("looker", "male", "1990-05-01", 59.92, 10.76), me, Store.now());
		Store.User writer = newUser("writer", "male", "1989-02-01", 59.93, 10.77);
		LoginParser.id = "" + writer.id;
		assertEquals(1, new WriteMessagePostParser().parse("" + writer.id, "" + me.id, "Hello there", "0", "", ""));

		signIn(me);
		AccountSetting screen = start(AccountSetting.class, null);
		whosLooking(screen, 2);
		screen.findViewById(R.id.btn_1).performClick();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_notification)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(texts(row(list, 1)).contains("writer"));
		tapRow(list, 1);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
