package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import backend.Store;

import org.junit.Test;

/*
 * The photo grid of a profile, opened from the profile's photo: one cell a photo the server
 * holds, the "no photos" text when there are none, and a tap on a cell opening ProfilePhotos
 * at that photo.
 */
public class ProfileGridViewTest extends AppTestCase {

	/** His profile, then a tap on its photo, which opens the grid. */
	private ProfileGridView grid(Store.User him) {
		ProfileActivity profile = openProfile(him.id);
		profile.findViewById(R.id.frame).performClick();
		return follow(profile, ProfileGridView.class);
	}

	@Test
	public void gridShowsACellAPhotoAndATapOpensThatPhoto() throws Exception {
		Store.User me = newUser("looker", "male", "1990-01-01", 59.91, 10.75);
		Store.User him = newUser("poser", "female", "1991-01-01", 59.92, 10.76);
		Store.User shy = newUser("shy", "female", "1991-01-01", 59.92, 10.76);
		addPhoto(him, "", Color.RED);
		addPhoto(him, "", Color.GREEN);
		signIn(me);

		ProfileGridView activity = grid(him);
		GridView cells = (GridView) activity.findViewById(R.id.gallery_profile_photo);
		waitFor(() -> cells.getAdapter() != null);
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_no).getVisibility());

		tapRow(cells, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfilePhotos.class.getName(), next.getComponent().getClassName());
		assertEquals(him.id, next.getIntExtra("id", 0));
		assertEquals(1, next.getIntExtra("pos", -1));

		ProfileGridView empty = grid(shy);
		waitFor(() -> empty.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.gallery_profile_photo).getVisibility());
	}
}
