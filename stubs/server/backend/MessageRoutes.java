package backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the messages and flirts:
 * - readmsg: the conversation between two users, both names and pictures, whether the requester
 *   shares his location with the other user (Store.sharing), and every message with its flirt;
 *   the messages the requester received in it are marked read.
 * - read_message: the older call for a conversation, the same data under the older keys.
 * - writemsg: stores one message, a text (flirt_id "0") or a flirt or smiley (any other flirt_id),
 *   and the notification event for it ("m" a text, "f" a flirt or smiley); a message with a
 *   location shares it with the receiver (Store.sharing), one without ends the sharing. Refused
 *   when either user blocked the other.
 * - flirt_images: the Glen (flirt) catalogue shipped in server-data/flirts (flirts.txt lists them).
 * - flirt_send: the flirts and smileys a user received (flag "0") or sent (flag "1"), newest first.
 * Flirt ids come from flirts/flirts.txt (below 100), smiley ids from smileys/smileys.txt (100 and
 * up, PhotoRoutes.smiley).
 */
public class MessageRoutes {

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {sender_user_id (the requester), receiver_user_id, device_type, smiley_type}
		// -> {status, message, result: {s_uname, r_uname, sender_pic_url, receiver_pic_url,
		//     share_status ("Y"|"N"), messages: [{message_text, message_from ("YES" = the requester
		//     wrote it), time, location_lat, location_lng ("null" when not shared), flirt_path,
		//     flirt_path_thumb, flirt_name ("" for a text)}]}}
		server.route("readmsg", call -> conversation(store, call, false));

		// {sender_user_id (the requester), receiver_user_id}
		// -> {status, message, result: {sender_name, reciever_name, sender_pic_url, receiver_pic_url,
		//     messages: [{subject (the flirt's name), message_text, message_from, time}]}}
		server.route("read_message", call -> conversation(store, call, true));

		// {sender_user_id, receiver_user_id, message_text, flirt_id ("0" = a text), location_lat,
		//  location_lng ("N/A" when not shared), device_type} -> {status, message}
		server.route("writemsg", call -> {
			Store.User me = store.user(call.str("sender_user_id"));
			Store.User other = store.user(call.str("receiver_user_id"));
			if (me == null || other == null) {
				return Store.reply(false, "No such user");
			}
			if (store.blocked(me.id, other.id)) {
				return Store.reply(false, "You can't send messages to this user");
			}
			String flirtId = call.str("flirt_id").trim();
			if (flirtId.length() == 0) {
				flirtId = "0";
			}
			String text = call.str("message_text");
			if (flirtId.equals("0") && text.trim().length() == 0) {
				return Store.reply(false, "Please enter valid information");
			}
			if (!flirtId.equals("0") && flirt(store, flirtId)[1].length() == 0) {
				return Store.reply(false, "No such flirt");
			}
			Store.Message m = new Store.Message();
			m.id = store.nextId();
			m.from = me.id;
			m.to = other.id;
			m.text = text;
			m.flirt_id = flirtId;
			m.lat = coordinate(call.str("location_lat"));
			m.lng = coordinate(call.str("location_lng"));
			if (m.lat.equals("null") || m.lng.equals("null")) {
				m.lat = "null";
				m.lng = "null";
			}
			// the conversation's share button decides, like the profile's sharing, whether I share
			// my location with him from now on (readmsg's share_status)
			if (m.lat.equals("null")) {
				store.sharing.remove(me.id + ":" + other.id);
			} else {
				store.sharing.put(me.id + ":" + other.id, m.lat + "," + m.lng);
			}
			m.time = Store.now();
			store.messages.add(m);
			store.addEvent(flirtId.equals("0") ? "m" : "f", me.id, other.id, m.time);
			return Store.reply(true, flirtId.equals("0") ? "Message sent" : "Flirt sent");
		});

		// GET -> {status, message, result: [{flirt_id, flirt_name, flirt_url_gif, flirt_url_thumb}]}
		server.route("flirt_images", call -> {
			JSONArray result = new JSONArray();
			for (String[] f : flirts()) {
				String[] urls = images(store, f[2]);
				if (urls != null) {
					result.put(new JSONObject().put("flirt_id", f[0]).put("flirt_name", f[1])
							.put("flirt_url_gif", urls[0]).put("flirt_url_thumb", urls[1]));
				}
			}
			if (result.length() == 0) {
				return Store.reply(false, "No flirts");
			}
			return Store.reply(true, result.length() + " flirts").put("result", result);
		});

		// {user_id, flag ("0" received, "1" sent)}
		// -> {status, message, result: [{flirt_url, flirt_name, flirt_msg, user_pic_url, first_name,
		//     user_id (the other user), time}]}
		server.route("flirt_send", call -> {
			Store.User me = store.user(call.str("user_id"));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			boolean sent = call.str("flag").trim().equals("1");
			JSONArray result = new JSONArray();
			for (int i = store.messages.size() - 1; i >= 0; i--) {
				Store.Message m = store.messages.get(i);
				if (m.flirt_id.equals("0") || (sent ? m.from : m.to) != me.id) {
					continue;
				}
				Store.User other = store.user(sent ? m.to : m.from);
				if (other == null || store.blocked(me.id, other.id)) {
					continue;
				}
				String[] flirt = flirt(store, m.flirt_id);
				result.put(new JSONObject()
						.put("flirt_url", flirt[1])
						.put("flirt_name", flirt[0])
						.put("flirt_msg", m.text)
						.put("user_pic_url", other.pic_url)
						.put("first_name", other.first_name)
						.put("user_id", String.valueOf(other.id))
						.put("time", m.time));
			}
			String message = result.length() > 0 ? result.length() + " flirts"
					: sent ? "You have not sent any flirts yet" : "You have not received any flirts yet";
			return Store.reply(true, message).put("result", result);
		});
	}

	/**
	 * The answer of readmsg, or with older of read_message: the conversation between the sender
	 * (the requester) and the receiver.
	 */
	static JSONObject conversation(Store store, Call call, boolean older) throws Exception {
		Store.User me = store.user(call.str("sender_user_id"));
		Store.User other = store.user(call.str("receiver_user_id"));
		if (me == null || other == null) {
			return Store.reply(false, "No such user");
		}
		JSONArray messages = new JSONArray();
		for (Store.Message m : thread(store, me, other)) {
			String[] flirt = flirt(store, m.flirt_id);
			JSONObject row = new JSONObject()
					.put("message_text", m.text)
					.put("message_from", m.from == me.id ? "YES" : "NO")
					.put("time", m.time);
			if (older) {
				row.put("subject", flirt[0]);
			} else {
				row.put("location_lat", m.lat)
						.put("location_lng", m.lng)
						.put("flirt_path", flirt[1])
						.put("flirt_path_thumb", flirt[2])
						.put("flirt_name", flirt[0]);
			}
			messages.put(row);
		}
		JSONObject result = new JSONObject()
				.put(older ? "sender_name" : "s_uname", me.uname())
				.put(older ? "reciever_name" : "r_uname", other.uname())
				.put("sender_pic_url", me.pic_url)
				.put("receiver_pic_url", other.pic_url)
				.put("messages", messages);
		if (!older) {
			result.put("share_status", store.sharing.containsKey(me.id + ":" + other.id) ? "Y" : "N");
		}
		return Store.reply(true, messages.length() + " messages").put("result", result);
	}

	/** The messages between two users, oldest first; those the first one received are marked read. */
	static List<Store.Message> thread(Store store, Store.User me, Store.User other) {
		List<Store.Message> thread = new ArrayList<Store.Message>();
		for (Store.Message m : store.messages) {
			if ((m.from == me.id && m.to == other.id) || (m.from == other.id && m.to == me.id)) {
				thread.add(m);
				if (m.to == me.id) {
					m.read = true;
				}
			}
		}
		return thread;
	}

	/** The lines of flirts/flirts.txt as {id, name, picture stem}. */
	static List<String[]> flirts() {
		List<String[]> flirts = new ArrayList<String[]>();
		String list = Store.dataFile("flirts/flirts.txt");
		if (list != null) {
			for (String line : list.split("\n")) {
				String[] parts = line.trim().split("\\|");
				if (!line.trim().startsWith("#") && parts.length == 3) {
					flirts.add(new String[] { parts[0].trim(), parts[1].trim(), parts[2].trim() });
				}
			}
		}
		return flirts;
	}

	/**
	 * The urls {picture, thumb} of a flirt's picture stem, stored on the first call so /images/
	 * serves them; null when its files are missing.
	 */
	static String[] images(Store store, String stem) {
		String picture = store.dataImage("flirts/" + stem + ".png", "flirt_" + stem + ".png");
		String thumb = picture == null ? null : store.dataImage("flirts/" + stem + "_thumb.png", "flirt_" + stem + "_thumb.png");
		return thumb == null ? null : new String[] { picture, thumb };
	}

	/**
	 * {name, picture url, thumb url} of the flirt or smiley with this id; {"", "", ""} for a text
	 * ("0") or an unknown id.
	 */
	static String[] flirt(Store store, String flirtId) {
		for (String[] f : flirts()) {
			if (f[0].equals(flirtId)) {
				String[] urls = images(store, f[2]);
				if (urls != null) {
					return new String[] { f[1], urls[0], urls[1] };
				}
			}
		}
		if (!flirtId.equals("0")) {
			String[] urls = PhotoRoutes.smiley(store, flirtId);
			if (urls != null) {
				return new String[] { smileyName(flirtId), urls[1], urls[0] };
			}
		}
		return new String[] { "", "", "" };
	}

	/** A smiley's name: the stem of its pictures in smileys/smileys.txt, capitalised ("Smile"). */
	static String smileyName(String flirtId) {
		for (String[] parts : PhotoRoutes.smileyLines()) {
			if (parts[0].equals(flirtId)) {
				return parts[1].substring(0, 1).toUpperCase() + parts[1].substring(1);
			}
		}
		return "Smiley";
	}

	/** A shared coordinate as sent, or "null" when none was shared ("N/A", empty, not a number). */
	static String coordinate(String value) {
		try {
			Double.parseDouble(value.trim());
			return value.trim();
		} catch (NumberFormatException e) {
			return "null";
		}
	}
}
