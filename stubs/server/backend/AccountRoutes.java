package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the account settings:
 * - general_account_setting: the user's first and last name, email address and telephone number.
 * - login_history: the user's logins (recorded by the login route), newest first, 20 a page, with
 *   the total count.
 * - account_feedback/<id>: keeps a suggestion or bug report in Store.feedback.
 * - account_incognito/<id>, getIncognito/<id>: sets (after checking the password) and answers
 *   whether the user's visits are hidden from Who's Looking.
 * - configure_account_setting_notifications/<id>, getNotification_settings/<id>: the ten email and
 *   push switches, each "Y" or "N"; a switch never set is "Y".
 */
public class AccountRoutes {

	/** The ten notification switches, in the order the app's parsers name them. */
	static final String[] NOTIF_KEYS = { "date_email", "view_history_email", "message_email", "flirt_email",
			"quiz_email", "date_notif", "view_history_notif", "message_notif", "flirt_notif", "quiz_notif" };

	static final int PAGE = 20;

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id} -> {status, message, result: {first_name, last_name, email, telephone_num (null when
		//   none is stored: the app takes the text "null" for no number)}}
		server.route("general_account_setting", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			JSONObject result = new JSONObject();
			result.put("first_name", u.first_name);
			result.put("last_name", u.last_name);
			result.put("email", u.email);
			result.put("telephone_num", u.telephone.isEmpty() ? JSONObject.NULL : u.telephone);
			return Store.reply(true, "Account settings").put("result", result);
		});

		// {user_id, page (from 1)} -> {status, message, count, result: [{date, time, address, location}]}
		server.route("login_history", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			int page = Math.max(1, call.num("page"));
			JSONArray rows = new JSONArray();
			int total = u.logins.size();
			// logins are kept oldest first: the newest is the last one
			for (int i = (page - 1) * PAGE; i < page * PAGE && i < total; i++) {
				String[] login = u.logins.get(total - 1 - i);
				rows.put(new JSONObject().put("date", login[0]).put("time", login[1]).put("address", login[2])
						.put("location", login[3]));
			}
			return Store.reply(true, total + " logins").put("count", String.valueOf(total)).put("result", rows);
		});

		// {user_id, type ("Y" suggestion, "N" bug), description, device_info} -> {status, message}
		server.route("account_feedback", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			if (call.str("description").trim().isEmpty()) {
				return Store.reply(false, "Please enter feedback.");
			}
			store.feedback.add(new String[] { call.str("type"), String.valueOf(u.id), call.str("description"),
					call.str("device_info") });
			return Store.reply(true, "Thank you for your feedback!");
		});

		// {user_id, password, incognito_status ("Y"/"N")} -> {status, message}
		server.route("account_incognito", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			if (!u.password.equals(call.str("password"))) {
				return Store.reply(false, "Wrong password");
			}
			u.incognito = "Y".equalsIgnoreCase(call.str("incognito_status"));
			return Store.reply(true, u.incognito ? "You are now incognito" : "You are visible again");
		});

		// {user_id} -> {status, message, result: "Y"|"N"}
		server.route("getIncognito", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			return Store.reply(true, "Incognito status").put("result", u.incognito ? "Y" : "N");
		});

		// {user_id, password, the ten switches "Y"/"N"} -> {status, message}
		server.route("configure_account_setting_notifications", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : NOTIF_KEYS) {
				if (!call.str(key).isEmpty()) {
					u.notif_settings.put(key, "Y".equalsIgnoreCase(call.str(key)) ? "Y" : "N");
				}
			}
			return Store.reply(true, "Notification settings saved");
		});

		// {user_id} -> {status, message, result: {the ten switches}}
		server.route("getNotification_settings", call -> {
			Store.User u = user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			JSONObject result = new JSONObject();
			for (String key : NOTIF_KEYS) {
				String value = u.notif_settings.get(key);
				result.put(key, value == null ? "Y" : value);
			}
			return Store.reply(true, "Notification settings").put("result", result);
		});
	}

	/** The user of the body's user_id, else of the id in the path (<route>/<id>). */
	static Store.User user(Store store, Call call) {
		Store.User u = store.user(call.str("user_id"));
		return u != null ? u : store.user(call.segment(0));
	}
}
