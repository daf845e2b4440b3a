package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the profiles: showing one, the profile questions and their answers, date requests,
 * blocking, location sharing and the account fields. The questions and their options are the
 * catalogue shipped in server-data/profile_options.json; a user's answers are option ids kept in
 * Store.User.answers (own profile) and date_prefs (the wanted date), by question key ("1" or "1,4").
 * - profile/<my id>/<his id>//<flag>: every section of his profile with the descriptions of his
 *   answers ("-" for none) and profile_status "own", "block" (I blocked him), "date" (requests both
 *   ways) or "new"; records my visit for Who's Looking unless it is my own profile or I am
 *   incognito. Flag 1 (opened from Who's Looking) marks his visits of my profile as seen.
 * - profile_component/<id>, getProfile_component/<id>: the catalogue, in the two shapes the app
 *   reads (registration's and the profile editor's).
 * - get_basic, get_appearance, get_about_me, get_date_basic: a user's current answers.
 * - basic_info, appearance, lifestyle, about_me, date_basic_info, date_appearance, date_lifestyle
 *   (each /<id>): store the answers sent; id "0" (or an id the question does not have) clears one.
 * - date_request, delete_date: a date request (and a "d" event for him); removing a date drops
 *   the requests of both.
 * - hate_request/<id>, unblock_user/<id>: block and unblock a user.
 * - sharing_prefernce: shares my position with a user.
 * - change_password, update_username, change_email, update_telephone, account_deactivate: change
 *   an account field once the password sent is the user's.
 */
public class ProfileRoutes {

	static final String[] BASIC = { "academic", "child", "ethinicity", "eye_color", "hair_color", "income",
			"living", "nationality", "occupation", "language", "personality", "politic_view", "relationship",
			"religion", "religion_corn", "romantic", "sun_sign" };
	static final String[] APPEARANCE = { "appearance", "body_art", "body_feature", "body_type", "height", "weight",
			"style" };
	static final String[] LIFESTYLE = { "bed_time", "drink", "ent", "film", "fitness", "food", "interest", "marriage",
			"music", "pet", "smoke", "sport", "meeting", "want_kid" };
	/** Registration's names of the catalogue questions, and the question each stands for. */
	static final String[][] REGISTRATION = { { "academic", "academic" }, { "appreance", "appearance" },
			{ "bed_time", "bed_time" }, { "body_art", "body_art" }, { "body_feature", "body_feature" },
			{ "body_type", "body_type" }, { "child", "child" }, { "drink", "drink" }, { "entertainment", "ent" },
			{ "ethinicity", "ethinicity" }, { "eye_color", "eye_color" }, { "film", "film" },
			{ "fitness", "fitness" }, { "food", "food" }, { "hair_color", "hair_color" }, { "height", "height" },
			{ "income", "income" }, { "interest", "interest" }, { "living", "living" }, { "marriage", "marriage" },
			{ "music", "music" }, { "nationality", "nationality" }, { "occupation", "occupation" },
			{ "personality", "personality" }, { "pet", "pet" }, { "politic_view", "politic_view" },
			{ "relationship", "relationship" }, { "religion", "religion" }, { "romantic", "romantic" },
			{ "share", "share" }, { "smoke", "smoke" }, { "sport", "sport" }, { "style", "style" },
			{ "sun_sign", "sun_sign" }, { "language", "language" }, { "weight", "weight" } };

	private static JSONObject questions;

	/** The catalogue's questions by key: {label, multi, options: [{id, desc}]}. */
	static synchronized JSONObject questions() throws Exception {
		if (questions == null) {
			questions = new JSONObject(Store.dataFile("profile_options.json")).getJSONObject("questions");
		}
		return questions;
	}

	static String label(String key) throws Exception {
		return questions().getJSONObject(key).getString("label");
	}

	static JSONArray options(String key) throws Exception {
		return questions().getJSONObject(key).getJSONArray("options");
	}

	/** The description of one option of a question, null for an id it does not have (or "0"). */
	static String option(String key, String id) throws Exception {
		JSONArray options = options(key);
		for (int i = 0; i < options.length(); i++) {
			JSONObject o = options.getJSONObject(i);
			if (!o.getString("id").equals("0") && o.getString("id").equals(id.trim())) {
				return o.getString("desc");
			}
		}
		return null;
	}

	/** The ids sent ("3", "1,4"), keeping those the question has; "" for none. */
	static String validIds(String key, String sent) throws Exception {
		List<String> kept = new ArrayList<String>();
		for (String id : sent.split(",")) {
			if (option(key, id) != null && !kept.contains(id.trim())) {
				kept.add(id.trim());
			}
		}
		return String.join(",", kept);
	}

	/** The descriptions of stored ids, joined with ", "; "-" when there is no answer. */
	static String shown(String key, String ids) throws Exception {
		List<String> descs = new ArrayList<String>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			String desc = option(key, id);
			if (desc != null) {
				descs.add(desc);
			}
		}
		return descs.isEmpty() ? "-" : String.join(", ", descs);
	}

	/** Stored ids as [{id, desc}]; none gives [{id "0", desc ""}] or, with emptyNone, []. */
	static JSONArray answerArray(String key, String ids, boolean emptyNone) throws Exception {
		JSONArray array = new JSONArray();
		for (String id : (ids == null ? "" : ids).split(",")) {
			String desc = option(key, id);
			if (desc != null) {
				array.put(new JSONObject().put("id", id.trim()).put("desc", desc));
			}
		}
		if (array.length() == 0 && !emptyNone) {
			array.put(new JSONObject().put("id", "0").put("desc", ""));
		}
		return array;
	}

	/** The user's answers to the questions as answerArray()s, the multi-select ones under mul_selec. */
	static JSONObject answers(Store.User u, String[] keys) throws Exception {
		JSONObject result = new JSONObject();
		JSONObject mul = new JSONObject();
		for (String key : keys) {
			JSONObject target = questions().getJSONObject(key).getBoolean("multi") ? mul : result;
			target.put(key, answerArray(key, u.answers.get(key), false));
		}
		return result.put("mul_selec", mul);
	}

	/**
	 * Stores the answer sent as "<key>_id" under key (of the options of question optionsKey). A
	 * question sent with no choice ("0" or empty) keeps its stored answer: the app's forms open
	 * some questions on "Select answer" and send "0" for those left untouched.
	 */
	static void storeAnswer(Call call, Map<String, String> map, String key, String optionsKey) throws Exception {
		if (!call.json.has(key + "_id") && !call.form.containsKey(key + "_id")) {
			return;
		}
		String ids = validIds(optionsKey, call.str(key + "_id"));
		if (!ids.isEmpty()) {
			map.put(key, ids);
		}
	}

	/** The header line of the profile leaves out an empty value, so no answer is "" there. */
	static String headerText(String shown) {
		return shown.equals("-") ? "" : shown;
	}

	static String text(String value) {
		return value == null || value.trim().isEmpty() ? "-" : value;
	}

	static String countryName(String code) {
		for (String[] row : StartRoutes.rows("countries.txt")) {
			if (row[0].equalsIgnoreCase(code.trim())) {
				return row[1];
			}
		}
		return code;
	}

	/** The town of the user's active location. */
	static String town(Store.User u) {
		Store.Location l = u.activeLocation();
		if (l != null) {
			return l.city.isEmpty() ? l.name : l.city;
		}
		return u.ml_city.isEmpty() ? u.city : u.ml_city;
	}

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// profile/<my id>/<his id>//<flag> (GET) -> {status, message, result: [{pic_url, distance,
		//   pic_count, profile_status, basics: [{...}], apprearance: [{...}], lifestyle: [{...}],
		//   my_profile: [{...}], more_about_me: [{...}], about_my_date: [{...}]}]}
		server.route("profile", call -> {
			Store.User me = store.user(call.segment(0));
			Store.User him = store.user(call.segment(1));
			if (me == null || him == null || (him.id != me.id
					&& (!him.active || store.blocks.contains(him.id + ":" + me.id)))) {
				return Store.reply(false, "This profile is not available");
			}
			String status;
			if (him.id == me.id) {
				status = "own";
			} else if (store.blocks.contains(me.id + ":" + him.id)) {
				status = "block";
			} else if (store.isDate(me.id, him.id)) {
				status = "date";
			} else {
				status = "new";
			}
			if (him.id != me.id && !me.incognito) {
				Store.View view = new Store.View();
				view.viewer = me.id;
				view.viewed = him.id;
				view.time = Store.now();
				store.views.add(view);
			}
			// the flag is the last segment: HttpClient drops the empty one before it
			if (call.segment(call.segments.length - 1).equals("1")) {
				for (Store.View v : store.views) {
					if (v.viewer == him.id && v.viewed == me.id) {
						v.seen = true;
					}
				}
			}
			Map<String, String> a = him.answers;
			Map<String, String> d = him.date_prefs;
			Map<String, String> about = him.about;

			JSONObject basics = new JSONObject()
					.put("eye_color", headerText(shown("eye_color", a.get("eye_color"))))
					.put("looking_for", text(him.looking_for))
					.put("ethinicity", shown("ethinicity", a.get("ethinicity")))
					.put("child", shown("child", a.get("child")))
					.put("living", shown("living", a.get("living")))
					.put("sun_sign", shown("sun_sign", a.get("sun_sign")))
					.put("relationship", shown("relationship", a.get("relationship")))
					.put("religion_concern", shown("religion_corn", a.get("religion_corn")))
					.put("romantic", shown("romantic", a.get("romantic")))
					.put("politic_view", shown("politic_view", a.get("politic_view")))
					.put("religion", shown("religion", a.get("religion")))
					.put("occupation", shown("occupation", a.get("occupation")))
					.put("personality", shown("personality", a.get("personality")))
					.put("hair_color", shown("hair_color", a.get("hair_color")))
					.put("income", shown("income", a.get("income")))
					.put("academic", shown("academic", a.get("academic")));
			JSONObject appearance = new JSONObject()
					.put("appreance", shown("appearance", a.get("appearance")))
					.put("body_feature", shown("body_feature", a.get("body_feature")))
					.put("body_art_description", shown("body_art", a.get("body_art")))
					.put("body_type", shown("body_type", a.get("body_type")))
					.put("style", shown("style", a.get("style")));
			JSONObject lifestyle = new JSONObject()
					.put("bed_time", shown("bed_time", a.get("bed_time")))
					.put("drink", shown("drink", a.get("drink")))
					.put("entertainment", shown("ent", a.get("ent")))
					.put("food", shown("food", a.get("food")))
					.put("fitness", shown("fitness", a.get("fitness")))
					.put("music", shown("music", a.get("music")))
					.put("film", shown("film", a.get("film")))
					.put("pet", shown("pet", a.get("pet")))
					.put("smoke", shown("smoke", a.get("smoke")))
					.put("sport", shown("sport", a.get("sport")))
					.put("interest", shown("interest", a.get("interest")));
			JSONObject myProfile = new JSONObject()
					.put("uname", him.uname())
					.put("age", String.valueOf(Store.age(him.dob)))
					.put("height", headerText(shown("height", a.get("height"))))
					.put("birth_date", text(him.dob))
					.put("country_name", text(countryName(him.country_code)))
					.put("postcode", text(him.postal_code))
					.put("location", text(town(him)))
					.put("nationality", shown("nationality", a.get("nationality")))
					.put("language", shown("language", a.get("language")))
					.put("weight", shown("weight", a.get("weight")));
			JSONObject moreAboutMe = new JSONObject()
					.put("last_read", text(about.get("last_read")))
					.put("sport_travel_desc", text(about.get("sport_travel_desc")))
					.put("fun_desc", text(about.get("fun_desc")))
					.put("favorite_things_desc", text(about.get("favorite_things_desc")))
					.put("job_description", text(about.get("job_desc")))
					.put("ethinicity_details", text(about.get("ethinicity_desc")))
					.put("academic_details", text(about.get("academic_details")))
					.put("few_words_about_me", text(about.get("about_me")));
			JSONObject aboutMyDate = new JSONObject()
					.put("min_age", String.valueOf(him.min_age))
					.put("max_age", String.valueOf(him.max_age))
					.put("min_height", shown("height", d.get("min_height")))
					.put("max_height", shown("height", d.get("max_height")))
					.put("min_weight", shown("weight", d.get("min_weight")))
					.put("max_weight", shown("weight", d.get("max_weight")));
			String[][] wanted = { { "mp_body_art", "body_art" }, { "mp_drink", "drink" },
					{ "mp_eye_color", "eye_color" }, { "mp_hair_color", "hair_color" },
					{ "mp_ethinicity", "ethinicity" }, { "mp_religion", "religion" }, { "mp_academic", "academic" },
					{ "mp_language", "language" }, { "mp_occupation", "occupation" }, { "mp_income", "income" },
					{ "mp_smoke", "smoke" }, { "mp_relationship", "relationship" }, { "mp_child", "child" },
					{ "mp_ent", "ent" }, { "mp_fitness", "fitness" }, { "mp_food", "food" }, { "mp_music", "music" },
					{ "mp_personality", "personality" }, { "mp_pet", "pet" }, { "mp_romantic", "romantic" },
					{ "mp_style", "style" }, { "mp_film", "film" }, { "mp_body_feature", "body_feature" },
					{ "mp_body_type", "body_type" } };
			for (String[] w : wanted) {
				aboutMyDate.put(w[0], shown(w[1], d.get(w[1])));
			}
			JSONObject result = new JSONObject()
					.put("pic_url", him.pic_url)
					.put("distance", store.distance(me, him))
					.put("pic_count", String.valueOf(him.photos.size()))
					.put("profile_status", status)
					.put("basics", new JSONArray().put(basics))
					.put("apprearance", new JSONArray().put(appearance))
					.put("lifestyle", new JSONArray().put(lifestyle))
					.put("my_profile", new JSONArray().put(myProfile))
					.put("more_about_me", new JSONArray().put(moreAboutMe))
					.put("about_my_date", new JSONArray().put(aboutMyDate));
			return Store.reply(true, "Profile").put("result", new JSONArray().put(result));
		});

		// profile_component/<id> -> {status, message, result: {profile_components: [{<name>: label}],
		//   profile_componemts_data: [{<name>: [{<name>_id, <name>_desc}]}]}} (registration's names;
		//   child's description is "child_dec"; no "--Select Answer--" entries)
		server.route("profile_component", call -> {
			JSONObject labels = new JSONObject();
			JSONObject data = new JSONObject();
			for (String[] r : REGISTRATION) {
				labels.put(r[0], label(r[1]));
				JSONArray list = new JSONArray();
				JSONArray options = options(r[1]);
				for (int i = 0; i < options.length(); i++) {
					JSONObject o = options.getJSONObject(i);
					if (o.getString("id").equals("0")) {
						continue;
					}
					list.put(new JSONObject().put(r[0] + "_id", o.getString("id"))
							.put(r[0].equals("child") ? "child_dec" : r[0] + "_desc", o.getString("desc")));
				}
				data.put(r[0], list);
			}
			JSONObject result = new JSONObject().put("profile_components", new JSONArray().put(labels))
					.put("profile_componemts_data", new JSONArray().put(data));
			return Store.reply(true, "Profile components").put("result", result);
		});

		// getProfile_component/<id> -> {status, message, result: {profile_components: [{<key>: label}],
		//   profile_components_data: {basics: {<key>: [{id, desc}]}, appearance: {...}, lifestyle: {...}}}}
		server.route("getProfile_component", call -> {
			JSONObject labels = new JSONObject();
			String[][] groups = { BASIC, APPEARANCE, LIFESTYLE };
			String[] names = { "basics", "appearance", "lifestyle" };
			JSONObject data = new JSONObject();
			for (int g = 0; g < groups.length; g++) {
				JSONObject group = new JSONObject();
				for (String key : groups[g]) {
					labels.put(key, label(key));
					group.put(key, options(key));
				}
				data.put(names[g], group);
			}
			JSONObject result = new JSONObject().put("profile_components", new JSONArray().put(labels))
					.put("profile_components_data", data);
			return Store.reply(true, "Profile components").put("result", result);
		});

		// {user_id} -> {status, message, result: {<single basic key>: [{id, desc}], mul_selec:
		//   {language, personality}}} (no answer: [{id "0", desc ""}])
		server.route("get_basic", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			return Store.reply(true, "Basic information").put("result", answers(u, BASIC));
		});

		// {user_id} -> {status, message, result: {weight, height, body_feature, body_type, appearance:
		//   [{id, desc}], mul_selec: {style, body_art}}}
		server.route("get_appearance", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			return Store.reply(true, "Appearance").put("result", answers(u, APPEARANCE));
		});

		// {user_id} -> {status, message, result: {religion_details, Acad_details, fun_details,
		//   sport_details, fav_details, lstread_details, about_details, job_description, ethinicity_desc}}
		server.route("get_about_me", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			String[][] names = { { "religion_details", "religion_details" }, { "Acad_details", "academic_details" },
					{ "fun_details", "fun_desc" }, { "sport_details", "sport_travel_desc" },
					{ "fav_details", "favorite_things_desc" }, { "lstread_details", "last_read" },
					{ "about_details", "about_me" }, { "job_description", "job_desc" },
					{ "ethinicity_desc", "ethinicity_desc" } };
			JSONObject result = new JSONObject();
			for (String[] n : names) {
				String value = u.about.get(n[1]);
				result.put(n[0], value == null ? "" : value);
			}
			return Store.reply(true, "About me").put("result", result);
		});

		// {user_id} -> {status, message, result: {min_age, max_age, mul_selec: {<basic key>:
		//   [{id, desc}]}}} (a question without an answer is left out)
		server.route("get_date_basic", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			JSONObject mul = new JSONObject();
			for (String key : BASIC) {
				JSONArray array = answerArray(key, u.date_prefs.get(key), true);
				if (array.length() > 0) {
					mul.put(key, array);
				}
			}
			JSONObject result = new JSONObject().put("min_age", String.valueOf(u.min_age))
					.put("max_age", String.valueOf(u.max_age)).put("mul_selec", mul);
			return Store.reply(true, "Date basic information").put("result", result);
		});

		// basic_info/<id> {user_id, <basic key>_id ...} -> {status, message}
		server.route("basic_info", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : BASIC) {
				storeAnswer(call, u.answers, key, key);
			}
			return Store.reply(true, "Your basic information is saved");
		});

		// appearance/<id> {user_id, <appearance key>_id ...} -> {status, message}
		server.route("appearance", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : APPEARANCE) {
				storeAnswer(call, u.answers, key, key);
			}
			return Store.reply(true, "Your appearance is saved");
		});

		// lifestyle/<id> {user_id, <lifestyle key>_id ...} -> {status, message}
		server.route("lifestyle", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : LIFESTYLE) {
				storeAnswer(call, u.answers, key, key);
			}
			return Store.reply(true, "Your lifestyle is saved");
		});

		// about_me/<id> {user_id, religion_details, academic_details, last_read, favorite_things_desc,
		//   fun_desc, sport_travel_desc, about_me, ethinicity_desc, job_desc} -> {status, message}
		server.route("about_me", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : Arrays.asList("religion_details", "academic_details", "last_read",
					"favorite_things_desc", "fun_desc", "sport_travel_desc", "about_me", "ethinicity_desc",
					"job_desc")) {
				if (call.json.has(key) || call.form.containsKey(key)) {
					u.about.put(key, call.str(key));
				}
			}
			return Store.reply(true, "Your details are saved");
		});

		// date_basic_info/<id> {user_id, <basic key>_id ..., min_age_id, max_age_id} -> {status, message}
		server.route("date_basic_info", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : BASIC) {
				storeAnswer(call, u.date_prefs, key, key);
			}
			if (call.num("min_age_id") > 0) {
				u.min_age = call.num("min_age_id");
			}
			if (call.num("max_age_id") > 0) {
				u.max_age = call.num("max_age_id");
			}
			return Store.reply(true, "Your date's basic information is saved");
		});

		// date_appearance/<id> {user_id, appearance_id, body_art_id, body_feature_id, body_type_id,
		//   style_id, min_height_id, max_height_id, min_weight_id, max_weight_id} -> {status, message}
		server.route("date_appearance", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : Arrays.asList("appearance", "body_art", "body_feature", "body_type", "style")) {
				storeAnswer(call, u.date_prefs, key, key);
			}
			storeAnswer(call, u.date_prefs, "min_height", "height");
			storeAnswer(call, u.date_prefs, "max_height", "height");
			storeAnswer(call, u.date_prefs, "min_weight", "weight");
			storeAnswer(call, u.date_prefs, "max_weight", "weight");
			return Store.reply(true, "Your date's appearance is saved");
		});

		// date_lifestyle/<id> {user_id, <lifestyle key>_id ... (no meeting)} -> {status, message}
		server.route("date_lifestyle", call -> {
			Store.User u = AccountRoutes.user(store, call);
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			for (String key : LIFESTYLE) {
				storeAnswer(call, u.date_prefs, key, key);
			}
			return Store.reply(true, "Your date's lifestyle is saved");
		});

		// {user_id, date_id} -> {status, message}
		server.route("date_request", call -> {
			Store.User me = store.user(call.str("user_id"));
			Store.User him = store.user(call.str("date_id"));
			if (me == null || him == null || me.id == him.id || !him.active || store.blocked(me.id, him.id)) {
				return Store.reply(false, "The date request could not be sent");
			}
			store.dateRequests.add(me.id + ":" + him.id);
			store.addEvent("d", me.id, him.id, Store.now());
			if (store.isDate(me.id, him.id)) {
				return Store.reply(true, him.uname() + " is now one of your dates");
			}
			return Store.reply(true, "Your date request is sent to " + him.uname());
		});

		// {user_id, date_id} -> {status, message}
		server.route("delete_date", call -> {
			Store.User me = store.user(call.str("user_id"));
			Store.User him = store.user(call.str("date_id"));
			if (me == null || him == null) {
				return Store.reply(false, "No such user");
			}
			boolean removed = store.dateRequests.remove(me.id + ":" + him.id);
			removed |= store.dateRequests.remove(him.id + ":" + me.id);
			if (!removed) {
				return Store.reply(false, him.uname() + " is not in your date list");
			}
			return Store.reply(true, him.uname() + " is removed from your date list");
		});

		// hate_request/<my id> {user_id, block_id} -> {status, message}
		server.route("hate_request", call -> {
			Store.User me = AccountRoutes.user(store, call);
			Store.User him = store.user(call.str("block_id"));
			if (me == null || him == null || me.id == him.id) {
				return Store.reply(false, "This user could not be blocked");
			}
			store.blocks.add(me.id + ":" + him.id);
			return Store.reply(true, him.uname() + " is blocked");
		});

		// unblock_user/<my id> {user_id, block_id} -> {status, message}
		server.route("unblock_user", call -> {
			Store.User me = AccountRoutes.user(store, call);
			Store.User him = store.user(call.str("block_id"));
			if (me == null || him == null || !store.blocks.remove(me.id + ":" + him.id)) {
				return Store.reply(false, "This user is not blocked");
			}
			return Store.reply(true, him.uname() + " is unblocked");
		});

		// {sender_user_id, receiver_user_id, location_lat, location_lng} -> {status, message}
		server.route("sharing_prefernce", call -> {
			Store.User me = store.user(call.str("sender_user_id"));
			Store.User him = store.user(call.str("receiver_user_id"));
			if (me == null || him == null || me.id == him.id || store.blocked(me.id, him.id)) {
				return Store.reply(false, "Your location could not be shared");
			}
			store.sharing.put(me.id + ":" + him.id, call.str("location_lat") + "," + call.str("location_lng"));
			return Store.reply(true, "Your location is shared with " + him.uname());
		});

		// {user_id, password, new_password} -> {status, message}
		server.route("change_password", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Your current password is wrong");
			}
			if (call.str("new_password").isEmpty()) {
				return Store.reply(false, "Please enter a new password");
			}
			u.password = call.str("new_password");
			return Store.reply(true, "Your password is changed");
		});

		// {user_id, password, first_name, last_name} -> {status, message}
		server.route("update_username", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Your password is wrong");
			}
			u.first_name = call.str("first_name");
			u.last_name = call.str("last_name");
			return Store.reply(true, "Your name is changed");
		});

		// {user_id, password, old_email, email} -> {status, message}
		server.route("change_email", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Your password is wrong");
			}
			String email = call.str("email").trim();
			for (Store.User other : store.users.values()) {
				if (other.id != u.id && other.email.equalsIgnoreCase(email)) {
					return Store.reply(false, "This email is already in use");
				}
			}
			u.email = email;
			return Store.reply(true, "Your email is changed");
		});

		// {user_id, password, telephone} -> {status, message}
		server.route("update_telephone", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Your password is wrong");
			}
			u.telephone = call.str("telephone");
			return Store.reply(true, "Your telephone number is changed");
		});

		// {user_id, password} -> {status, message}
		server.route("account_deactivate", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null || !u.password.equals(call.str("password"))) {
				return Store.reply(false, "Your password is wrong");
			}
			u.active = false;
			return Store.reply(true, "Your account is deactivated");
		});
	}
}
