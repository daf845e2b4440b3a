/*
 * Calls LoginParser.Parse for a user made by newUser: with the password "secret" it answers 1 and
 * sets the static LoginParser.id to his id, while a wrong one answers 2, sets failure type "p" and
 * leaves Data.message non-empty.
 */
package com.Garlania;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.BrineRex.AppTestCase;
import com.Data.Data;

import org.junit.Test;

/* The login call against the replacement server: a known user, and a wrong password. */
public class LoginParserTest extends AppTestCase {

	/**
	 * Index 0 holds the username and index 1 the password; the other nine entries are the same in
	 * both tests.
	 */
	private static String[] info(String username, String password) {
		return new String[] { username, password, "(null)", "M", "(null)", "(null)", "(null)", "", "(null)", "(null)", "A" };
	}

	@Test
	public void knownUserGetsHisId() {
		Store.User u = newUser("login", "male", "1990-05-01", 59.9139, 10.7522);
		assertEquals(1, new LoginParser().Parse(info(u.username, "secret")));
		assertEquals("" + u.id, LoginParser.id);
	}

	@Test
	public void wrongPasswordIsRefusedWithCheckP() {
		Store.User u = newUser("login", "female", "1990-05-01", 59.9139, 10.7522);
		assertEquals(2, new LoginParser().Parse(info(u.username, "wrong")));
		assertEquals("p", LoginParser.strCheckFailureType);
		assertEquals(false, Data.message.isEmpty());
	}
}
