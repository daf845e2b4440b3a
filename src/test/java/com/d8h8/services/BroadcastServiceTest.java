package com.d8h8.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.BrineRex.AppTestCase;
import com.BrineRex.Home;
import com.BrineRex.R;
import com.Garlania.LoginParser;
import com.Garlania.ProfileParser;
import com.Garlania.Quiz_answerParser;
import com.Garlania.WriteMessagePostParser;
import com.List.utilities.Question_New;
import com.List.utilities.SideMenuItem;
import com.Utilities.Developer;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/*
 * The count polling that Home starts: the service fetches the counts the server counted (a look,
 * a message, a quiz answered), copies them into Developer and broadcasts them, and Home redraws
 * its badges and the side menu it already shows.
 */
public class BroadcastServiceTest extends AppTestCase {

	@Test
	public void polledCountsReachHomeBadgesAndOpenSideMenu() {
		Store.User me = newUser("counted", "female", "1991-02-03", 59.91, 10.75);
		Store.User him = newUser("counter", "male", "1990-05-01", 59.92, 10.76);
		Store.Quiz quiz = newQuiz(me, "Yes");
		signIn(me);
		Developer.looking_cnt = "9"; // left by another screen: Home's own first fetch sets it
		Home home = start(Home.class, null);
		TextView update = (TextView) home.findViewById(R.id.txt_update);
		waitFor(() -> "Start D8:ing!".equals(update.getText().toString()));
		home.findViewById(R.id.btn_menu).performClick();
		ListView side = (ListView) home.findViewById(R.id.listview_side);

		// he looks at my profile, writes to me and takes my quiz
		LoginParser.id = "" + him.id;
		new ProfileParser().parse(me.id);
		new WriteMessagePostParser().parse("" + him.id, "" + me.id, "Hi", "0", "", "");
		Question_New answer = new Question_New();
		answer.setQuestion_id("1");
		answer.setQuestion_ans("Yes");
		ArrayList<Question_New> answers = new ArrayList<Question_New>();
		answers.add(answer);
		assertEquals(1, new Quiz_answerParser().parse("" + quiz.id, "" + me.id, answers));
		LoginParser.id = "" + me.id;

		// Android runs the service that Home started
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
		ServiceController<BroadcastService> service = Robolectric.buildService(BroadcastService.class, started).create()
				.startCommand(0, 1);
		try {
			waitFor(() -> "3".equals(text(home, R.id.txt_notify_notification_count)));
		} finally {
			service.destroy();
		}
		assertEquals("1", Developer.quiz_cnt);
		assertEquals("1", Developer.msg_cnt);
		assertEquals("0", Developer.date_cnt);
		assertEquals("1", text(home, R.id.txt_looking_notification_count));
		assertEquals("1 Person Checked you out", update.getText().toString());
		// the side menu shown before the counts came holds the refilled rows
		assertEquals(13, side.getAdapter().getCount());
		assertEquals("1", ((SideMenuItem) side.getAdapter().getItem(6)).getCount());
		assertEquals("1", ((SideMenuItem) side.getAdapter().getItem(7)).getCount());
		assertEquals("1", ((SideMenuItem) side.getAdapter().getItem(8)).getCount());
	}
}
