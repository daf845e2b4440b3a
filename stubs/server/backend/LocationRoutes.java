package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the user's locations:
 * - get_user_location: the mobile location (the device's own position, id "0") and the saved
 *   locations.
 * - save_user_location/<id>: adds a saved location, or updates the one already saved under that
 *   name.
 * - active_location: makes a saved location, or the mobile one (id 0), the one search and matches
 *   are centred on (Store.position).
 * - delete_location: removes a saved location; if it was the active one, the mobile location
 *   becomes active.
 */
public class LocationRoutes {

	/** The id the app gets for the mobile location and sends back for it. */
	static final String MOBILE_ID = "0";

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id} -> {status, message, result: {ml_id, ml_address, ml_lat, ml_lng,
		//     locations: [{location_id, location_name, location_addr, location_lat, location_lng}]}}
		server.route("get_user_location", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			JSONObject result = new JSONObject();
			result.put("ml_id", MOBILE_ID);
			result.put("ml_address", u.ml_address);
			// "" while the device never sent a position
			boolean known = u.ml_lat != 0 || u.ml_lng != 0;
			result.put("ml_lat", known ? String.valueOf(u.ml_lat) : "");
			result.put("ml_lng", known ? String.valueOf(u.ml_lng) : "");
			JSONArray locations = new JSONArray();
			for (Store.Location l : u.locations) {
				locations.put(new JSONObject().put("location_id", String.valueOf(l.id)).put("location_name", l.name)
						.put("location_addr", l.address).put("location_lat", String.valueOf(l.lat))
						.put("location_lng", String.valueOf(l.lng)));
			}
			result.put("locations", locations);
			return Store.reply(true, "Locations").put("result", result);
		});

		// {user_id, location_lat, location_lng, location_name, location_address, street, city,
		//  postal_code, country_code} -> {status, message}
		server.route("save_user_location", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			String name = call.str("location_name").trim();
			if (name.isEmpty()) {
				return Store.reply(false, "Please enter location name.");
			}
			double lat, lng;
			try {
				lat = Double.parseDouble(call.str("location_lat").trim());
				lng = Double.parseDouble(call.str("location_lng").trim());
			} catch (NumberFormatException e) {
				return Store.reply(false, "Please enter valid address.");
			}
			Store.Location location = null;
			for (Store.Location l : u.locations) {
				if (l.name.equalsIgnoreCase(name)) {
					location = l;
				}
			}
			boolean added = location == null;
			if (added) {
				location = new Store.Location();
				location.id = store.nextId();
				u.locations.add(location);
			}
			location.name = name;
			location.address = call.str("location_address");
			location.street = call.str("street");
			location.city = call.str("city");
			location.postal_code = call.str("postal_code");
			location.country_code = call.str("country_code");
			location.lat = lat;
			location.lng = lng;
			return Store.reply(true, added ? "Location saved" : "Location updated");
		});

		// {user_id, location_id} -> {status, message}
		server.route("active_location", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			String id = call.str("location_id").trim();
			if (id.equals(MOBILE_ID)) {
				u.active_location = 0;
				return Store.reply(true, "Active location: " + store.locationName(u));
			}
			Store.Location location = find(u, id);
			if (location == null) {
				return Store.reply(false, "No such location");
			}
			u.active_location = location.id;
			return Store.reply(true, "Active location: " + location.name);
		});

		// {user_id, location_id} -> {status, message}
		server.route("delete_location", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			Store.Location location = find(u, call.str("location_id").trim());
			if (location == null) {
				return Store.reply(false, "No such location");
			}
			u.locations.remove(location);
			if (u.active_location == location.id) {
				u.active_location = 0;
			}
			return Store.reply(true, "Location " + location.name + " deleted");
		});
	}

	static Store.Location find(Store.User u, String id) {
		for (Store.Location l : u.locations) {
			if (String.valueOf(l.id).equals(id)) {
				return l;
			}
		}
		return null;
	}
}
