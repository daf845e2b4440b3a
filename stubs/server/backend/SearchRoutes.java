package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the search screens:
 * - search: the other users that match the form (gender, age range, online, with photo) within
 *   the chosen distance of the posted point, in three zones (HomeRoutes.zones with the radii
 *   zoneRadii(distance)), counts and zone distances at the top level as SearchParser reads them.
 * - default_search: the values the search form starts with, from the user's stored preferences
 *   and active location (distance in metres).
 * - save_search, get_saved_search/<user id>, delete_saved_search: the user's saved searches
 *   (Store.searches).
 */
public class SearchRoutes {

	/** The message get_saved_search answers when the user has none (the app compares it exactly). */
	public static final String NO_SAVED_SEARCHES = "You don\u2019t have any saved searches yet!  Create a search and save it to make it easier for you next time you want to make a similar search.";

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id, min_age, max_age, distance (km), with_photo Y/N, online_status Y/N, gender male/female/both,
		// location_lat, location_lng} -> {status, message, inner_count, inner_dis, mid_count, mid_dis,
		// outer_count, outer_dis, result: {inner_zone, mid_zone, outer_zone}}
		server.route("search", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			String gender = call.str("gender");
			int minAge = call.num("min_age"), maxAge = call.num("max_age");
			boolean online = call.str("online_status").equalsIgnoreCase("Y");
			boolean withPhoto = call.str("with_photo").equalsIgnoreCase("Y");
			List<Store.User> candidates = new ArrayList<Store.User>();
			for (Store.User u : store.users.values()) {
				int age = Store.age(u.dob);
				if ((gender.equalsIgnoreCase("both") || u.gender.equalsIgnoreCase(gender))
						&& age >= minAge && age <= maxAge
						&& (!online || u.online)
						&& (!withPhoto || !u.photos.isEmpty() || u.pic_url.length() > 0)) {
					candidates.add(u);
				}
			}
			JSONObject zones = HomeRoutes.zones(store, me, call.dbl("location_lat", 0), call.dbl("location_lng", 0),
					candidates, zoneRadii(call.num("distance")));
			JSONObject reply = Store.reply(true, "Search results");
			for (String zone : new String[] { "inner", "mid", "outer" }) {
				reply.put(zone + "_count", Integer.parseInt((String) zones.remove(zone + "_count")));
				reply.put(zone + "_dis", Integer.parseInt((String) zones.remove(zone + "_dis")));
			}
			return reply.put("result", zones);
		});

		// {user_id} -> {status, message, result: {gender, distance (metres), min_age, max_age,
		// location_address, location_id, location_lat, location_lng}}
		server.route("default_search", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			Store.Location at = me.activeLocation();
			double[] point = store.position(me);
			JSONObject result = new JSONObject()
					.put("gender", me.looking_for)
					.put("distance", String.valueOf(me.search_km * 1000))
					.put("min_age", String.valueOf(me.min_age))
					.put("max_age", String.valueOf(me.max_age))
					.put("location_address", at == null ? me.ml_address : at.address)
					.put("location_id", String.valueOf(at == null ? 0 : at.id))
					.put("location_lat", String.valueOf(point[0]))
					.put("location_lng", String.valueOf(point[1]));
			return Store.reply(true, "Default search").put("result", result);
		});

		// {user_id, device_id, min_age, max_age, distance, with_photo, online, gender, location_lat,
		// location_lng, search_name, location_id} -> {status, message}
		server.route("save_search", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			Store.SavedSearch search = new Store.SavedSearch();
			search.id = store.nextId();
			search.owner = me.id;
			search.name = call.str("search_name");
			search.min_age = call.str("min_age");
			search.max_age = call.str("max_age");
			search.distance = call.str("distance");
			search.gender = call.str("gender");
			search.lat = call.str("location_lat");
			search.lng = call.str("location_lng");
			search.online = call.str("online");
			search.with_photo = call.str("with_photo");
			// the address it is listed with (the app geocodes it again to run the search): the searched
			// point geocoded back, as the geocode route does for ?latlng=
			NotificationRoutes.Place place = NotificationRoutes.nearest(call.dbl("location_lat", 0), call.dbl("location_lng", 0));
			search.address = place == null ? "" : place.formatted_address;
			store.searches.add(search);
			return Store.reply(true, "Your search \"" + search.name + "\" has been saved.");
		});

		// get_saved_search/<user id> {user_id} -> {status, message, result: [{search_id, search_name, min_age,
		// max_age, distance, location_lat, location_lng, gender, online, with_photo, location_address}]}
		server.route("get_saved_search", call -> {
			Store.User me = store.user(call.segment(0).length() > 0 ? call.segment(0) : call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			JSONArray result = new JSONArray();
			for (Store.SavedSearch s : store.searches) {
				if (s.owner == me.id) {
					result.put(new JSONObject()
							.put("search_id", String.valueOf(s.id))
							.put("search_name", s.name)
							.put("min_age", s.min_age)
							.put("max_age", s.max_age)
							.put("distance", s.distance)
							.put("location_lat", s.lat)
							.put("location_lng", s.lng)
							.put("gender", s.gender)
							.put("online", s.online)
							.put("with_photo", s.with_photo)
							.put("location_address", s.address));
				}
			}
			if (result.length() == 0) {
				return Store.reply(true, NO_SAVED_SEARCHES);
			}
			return Store.reply(true, "Saved searches").put("result", result);
		});

		// {user_id, search_id} -> {status, message}
		server.route("delete_saved_search", call -> {
			Store.User me = store.user(call.str("user_id"));
			for (Iterator<Store.SavedSearch> it = store.searches.iterator(); me != null && it.hasNext();) {
				Store.SavedSearch s = it.next();
				if (s.owner == me.id && String.valueOf(s.id).equals(call.str("search_id").trim())) {
					it.remove();
					return Store.reply(true, "Search deleted successfully");
				}
			}
			return Store.reply(false, "No such saved search");
		});
	}

	/**
	 * The zone rule of a search: the chosen distance (km) is the outer zone's edge, and the inner
	 * and mid zones end at one and two thirds of it, rounded up to whole km (10 km gives 4, 7, 10).
	 */
	public static int[] zoneRadii(int distanceKm) {
		return new int[] { (distanceKm + 2) / 3, (2 * distanceKm + 2) / 3, distanceKm };
	}
}
