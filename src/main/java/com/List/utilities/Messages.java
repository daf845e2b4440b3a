package com.List.utilities;

/**
 * One message of a conversation, as ReadMessagePostParser reads it. sender_user is true for the
 * messages the logged-in user wrote. A flirt or smiley message carries its picture in flirt_url
 * (the thumb) and flirtPath (the full picture); flirt_name is set through setFlirtName and read
 * through getFlirt_name. lat and lng are "null" when no location was shared.
 */
public class Messages {

	private String message_text = "", message_from = "", user_id = "", user_name = "", user_url = "",
			time = "", lat = "", lng = "", flirtPath = "", flirt_url = "", flirt_name = "";
	private boolean sender_user;

	public String getMessage_text() {
		return message_text;
	}

	public void setMessage_text(String message_text) {
		this.message_text = message_text;
	}

	public String getMessage_from() {
		return message_from;
	}

	public void setMessage_from(String message_from) {
		this.message_from = message_from;
	}

	public boolean isSender_user() {
		return sender_user;
	}

	public void setSender_user(boolean sender_user) {
		this.sender_user = sender_user;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_url(String user_url) {
		this.user_url = user_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getFlirtPath() {
		return flirtPath;
	}

	public void setFlirtPath(String flirtPath) {
		this.flirtPath = flirtPath;
	}

	public String getFlirt_url() {
		return flirt_url;
	}

	public void setFlirt_url(String flirt_url) {
		this.flirt_url = flirt_url;
	}

	public String getFlirt_name() {
		return flirt_name;
	}

	public void setFlirtName(String flirt_name) {
		this.flirt_name = flirt_name;
	}
}
