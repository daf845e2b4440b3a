package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android), a sign-in service that can't
 * be had here. It answers from the data the runner points it at, never from a built-in user:
 * a JSON object whose keys are graph paths ("me", "me/albums", "<album id>/photos", ...) and whose
 * values are the answers to those paths. The data is given with Facebook.useData(json) or with
 * the system property "facebook.data" naming a JSON file. With no data, a sign-in is cancelled.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static JSONObject data;
	private boolean session;

	public Facebook(String appId) {
	}

	/** Points the stand-in at the graph data it answers from (null: nobody signs in). */
	public static void useData(JSONObject graph) {
		data = graph;
	}

	static JSONObject data() {
		if (data == null) {
			String file = System.getProperty("facebook.data");
			if (file != null && new File(file).isFile()) {
				try {
					data = new JSONObject(Files.readString(Path.of(file)));
				} catch (Exception e) {
					data = null;
				}
			}
		}
		return data;
	}

	/** Signs in at once with the given data: onComplete with the token, or onCancel without data. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		JSONObject graph = data();
		if (graph == null || !graph.has("me")) {
			session = false;
			listener.onCancel();
			return;
		}
		session = true;
		Bundle values = new Bundle();
		values.putString("access_token", "token-" + graph.optJSONObject("me").optString("id"));
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return session;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		session = false;
		return "true";
	}

	/** The answer for a graph path, or a graph error object for a path it was not given. */
	public String request(String graphPath) throws MalformedURLException, IOException {
		JSONObject graph = data();
		if (!session || graph == null) {
			throw new IOException("not signed in to Facebook");
		}
		Object answer = graph.opt(graphPath);
		if (answer == null) {
			return "{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported get request: " + graphPath + "\"}}";
		}
		return answer.toString();
	}
}
