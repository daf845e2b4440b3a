package host;

import backend.ReplacementServer;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/*
 * Stand-in for the device's launcher, used by the start command
 * (mvn -q test-compile exec:java@start). It starts the replacement server in-process on a free
 * port (or uses the one -Dserver.url names), points the app at it through the system property
 * server.url before com.Data.Data loads, and runs LauncherRun under Robolectric, which opens
 * SplashScreen as a launcher would and prints what each screen shows on the way to Home.
 */
public class StartProgram {

	public static void main(String[] args) throws Exception {
		PrintStream out = System.out, err = System.err;
		ReplacementServer server = null;
		if (System.getProperty("server.url") == null) {
			server = ReplacementServer.start(0);
			System.setProperty("server.url", server.baseUrl);
		}
		UrlContent.install();
		out.println("Replacement server: " + System.getProperty("server.url"));
		out.println("Starting the app under Robolectric...");
		// Robolectric's notices and the app's debug output are left out; the run prints the screens
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		Result result = new JUnitCore().run(LauncherRun.class);
		System.setErr(err);
		for (Failure failure : result.getFailures()) {
			out.println("The run stopped: " + failure.getMessage());
			out.println(failure.getTrace());
		}
		if (server != null) {
			server.stop();
		}
		// the app's location timers and Robolectric's threads would keep the JVM alive
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
