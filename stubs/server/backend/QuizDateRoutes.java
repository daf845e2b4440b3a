package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the quiz and of the date lists:
 * - get_quiz_question: a user's quiz (Store.quizzes, one a user), or quiz_id "0" when he has none;
 *   the answers go only to the owner himself.
 * - default_quiz_question: the suggested questions, one a line of the data file quiz_questions.txt.
 * - add_new_quiz/<user id>: creates the user's quiz, or replaces its questions (the quiz keeps its id).
 * - quiz_answer/<solver id>: scores the solver's answers against the owner's (the percentage of
 *   equal answers), stores the solve (a new one replaces the solver's earlier one) and adds a "q"
 *   event for the owner.
 * - check_quiz_answer: my solve of another's quiz, question by question, with the owner's answers.
 * - user_solved_quiz/<owner>/<solver>/<quiz>: a solver's answers on the owner's quiz beside the
 *   owner's (the app sends "0" or "1" as the quiz when it does not know it: the solver's latest solve).
 * - other_users_quiz_solved/<user id>: who solved my quiz, newest first, or the message
 *   "No records"; the listed solves count as seen.
 * - my_date/<id>, my_hate/<id>, date_received_in_pending/<id>: the people of MyDateParser's three
 *   lists: dates (date requests both ways), the users I blocked, and the requests made to me that I
 *   have not returned. Listing dates or requests marks my "d" events seen.
 */
public class QuizDateRoutes {

	/** The message other_users_quiz_solved answers when nobody solved the quiz (the app compares it). */
	public static final String NO_RECORDS = "No records";

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// {user_id, viewer_id} -> {status, message, result: {quiz_id, number_of_questions,
		// questions: [{question_number, question_text, answer}]}}, or result {quiz_id: "0"}
		server.route("get_quiz_question", call -> {
			Store.User owner = store.user(call.str("user_id"));
			if (owner == null) {
				return Store.reply(false, "No such user");
			}
			Store.Quiz quiz = store.quizzes.get(owner.id);
			if (quiz == null) {
				return Store.reply(true, owner.username + " has not created a quiz").put("result", new JSONObject().put("quiz_id", "0"));
			}
			boolean own = call.str("viewer_id").equals(String.valueOf(owner.id));
			JSONArray questions = new JSONArray();
			for (String[] q : quiz.questions) {
				questions.put(new JSONObject()
						.put("question_number", q[0])
						.put("question_text", q[1])
						.put("answer", own ? q[2] : ""));
			}
			JSONObject result = new JSONObject()
					.put("quiz_id", String.valueOf(quiz.id))
					.put("number_of_questions", String.valueOf(quiz.questions.size()))
					.put("questions", questions);
			return Store.reply(true, "Quiz").put("result", result);
		});

		// -> {status, message, result: [{question}]}
		server.route("default_quiz_question", call -> {
			String text = Store.dataFile("quiz_questions.txt");
			if (text == null) {
				return Store.reply(false, "No questions available");
			}
			JSONArray result = new JSONArray();
			for (String line : text.split("\n")) {
				if (line.trim().length() > 0) {
					result.put(new JSONObject().put("question", line.trim()));
				}
			}
			return Store.reply(true, "Default questions").put("result", result);
		});

		// {user_id, quiz_id ("0" new), number_of_questions, questions: [{question_number,
		// question_text, answer}]} -> {status, message}
		server.route("add_new_quiz", call -> {
			Store.User owner = store.user(call.segment(0));
			JSONArray questions = call.json.optJSONArray("questions");
			if (owner == null) {
				return Store.reply(false, "No such user");
			}
			if (questions == null || questions.length() == 0) {
				return Store.reply(false, "A quiz needs questions");
			}
			Store.Quiz old = store.quizzes.get(owner.id);
			Store.Quiz quiz = new Store.Quiz();
			quiz.id = old == null ? store.nextId() : old.id;
			quiz.owner = owner.id;
			for (int i = 0; i < questions.length(); i++) {
				JSONObject q = questions.getJSONObject(i);
				quiz.questions.add(new String[] { q.optString("question_number"), q.optString("question_text"), q.optString("answer") });
			}
			store.quizzes.put(owner.id, quiz);
			return Store.reply(true, old == null ? "Quiz created" : "Quiz updated");
		});

		// {owner_id, solver_id, quiz_id, answers: [{question_id, answer_text}]} -> {status, message}
		server.route("quiz_answer", call -> {
			Store.User solver = store.user(call.segment(0));
			Store.User owner = store.user(call.str("owner_id"));
			if (solver == null || owner == null) {
				return Store.reply(false, "No such user");
			}
			Store.Quiz quiz = store.quizzes.get(owner.id);
			if (quiz == null) {
				return Store.reply(false, owner.username + " has no quiz");
			}
			Store.QuizSolve solve = new Store.QuizSolve();
			solve.quiz_id = quiz.id;
			solve.owner = owner.id;
			solve.solver = solver.id;
			solve.time = Store.now();
			JSONArray answers = call.json.optJSONArray("answers");
			for (int i = 0; answers != null && i < answers.length(); i++) {
				JSONObject a = answers.getJSONObject(i);
				solve.answers.put(a.optString("question_id"), a.optString("answer_text"));
			}
			int equal = 0;
			for (String[] q : quiz.questions) {
				if (q[2].equalsIgnoreCase(solve.answers.get(q[0]) == null ? "" : solve.answers.get(q[0]))) {
					equal++;
				}
			}
			solve.percentage = Math.round(100f * equal / quiz.questions.size());
			for (int i = store.solves.size() - 1; i >= 0; i--) {
				Store.QuizSolve s = store.solves.get(i);
				if (s.quiz_id == quiz.id && s.solver == solver.id) {
					store.solves.remove(i);
				}
			}
			store.solves.add(solve);
			store.addEvent("q", solver.id, owner.id, solve.time);
			return Store.reply(true, "You match " + solve.percentage + "% with " + owner.username);
		});

		// {quiz_id, solver_id, owner_id} -> {status, message, result: {uname, user_pic_url,
		// owner_age, percentage, questions: [{question_num, question, question_ans, owner_answer}]}}
		server.route("check_quiz_answer", call -> {
			Store.User owner = store.user(call.str("owner_id"));
			Store.QuizSolve solve = owner == null ? null : latestSolve(store, owner.id, call.num("solver_id"), call.str("quiz_id"));
			if (solve == null) {
				return Store.reply(false, "You have not taken this quiz");
			}
			JSONObject result = new JSONObject()
					.put("uname", owner.username)
					.put("user_pic_url", owner.pic_url)
					.put("owner_age", String.valueOf(Store.age(owner.dob)))
					.put("percentage", String.valueOf(solve.percentage))
					.put("questions", answerRows(store, solve));
			return Store.reply(true, "Quiz result").put("result", result);
		});

		// user_solved_quiz/<owner>/<solver>/<quiz> -> {status, message, result: {quiz_id, user_id,
		// uname, first_name, last_name, user_pic_url, solved_date, quiz_answered_age, percentage,
		// questions: [{question_num, question, question_ans, owner_answer}]}}
		server.route("user_solved_quiz", call -> {
			Store.User owner = store.user(call.segment(0));
			Store.User solver = store.user(call.segment(1));
			Store.QuizSolve solve = owner == null || solver == null ? null : latestSolve(store, owner.id, solver.id, call.segment(2));
			if (solve == null) {
				return Store.reply(false, "This user has not taken your quiz");
			}
			JSONObject result = new JSONObject()
					.put("quiz_id", String.valueOf(solve.quiz_id))
					.put("user_id", String.valueOf(solver.id))
					.put("uname", solver.username)
					.put("first_name", solver.first_name)
					.put("last_name", solver.last_name)
					.put("user_pic_url", solver.pic_url)
					.put("solved_date", solve.time)
					.put("quiz_answered_age", String.valueOf(Store.age(solver.dob)))
					.put("percentage", String.valueOf(solve.percentage))
					.put("questions", answerRows(store, solve));
			return Store.reply(true, "Quiz result").put("result", result);
		});

		// other_users_quiz_solved/<id> -> {status, message, result: [{user_id, first_name, last_name,
		// user_pic_url, time, uname, online_status yes/no}]}, or {status, message: "No records"}
		server.route("other_users_quiz_solved", call -> {
			Store.User me = store.user(call.segment(0));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			JSONArray result = new JSONArray();
			for (int i = store.solves.size() - 1; i >= 0; i--) {
				Store.QuizSolve s = store.solves.get(i);
				Store.User solver = store.user(s.solver);
				if (s.owner != me.id || solver == null || store.blocked(me.id, solver.id)) {
					continue;
				}
				s.seen = true;
				result.put(new JSONObject()
						.put("user_id", String.valueOf(solver.id))
						.put("first_name", solver.first_name)
						.put("last_name", solver.last_name)
						.put("user_pic_url", solver.pic_url)
						.put("time", s.time)
						.put("uname", solver.username)
						.put("online_status", solver.online ? "yes" : "no"));
			}
			if (result.length() == 0) {
				return Store.reply(true, NO_RECORDS);
			}
			return Store.reply(true, (result.length() == 1 ? "1 person" : result.length() + " people") + " took your quiz").put("result", result);
		});

		// my_date/<id> -> {status, message, result: [people()]}: the users who and I requested each other
		server.route("my_date", call -> {
			Store.User me = store.user(call.segment(0));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			List<Store.User> dates = new ArrayList<Store.User>();
			for (Store.User u : store.users.values()) {
				if (u.id != me.id && u.active && store.isDate(me.id, u.id) && !store.blocked(me.id, u.id)) {
					dates.add(u);
				}
			}
			JSONArray result = people(store, me, dates, "Date");
			markDateEventsSeen(store, me);
			return Store.reply(true, dates.size() + " dates").put("result", result);
		});

		// my_hate/<id> -> {status, message, result: [people()]}: the users I blocked
		server.route("my_hate", call -> {
			Store.User me = store.user(call.segment(0));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			List<Store.User> blocked = new ArrayList<Store.User>();
			for (Store.User u : store.users.values()) {
				if (store.blocks.contains(me.id + ":" + u.id)) {
					blocked.add(u);
				}
			}
			return Store.reply(true, blocked.size() + " blocked").put("result", people(store, me, blocked, "Blocked"));
		});

		// date_received_in_pending/<id> -> {status, message, result: [people()]}: the users who
		// requested a date with me that I have not requested back
		server.route("date_received_in_pending", call -> {
			Store.User me = store.user(call.segment(0));
			if (me == null) {
				return Store.reply(false, "No such user");
			}
			List<Store.User> pending = new ArrayList<Store.User>();
			for (Store.User u : store.users.values()) {
				if (u.id != me.id && u.active && store.dateRequests.contains(u.id + ":" + me.id)
						&& !store.dateRequests.contains(me.id + ":" + u.id) && !store.blocked(me.id, u.id)) {
					pending.add(u);
				}
			}
			JSONArray result = people(store, me, pending, "Pending");
			markDateEventsSeen(store, me);
			return Store.reply(true, pending.size() + " requests").put("result", result);
		});
	}

	/**
	 * The solver's latest solve of the owner's quiz; a quiz id that names one of his solves picks
	 * that one.
	 */
	private static Store.QuizSolve latestSolve(Store store, int owner, int solver, String quizId) {
		Store.QuizSolve found = null;
		for (Store.QuizSolve s : store.solves) {
			if (s.owner == owner && s.solver == solver) {
				if (String.valueOf(s.quiz_id).equals(quizId)) {
					return s;
				}
				found = s;
			}
		}
		return found;
	}

	/** The owner's questions of a solve's quiz, each with the solver's and the owner's answer. */
	private static JSONArray answerRows(Store store, Store.QuizSolve solve) throws Exception {
		JSONArray rows = new JSONArray();
		Store.Quiz quiz = store.quizzes.get(solve.owner);
		if (quiz == null) {
			return rows;
		}
		for (String[] q : quiz.questions) {
			String answer = solve.answers.get(q[0]);
			rows.put(new JSONObject()
					.put("question_num", q[0])
					.put("question", q[1])
					.put("question_ans", answer == null ? "" : answer)
					.put("owner_answer", q[2]));
		}
		return rows;
	}

	/**
	 * MyDateParser's rows: HomeRoutes.person() (profile_distance from my active location) with
	 * profile_status (Date, Blocked or Pending) and time (of the latest date request between us,
	 * "" when none).
	 */
	private static JSONArray people(Store store, Store.User me, List<Store.User> users, String status) throws Exception {
		Map<Integer, String> times = new HashMap<Integer, String>();
		for (Store.Event e : store.events) {
			if (e.type.equals("d") && (e.to == me.id || e.from == me.id)) {
				times.put(e.to == me.id ? e.from : e.to, e.time);
			}
		}
		JSONArray rows = new JSONArray();
		for (Store.User u : users) {
			rows.put(HomeRoutes.person(u, store.distance(me, u))
					.put("profile_status", status)
					.put("time", times.containsKey(u.id) ? times.get(u.id) : ""));
		}
		return rows;
	}

	private static void markDateEventsSeen(Store store, Store.User me) {
		for (Store.Event e : store.events) {
			if (e.type.equals("d") && e.to == me.id) {
				e.seen = true;
			}
		}
	}
}
