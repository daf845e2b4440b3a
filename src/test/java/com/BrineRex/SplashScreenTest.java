package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.Store;

import com.Data.Data;
import com.Garlania.LoginParser;

import org.junit.Test;

/*
 * The launcher's screen with a login stored on the device: Home opens at once, with the stored
 * user and location. (Without one it opens Login after three seconds: SignUpTest's chain.)
 */
public class SplashScreenTest extends AppTestCase {

	@Test
	public void storedLoginOpensHomeAtOnce() {
		Store.User u = newUser("stored", "female", "1991-02-03", 59.9275, 10.7163);
		signIn(u);
		LoginParser.id = "";
		Data.lat = Data.lng = -1;
		SplashScreen splash = start(SplashScreen.class, null);
		assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("" + u.id, LoginParser.id);
		assertEquals(u.username, LoginParser.user_name);
		assertEquals(59.9275, Data.lat, 1e-6);
		assertEquals(10.7163, Data.lng, 1e-6);
	}
}
