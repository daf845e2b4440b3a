/*
 * Robolectric tests of the quiz screens against the in-process store. Quiz_Menu is the hub.
 * Quiz_Create, with DefaultQuizQuestion, picks and saves the five questions. QuizList and
 * Quiz_Date take a quiz, and Quiz_Answer shows both users' answers. Tests seed users, quizzes and
 * solves straight into the store, drive screens by clicks and by following the started intents,
 * and then check what the screens show and what the store holds. Static fields such as
 * Quiz_Menu.quiz_id, Data.quiz, Data.message and the Data URLs are global, so tests set them
 * before use and restore the URLs in finally blocks.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Store;

import com.Data.Data;
import com.List.utilities.Question_New;
import com.List.utilities.QuizCreateAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/*
 * The quiz: a user creates a quiz from the suggested questions, another user takes it from the
 * owner's profile, and both see the answers side by side; then the rules the screens rest on.
 */
public class QuizTest extends AppTestCase {

	/** The suggested questions of stubs/server-data/quiz_questions.txt that the tests pick. */
	private static final String[] QUESTIONS = { "Do you like to travel?", "Do you enjoy cooking at home?",
			"Are you a morning person?", "Do you like dogs?", "Do you like cats?" };

	@Test
	public void aUserCreatesAQuizAndAnotherTakesItFromTheProfile() {
		Store.User owner = newUser("Quizowner", "female", "1992-04-02", 59.33, 18.06);
		Store.User solver = newUser("Solver", "male", "1990-01-01", 59.33, 18.07);
		signIn(owner);

		// No quiz yet: the quiz hub opens the create screen
		Quiz_Menu menu = start(Quiz_Menu.class, null);
		// With no quiz yet, Quiz_Menu starts the create screen and finishes itself, so the started
		// intent is read only once it is finishing.
		waitFor(menu::isFinishing);
		ActivityController<Quiz_Create> create = followController(menu);
		assertEquals("Create Quiz", text(create.get(), R.id.txt_title));
		for (int row = 0; row < 5; row++) {
			// Row n gets suggested question n, so the rows hold QUESTIONS[0] to QUESTIONS[4] in
			// order.
			pick(create, row, row);
		}
		// the owner answers No to the second question
		ListView rows = create.get().findViewById(R.id.listview_que);
		// Rows start on Yes, as the saved answers show, so only row 1 is switched to No.
		row(rows, 1).findViewById(R.id.radiobtn_que_no).performClick();
		create.get().findViewById(R.id.btn_plus).performClick();
		waitFor(create.get()::isFinishing);
		assertEquals("Quiz saved successfully", ShadowToast.getTextOfLatestToast());
		Store.Quiz quiz = store().quizzes.get(owner.id);
		assertEquals(5, quiz.questions.size());
		// A saved question is an array whose index 1 is the text and index 2 the Yes or No answer,
		// and the quiz is keyed by its owner's id.
		assertEquals(QUESTIONS[0], quiz.questions.get(0)[1]);
		assertEquals("No", quiz.questions.get(1)[2]);
		assertEquals("Yes", quiz.questions.get(4)[2]);

		// The other user opens the owner's profile and takes the quiz
		signIn(solver);
		ProfileActivity profile = openProfile(owner.id);
		profile.findViewById(R.id.btn_quiz).performClick();
		QuizList intro = follow(profile, QuizList.class);
		// The Take button gets its listener only once the quiz has loaded, so the wait marks the
		// end of the request.
		waitFor(() -> intro.findViewById(R.id.btn_quiz).hasOnClickListeners());
		assertTrue(text(intro, R.id.txt_quiz).endsWith("has created a quiz to help you get to know each other a little better. Take the quiz and find out more!"));
		intro.findViewById(R.id.btn_quiz).performClick();
		Quiz_Date take = follow(intro, Quiz_Date.class);
		waitFor(() -> text(take, R.id.txt_quiz_question).length() > 0);
		// Yes, Yes, No, No, Yes against the owner's Yes, No, Yes, Yes, Yes: 2 of 5 equal
		int[] answers = { R.id.btn_yes, R.id.btn_yes, R.id.btn_no, R.id.btn_no, R.id.btn_yes };
		for (int i = 0; i < answers.length; i++) {
			// Each question is checked before it is answered, which also proves the order matches
			// the owner's.
			assertEquals(QUESTIONS[i], text(take, R.id.txt_quiz_question));
			take.findViewById(answers[i]).performClick();
		}
		waitFor(take::isFinishing);
		// Data.quiz holds the id of the quiz just taken.
		assertEquals(String.valueOf(quiz.id), Data.quiz);
		// 100 × 2 / 5 = 40, read from the newest solve, the one just submitted.
		assertEquals(40, store().solves.get(store().solves.size() - 1).percentage);

		Quiz_Answer result = result(take);
		assertEquals("40% match", text(result, R.id.txt_percent));
		ListView list = result.findViewById(R.id.list_answer);
		assertEquals(5, list.getAdapter().getCount());
		View second = row(list, 1);
		assertEquals(QUESTIONS[1], text(second, R.id.txt_question));
		// txt_answer_original shows the owner's answer and txt_answer the solver's: No beside Yes
		// here.
		assertEquals("No", text(second, R.id.txt_answer_original));
		assertEquals("Yes", text(second, R.id.txt_answer));
	}

	@Test
	public void theOwnerSeesWhoSolvedHisQuizAndTheirAnswersBesideHis() {
		Store.User owner = newUser("Owner", "male", "1988-06-06", 59.33, 18.06);
		Store.User solver = newUser("Taker", "female", "1991-03-03", 59.33, 18.07);
		// newQuiz's questions read "Question one?" to "Question five?", as the asserts on its rows
		// show.
		Store.Quiz quiz = newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		// Equal at questions 1, 3 and 4 against Yes, No, Yes, No, Yes: 3 of 5, so 60%.
		solve(quiz, solver, "Yes", "Yes", "Yes", "No", "No");
		signIn(owner);

		Quiz_Menu menu = start(Quiz_Menu.class, null);
		ListView solvers = solverRows(menu);
		// Row 0 is the list header (solverRows discounts headers), so the only solver is row 1.
		View row = row(solvers, 1);
		assertEquals(solver.username, text(row, R.id.txt_Name));
		// Loading the solver list also fills Quiz_Menu's static question list and quiz id, which
		// later screens read.
		assertEquals(5, Quiz_Menu.arrayList_questions.size());
		assertEquals(String.valueOf(quiz.id), Quiz_Menu.quiz_id);

		tapRow(solvers, 1);
		Quiz_Answer answers = result(menu);
		assertEquals("60% match", text(answers, R.id.txt_percent));
		assertEquals("Me", text(answers, R.id.txt_owner_title));
		assertEquals(solver.username, text(answers, R.id.txt_solver_title));
		ListView list = answers.findViewById(R.id.list_answer);
		View last = row(list, 4);
		assertEquals("Question five?", text(last, R.id.txt_question));
		assertEquals("Yes", text(last, R.id.txt_answer_original));
		assertEquals("No", text(last, R.id.txt_answer));
	}

	@Test
	public void theOwnerUpdatesHisQuizFromTheQuizHub() {
		Store.User owner = newUser("Updater", "female", "1990-07-07", 59.33, 18.06);
		Store.Quiz quiz = newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		signIn(owner);

		Quiz_Menu menu = start(Quiz_Menu.class, null);
		// The no-result text shows once loading ends with no solvers, so edit is tapped only after
		// the quiz has loaded.
		waitFor(() -> menu.findViewById(R.id.txt_no_result).getVisibility() == View.VISIBLE);
		menu.findViewById(R.id.btn_quiz_edit).performClick();
		ActivityController<Quiz_Create> update = followController(menu);
		assertEquals("Update Quiz", text(update.get(), R.id.txt_title));
		ListView rows = update.get().findViewById(R.id.listview_que);
		View second = row(rows, 1);
		assertEquals("Question two?", text(second, R.id.txt_question));
		// The update screen opens on the saved answers: question two is No.
		assertTrue(((RadioButton) second.findViewById(R.id.radiobtn_que_no)).isChecked());

		second.findViewById(R.id.radiobtn_que_yes).performClick();
		// the last question is one he types himself
		row(rows, 4).findViewById(R.id.btn_edit_default_que).performClick();
		// The create screen is stopped while the question chooser is on top and restarted after
		// it, the way a device runs it, so it picks up the choice on return.
		update.pause().stop();
		DefaultQuizQuestion choose = follow(update.get(), DefaultQuizQuestion.class);
		((TextView) choose.findViewById(R.id.edt_question)).setText("Do you sing in the shower?");
		// Send adds the typed question to the chooser's own list, where it appears as row 0.
		choose.findViewById(R.id.btn_send).performClick();
		ListView typed = choose.findViewById(R.id.listview_custom_quiz_list);
		assertEquals("Do you sing in the shower?", text(row(typed, 0), R.id.txt_question));
		// Tapping the typed row chooses it for row 4, the row whose edit button was tapped.
		typed.performItemClick(null, 0, 0);
		update.restart().resume();

		update.get().findViewById(R.id.btn_plus).performClick();
		waitFor(update.get()::isFinishing);
		Store.Quiz saved = store().quizzes.get(owner.id);
		// An update keeps the quiz's id rather than making a new quiz.
		assertEquals(quiz.id, saved.id);
		assertEquals("Yes", saved.questions.get(1)[2]);
		assertEquals("Do you sing in the shower?", saved.questions.get(4)[1]);
		// Rows left alone keep their saved text.
		assertEquals("Question four?", saved.questions.get(3)[1]);
	}

	@Test
	public void savingChecksTheQuestionsAndAFailedSaveIsReported() {
		Store.User owner = newUser("Saver", "female", "1990-07-07", 59.33, 18.06);
		signIn(owner);
		// Quiz_Menu.quiz_id is static and outlives other tests, so it is set before the create
		// screen reads it.
		Quiz_Menu.quiz_id = "0";
		Intent intent = new Intent();
		intent.putExtra("activity", "quiz_menu_direct");
		ActivityController<Quiz_Create> create = createScreen(intent);
		View save = create.get().findViewById(R.id.btn_plus);

		save.performClick();
		// With no row picked, save stops at the first check.
		assertEquals("All questions are compulsory", alertMessage());

		// Rows 0 and 1 both get suggested question 0, so the duplicate check has a pair to report.
		pick(create, 0, 0);
		pick(create, 1, 0);
		for (int row = 2; row < 5; row++) {
			pick(create, row, row);
		}
		save.performClick();
		// The message names the pair by 1-based number: rows 0 and 1 are "Question 1 and Question
		// 2".
		assertEquals("Question 1 and Question 2 are same.", alertMessage());
		// Row 1 now gets its own question, so all five differ.
		pick(create, 1, 1);
		// Back from the question list without picking leaves the row as it was
		ListView rows = create.get().findViewById(R.id.listview_que);
		row(rows, 2).findViewById(R.id.btn_edit_default_que).performClick();
		create.pause().stop();
		DefaultQuizQuestion choose = follow(create.get(), DefaultQuizQuestion.class);
		// The menu button leaves the chooser without a pick; the row must keep its question.
		choose.findViewById(R.id.btn_menu).performClick();
		assertTrue(choose.isFinishing());
		create.restart().resume();
		for (int row = 0; row < 5; row++) {
			assertEquals(QUESTIONS[row], ((Question_New) rows.getAdapter().getItem(row)).getQuestion_text());
		}

		// The server refuses the save (the account is gone): the screen says so and stays
		synchronized (store()) {
			// Without the user the server refuses the save, and the screen shows the server's
			// text.
			store().users.remove(owner.id);
		}
		// Toasts are cleared so the null below proves no success toast came.
		ShadowToast.reset();
		save.performClick();
		waitFor(() -> "No such user".equals(alertMessage()));
		assertFalse(create.get().isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Nothing reached the store.
		assertNull(store().quizzes.get(owner.id));
	}

	// A user picks five questions, taps the already chosen "5" again and saves: his questions are saved.
	@Test
	public void tappingTheChosenFiveAgainKeepsTheQuestions() {
		Store.User owner = newUser("Retapper", "female", "1990-07-07", 59.33, 18.06);
		signIn(owner);
		Quiz_Menu.quiz_id = "0";
		ActivityController<Quiz_Create> create = createScreen(new Intent().putExtra("activity", "quiz_menu_direct"));
		for (int row = 0; row < 5; row++) {
			pick(create, row, row);
		}
		create.get().findViewById(R.id.radiobtn_que5).performClick();
		ListView rows = create.get().findViewById(R.id.listview_que);
		// Tapping "5" again must not clear the rows already picked.
		assertEquals(QUESTIONS[0], ((Question_New) rows.getAdapter().getItem(0)).getQuestion_text());
		create.get().findViewById(R.id.btn_plus).performClick();
		waitFor(create.get()::isFinishing);
		Store.Quiz quiz = store().quizzes.get(owner.id);
		assertEquals(5, quiz.questions.size());
		assertEquals(QUESTIONS[0], quiz.questions.get(0)[1]);
		assertEquals(QUESTIONS[4], quiz.questions.get(4)[1]);
	}

	// The network is down when the quiz hub opens: tapping the edit tab opens nothing and does not crash.
	@Test
	public void theEditTabDoesNothingWhenTheQuizDidNotLoad() throws Exception {
		Store.User owner = newUser("Offline", "male", "1989-09-09", 59.33, 18.06);
		newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		signIn(owner);
		// The real URL is kept so the finally block can put it back for later tests.
		String url = Data.get_quiz_question_url;
		Data.get_quiz_question_url = unreachableUrl() + "get_quiz_question";
		Quiz_Menu menu;
		try {
			menu = start(Quiz_Menu.class, null);
			// The wait stays inside try, so the failing request runs against the unreachable URL
			// before it is restored.
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.get_quiz_question_url = url;
		}
		menu.findViewById(R.id.btn_quiz_edit).performClick();
		// With no quiz loaded, the edit tab starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void pullingTheSolverListWithNoSolversAndAgainAfterOneCame() {
		Store.User owner = newUser("Puller", "male", "1987-08-08", 59.33, 18.06);
		Store.User solver = newUser("Late", "female", "1992-02-02", 59.33, 18.07);
		Store.Quiz quiz = newQuiz(owner, "Yes", "Yes", "Yes", "Yes", "Yes");
		signIn(owner);
		Quiz_Menu menu = start(Quiz_Menu.class, null);
		PullToRefreshListView pull = menu.findViewById(R.id.listview_quiz_list);
		waitFor(() -> menu.findViewById(R.id.txt_no_result).getVisibility() == View.VISIBLE);
		assertEquals("No records", ShadowToast.getTextOfLatestToast());

		// Data.message is cleared so the wait below sees only the value this pull sets.
		Data.message = "";
		pull(pull);
		waitFor(() -> "No records".equals(Data.message));
		// With no solvers the list gets no adapter.
		assertNull(pull.getRefreshableView().getAdapter());

		// pulling again works once the first pull has finished
		solve(quiz, solver, "Yes", "No", "Yes", "No", "Yes");
		// The pull is repeated on each poll, since a pull lands only after the earlier refresh has
		// finished. It stops once one returns the new solver.
		waitFor(() -> {
			pull(pull);
			return pull.getRefreshableView().getAdapter() != null;
		});
		ListView solvers = pull.getRefreshableView();
		assertEquals(View.VISIBLE, solvers.getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.txt_no_result).getVisibility());
		// Row 1, after the header.
		assertEquals(solver.username, text(row(solvers, 1), R.id.txt_Name));
	}

	@Test
	public void aFailedSubmitGoesBackToTheLastQuestionAndAnsweringAgainResubmits() throws Exception {
		Store.User owner = newUser("Keeper", "female", "1990-10-10", 59.33, 18.06);
		Store.User solver = newUser("Retry", "male", "1990-11-11", 59.33, 18.07);
		Store.Quiz quiz = newQuiz(owner, "Yes", "Yes", "No", "No", "Yes");
		signIn(solver);
		Quiz_Date take = take(owner);
		// Four answers; the fifth click submits.
		answer(take, R.id.btn_yes, R.id.btn_yes, R.id.btn_yes, R.id.btn_yes);

		// the server has lost the quiz
		synchronized (store()) {
			// With the quiz gone the server refuses the answers, naming the owner.
			store().quizzes.remove(owner.id);
		}
		take.findViewById(R.id.btn_no).performClick();
		waitFor(() -> (owner.username + " has no quiz").equals(alertMessage()));
		assertFalse(take.isFinishing());
		// The screen stays on the last question, so one more click resubmits.
		assertEquals("Question five?", text(take, R.id.txt_quiz_question));

		// the network is down
		String url = Data.quiz_answer_url;
		// The quiz is put back in the store, so only the network fails this time.
		Data.quiz_answer_url = unreachableUrl() + "quiz_answer/";
		synchronized (store()) {
			store().quizzes.put(owner.id, quiz);
		}
		try {
			take.findViewById(R.id.btn_no).performClick();
			waitFor(() -> alertMessage().startsWith("No network connection"));
		} finally {
			Data.quiz_answer_url = url;
		}
		assertFalse(take.isFinishing());
		assertEquals("Question five?", text(take, R.id.txt_quiz_question));

		// Yes, Yes, Yes, Yes, No against Yes, Yes, No, No, Yes: equal at 1 and 2, so 2 of 5, 40%.
		take.findViewById(R.id.btn_no).performClick();
		waitFor(take::isFinishing);
		assertEquals(40, store().solves.get(store().solves.size() - 1).percentage);
		assertEquals(Quiz_Answer.class.getName(), shadowOf(take).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void whosLookingRowsOpenTheTappedUser() {
		Store.User owner = newUser("Looked", "female", "1990-10-10", 59.33, 18.06);
		Store.User me = newUser("Viewed", "male", "1990-11-11", 59.33, 18.07);
		Store.User first = newUser("Early", "female", "1991-01-01", 59.33, 18.08);
		Store.User second = newUser("Recent", "female", "1991-01-01", 59.33, 18.09);
		newQuiz(owner, "Yes", "Yes", "No", "No", "Yes");
		look(first, me, "2020-01-01 10:00:00");
		look(second, me, "2020-01-01 11:00:00");
		signIn(me);

		Intent intent = new Intent();
		// QuizList is opened with the owner's name and id, as the profile screen passes them.
		intent.putExtra("name", owner.name());
		intent.putExtra("id", owner.id);
		QuizList intro = start(QuizList.class, intent);
		waitFor(() -> intro.findViewById(R.id.btn_quiz).hasOnClickListeners());
		// the older look is the second row
		assertEquals(first.id, tapSecondLooker(intro));

		Quiz_Date take = take(owner);
		// The same Who's Looking panel, tapped on the quiz screen, opens the same user.
		assertEquals(first.id, tapSecondLooker(take));

		Intent dates = new Intent();
		dates.putExtra("type", 0);
		// And on MyDateActivity, opened with type 0.
		assertEquals(first.id, tapSecondLooker(start(MyDateActivity.class, dates)));
	}

	@Test
	public void thePercentageIsTheShareOfEqualAnswersAndARetakeReplacesTheFirst() {
		Store.User owner = newUser("Scorer", "female", "1990-10-10", 59.33, 18.06);
		Store.User solver = newUser("Twice", "male", "1990-11-11", 59.33, 18.07);
		newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		signIn(solver);

		Quiz_Date take = take(owner);
		// Identical to the owner's answers: 5 of 5, so 100%.
		answer(take, R.id.btn_yes, R.id.btn_no, R.id.btn_yes, R.id.btn_no, R.id.btn_yes);
		waitFor(take::isFinishing);
		assertEquals("100% match", percentShown(take));

		Quiz_Date again = take(owner);
		// Every answer is the opposite: 0 of 5, so 0%.
		answer(again, R.id.btn_no, R.id.btn_yes, R.id.btn_no, R.id.btn_yes, R.id.btn_no);
		waitFor(again::isFinishing);
		assertEquals("0% match", percentShown(again));

		// the owner sees him once, with his latest answers
		signIn(owner);
		Quiz_Menu menu = start(Quiz_Menu.class, null);
		// Position 1 is the only solver; a second row would mean the retake was added rather than
		// replacing the first.
		solverRows(menu).performItemClick(null, 1, 1);
		Quiz_Answer answers = result(menu);
		assertEquals("0% match", text(answers, R.id.txt_percent));
	}

	@Test
	public void theSolverSeesTheOwnersAnswersOnlyAfterTakingTheQuiz() {
		Store.User owner = newUser("Secret", "female", "1990-10-10", 59.33, 18.06);
		Store.User solver = newUser("Curious", "male", "1990-11-11", 59.33, 18.07);
		newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		signIn(solver);

		Quiz_Date take = take(owner);
		// Before he answers, the questions come without the owner's answers: each answer is empty.
		for (Question_New question : take.arrayList_question) {
			assertEquals("", question.getQuestion_ans());
		}

		// the result page of a quiz he has not taken shows nothing of it
		Data.message = "Quiz";
		Intent intent = new Intent();
		intent.putExtra("id", String.valueOf(owner.id));
		intent.putExtra("title", "quiz_date");
		intent.putExtra("uname", owner.username);
		Quiz_Answer result = start(Quiz_Answer.class, intent);
		// The server refuses a result for a quiz he has not taken, so the list stays empty and the
		// percentage blank.
		waitFor(() -> "Something went wrong. Please try again.".equals(alertMessage()));
		assertNull(((ListView) result.findViewById(R.id.list_answer)).getAdapter());
		assertEquals("", text(result, R.id.txt_percent));
	}

	@Test
	public void aQuizPushOpensTheSolversAnswers() {
		Store.User owner = newUser("Pushed", "female", "1990-10-10", 59.33, 18.06);
		Store.User solver = newUser("Answerer", "male", "1990-11-11", 59.33, 18.07);
		Store.Quiz quiz = newQuiz(owner, "Yes", "No", "Yes", "No", "Yes");
		// Equal at questions 1, 2 and 4: 3 of 5, so 60%.
		solve(quiz, solver, "Yes", "No", "No", "No", "No");
		signIn(owner);

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.addCategory("com.BrineRex");
		push.putExtra("payload", solver.username + " has answered your Quiz");
		push.putExtra("id", String.valueOf(solver.id));
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		// The quiz push sets Data.quiz to "1"; opening the result screen sets it back to "0", as
		// the last assert shows.
		assertEquals("1", Data.quiz);
		Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Quiz_Answer.class.getName(), open.getComponent().getClassName());

		// The notification's own intent is used, so its extras alone must be enough for the screen
		// to load.
		Quiz_Answer answers = start(Quiz_Answer.class, open);
		waitFor(() -> text(answers, R.id.txt_percent).length() > 0);
		assertEquals("60% match", text(answers, R.id.txt_percent));
		assertEquals(solver.username, text(answers, R.id.txt_solver_title));
		assertEquals(5, ((ListView) answers.findViewById(R.id.list_answer)).getAdapter().getCount());
		assertEquals("0", Data.quiz);
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the owner's quiz the way QuizList does and waits for the first question. */
	private Quiz_Date take(Store.User owner) {
		// The extras mirror what QuizList passes; the age is a fixed value only shown on screen.
		Intent intent = new Intent();
		intent.putExtra("id", owner.id);
		intent.putExtra("url", owner.pic_url);
		intent.putExtra("str_name", owner.name());
		intent.putExtra("str_age", "30");
		Quiz_Date take = start(Quiz_Date.class, intent);
		// The Yes button gets its listener once the questions have loaded.
		waitFor(() -> take.findViewById(R.id.btn_yes).hasOnClickListeners());
		return take;
	}

	/**
	 * One click per question, in order; the click that answers the last question submits.
	 */
	private static void answer(Quiz_Date take, int... buttons) {
		for (int button : buttons) {
			take.findViewById(button).performClick();
		}
	}

	/** The percentage the result screen that the finished quiz opened shows. */
	private String percentShown(Quiz_Date take) {
		return text(result(take), R.id.txt_percent);
	}

	/** The result screen the activity opened, once it shows its percentage. */
	private Quiz_Answer result(Activity from) {
		// The percentage text fills only after the result request returns, so callers get a loaded
		// screen.
		Quiz_Answer result = follow(from, Quiz_Answer.class);
		waitFor(() -> text(result, R.id.txt_percent).length() > 0);
		return result;
	}

	/** The rows of Quiz_Menu's solver list once loaded; exactly one solver is expected. */
	private ListView solverRows(Quiz_Menu menu) {
		ListView solvers = ((PullToRefreshListView) menu
				.findViewById(R.id.listview_quiz_list)).getRefreshableView();
		waitFor(() -> solvers.getAdapter() != null);
		// The header rows are subtracted, so the count is solvers only.
		assertEquals(1, solvers.getAdapter().getCount() - solvers.getHeaderViewsCount());
		return solvers;
	}

	/** Opens the Who's Looking panel, taps its second row and gives the profile id it opened. */
	private int tapSecondLooker(Activity screen) {
		whosLooking(screen, 3).performItemClick(null, 2, 2);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
		// The profile id travels in the "flag" extra; -1 if it is missing, which fails the
		// caller's comparison.
		return opened.getIntExtra("flag", -1);
	}

	/** A downward pull on the list, as a finger makes it. */
	private static void pull(PullToRefreshListView list) {
		// A 115 px downward drag from near the top of the list, which the pull-to-refresh list
		// reads as a refresh.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 120, 0));
	}

	/**
	 * Writes a solve straight into the store, scored the way the tests expect the server to score
	 * it.
	 */
	private void solve(Store.Quiz quiz, Store.User solver, String... answers) {
		synchronized (store()) {
			Store.QuizSolve solve = new Store.QuizSolve();
			solve.quiz_id = quiz.id;
			solve.owner = quiz.owner;
			solve.solver = solver.id;
			solve.time = Store.now();
			int equal = 0;
			for (int i = 0; i < answers.length; i++) {
				// Answers are keyed "1", "2", and so on, and compared by position with the quiz's
				// answers. More answers than questions would throw IndexOutOfBoundsException.
				solve.answers.put(String.valueOf(i + 1), answers[i]);
				if (answers[i].equals(quiz.questions.get(i)[2])) {
					equal++;
				}
			}
			// Integer division truncates: 3 of 5 gives 300 / 5 = 60, and 2 of 3 would give 66. An
			// empty answer list divides by zero.
			solve.percentage = 100 * equal / answers.length;
			store().solves.add(solve);
		}
	}

	/** Picks suggested question number `question` for the row, the way the user does it. */
	private void pick(ActivityController<Quiz_Create> create, int row, int question) {
		ListView rows = create.get().findViewById(R.id.listview_que);
		row(rows, row).findViewById(R.id.btn_edit_default_que).performClick();
		// The adapter's static pos records which row asked for a question; the chooser's pick is
		// applied to that row.
		assertEquals(row, QuizCreateAdapter.pos);
		// Stopped while the chooser is on top, like a device would; the restart below lets the
		// screen apply the pick.
		create.pause().stop();
		DefaultQuizQuestion choose = follow(create.get(), DefaultQuizQuestion.class);
		ListView suggested = choose.findViewById(R.id.listview_quiz_list);
		// The suggested list loads from the server; its first five entries are QUESTIONS in order,
		// so item n is QUESTIONS[n].
		waitFor(() -> suggested.getAdapter() != null);
		suggested.performItemClick(null, question, question);
		// A pick closes the chooser at once.
		assertTrue(choose.isFinishing());
		create.restart().resume();
		assertEquals(QUESTIONS[question], ((Question_New) rows.getAdapter().getItem(row)).getQuestion_text());
	}

	private ActivityController<Quiz_Create> followController(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The message makes a missing start easy to spot.
		assertNotNull("no activity was started", next);
		assertEquals(Quiz_Create.class.getName(), next.getComponent().getClassName());
		return createScreen(next);
	}

	/** Quiz_Create, with its controller to take it through a stop and a restart. */
	private static ActivityController<Quiz_Create> createScreen(Intent intent) {
		// setClass fixes the component, so an intent started by another screen and a fresh one
		// both work. setup() runs the screen through create, start and resume.
		return Robolectric.buildActivity(Quiz_Create.class, intent.setClass(RuntimeEnvironment.getApplication(), Quiz_Create.class)).setup();
	}
}
