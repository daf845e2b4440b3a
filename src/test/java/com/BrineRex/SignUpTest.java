/*
 * Runs sign-up the way a user does, from the launcher through the sign-up screens, then checks the
 * user that the test server's Store holds and logs that user in. Then it checks the sign-up form's
 * rules on Registration_1 directly. openForm starts that screen with the device fix already set in
 * Data. fill types every field and then moves focus off the e-mail field, which starts the
 * username check; the tests wait for the check's answer before pressing Confirm. pickDate drives
 * the screen's date dialog, and get calls the server's mail link without the app.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import backend.Store;

import com.Data.Data;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * Sign-up through the app's own screens (SignUp -> Registration_1 -> LastStepHear ->
 * Registration_2), reached from the launcher through Login, then the first login of the new
 * user; and the rules of the sign-up form.
 */
public class SignUpTest extends AppTestCase {

	/** The launcher's chain: SplashScreen -> Login -> sign-up screens -> (mail link) -> Login -> Home. */
	@Test
	public void signUpFromTheLauncherThenSignInReachesHome() throws Exception {
		// Clears the stored login, the push id and the location fixes, so the chain starts without
		// anything an earlier test left in these statics.
		prefs().edit().clear().commit();
		Login.registraion_id = null;
		Data.lat = Data.lng = Data.ml_lat = Data.ml_lng = -1;
		// The suffix has up to five digits (for example kari42017), so a repeated run is unlikely
		// to reuse a username already in the store.
		String name = "kari" + System.nanoTime() % 100000;

		SplashScreen splash = start(SplashScreen.class, null);
		gpsFix(59.9139, 10.7522);
		// Together with the next two steps, this checks that the splash waits: nothing has started
		// after 2.9 s, and Login has started by 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Login login = follow(splash, Login.class);
		// The fix given to gpsFix has reached Data before Login shows, and it is later stored as
		// the new user's ml_lat.
		assertEquals(59.9139, Data.ml_lat, 1e-6);
		// Google's push service answers the REGISTER request Login sent
		login.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "c2dm-" + name));
		// Delivers the broadcast, so Login has the registration id that the final login stores as
		// device_id.
		shadowOf(Looper.getMainLooper()).idle();

		login.findViewById(R.id.btn_signUp).performClick();
		SignUp signUp = follow(login, SignUp.class);
		Calendar today = Calendar.getInstance();
		// Calendar counts months 0-11; the stored dob adds one later, so month index 2 is stored
		// as "03".
		int year = today.get(Calendar.YEAR) - 18, month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
		pickDate(signUp, R.id.btn_birthDate, year, month, day); // the 18th birthday is today
		signUp.findViewById(R.id.btn_woman_gender).performClick();
		signUp.findViewById(R.id.btn_man_looking).performClick();
		signUp.findViewById(R.id.btn_signUP).performClick();

		Registration_1 form = follow(signUp, Registration_1.class);
		// Confirm gets its listener only once the form has loaded, and clicking it earlier would
		// do nothing.
		waitFor(() -> form.findViewById(R.id.btn_confirm).hasOnClickListeners());
		fill(form, name, name + "@example.com");
		form.findViewById(R.id.btn_confirm).performClick();
		// Confirm finishes asynchronously, so the next screen shows up in the queue only after the
		// server answers.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		LastStepHear hear = follow(form, LastStepHear.class);
		Spinner spinner = (Spinner) hear.findViewById(R.id.spinnerHear);
		waitFor(() -> spinner.getAdapter() != null);
		// The default choice is left as it is; it is stored as hear_id "1" below.
		assertEquals("A friend told me", spinner.getSelectedItem());
		((EditText) hear.findViewById(R.id.edtFirstName)).setText("Ola");
		((EditText) hear.findViewById(R.id.edtLastName)).setText("Nordmann");
		hear.findViewById(R.id.btnContinue).performClick();
		waitFor(() -> shadowOf(hear).peekNextStartedActivity() != null);

		Registration_2 signedUp = follow(hear, Registration_2.class);
		assertEquals("You're Signed Up!", text(signedUp, R.id.txt_title));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("confirmation link"));
		Store.User u = store().byUsername(name);
		assertNotNull(u);
		// A new account stays unverified until the mail's link is followed.
		assertFalse(u.verified);
		assertEquals("female", u.gender);
		assertEquals("male", u.looking_for);
		assertEquals(year + "-" + two(month + 1) + "-" + two(day), u.dob);
		// "NO" comes from the country "Norway" that fill types.
		assertEquals("NO", u.country_code);
		assertEquals(59.9139, u.ml_lat, 1e-6);
		assertEquals("1", u.hear_id);
		assertEquals("Nordmann", u.ref_lname);
		// The Fill button hands the new id to EditProfileData as a string, marked as a new user.
		signedUp.findViewById(R.id.btn_fill).performClick();
		Intent fill = shadowOf(signedUp).getNextStartedActivity();
		assertEquals(EditProfileData.class.getName(), fill.getComponent().getClassName());
		assertEquals("new_user", fill.getStringExtra("title"));
		assertEquals("" + u.id, fill.getStringExtra("user_id"));
		// Skip goes on to Home, now that the C2DM registration id is known
		signedUp.findViewById(R.id.btn_skip).performClick();
		waitFor(() -> shadowOf(signedUp).peekNextStartedActivity() != null);
		assertEquals(Home.class.getName(), shadowOf(signedUp).getNextStartedActivity().getComponent().getClassName());

		// The confirmation link of the mail, then back on Login
		assertEquals(200, get(server.baseUrl + "verify?username=" + name));
		assertTrue(u.verified);
		// The password is "pw-" plus the username, as fill typed it.
		connect(login, name, "pw-" + name);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Home home = follow(login, Home.class);
		assertEquals("Hi " + name + "!", text(home, R.id.txt_text));
		assertEquals("" + u.id, prefs().getString("UserId", "-1"));
		assertEquals("c2dm-" + name, u.device_id);
		// Exactly one login is recorded for the new user, the one just made.
		assertEquals(1, u.logins.size());
	}

	/** Registration_1's 18+ check on a date picked there: turning 18 today passes, turning 18 tomorrow doesn't. */
	@Test
	public void ageCheckAcceptsTheEighteenthBirthdayOnly() {
		Registration_1 form = openForm(0);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -18);
		// The date is 18 years ago plus one day, so the user would turn 18 tomorrow, which must be
		// refused.
		c.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(form, R.id.edt_birth_date, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertEquals("Minimum age required is 18 years", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Going back one day makes the 18th birthday today. The latest dialog still being the
		// picker means no refusal alert came after it.
		c.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(form, R.id.edt_birth_date, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog); // no "Ooops!" after it
	}

	/** A taken username is refused on the screen (after the e-mail field loses focus), and Confirm creates nobody. */
	@Test
	public void takenUsernameIsRefused() {
		Store.User taken = newUser("taken", "male", "1990-01-01", 59.91, 10.75);
		Registration_1 form = openForm(1);
		// The user count is taken before anything is typed, so the last assertion proves that
		// Confirm created nobody.
		int users = store().users.size();
		fill(form, taken.username, "free" + System.nanoTime() % 100000 + "@example.com");
		assertEquals("The username " + taken.username + " is already taken", ShadowToast.getTextOfLatestToast());
		// The toast count shows that Confirm shows the refusal once more, in a new toast, rather
		// than leaving the old one.
		int toasts = ShadowToast.shownToastCount();
		form.findViewById(R.id.btn_confirm).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("The username " + taken.username + " is already taken", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertEquals(users, store().users.size());
	}

	// A user types a country that is not in the list and confirms: the form asks to select the country, nobody is created.
	@Test
	public void aCountryNotInTheListIsRefused() {
		Registration_1 form = openForm(1);
		String name = "norwegia" + System.nanoTime() % 100000;
		fill(form, name, name + "@example.com");
		((AutoCompleteTextView) form.findViewById(R.id.auto_txt)).setText("Norwegia");
		form.findViewById(R.id.btn_confirm).performClick();
		// The toast is read only after awaitTasks, because Confirm may answer after the click
		// returns.
		awaitTasks();
		assertEquals("Please select your country", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertNull(store().byUsername(name));
	}

	/** Registration_1 as SignUp opens it, with its form loaded and the device's fix known. */
	private Registration_1 openForm(int ageFlag) {
		// Registration_1 reads the device fix from Data, so it has to be set before the screen
		// starts.
		Data.ml_lat = 59.9139;
		Data.ml_lng = 10.7522;
		Intent intent = new Intent().putExtra("dob", "1990-05-17 ").putExtra("flag", ageFlag)
				.putExtra("flag_gender", 1).putExtra("flag_looking", 0);
		Registration_1 form = start(Registration_1.class, intent);
		waitFor(() -> form.findViewById(R.id.btn_confirm).hasOnClickListeners());
		return form;
	}

	/** Types the form as a user would; the e-mail field losing focus runs the username check. */
	private void fill(Registration_1 form, String username, String email) {
		((EditText) form.findViewById(R.id.edt_first_name)).setText("Kari");
		((EditText) form.findViewById(R.id.edt_last_name)).setText("Nordmann");
		((EditText) form.findViewById(R.id.edt_username)).setText(username);
		((EditText) form.findViewById(R.id.edt_password)).setText("pw-" + username);
		EditText edt_email = (EditText) form.findViewById(R.id.edt_email);
		edt_email.setText(email);
		((EditText) form.findViewById(R.id.edt_confirmEmail)).setText(email);
		((AutoCompleteTextView) form.findViewById(R.id.auto_txt)).setText("Norway");
		((EditText) form.findViewById(R.id.edt_city)).setText("Oslo");
		((EditText) form.findViewById(R.id.edt_street)).setText("Karl Johans gate 22");
		((EditText) form.findViewById(R.id.edt_postCode)).setText("0159");
		((CheckBox) form.findViewById(R.id.check_confirm)).setChecked(true);
		// Focusing the e-mail field and then the confirm field makes the e-mail field lose focus,
		// which is what starts the username check.
		edt_email.requestFocus();
		form.findViewById(R.id.edt_confirmEmail).requestFocus();
		// The username icon shows once the check has answered; waiting for it keeps Confirm from
		// racing the check.
		waitFor(() -> form.findViewById(R.id.img_username).getVisibility() == android.view.View.VISIBLE);
	}

	/** Picks a date in the screen's date dialog (month 0-11, as the picker counts). */
	private static void pickDate(Activity activity, int viewId, int year, int month, int day) {
		activity.findViewById(viewId).performClick();
		// The click has just opened the picker, so the latest dialog is that picker.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePickerDialog) dialog).updateDate(year, month, day);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the date listener posted, such as the age alert, so the caller sees it at
		// once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns only the HTTP status of a plain GET and closes the body unread.
	 */
	private static int get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		int code = c.getResponseCode();
		// Codes of 400 and above have their body on the error stream, which can be null, hence the
		// check.
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		if (in != null) {
			in.close();
		}
		return code;
	}

	/**
	 * Pads to two digits as the stored date has them: 7 gives "07" and 12 stays "12".
	 */
	private static String two(int n) {
		return n < 10 ? "0" + n : "" + n;
	}
}
