package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/*
 * Replacement backend server: a stand-in for the app's own server, which can't be had here.
 * One small HTTP server on the JDK's com.sun.net.httpserver that keeps its data in memory (Store)
 * and computes every answer from what earlier calls stored. Each path's first segment names a
 * route, after the Data.*_url field that the app calls (login_url -> /login). The routes of each
 * area live in the *Routes classes.
 *
 * Run alone:  mvn -q test-compile exec:java@server [-Dserver.port=8080]
 * In tests:   ReplacementServer.start(0) takes a free port; point the app at baseUrl.
 */
public class ReplacementServer {

	/** One route: answers a JSONObject, or raw bytes (Call.contentType says of what kind). */
	public interface Route {
		Object handle(Call call) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	public final Store store = new Store();
	public String baseUrl;
	private HttpServer http;

	public ReplacementServer() {
		AccountRoutes.register(this);
		HomeRoutes.register(this);
		LocationRoutes.register(this);
		MessageRoutes.register(this);
		NotificationRoutes.register(this);
		PhotoRoutes.register(this);
		ProfileRoutes.register(this);
		QuizDateRoutes.register(this);
		SearchRoutes.register(this);
		StartRoutes.register(this);
	}

	public void route(String name, Route route) {
		routes.put(name, route);
	}

	public static ReplacementServer start(int port) throws Exception {
		ReplacementServer server = new ReplacementServer();
		server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.http.createContext("/", server::serve);
		server.http.setExecutor(Executors.newCachedThreadPool());
		server.http.start();
		server.baseUrl = "http://localhost:" + server.http.getAddress().getPort() + "/";
		server.store.baseUrl = server.baseUrl;
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String[] parts = path.substring(1).split("/", -1);
			Route route = routes.get(parts[0]);
			byte[] out;
			String type = "application/json";
			int code = 200;
			if (route == null) {
				code = 404;
				out = Store.reply(false, "No such call: " + path).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				Call call = new Call(parts, exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
				Object answer;
				synchronized (store) {
					answer = route.handle(call);
				}
				if (answer instanceof byte[]) {
					out = (byte[]) answer;
					type = call.contentType;
				} else if (answer == null) {
					code = 404;
					out = new byte[0];
				} else {
					out = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				byte[] out = Store.reply(false, "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(500, out.length);
				exchange.getResponseBody().write(out);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("server.port", "8080"));
		ReplacementServer server = start(port);
		System.out.println("Replacement server listening at " + server.baseUrl);
		System.out.println("Point the app at it with -Dserver.url=" + server.baseUrl);
	}
}
