package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Store;

import com.Data.Data;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/*
 * Editing my profile from its own screen: one basic answer picked in EditProfileData_info_1 and
 * saved, the About me form, and the wanted date's sections in the shapes the date post parsers
 * read (basic 19, appearance 9, lifestyle 13), saving a minimum age. Each saved value is then
 * read back on the profile view. Saving one Lifestyle answer keeps another saved earlier, though
 * the section opens on "Select answer". A multiple choice keeps the earlier answers, also those
 * whose rows the picker never showed, and adds the tapped one.
 */
public class EditProfileTest extends AppTestCase {

	private Store.User me() {
		Store.User me = newUser("editor", "male", "1988-07-15", 59.9139, 10.7522);
		signIn(me);
		return me;
	}

	/** My own profile, then its edit button, which opens the editor menu. */
	private EditProfileData editorMenu() {
		ProfileActivity profile = openProfile(-1);
		profile.findViewById(R.id.btn_plus).performClick();
		return follow(profile, EditProfileData.class);
	}

	/** Opens row `row` of a menu screen's list and waits until the section has loaded its questions. */
	private EditProfileData_info section(Activity menu, int row) {
		tapRow((ListView) menu.findViewById(R.id.listview), row);
		EditProfileData_info info = follow(menu, EditProfileData_info.class);
		waitFor(() -> questions(info).getAdapter() != null);
		return info;
	}

	private static ListView questions(EditProfileData_info info) {
		return (ListView) info.findViewById(R.id.listView_profileData);
	}

	private ShadowActivity.IntentForResult request;

	/** Taps question `question`: the picker EditProfileData_info_1 it opens for result. */
	private EditProfileData_info_1 openPicker(EditProfileData_info info, int question) {
		tapRow(questions(info), question);
		request = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(question, request.requestCode);
		return Robolectric.buildActivity(EditProfileData_info_1.class, request.intent).setup().get();
	}

	/** Hands the finished picker's result back to the section, as Android does. */
	private void returnResult(EditProfileData_info info, EditProfileData_info_1 picker) {
		assertTrue(picker.isFinishing());
		info.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Picks single-choice option `option` of question `question`. */
	private void pick(EditProfileData_info info, int question, int option) {
		EditProfileData_info_1 picker = openPicker(info, question);
		tapRow((ListView) picker.findViewById(R.id.listview), option);
		returnResult(info, picker);
	}

	private void save(Activity info) {
		info.findViewById(R.id.btn_plus).performClick();
		waitFor(info::isFinishing);
	}

	/** The answer a question of the section shows. */
	private static String answer(EditProfileData_info info, int question) {
		return text(row(questions(info), question), R.id.txt_value);
	}

	@Test
	public void editingOneBasicAnswerSavesItAndTheProfileShowsIt() {
		Store.User me = me();
		EditProfileData_info basics = section(editorMenu(), 0);
		assertEquals(17, questions(basics).getAdapter().getCount());

		// question 8 is the occupation; option 1 (after the placeholder) is "Office work", id 2
		pick(basics, 8, 1);
		assertEquals("Office work", answer(basics, 8));
		save(basics);

		assertEquals("2", me.answers.get("occupation"));
		assertEquals("Office work", shownRows(openProfile(-1)).get("Occupation"));
	}

	/** Lifestyle opens on "Select answer" for every question: saving one answer keeps another saved earlier. */
	@Test
	public void savingOneLifestyleAnswerKeepsAnotherSavedEarlier() {
		Store.User me = me();
		// question 1 is drinking: option 1 is "Socially", id 2
		EditProfileData_info lifestyle = section(editorMenu(), 2);
		pick(lifestyle, 1, 1);
		save(lifestyle);

		// question 9 is pets: option 0 is "Dog", id 1
		EditProfileData_info again = section(editorMenu(), 2);
		assertEquals("Select answer", answer(again, 1));
		pick(again, 9, 0);
		assertEquals("Dog", answer(again, 9));
		save(again);

		assertEquals("2", me.answers.get("drink"));
		assertEquals("1", me.answers.get("pet"));
	}

	@Test
	public void aboutMeFormIsSavedAndShown() {
		Store.User me = me();
		me.about.put("last_read", "Old book");
		EditProfileData menu = editorMenu();
		tapRow((ListView) menu.findViewById(R.id.listview), 3);
		EditProfileData_info about = follow(menu, EditProfileData_info.class);
		EditText lastRead = (EditText) about.findViewById(R.id.edt_book_read);
		waitFor(() -> lastRead.getText().toString().equals("Old book"));
		assertEquals(View.GONE, questions(about).getVisibility());

		((EditText) about.findViewById(R.id.edt_few_words)).setText("Kind and curious");
		save(about);

		assertEquals("Kind and curious", me.about.get("about_me"));
		assertEquals("Old book", me.about.get("last_read"));
		ProfileActivity profile = openProfile(-1);
		profile.findViewById(R.id.btn_aboutme).performClick();
		assertEquals("Kind and curious", shownRows(profile).get("A few words about me"));
	}

	// About me cannot be loaded (no network) and the user taps Save: his saved texts stay as they were.
	@Test
	public void savingAboutMeThatDidNotLoadKeepsTheSavedTexts() throws Exception {
		Store.User me = me();
		me.about.put("about_me", "Kind and curious");
		EditProfileData menu = editorMenu();
		String url = Data.get_about_me_url;
		Data.get_about_me_url = unreachableUrl() + "get_about_me";
		EditProfileData_info about;
		try {
			tapRow((ListView) menu.findViewById(R.id.listview), 3);
			about = follow(menu, EditProfileData_info.class);
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.get_about_me_url = url;
		}
		about.findViewById(R.id.btn_plus).performClick();
		awaitTasks();
		assertEquals("Kind and curious", me.about.get("about_me"));
	}

	@Test
	public void dateSectionsHaveTheirShapesAndSaveTheMinimumAge() {
		Store.User me = me();
		me.date_prefs.put("occupation", "1,3");
		EditProfileData menu = editorMenu();
		tapRow((ListView) menu.findViewById(R.id.listview), 4);
		EditProfileData_Date dates = follow(menu, EditProfileData_Date.class);
		ListView sections = (ListView) dates.findViewById(R.id.listview);
		waitFor(() -> sections.getAdapter() != null);

		assertEquals(9, questions(section(dates, 1)).getAdapter().getCount());
		assertEquals(13, questions(section(dates, 2)).getAdapter().getCount());
		EditProfileData_info basics = section(dates, 0);
		assertEquals(19, questions(basics).getAdapter().getCount());
		assertEquals("Student, Health care", answer(basics, 8));

		// question 17 is the minimum age, single choice from 18: option 7 is 25
		pick(basics, 17, 7);
		assertEquals("25", answer(basics, 17));
		save(basics);

		assertEquals(25, me.min_age);
		assertEquals("1,3", me.date_prefs.get("occupation"));
		assertTrue(text(openProfile(-1), R.id.txt_between).startsWith("25 and"));
	}

	@Test
	public void dateMultipleChoiceKeepsTheEarlierAnswersAndAddsTheTappedOne() {
		Store.User me = me();
		// Pisces is the last of twelve options, below the rows the picker first shows
		me.date_prefs.put("sun_sign", "1,12");
		Intent intent = new Intent();
		intent.putExtra("info", 0);
		intent.putExtra("user_id", "" + me.id);
		intent.putExtra("title", "Date");
		EditProfileData_info basics = start(EditProfileData_info.class, intent);
		waitFor(() -> questions(basics).getAdapter() != null);

		// the sign is multiple choice for a date: tap "Taurus" (row 1), then Back
		EditProfileData_info_1 picker = openPicker(basics, 16);
		tapRow((ListView) picker.findViewById(R.id.listview), 1);
		back(picker);
		returnResult(basics, picker);
		assertEquals("Aries, Pisces, Taurus", answer(basics, 16));
		save(basics);

		TreeSet<Integer> saved = new TreeSet<Integer>();
		for (String id : me.date_prefs.get("sun_sign").split(",")) {
			saved.add(Integer.valueOf(id));
		}
		assertEquals("[1, 2, 12]", saved.toString());
	}
}
