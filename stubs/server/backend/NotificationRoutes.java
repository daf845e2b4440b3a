package backend;

/* Routes of the replacement server for one area of the app (filled in by that area's work). */
public class NotificationRoutes {
	static void register(ReplacementServer server) {
	}
}
