package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * One request to the replacement server: the path segments after the route name, the JSON body
 * (or an empty object), and the form or query fields.
 */
public class Call {
	public final String[] segments;
	public final JSONObject json;
	public final Map<String, String> form = new HashMap<String, String>();
	public String contentType = "application/octet-stream";

	Call(String[] parts, String query, String type, byte[] body) throws Exception {
		this.segments = new String[parts.length - 1];
		for (int i = 1; i < parts.length; i++) {
			segments[i - 1] = URLDecoder.decode(parts[i], "UTF-8");
		}
		String text = new String(body, StandardCharsets.UTF_8).trim();
		JSONObject parsed = new JSONObject();
		if (type != null && type.contains("x-www-form-urlencoded")) {
			// a form without a charset is ISO-8859-1, as HttpClient's UrlEncodedFormEntity sends it
			readForm(text, type.contains("UTF-8") ? "UTF-8" : "ISO-8859-1");
		} else if (text.startsWith("{")) {
			parsed = new JSONObject(text);
		}
		json = parsed;
		if (query != null) {
			readForm(query, "UTF-8");
		}
	}

	private void readForm(String text, String charset) throws Exception {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
	}

	/** A path segment, or "" when the path is shorter. */
	public String segment(int i) {
		return i < segments.length ? segments[i] : "";
	}

	/** A value of the JSON body, else of the form or query, else "". */
	public String str(String key) {
		if (json.has(key) && !json.isNull(key)) {
			return json.optString(key);
		}
		String value = form.get(key);
		return value == null ? "" : value;
	}

	public int num(String key) {
		try {
			return Integer.parseInt(str(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A value as a decimal number, or otherwise when it is none. */
	public double dbl(String key, double otherwise) {
		try {
			return Double.parseDouble(str(key).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
