package host;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

/*
 * Stand-in for the device's URL content handling. On Android, URL.getContent() answers the body
 * as an InputStream, and the app casts it so (Home's profile picture, Login, ProfileActivity,
 * Quiz_Date, FlirtActivity, FlirtScreen). The JDK under Robolectric turns image/* answers into
 * image objects instead; install() makes them the connection's InputStream, as on Android.
 * StartProgram and the tests' AppTestCase call it before the app runs.
 */
public class UrlContent {

	public static void install() {
		try {
			URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
			// the factory is set once per JVM; a second class loader (a Robolectric sandbox) finds it set
		}
	}
}
