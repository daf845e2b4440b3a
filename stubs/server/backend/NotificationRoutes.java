package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the notification counts, the notification panel, Who's Looking, the conversation
 * list and geocoding. They only read what other calls stored (Store.events, views, messages,
 * solves); users blocked either way are left out everywhere.
 * - notification_count: the badge counts of a user.
 * - notification_values: the events sent to a user (date added, flirt, quiz answered, message),
 *   newest first.
 * - whos_looking: the users who looked at a user's profile, one row a viewer at the time of his
 *   latest look, newest first. Without "page" the latest 20 (the panel); with "page" that page of
 *   20, and the views listed become seen.
 * - user_message_list: a user's conversations, newest first.
 * - geocode (path geocode/json): Google Geocoding JSON from the table of places in
 *   server-data/places.txt; ?address= matches the words of the text, ?latlng= answers the nearest
 *   place.
 */
public class NotificationRoutes {

	static final int PAGE_SIZE = 20;

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id} -> {status, message, result: {count_dating, count_looking, count_message,
		//   count_quiz, count_total}} (integer strings; the total is the sum of the four)
		server.route("notification_count", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			int messages = 0;
			for (Store.Message m : store.messages) {
				if (m.to == me.id && !m.read && !store.blocked(me.id, m.from)) {
					messages++;
				}
			}
			int looking = 0;
			for (Look look : looks(store, me)) {
				if (look.unseen) {
					looking++;
				}
			}
			int dating = 0;
			for (Store.Event e : store.events) {
				if (e.to == me.id && !e.seen && e.type.equals("d") && !store.blocked(me.id, e.from)) {
					dating++;
				}
			}
			int quiz = 0;
			for (Store.QuizSolve s : store.solves) {
				if (s.owner == me.id && s.solver != me.id && !s.seen && !store.blocked(me.id, s.solver)) {
					quiz++;
				}
			}
			JSONObject result = new JSONObject()
					.put("count_dating", String.valueOf(dating))
					.put("count_looking", String.valueOf(looking))
					.put("count_message", String.valueOf(messages))
					.put("count_quiz", String.valueOf(quiz))
					.put("count_total", String.valueOf(dating + looking + messages + quiz));
			return Store.reply(true, "Notification count").put("result", result);
		});

		// {user_id} -> {status, message, result: [{type ("d"|"f"|"q"|"m"), user_id, pic_url, uname,
		//   time}]}
		server.route("notification_values", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			JSONArray result = new JSONArray();
			for (int i = store.events.size() - 1; i >= 0; i--) {
				Store.Event e = store.events.get(i);
				Store.User from = store.user(e.from);
				if (e.to != me.id || from == null || store.blocked(me.id, from.id)) {
					continue;
				}
				result.put(new JSONObject()
						.put("type", e.type)
						.put("user_id", String.valueOf(from.id))
						.put("pic_url", from.pic_url)
						.put("uname", from.uname())
						.put("time", e.time));
			}
			String message = result.length() == 0 ? "No notifications yet" : result.length() + " notifications";
			return Store.reply(true, message).put("result", result);
		});

		// {user_id, page (optional, from 1)} -> {status, message, result: [{user_id, pic_url, uname,
		//   age, distance ("3.2 km" from the requester), online_status ("yes"|"no"), looking_time,
		//   status ("Y" = not seen before, else "N")}]}
		server.route("whos_looking", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			List<Look> looks = looks(store, me);
			boolean paged = call.str("page").trim().length() > 0;
			int page = paged ? Math.max(1, call.num("page")) : 1;
			int from = (page - 1) * PAGE_SIZE;
			int to = Math.min(looks.size(), from + PAGE_SIZE);
			JSONArray result = new JSONArray();
			for (int i = from; i < to; i++) {
				Look look = looks.get(i);
				result.put(new JSONObject()
						.put("user_id", String.valueOf(look.viewer.id))
						.put("pic_url", look.viewer.pic_url)
						.put("uname", look.viewer.uname())
						.put("age", String.valueOf(Store.age(look.viewer.dob)))
						.put("distance", store.distance(me, look.viewer))
						.put("online_status", look.viewer.online ? "yes" : "no")
						.put("looking_time", look.time)
						.put("status", look.unseen ? "Y" : "N"));
				if (paged) {
					for (Store.View v : store.views) {
						if (v.viewed == me.id && v.viewer == look.viewer.id) {
							v.seen = true;
						}
					}
				}
			}
			String message = looks.isEmpty() ? "Nobody has checked you out yet" : looks.size() + " people checked you out";
			return Store.reply(true, message).put("result", result);
		});

		// {user_id} -> {status, message, result: [{sender_id (the other user), user_name,
		//   user_pic_url, last_message, time, message_status ("read" when nothing from the other
		//   user is unread, else "unread")}]}
		server.route("user_message_list", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			// the other user to the newest message with him, newest conversation first
			Map<Integer, Store.Message> last = new LinkedHashMap<Integer, Store.Message>();
			Map<Integer, Boolean> unread = new HashMap<Integer, Boolean>();
			for (int i = store.messages.size() - 1; i >= 0; i--) {
				Store.Message m = store.messages.get(i);
				if (m.from != me.id && m.to != me.id) {
					continue;
				}
				int other = m.from == me.id ? m.to : m.from;
				if (store.user(other) == null || store.blocked(me.id, other)) {
					continue;
				}
				if (!last.containsKey(other)) {
					last.put(other, m);
				}
				if (m.to == me.id && !m.read) {
					unread.put(other, true);
				}
			}
			JSONArray result = new JSONArray();
			for (Map.Entry<Integer, Store.Message> entry : last.entrySet()) {
				Store.User other = store.user(entry.getKey());
				Store.Message m = entry.getValue();
				String text = m.text;
				if (text.trim().length() == 0 && !m.flirt_id.equals("0")) {
					text = "Flirt";
				}
				result.put(new JSONObject()
						.put("sender_id", String.valueOf(other.id))
						.put("user_name", other.uname())
						.put("user_pic_url", other.pic_url)
						.put("last_message", text)
						.put("time", m.time)
						.put("message_status", unread.containsKey(other.id) ? "unread" : "read"));
			}
			String message = result.length() == 0 ? "No messages yet" : result.length() + " conversations";
			return Store.reply(true, message).put("result", result);
		});

		// GET geocode/json?address=text | ?latlng=lat,lng -> Google Geocoding JSON: {status ("OK"|
		//   "ZERO_RESULTS"|"INVALID_REQUEST"), results: [{formatted_address, types,
		//   geometry: {location: {lat, lng}}, address_components: [{long_name, short_name, types}]}]}
		server.route("geocode", call -> {
			List<Place> found = new ArrayList<Place>();
			String latlng = call.str("latlng").trim();
			if (latlng.length() > 0) {
				String[] p = latlng.split(",");
				double lat, lng;
				try {
					lat = Double.parseDouble(p[0].trim());
					lng = Double.parseDouble(p[1].trim());
				} catch (Exception e) {
					return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
				}
				Place nearest = nearest(lat, lng);
				if (nearest != null) {
					found.add(nearest);
				}
			} else {
				found = match(places(), call.str("address"));
			}
			JSONArray results = new JSONArray();
			for (Place place : found) {
				results.put(place.json());
			}
			return new JSONObject().put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK").put("results", results);
		});
	}

	/** One viewer of a profile at his latest look; unseen when any of his looks was not seen. */
	static class Look {
		Store.User viewer;
		String time;
		boolean unseen;
	}

	/** The looks at me, one a viewer, newest first, without blocked users. */
	static List<Look> looks(Store store, Store.User me) {
		Map<Integer, Look> byViewer = new LinkedHashMap<Integer, Look>();
		for (int i = store.views.size() - 1; i >= 0; i--) {
			Store.View v = store.views.get(i);
			Store.User viewer = store.user(v.viewer);
			if (v.viewed != me.id || viewer == null || viewer.id == me.id || store.blocked(me.id, viewer.id)) {
				continue;
			}
			Look look = byViewer.get(viewer.id);
			if (look == null) {
				look = new Look();
				look.viewer = viewer;
				look.time = v.time;
				byViewer.put(viewer.id, look);
			}
			if (!v.seen) {
				look.unseen = true;
			}
		}
		return new ArrayList<Look>(byViewer.values());
	}

	/** A row of server-data/places.txt. */
	static class Place {
		String formatted_address, street_number, route, locality, postal_code, country, country_code;
		double lat, lng;
		/** The lower-case words of the address and its parts. */
		List<String> words = new ArrayList<String>();

		JSONObject json() throws Exception {
			JSONArray components = new JSONArray();
			if (street_number.length() > 0) {
				components.put(component(street_number, street_number, "street_number"));
			}
			if (route.length() > 0) {
				components.put(component(route, route, "route"));
			}
			if (locality.length() > 0) {
				components.put(component(locality, locality, "locality", "political"));
			}
			if (country.length() > 0) {
				components.put(component(country, country_code, "country", "political"));
			}
			if (postal_code.length() > 0) {
				components.put(component(postal_code, postal_code, "postal_code"));
			}
			String type = street_number.length() > 0 ? "street_address" : route.length() > 0 ? "route" : "locality";
			JSONArray types = new JSONArray().put(type);
			if (type.equals("locality")) {
				types.put("political");
			}
			return new JSONObject()
					.put("formatted_address", formatted_address)
					.put("types", types)
					.put("geometry", new JSONObject()
							.put("location", new JSONObject().put("lat", lat).put("lng", lng))
							.put("location_type", street_number.length() > 0 ? "ROOFTOP" : "APPROXIMATE"))
					.put("address_components", components);
		}

		static JSONObject component(String longName, String shortName, String... types) throws Exception {
			JSONArray t = new JSONArray();
			for (String type : types) {
				t.put(type);
			}
			return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", t);
		}
	}

	private static List<Place> places;

	/**
	 * The table of places: one a line, fields split by "|": formatted address, lat, lng, street
	 * number, route, locality, postal code, country, country code. "#" starts a comment line.
	 */
	static synchronized List<Place> places() {
		if (places != null) {
			return places;
		}
		List<Place> list = new ArrayList<Place>();
		String text = Store.dataFile("places.txt");
		if (text != null) {
			for (String line : text.split("\n")) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|", -1);
				if (f.length < 9) {
					continue;
				}
				Place place = new Place();
				place.formatted_address = f[0].trim();
				place.lat = Double.parseDouble(f[1].trim());
				place.lng = Double.parseDouble(f[2].trim());
				place.street_number = f[3].trim();
				place.route = f[4].trim();
				place.locality = f[5].trim();
				place.postal_code = f[6].trim();
				place.country = f[7].trim();
				place.country_code = f[8].trim();
				place.words = words(place.formatted_address + " " + place.route + " " + place.locality + " "
						+ place.postal_code + " " + place.country + " " + place.country_code);
				list.add(place);
			}
		}
		places = list;
		return places;
	}

	/** The place of the table nearest to a point, or null when the table is empty. */
	static Place nearest(double lat, double lng) {
		Place nearest = null;
		double best = Double.MAX_VALUE;
		for (Place place : places()) {
			double d = Store.distanceKm(lat, lng, place.lat, place.lng);
			if (d < best) {
				best = d;
				nearest = place;
			}
		}
		return nearest;
	}

	/**
	 * The places matching most words of the text (at least one), those with the fewest words
	 * first (a city before its streets), five at most.
	 */
	static List<Place> match(List<Place> places, String text) {
		List<String> query = words(text);
		List<Place> found = new ArrayList<Place>();
		int best = 0;
		for (Place place : places) {
			int score = 0;
			for (String w : query) {
				if (place.words.contains(w)) {
					score++;
				}
			}
			if (score == 0 || score < best) {
				continue;
			}
			if (score > best) {
				best = score;
				found.clear();
			}
			found.add(place);
		}
		found.sort((a, b) -> Integer.compare(a.words.size(), b.words.size()));
		return found.size() > 5 ? new ArrayList<Place>(found.subList(0, 5)) : found;
	}

	static List<String> words(String text) {
		List<String> words = new ArrayList<String>();
		for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
			if (w.length() > 0 && !words.contains(w)) {
				words.add(w);
			}
		}
		return words;
	}
}
