package com.Garlania;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.BrineRex.AppTestCase;
import com.Data.Data;

import java.util.ArrayList;

import org.junit.Test;

/*
 * The rules behind the badges and the notification panel: a blocked user's looks and messages
 * are not counted or listed, the panel's Who's Looking list leaves views unseen while a page of
 * the Who's Looking screen marks them seen.
 */
public class NotificationRulesTest extends AppTestCase {

	private static NotificaitonParser counts() {
		ArrayList<NotificaitonParser> list = new NotificaitonParser().parse();
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** The other user looks at my profile and writes to me, through his own calls. */
	private static void lookAndWrite(Store.User from, Store.User to) {
		LoginParser.id = "" + from.id;
		new ProfileParser().parse(to.id);
		assertEquals(1, new WriteMessagePostParser().parse("" + from.id, "" + to.id, "Hi from " + from.first_name, "0", "", ""));
	}

	@Test
	public void blockedUsersAreLeftOutOfCountsAndLists() {
		Store.User me = newUser("blocker", "female", "1991-02-03", 59.91, 10.75);
		Store.User liked = newUser("liked", "male", "1990-05-01", 59.92, 10.76);
		Store.User blocked = newUser("blocked", "male", "1989-05-01", 59.93, 10.77);
		lookAndWrite(liked, me);
		lookAndWrite(blocked, me);
		LoginParser.id = "" + me.id;
		assertEquals("2", counts().getCount_message());
		assertEquals(1, new HateRequestParser().parse(blocked.id, Data.hate_request_url));

		NotificaitonParser c = counts();
		assertEquals("1", c.getCount_message());
		assertEquals("1", c.getCount_looking());
		assertEquals("2", c.getCount_total());
		ArrayList<NotificationParserValues> events = new NotificationParserValues().parse();
		assertEquals(1, events.size());
		assertEquals("" + liked.id, events.get(0).getUser_id());
		ArrayList<WholsLookingParser> looks = new WholsLookingParser().parse();
		assertEquals(1, looks.size());
		assertEquals("" + liked.id, looks.get(0).getUser_id());
		ArrayList<UserMessageListParser> talks = new UserMessageListParser().parse();
		assertEquals(1, talks.size());
		assertEquals("" + liked.id, talks.get(0).getSender_id());
		assertEquals("unread", talks.get(0).getMessage_status());
	}

	@Test
	public void aPageOfWhosLookingMarksViewsSeen() {
		Store.User me = newUser("looked", "female", "1991-02-03", 59.91, 10.75);
		Store.User him = newUser("looker", "male", "1990-05-01", 59.92, 10.76);
		lookAndWrite(him, me);
		LoginParser.id = "" + me.id;

		// the panel's list does not mark anything seen
		assertEquals("Y", new WholsLookingParser().parse().get(0).getStatus());
		assertEquals("1", counts().getCount_looking());

		ArrayList<WholsLookingParser> page = new WholsLookingParser().parse_all("1");
		assertEquals(1, page.size());
		assertEquals("" + him.id, page.get(0).getUser_id());
		assertEquals("Y", page.get(0).getStatus());
		assertEquals("0", counts().getCount_looking());
		assertEquals("1", counts().getCount_total()); // the message is still unread
		assertEquals("N", new WholsLookingParser().parse_all("1").get(0).getStatus());
		assertEquals(0, new WholsLookingParser().parse_all("2").size());
	}
}
