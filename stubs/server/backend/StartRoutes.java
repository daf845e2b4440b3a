package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of start, login and sign-up:
 * - login: checks username and password, keeps the device's position as the user's mobile
 *   location and its C2DM id, writes a row of the login history, and answers the user's active
 *   location. An unknown user or a wrong password fails with check "p", an account whose mail
 *   address is not verified yet with check "e", a deactivated account with check "d".
 * - resetPassword, resendVerificationMail: no mail is sent; the request is recorded in
 *   Store.mailRequests ("reset" / "resend").
 * - signup: creates an unverified user from the sign-up form.
 * - verify: GET /verify?username=X stands in for the confirmation link of the sign-up mail and
 *   marks the account verified.
 * - facebook_signup: finds the user by Facebook id, or creates a verified one.
 * - check_username: whether a username and an email address are still free.
 * - country_list, hear_about: the option lists shipped in stubs/server-data (countries.txt,
 *   hear_about.txt).
 * - postlastStepHear: keeps the "how did you hear about us" answer and the referrer's name.
 */
public class StartRoutes {

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {username, password, location_address, device_type, location_lat, location_lng, city,
		//  postal_code, country_code, device_id, device_name}
		// -> {status, message, result: {user_id, profile_menu_pic, first_name, last_name, sid,
		//     location_lat, location_lng, location_name}} or {status: failure, message, check}
		server.route("login", call -> {
			Store.User u = store.byUsername(call.str("username"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Wrong username or password").put("check", "p");
			}
			if (!u.verified) {
				return Store.reply(false, "Please confirm your email address first: open the link we sent you").put("check", "e");
			}
			if (!u.active) {
				return Store.reply(false, "This account has been deactivated").put("check", "d");
			}
			double lat = call.dbl("location_lat", Double.NaN), lng = call.dbl("location_lng", Double.NaN);
			// Without a fix the app sends "(null)": the stored mobile location stays.
			if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
				u.ml_lat = lat;
				u.ml_lng = lng;
				u.ml_address = known(call.str("location_address"));
				u.ml_city = known(call.str("city"));
				u.ml_postal_code = postal(call.str("postal_code"));
				u.ml_country_code = known(call.str("country_code"));
			}
			u.device_id = known(call.str("device_id"));
			u.sid = UUID.randomUUID().toString();
			u.online = true;
			logLogin(store, u, known(call.str("location_address")));
			double[] at = store.position(u);
			JSONObject result = new JSONObject();
			result.put("user_id", String.valueOf(u.id));
			result.put("profile_menu_pic", u.pic_url);
			result.put("first_name", u.first_name);
			result.put("last_name", u.last_name);
			result.put("sid", u.sid);
			result.put("location_lat", String.valueOf(at[0]));
			result.put("location_lng", String.valueOf(at[1]));
			result.put("location_name", store.locationName(u));
			return Store.reply(true, "Welcome " + u.name()).put("result", result);
		});

		// {username} -> {status, message}
		server.route("resetPassword", call -> {
			Store.User u = store.byUsername(call.str("username"));
			if (u == null) {
				return Store.reply(false, "There is no account with the username " + call.str("username"));
			}
			store.mailRequests.add(new String[] { "reset", u.username, Store.now() });
			return Store.reply(true, "We have sent you an email to reset your password");
		});

		// {username} -> {status, message}
		server.route("resendVerificationMail", call -> {
			Store.User u = store.byUsername(call.str("username"));
			if (u == null) {
				return Store.reply(false, "There is no account with the username " + call.str("username"));
			}
			if (u.verified) {
				return Store.reply(false, "Your account is already verified");
			}
			store.mailRequests.add(new String[] { "resend", u.username, Store.now() });
			return Store.reply(true, "We have sent you the confirmation email again");
		});

		// {gender, dob, looking_for, first_name, last_name, username, password, email,
		//  country_code, city, street, postal_code, min_age, max_age, location_lat, location_lng,
		//  location_address, location_city, location_street, location_country_code,
		//  location_postal_code} -> {status, message, result: {user_id, user_name, pic_url}}
		server.route("signup", call -> {
			String username = call.str("username").trim(), email = call.str("email").trim();
			if (username.isEmpty() || call.str("password").isEmpty()) {
				return Store.reply(false, "Please enter a username and a password");
			}
			String taken = taken(store, username, email);
			if (taken != null) {
				return Store.reply(false, taken);
			}
			Store.User u = new Store.User();
			u.id = store.nextId();
			u.username = username;
			u.password = call.str("password");
			u.email = email;
			u.first_name = call.str("first_name");
			u.last_name = call.str("last_name");
			u.gender = call.str("gender");
			u.looking_for = call.str("looking_for");
			u.dob = call.str("dob").trim();
			u.min_age = call.num("min_age");
			u.max_age = call.num("max_age");
			u.country_code = call.str("country_code");
			u.city = call.str("city");
			u.street = call.str("street");
			u.postal_code = call.str("postal_code");
			mobileLocation(u, call);
			u.verified = false;
			store.users.put(u.id, u);
			JSONObject result = new JSONObject();
			result.put("user_id", String.valueOf(u.id));
			result.put("user_name", u.username);
			result.put("pic_url", u.pic_url);
			return Store.reply(true, "Thank you for signing up! We have sent you a confirmation email").put("result", result);
		});

		// GET /verify?username=X -> {status, message}
		server.route("verify", call -> {
			Store.User u = store.byUsername(call.str("username"));
			if (u == null) {
				return Store.reply(false, "There is no account with the username " + call.str("username"));
			}
			u.verified = true;
			return Store.reply(true, "Your account is now active. You can log in");
		});

		// {gender, dob, device_id, first_name, last_name, username, device_name, email,
		//  country_code, city, street, postal_code, home_lat, home_lng, home_address,
		//  location_country_code, location_city, location_street, location_postal_code,
		//  location_lat, location_lng, location_address, fb_id}
		// -> {status, message, result: {check_existing_user ("Y"/"N"), user_id, pic_url, user_name}}
		server.route("facebook_signup", call -> {
			String fb_id = call.str("fb_id").trim();
			if (fb_id.isEmpty()) {
				return Store.reply(false, "Facebook gave no user id");
			}
			Store.User u = null;
			for (Store.User each : store.users.values()) {
				if (each.fb_id.equals(fb_id)) {
					u = each;
				}
			}
			boolean existing = u != null;
			if (existing && !u.active) {
				return Store.reply(false, "This account has been deactivated");
			}
			if (!existing) {
				u = new Store.User();
				u.id = store.nextId();
				u.fb_id = fb_id;
				// The Facebook username, else the mail address, else one made of the Facebook id.
				String username = call.str("username").trim();
				if (username.isEmpty()) {
					username = call.str("email").trim();
				}
				if (username.isEmpty() || store.byUsername(username) != null) {
					username = "fb" + fb_id;
				}
				u.username = username;
				u.email = call.str("email").trim();
				u.first_name = call.str("first_name");
				u.last_name = call.str("last_name");
				if (!call.str("gender").isEmpty()) {
					u.gender = call.str("gender");
					u.looking_for = u.gender.equalsIgnoreCase("female") ? "male" : "female";
				}
				u.dob = call.str("dob").trim();
				u.country_code = call.str("country_code");
				u.city = call.str("city");
				u.street = call.str("street");
				u.postal_code = postal(call.str("postal_code"));
				u.verified = true;
				store.users.put(u.id, u);
			}
			mobileLocation(u, call);
			u.device_id = known(call.str("device_id"));
			u.online = true;
			logLogin(store, u, u.ml_address);
			JSONObject result = new JSONObject();
			result.put("check_existing_user", existing ? "Y" : "N");
			result.put("user_id", String.valueOf(u.id));
			result.put("pic_url", u.pic_url);
			result.put("user_name", u.username);
			return Store.reply(true, existing ? "Welcome back " + u.name() : "Welcome " + u.name()).put("result", result);
		});

		// {username, email} -> {status, message}
		server.route("check_username", call -> {
			String taken = taken(store, call.str("username").trim(), call.str("email").trim());
			if (taken != null) {
				return Store.reply(false, taken);
			}
			return Store.reply(true, "Username available");
		});

		// -> {status, message, countries: [{country_code, country_name}]}
		server.route("country_list", call -> {
			JSONArray countries = new JSONArray();
			for (String[] row : rows("countries.txt")) {
				countries.put(new JSONObject().put("country_code", row[0]).put("country_name", row[1]));
			}
			return Store.reply(countries.length() > 0, countries.length() > 0 ? "Countries" : "No country list")
					.put("countries", countries);
		});

		// -> {status, message, hear_about: [{hear_id, hear_desc}]}
		server.route("hear_about", call -> {
			JSONArray options = new JSONArray();
			for (String[] row : rows("hear_about.txt")) {
				options.put(new JSONObject().put("hear_id", row[0]).put("hear_desc", row[1]));
			}
			return Store.reply(options.length() > 0, options.length() > 0 ? "Options" : "No options")
					.put("hear_about", options);
		});

		// {hear_id, user_id, ref_fname?, ref_lname?} -> {status, message}
		server.route("postlastStepHear", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			boolean known = false;
			for (String[] row : rows("hear_about.txt")) {
				known |= row[0].equals(call.str("hear_id"));
			}
			if (!known) {
				return Store.reply(false, "Please choose how you heard about us");
			}
			u.hear_id = call.str("hear_id");
			u.ref_fname = call.str("ref_fname");
			u.ref_lname = call.str("ref_lname");
			return Store.reply(true, "Thank you!");
		});
	}

	/** The reason a username or email address can't be used, or null when both are free. */
	static String taken(Store store, String username, String email) {
		if (store.byUsername(username) != null) {
			return "The username " + username + " is already taken";
		}
		for (Store.User u : store.users.values()) {
			if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) {
				return "The email address " + email + " is already registered";
			}
		}
		return null;
	}

	/** The device's position sent with location_* keys becomes the user's mobile location. */
	static void mobileLocation(Store.User u, Call call) {
		double lat = call.dbl("location_lat", Double.NaN), lng = call.dbl("location_lng", Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lng)) {
			return;
		}
		u.ml_lat = lat;
		u.ml_lng = lng;
		u.ml_address = known(call.str("location_address"));
		u.ml_city = known(call.str("location_city"));
		u.ml_street = known(call.str("location_street"));
		u.ml_country_code = known(call.str("location_country_code"));
		u.ml_postal_code = postal(call.str("location_postal_code"));
	}

	/** Rows of a tab-separated data file, without blank and "#" lines. */
	static java.util.List<String[]> rows(String file) {
		java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
		String text = Store.dataFile(file);
		if (text != null) {
			for (String line : text.split("\n")) {
				String[] row = line.trim().split("\t");
				if (row.length >= 2 && !line.startsWith("#")) {
					rows.add(new String[] { row[0].trim(), row[1].trim() });
				}
			}
		}
		return rows;
	}

	/** A row of the user's login history: date, time, the address sent, his active location's name. */
	static void logLogin(Store store, Store.User u, String address) {
		Date now = new Date();
		u.logins.add(new String[] { new SimpleDateFormat("yyyy-MM-dd").format(now),
				new SimpleDateFormat("HH:mm:ss").format(now), address, store.locationName(u) });
	}

	/** The app sends "(null)" for what it doesn't know. */
	static String known(String text) {
		return "(null)".equals(text) ? "" : text;
	}

	/** The app sends "0" for an empty postal code. */
	static String postal(String text) {
		return "0".equals(text) || "(null)".equals(text) ? "" : text;
	}
}
