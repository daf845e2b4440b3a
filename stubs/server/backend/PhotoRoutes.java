package backend;

/* Routes of the replacement server for one area of the app (filled in by that area's work). */
public class PhotoRoutes {
	static void register(ReplacementServer server) {
	}
}
