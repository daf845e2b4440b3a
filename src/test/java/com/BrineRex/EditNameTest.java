package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/*
 * Changing the password in Edit_Name (opened from the account settings with "activity"
 * "Password"): the server refuses a wrong current password, a mistyped repetition is caught on
 * the device, and the right current password changes it on the server and in the stored login.
 * Its Who's Looking panel opens the tapped visitor's profile.
 */
public class EditNameTest extends AppTestCase {

	/** The password form filled in, then Back, which saves it. */
	private Edit_Name changePassword(String current, String neu, String again) {
		Intent intent = new Intent();
		intent.putExtra("activity", "Password");
		intent.putExtra("value", "pwd");
		Edit_Name activity = start(Edit_Name.class, intent);
		((EditText) activity.findViewById(R.id.edt_first)).setText(current);
		((EditText) activity.findViewById(R.id.edt_last)).setText(neu);
		((EditText) activity.findViewById(R.id.edt_reenter)).setText(again);
		back(activity);
		return activity;
	}

	@Test
	public void passwordChangeNeedsTheRightCurrentPassword() {
		Store.User me = newUser("pwd", "male", "1990-01-01", 59.91, 10.75);
		signIn(me);

		Edit_Name wrong = changePassword("guess", "newpass1", "newpass1");
		waitFor(wrong::isFinishing);
		assertEquals("Your current password is wrong", ShadowToast.getTextOfLatestToast());
		assertEquals("secret", me.password);

		Edit_Name mistyped = changePassword("secret", "newpass1", "newpass2");
		waitFor(() -> "Both password must be same".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(mistyped.isFinishing());
		assertEquals("secret", me.password);

		Edit_Name right = changePassword("secret", "newpass1", "newpass1");
		waitFor(right::isFinishing);
		assertEquals("Your password is changed", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", me.password);
		assertEquals("newpass1", prefs().getString("Password", ""));
	}

	@Test
	public void whosLookingRowOpensTheTappedUsersProfile() {
		Store.User me = newUser("watched", "male", "1990-01-01", 59.91, 10.75);
		Store.User him = newUser("visitor", "female", "1991-01-01", 59.92, 10.76);
		look(him, me, Store.now());
		signIn(me);
		Intent intent = new Intent();
		intent.putExtra("activity", "Password");
		Edit_Name activity = start(Edit_Name.class, intent);

		tapRow(whosLooking(activity, 2), 1);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(him.id, next.getIntExtra("flag", 0));
	}
}
