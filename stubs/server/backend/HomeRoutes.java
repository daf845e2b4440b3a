package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the date map (Home):
 * - show_matches: the other active users around a location, counted in three rings (inner, mid,
 *   outer) with the people of each ring; the ring rule is zones(), which the search route reuses.
 * - update_mobile_location: stores the device's new position and address as the user's mobile
 *   location.
 */
public class HomeRoutes {

	/** Radii of the date map's rings in km: inner, mid, outer. */
	public static final int[] RINGS = { 5, 10, 20 };

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id, location_lat, location_lng} -> {status, message, result: zones(...)}
		server.route("show_matches", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			double[] at = store.position(me);
			double lat = call.dbl("location_lat", -1), lng = call.dbl("location_lng", -1);
			// The app posts -1,-1 while it knows no location yet: then the user's active location is the centre.
			if (lat != -1 || lng != -1) {
				at = new double[] { lat, lng };
			}
			JSONObject result = zones(store, me, at[0], at[1], store.users.values(), RINGS);
			return Store.reply(true, "Matches found").put("result", result);
		});

		// {user_id, location_id, address, lat, lng, city, street, postal_code, country_code} -> {status, message}
		server.route("update_mobile_location", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			double lat = call.dbl("lat", Double.NaN), lng = call.dbl("lng", Double.NaN);
			if (Double.isNaN(lat) || Double.isNaN(lng)) {
				return Store.reply(false, "The location has no coordinates");
			}
			me.ml_lat = lat;
			me.ml_lng = lng;
			me.ml_address = call.str("address");
			me.ml_city = call.str("city");
			me.ml_street = call.str("street");
			me.ml_postal_code = call.str("postal_code");
			me.ml_country_code = call.str("country_code");
			return Store.reply(true, "Mobile location updated");
		});
	}

	/**
	 * The ring rule. Of the candidates, every active user other than me and not blocked by or
	 * blocking me is placed by the distance from (lat, lng) to his active location
	 * (Store.position): inner when d <= radiiKm[0], mid when radiiKm[0] < d <= radiiKm[1], outer
	 * when radiiKm[1] < d <= radiiKm[2]; farther users are left out. Each ring lists its people,
	 * nearest first. Answers the "result" object that ShowMatchesParser reads:
	 * inner_zone/mid_zone/outer_zone arrays of person() rows (profile_distance "2.5 km" from
	 * (lat, lng)), and inner_count/mid_count/outer_count and inner_dis/mid_dis/outer_dis (the
	 * radii) as integer strings.
	 */
	public static JSONObject zones(Store store, Store.User me, double lat, double lng,
			Collection<Store.User> candidates, int[] radiiKm) throws Exception {
		String[] names = { "inner", "mid", "outer" };
		List<List<Object[]>> rings = new ArrayList<List<Object[]>>();
		for (int i = 0; i < 3; i++) {
			rings.add(new ArrayList<Object[]>());
		}
		for (Store.User u : candidates) {
			if (u.id == me.id || !u.active || store.blocked(me.id, u.id)) {
				continue;
			}
			double[] p = store.position(u);
			double d = Store.distanceKm(lat, lng, p[0], p[1]);
			for (int i = 0; i < 3; i++) {
				if (d <= radiiKm[i]) {
					rings.get(i).add(new Object[] { d, u });
					break;
				}
			}
		}
		JSONObject result = new JSONObject();
		for (int i = 0; i < 3; i++) {
			List<Object[]> ring = rings.get(i);
			Collections.sort(ring, new Comparator<Object[]>() {
				@Override
				public int compare(Object[] a, Object[] b) {
					return Double.compare((Double) a[0], (Double) b[0]);
				}
			});
			JSONArray people = new JSONArray();
			for (Object[] entry : ring) {
				people.put(person((Store.User) entry[1], Store.km((Double) entry[0])));
			}
			result.put(names[i] + "_zone", people);
			result.put(names[i] + "_count", String.valueOf(ring.size()));
			result.put(names[i] + "_dis", String.valueOf(radiiKm[i]));
		}
		return result;
	}

	/**
	 * One person of a ring, and of MyDateParser's lists: {profile_id, profile_firstname,
	 * profile_lastname, profile_pic_url, profile_age, profile_distance, profile_online_status
	 * ("yes"/"no"), uname}.
	 */
	static JSONObject person(Store.User u, String distance) throws Exception {
		return new JSONObject()
				.put("profile_id", String.valueOf(u.id))
				.put("profile_firstname", u.first_name)
				.put("profile_lastname", u.last_name)
				.put("profile_pic_url", u.pic_url)
				.put("profile_age", String.valueOf(Store.age(u.dob)))
				.put("profile_distance", distance)
				.put("profile_online_status", u.online ? "yes" : "no")
				.put("uname", u.username);
	}
}
