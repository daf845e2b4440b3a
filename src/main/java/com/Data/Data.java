/*
 * Holds process-wide state in public static fields that any activity or parser can read and
 * overwrite. It also holds the address of every server call, each built by appending a path to the
 * server base. Quiz_Answer, for example, empties message before a load and reads and resets
 * flag_network after it. UserLocation shows location_name for the home map.
 */
package com.Data;

import com.BrineRex.Home;

/*
 * Shared state of the app and the addresses of every server call.
 * All URLs are built from one server address, the system property "server.url"
 * (default http://localhost:8080/), so the app can be pointed at any machine.
 */
public class Data {

	public static String server = System.getProperty("server.url", "http://localhost:8080/");

	/**
	 * Passed to FlurryAgent.onStartSession in the activities' onStart.
	 */
	public static String Flurry_App_Key = "FLURRY_APP_KEY";
	/**
	 * Holds the server's message for alerts. Screens empty it before a request so an old message
	 * is not shown again.
	 */
	public static String message = "";
	/**
	 * Quiz_Answer reads this after a load, shows the network alert and sets it back to false, so
	 * one failure raises one alert.
	 */
	public static boolean flag_network = false;

	// Current search/home location and the device's own fix; -1 until known
	public static double lat = -1;
	public static double lng = -1;
	public static double ml_lat = -1;
	public static double ml_lng = -1;
	/**
	 * Shown by UserLocation as the title when its "name" extra is "HomeMap".
	 */
	public static String location_name = "Mobile Location";
	public static boolean mobileLocation = true;

	/**
	 * Kept as a String. Quiz_Answer's class comment says callers set it to name the quiz.
	 */
	public static String quiz = "0";
	public static int always_active = 5;
	public static int update = 0;
	public static int flag_finish = 0;
	/**
	 * A static reference to a Home activity, so that activity stays reachable for as long as the
	 * field holds it.
	 */
	public static Home homecontext;

	// Start, login and sign-up
	public static String login_url = server + "login";
	/**
	 * Names mix a url_ prefix and a _url suffix, and a few have neither, so search by path as well
	 * as by name when looking for an address.
	 */
	public static String url_resetPassword = server + "resetPassword";
	public static String url_resendVerificationMail = server + "resendVerificationMail";
	public static String signup_url = server + "signup";
	public static String facebook_signup_url = server + "facebook_signup";
	public static String check_username_url = server + "check_username";
	public static String country_list_url = server + "country_list";
	public static String hear_about_url = server + "hear_about";
	public static String postlastStepHear_url = server + "postlastStepHear";

	// Notifications, counts, who's looking, geocoding
	public static String url_notification_count = server + "notification_count";
	public static String url_notification_values = server + "notification_values";
	public static String whos_looking_url = server + "whos_looking";
	public static String user_message_list_url = server + "user_message_list";
	public static String url_displayAdvertise = server + "displayAdvertise";
	/**
	 * The geocoding address is on the same server: server + "geocode/json".
	 */
	public static String geocode_url = server + "geocode/json";

	// Locations
	public static String get_user_location_url = server + "get_user_location";
	/**
	 * A trailing "/" is part of the stored string, so a caller that appends to such an address
	 * gets no extra separator. Keep each address's ending as it is.
	 */
	public static String save_user_location_url = server + "save_user_location/";
	public static String update_mobile_location_url = server + "update_mobile_location";
	public static String active_location_url = server + "active_location";
	public static String delete_location_url = server + "delete_location";

	// Profiles
	public static String profile_url = server + "profile/";
	public static String profile_component_url = server + "profile_component/";
	public static String getProfile_component_url = server + "getProfile_component/";
	public static String get_basic_url = server + "get_basic";
	public static String get_appearance_url = server + "get_appearance";
	public static String get_about_me_url = server + "get_about_me";
	public static String get_date_basic_url = server + "get_date_basic";
	public static String basic_info_url = server + "basic_info/";
	public static String appearance_url = server + "appearance/";
	public static String lifestyle_url = server + "lifestyle/";
	public static String about_me_url = server + "about_me/";
	public static String date_basic_info_url = server + "date_basic_info/";
	public static String date_appearance_url = server + "date_appearance/";
	public static String date_lifestyle_url = server + "date_lifestyle/";
	public static String sharing_prefernce_url = server + "sharing_prefernce";
	public static String hate_request_url = server + "hate_request/";
	public static String unblock_user_url = server + "unblock_user/";
	public static String date_request_url = server + "date_request";
	public static String delete_date_url = server + "delete_date";
	public static String my_date_url = server + "my_date/";
	public static String my_hate_url = server + "my_hate/";
	public static String date_received_in_pending_url = server + "date_received_in_pending/";

	// Photos, smileys and flirts
	public static String myphoto_url = server + "myphoto/";
	public static String upload_photo_url = server + "upload_photo";
	public static String comment_url = server + "comment";
	public static String photo_detail_url = server + "photo_detail";
	public static String smiley_library = server + "smiley_library/";
	public static String flirt_images_url = server + "flirt_images";

	// Search and matches
	public static String search_url = server + "search";
	public static String show_matches_url = server + "show_matches";
	public static String save_search_url = server + "save_search";
	public static String get_saved_search_url = server + "get_saved_search/";
	public static String default_search_url = server + "default_search";
	public static String delete_saved_search_url = server + "delete_saved_search";

	// Messages and flirt history
	public static String read_message_url = server + "read_message";
	public static String readmsg_url = server + "readmsg";
	public static String writemsg_url = server + "writemsg";
	public static String flirt_send_url = server + "flirt_send";

	// Quiz
	public static String get_quiz_question_url = server + "get_quiz_question";
	public static String default_quiz_question_url = server + "default_quiz_question";
	/**
	 * Quiz addresses mix both endings: add_new_quiz_url and quiz_answer_url end in "/", while
	 * get_quiz_question_url does not.
	 */
	public static String add_new_quiz_url = server + "add_new_quiz/";
	public static String quiz_answer_url = server + "quiz_answer/";
	public static String check_quiz_answer = server + "check_quiz_answer";
	public static String user_solved_quiz = server + "user_solved_quiz/";
	public static String other_users_quiz_solved_url = server + "other_users_quiz_solved/";

	// Account settings
	public static String general_account_setting_url = server + "general_account_setting";
	public static String change_password_url = server + "change_password";
	public static String update_username_url = server + "update_username";
	public static String change_email_url = server + "change_email";
	public static String update_telephone_url = server + "update_telephone";
	public static String account_deactivate_url = server + "account_deactivate";
	public static String login_history_url = server + "login_history";
	public static String account_feedback_url = server + "account_feedback/";
	public static String account_incognito_url = server + "account_incognito/";
	public static String getIncognito_url = server + "getIncognito/";
	public static String configure_account_setting_notifications_url = server + "configure_account_setting_notifications/";
	/**
	 * Like every other field here, this is neither final nor private, so any class can reassign it
	 * at run time.
	 */
	public static String getNotification_settings_url = server + "getNotification_settings/";
}
