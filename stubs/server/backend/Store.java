package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/*
 * The replacement server's memory: users and everything the calls store between them.
 * Routes of every area read and write it while holding its lock (ReplacementServer serves one
 * call at a time through it). Nothing is seeded: users come from sign-up calls.
 */
public class Store {

	public String baseUrl = "http://localhost:8080/";

	public static class User {
		public int id;
		public String username = "", password = "", email = "", first_name = "", last_name = "", telephone = "";
		public String gender = "male", looking_for = "female", dob = "1990-01-01";
		public int min_age = 18, max_age = 30;
		/** Search radius the search form starts with, in km (default_search answers it in metres). */
		public int search_km = 20;
		public boolean verified = false, active = true, incognito = false, online = true;
		public String fb_id = "", device_id = "", sid = "", hear_id = "", ref_fname = "", ref_lname = "";
		/** Typed home address of the sign-up form. */
		public String country_code = "", city = "", street = "", postal_code = "";
		/** The device's own position ("Mobile Location"). */
		public double ml_lat, ml_lng;
		public String ml_address = "", ml_city = "", ml_street = "", ml_postal_code = "", ml_country_code = "";
		/** 0 = the mobile location is active, else the id of a saved Location. */
		public int active_location = 0;
		public final List<Location> locations = new ArrayList<Location>();
		/** Own profile answers: question key (as in the option catalogue) to an option id, or "id1,id2". */
		public final Map<String, String> answers = new HashMap<String, String>();
		/** About-me texts by request key. */
		public final Map<String, String> about = new HashMap<String, String>();
		/** Wanted partner: question key to ids, plus min_age, max_age, min_height, ... */
		public final Map<String, String> date_prefs = new HashMap<String, String>();
		/** The ten email and push switches ("date_email", "quiz_notif", ...) to "Y" or "N". */
		public final Map<String, String> notif_settings = new HashMap<String, String>();
		public final List<Photo> photos = new ArrayList<Photo>();
		/** One row a login: date, time, address, location name. */
		public final List<String[]> logins = new ArrayList<String[]>();
		/** Thumb of the profile picture, "" when there is none. */
		public String pic_url = "";

		public String name() {
			return (first_name + " " + last_name).trim();
		}

		/** The name shown for the user: his full name, else his username. */
		public String uname() {
			return name().length() > 0 ? name() : username;
		}

		/** The saved location that is active, or null when the mobile location is. */
		public Location activeLocation() {
			for (Location l : locations) {
				if (l.id == active_location) {
					return l;
				}
			}
			return null;
		}
	}

	public static class Location {
		public int id;
		public String name = "", address = "", street = "", city = "", postal_code = "", country_code = "";
		public double lat, lng;
	}

	public static class Photo {
		public int id, owner;
		public String url = "", thumb_url = "", caption = "";
		public final List<Comment> comments = new ArrayList<Comment>();
	}

	public static class Comment {
		public int user;
		public String text = "", time = "";
	}

	public static class Message {
		public int id, from, to;
		public String text = "", flirt_id = "0", lat = "null", lng = "null", time = "";
		public boolean read;
	}

	/** A visit of one profile by another user (Who's Looking). */
	public static class View {
		public int viewer, viewed;
		public String time = "";
		public boolean seen;
	}

	/** A notification: "d" date request, "f" flirt, "q" quiz answered, "m" message. */
	public static class Event {
		public String type = "m";
		public int from, to;
		public String time = "";
		public boolean seen;
	}

	public static class Quiz {
		public int id, owner;
		/** question number, text, owner's answer ("Yes"/"No") */
		public final List<String[]> questions = new ArrayList<String[]>();
	}

	public static class QuizSolve {
		public int quiz_id, owner, solver, percentage;
		/** question number to the solver's answer */
		public final Map<String, String> answers = new LinkedHashMap<String, String>();
		public String time = "";
		public boolean seen;
	}

	public static class SavedSearch {
		public int id, owner;
		public String name = "", min_age = "", max_age = "", distance = "", gender = "", lat = "", lng = "",
				online = "", with_photo = "", address = "";
	}

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<View> views = new ArrayList<View>();
	public final List<Event> events = new ArrayList<Event>();
	public final Map<Integer, Quiz> quizzes = new HashMap<Integer, Quiz>();
	public final List<QuizSolve> solves = new ArrayList<QuizSolve>();
	public final List<SavedSearch> searches = new ArrayList<SavedSearch>();
	/** "blocker:blocked" */
	public final Set<String> blocks = new HashSet<String>();
	/** "from:to" date requests; a pair in both directions is a date. */
	public final Set<String> dateRequests = new HashSet<String>();
	/** "from:to" to the shared "lat,lng" */
	public final Map<String, String> sharing = new HashMap<String, String>();
	/** type, user id, description, device info */
	public final List<String[]> feedback = new ArrayList<String[]>();
	/** kind ("reset" or "resend"), username, time */
	public final List<String[]> mailRequests = new ArrayList<String[]>();
	/** stored files served back at /images/name */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private int nextId = 1;

	public int nextId() {
		return nextId++;
	}

	public User user(int id) {
		return users.get(id);
	}

	public User user(String id) {
		try {
			return users.get(Integer.parseInt(id.trim()));
		} catch (Exception e) {
			return null;
		}
	}

	public User byUsername(String username) {
		for (User u : users.values()) {
			if (u.username.equalsIgnoreCase(username)) {
				return u;
			}
		}
		return null;
	}

	/** True when either user blocked the other. */
	public boolean blocked(int a, int b) {
		return blocks.contains(a + ":" + b) || blocks.contains(b + ":" + a);
	}

	public boolean isDate(int a, int b) {
		return dateRequests.contains(a + ":" + b) && dateRequests.contains(b + ":" + a);
	}

	/** The user's active search location: the saved location that is active, else the mobile one. */
	public double[] position(User u) {
		Location l = u.activeLocation();
		return l != null ? new double[] { l.lat, l.lng } : new double[] { u.ml_lat, u.ml_lng };
	}

	public String locationName(User u) {
		Location l = u.activeLocation();
		return l != null ? l.name : "Mobile Location";
	}

	/** The distance between two users' active locations, as km() shows it. */
	public String distance(User a, User b) {
		double[] p = position(a), q = position(b);
		return km(distanceKm(p[0], p[1], q[0], q[1]));
	}

	/** A distance as the app shows it ("2.5 km"). */
	public static String km(double distanceKm) {
		return String.format(Locale.US, "%.1f km", distanceKm);
	}

	public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Age in whole years from a "YYYY-MM-DD" (or "YYYY-M-D") birth date. */
	public static int age(String dob) {
		try {
			String[] p = dob.trim().split("-");
			Calendar now = Calendar.getInstance();
			int years = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
			int month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
			int m = Integer.parseInt(p[1]), d = Integer.parseInt(p[2]);
			if (month < m || (month == m && day < d)) {
				years--;
			}
			return years;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Adds a notification event ("d", "f", "q" or "m") from one user to another. */
	public void addEvent(String type, int from, int to, String time) {
		Event e = new Event();
		e.type = type;
		e.from = from;
		e.to = to;
		e.time = time;
		events.add(e);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Stores a file and gives the URL it is served back at. */
	public String putImage(String name, byte[] bytes) {
		images.put(name, bytes);
		return baseUrl + "images/" + name;
	}

	/** A data file shipped beside the server (stubs/server-data), as text. */
	public static String dataFile(String name) {
		byte[] bytes = dataBytes(name);
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/** The shipped files read so far (null for a missing one): each is read once. */
	private static final Map<String, byte[]> dataFiles = new HashMap<String, byte[]>();

	public static synchronized byte[] dataBytes(String name) {
		if (!dataFiles.containsKey(name)) {
			byte[] bytes = null;
			try (InputStream in = Store.class.getClassLoader().getResourceAsStream("serverdata/" + name)) {
				if (in != null) {
					bytes = ReplacementServer.readAll(in);
				}
			} catch (Exception e) {
			}
			dataFiles.put(name, bytes);
		}
		return dataFiles.get(name);
	}

	/**
	 * The URL of an image shipped in server-data (path), stored under name on the first call so
	 * /images/ serves it; null when the file is missing.
	 */
	public String dataImage(String path, String name) {
		if (images.containsKey(name)) {
			return baseUrl + "images/" + name;
		}
		byte[] bytes = dataBytes(path);
		return bytes == null ? null : putImage(name, bytes);
	}

	/** {"status":"success"|"failure","message":message} */
	public static JSONObject reply(boolean success, String message) throws Exception {
		return new JSONObject().put("status", success ? "success" : "failure").put("message", message);
	}
}
