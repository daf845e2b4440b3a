package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

	private void addPhoto(Store.User u, String name) {
		synchronized (store()) {
			Store.Photo p = new Store.Photo();
			p.id = store().nextId();
			p.owner = u.id;
			p.url = store().putImage(name + ".png", Store.dataBytes("flirts/coffee.png"));
			p.thumb_url = p.url;
			u.photos.add(p);
		}
	}

	/** His profile, then a tap on its photo, which opens the grid. */
	private ProfileGridView grid(Store.User him) {
		Intent intent = new Intent();
		intent.putExtra("flag", him.id);
		ProfileActivity profile = start(ProfileActivity.class, intent);
		waitFor(() -> profile.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);
		profile.findViewById(R.id.frame).performClick();
		return follow(profile, ProfileGridView.class);
	}

	@Test
	public void gridShowsACellAPhotoAndATapOpensThatPhoto() {
		Store.User me = newUser("looker", "male", "1990-01-01", 59.91, 10.75);
		Store.User him = newUser("poser", "female", "1991-01-01", 59.92, 10.76);
		Store.User shy = newUser("shy", "female", "1991-01-01", 59.92, 10.76);
		addPhoto(him, "grid_a" + him.id);
		addPhoto(him, "grid_b" + him.id);
		signIn(me);

		ProfileGridView activity = grid(him);
		GridView cells = (GridView) activity.findViewById(R.id.gallery_profile_photo);
		waitFor(() -> cells.getAdapter() != null);
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_no).getVisibility());

		cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfilePhotos.class.getName(), next.getComponent().getClassName());
		assertEquals(him.id, next.getIntExtra("id", 0));
		assertEquals(1, next.getIntExtra("pos", -1));

		ProfileGridView empty = grid(shy);
		waitFor(() -> empty.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.gallery_profile_photo).getVisibility());
	}
}
