package com.Garlania;

import android.util.Log;

import com.Data.Data;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * Sends one request to the server the way the parsers of this package do: DefaultHttpClient,
 * a JSON body in a StringEntity, the reply read with EntityUtils. The reply's "message" goes to
 * Data.message, and a network failure sets Data.flag_network. Returns null when no JSON reply came.
 */
public class ServerRequest {

	public static JSONObject post(String url, JSONObject body) {
		try {
			HttpPost httppost = new HttpPost(url);
			StringEntity entity = new StringEntity(body.toString(), "UTF-8");
			entity.setContentType("application/json");
			httppost.setEntity(entity);
			return execute(httppost);
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
		return null;
	}

	public static JSONObject get(String url) {
		return execute(new HttpGet(url));
	}

	/** True for a reply whose status is "success". */
	public static boolean success(JSONObject reply) {
		return reply != null && "success".equalsIgnoreCase(reply.optString("status"));
	}

	private static JSONObject execute(HttpUriRequest request) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpclient.execute(request);
			String result = EntityUtils.toString(httpResponse.getEntity());
			Log.d("json", result);
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("message")) {
				Data.message = jsonObject.getString("message");
			}
			return jsonObject;
		} catch (UnknownHostException | ConnectException | NoHttpResponseException | NoRouteToHostException e) {
			Data.flag_network = true;
			Log.d("test", "Network error: " + e.getMessage());
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
