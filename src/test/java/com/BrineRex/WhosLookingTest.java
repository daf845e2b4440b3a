package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Store;

import com.Garlania.ProfileParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/*
 * Who's Looking: the users who opened my profile are listed, and a row opens that profile.
 */
public class WhosLookingTest extends AppTestCase {

	@Test
	public void listsTheViewerWhoOpenedMyProfile() {
		Store.User me = newUser("looked", "female", "1992-02-02", 59.9139, 10.7522);
		Store.User viewer = newUser("viewer", "male", "1990-03-03", 59.9275, 10.7163);

		// the viewer opens my profile, as his ProfileActivity loads it
		signIn(viewer);
		assertTrue(new ProfileParser().parse(me.id).size() > 0);

		signIn(me);
		WholsLookingActivity screen = start(WholsLookingActivity.class, null);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// one header row, then the viewer
		View row = row(list, 1);
		assertEquals(viewer.first_name + " Tester,", text(row, R.id.txt_name));
		assertEquals("Online ", text(row, R.id.txt_status));

		tapRow(list, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(viewer.id, next.getIntExtra("flag", -1));
	}
}
