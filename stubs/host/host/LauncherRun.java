/*
 * Drives the app under Robolectric from its launch Intent, through sign-up and the mail's
 * confirmation link, to Home, and prints each screen to the standard output saved in `screen`.
 * `run` must set `screen` before anything else, because `open` and `say` write to it. After that,
 * `System.out` is replaced with a null stream. `launch` moves on with `next`, which uses `waitFor`
 * to poll the main looper for up to 20 s until a started Intent appears. `open` then builds the
 * activity that Intent names. `show` walks the decor view through `print`, which skips invisible
 * views and the children of any `AdapterView`. It then prints the latest alert dialog only when
 * that dialog's base context is this activity and it is not a date picker.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.BrineRex.R;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/*
 * The launcher's run for StartProgram (not a test): under Robolectric it opens the app's launch
 * Intent (SplashScreen) with no stored login, plays the device's GPS and Google's push service,
 * signs a new user up through SignUp, Registration_1, LastStepHear and Registration_2, opens the
 * confirmation link of the mail, signs in on Login and reaches Home. Each screen's visible texts
 * and buttons are printed; the app's own debug output is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

	private PrintStream screen;

	@Test
	public void run() throws Exception {
		screen = System.out;
		// the app's debug output, also from its background threads later on, is left out
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		launch();
	}

	private void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		show(splash);
		LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(59.9139);
		fix.setLongitude(10.7522);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		say("the device's GPS: 59.9139, 10.7522 (Oslo)");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		Activity login = next(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)); // its location dialog
		show(login);
		login.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "c2dm-start"));
		shadowOf(Looper.getMainLooper()).idle();
		say("Google's push service answers the REGISTER request with registration_id c2dm-start");
		tap(login, R.id.btn_signUp, "Sign Up");

		String name = "kari" + (System.currentTimeMillis() % 100000);
		Activity signUp = next(login);
		tap(signUp, R.id.btn_birthDate, "the birth date");
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		say("picks 1990-05-17");
		tap(signUp, R.id.btn_woman_gender, "I am a woman");
		tap(signUp, R.id.btn_man_looking, "Seeking men");
		show(signUp);
		tap(signUp, R.id.btn_signUP, "Next");

		Activity form = next(signUp);
		waitFor(() -> form.findViewById(R.id.btn_confirm).hasOnClickListeners(), "the country list");
		say("fills in the form");
		type(form, R.id.edt_first_name, "Kari");
		type(form, R.id.edt_last_name, "Nordmann");
		type(form, R.id.edt_username, name);
		type(form, R.id.edt_password, "secret-" + name);
		type(form, R.id.edt_email, name + "@example.com");
		type(form, R.id.edt_confirmEmail, name + "@example.com");
		type(form, R.id.auto_txt, "Norway");
		type(form, R.id.edt_city, "Oslo");
		type(form, R.id.edt_street, "Karl Johans gate 22");
		type(form, R.id.edt_postCode, "0159");
		// leaving the e-mail field runs the username check
		form.findViewById(R.id.edt_email).requestFocus();
		form.findViewById(R.id.edt_confirmEmail).requestFocus();
		waitFor(() -> form.findViewById(R.id.img_username).getVisibility() == View.VISIBLE, "the username check");
		((CheckBox) form.findViewById(R.id.check_confirm)).setChecked(true);
		say("ticks the terms and conditions");
		show(form);
		tap(form, R.id.btn_confirm, "Confirm");

		Activity hear = next(form);
		Spinner spinner = (Spinner) hear.findViewById(R.id.spinnerHear);
		waitFor(() -> spinner.getAdapter() != null, "the options");
		show(hear);
		tap(hear, R.id.btnContinue, "Continue");

		show(next(hear));
		String link = System.getProperty("server.url") + "verify?username=" + name;
		try (Scanner in = new Scanner(new URL(link).openStream(), "UTF-8")) {
			say("opens the mail's confirmation link " + link + " -> " + in.useDelimiter("\\A").next());
		}

		say("goes back to Login and types the new username and password");
		type(login, R.id.edt_username, name);
		type(login, R.id.edt_password, "secret-" + name);
		show(login);
		tap(login, R.id.btn_connect, "Connect");
		show(next(login));
	}

	/** Opens the screen an Intent names, as Android would. */
	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		screen.println();
		screen.println("== " + type.getSimpleName());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The screen that the activity starts next (waiting for its background work). */
	private Activity next(Activity from) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, "the next screen after " + from.getClass().getSimpleName());
		return open(shadowOf(from).getNextStartedActivity());
	}

	private void tap(Activity activity, int id, String what) {
		say("taps " + what);
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private void say(String what) {
		screen.println("  > " + what);
	}

	private void waitFor(BooleanSupplier condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited 20 s in vain for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Prints the visible texts, fields and buttons of the screen and of a dialog over it. */
	private void show(Activity activity) {
		print(activity.getWindow().getDecorView(), "   ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Context owner = dialog == null ? null : dialog.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		if (owner == activity && dialog.isShowing() && !(dialog instanceof DatePickerDialog)) {
			CharSequence title = shadowOf(dialog).getTitle(), message = shadowOf(dialog).getMessage();
			screen.println("   [dialog] " + (title == null ? "" : title + ": ") + (message == null ? "" : message));
		}
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = null;
		if (view instanceof EditText) {
			line = "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]";
		} else if (view instanceof CompoundButton) {
			line = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) view).getText();
		} else if (view instanceof Button && ((Button) view).getText().length() > 0) {
			line = "<" + ((Button) view).getText() + ">";
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line = ((TextView) view).getText().toString().replace("\n", " ");
		} else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
			line = "{" + ((Spinner) view).getSelectedItem() + "}";
		} else if (view instanceof ImageView && view.getContentDescription() != null) {
			line = "(" + view.getContentDescription() + ")";
		}
		if (line != null) {
			screen.println(indent + line);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
