package com.BrineRex;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * What the search tests share: a searcher at Oslo centre, the form opened and run the way the
 * user does, and the zoned lists (EntryAdapter_Show) read back as the text their rows show.
 */
public abstract class SearchTestCase extends AppTestCase {

	/** A birth date that gives the age all through this year. */
	static String dob(int age) {
		return (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
	}

	/** The searcher, at Oslo centre, looking for women of minAge..maxAge within km. */
	Store.User searcher(int minAge, int maxAge, int km) {
		Store.User me = newUser("seeker", "male", dob(40), 59.9139, 10.7522);
		me.ml_address = "Oslo, Norway";
		me.min_age = minAge;
		me.max_age = maxAge;
		me.search_km = km;
		signIn(me);
		return me;
	}

	/** Starts the search form the way the side menu does and waits until it is filled. */
	SearchScreen openForm() {
		final SearchScreen form = start(SearchScreen.class, null);
		waitFor(() -> ((ListView) form.findViewById(R.id.listview_side)).getAdapter() != null);
		return form;
	}

	/** Presses Search and opens the result screen it starts; waits for its list or its no-result text. */
	SearchUserResult search(SearchScreen form) {
		form.findViewById(R.id.btn_search).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		final SearchUserResult result = follow(form, SearchUserResult.class);
		waitFor(() -> ((ListView) result.findViewById(R.id.listview_search)).getAdapter() != null
				|| result.findViewById(R.id.txt_no_result).getVisibility() == View.VISIBLE);
		return result;
	}

	/**
	 * The rows a list shows, as text: "<zone> | <n> matches" for a zone header, "<name> | <status> |
	 * <age> | <distance>" for a person.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView zone = (TextView) row.findViewById(R.id.list_item_section_text);
			if (zone != null) {
				rows.add(zone.getText() + " | " + text(row, R.id.list_item_section_match));
			} else if (row.findViewById(R.id.txt_Name) != null) {
				rows.add(text(row, R.id.txt_Name) + " | " + text(row, R.id.txt_Status) + " | " + text(row, R.id.txt_Age)
						+ " | " + text(row, R.id.txt_Distance));
			}
		}
		return rows;
	}

	/** The list position (header rows counted) of the user's row, -1 when he is not listed. */
	static int position(ListView list, Store.User u) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.txt_Name) != null && text(row, R.id.txt_Name).equals(u.username)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the user's row as a finger would. */
	static void tap(ListView list, Store.User u) {
		int at = position(list, u);
		list.performItemClick(row(list, at), at, list.getAdapter().getItemId(at));
	}

	/** The rows of the given users and the zone headers, in the list's order. */
	static List<String> rowsOf(List<String> rows, Store.User... users) {
		List<String> mine = new ArrayList<String>();
		for (String row : rows) {
			if (row.contains(" matches")) {
				mine.add(row);
			}
			for (Store.User u : users) {
				if (row.startsWith(u.username + " |")) {
					mine.add(row);
				}
			}
		}
		return mine;
	}
}
