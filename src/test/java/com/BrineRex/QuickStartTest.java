/*
 * Tests the quick-start tutorial's ViewFlipper: fling() sends a 100 ms down, move and up sequence
 * from fromX to toX at nearly constant height. The test then checks the paging: a right swipe on
 * the first page stays put, a leftward swipe (x from 400 to 100) advances one page, and a left
 * then right swipe lands back on page 1.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;

/* The quick-start tutorial: its pages turn with a fling (its side menu: SideMenuTest). */
public class QuickStartTest extends AppTestCase {

	private static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 310, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 320, 0));
	}

	private static String page(ViewFlipper flipper) {
		return ((TextView) flipper.getCurrentView()).getText().toString();
	}

	@Test
	public void pagesTurnWithAFling() {
		signIn(newUser("quick", "male", "1990-01-01", 59.91, 10.75));
		QuickStart quick = start(QuickStart.class, null);
		ViewFlipper flipper = (ViewFlipper) quick.findViewById(R.id.viewFlipper);
		fling(flipper, 100, 400); // back on the first page: nothing before it
		assertEquals(0, flipper.getDisplayedChild());
		// x falling from 400 to 100 is a leftward fling, which turns to the next page, index 1.
		fling(flipper, 400, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(page(flipper).startsWith("The radar"));
		fling(flipper, 400, 100);
		// From page 2, a rightward fling goes back to index 1.
		fling(flipper, 100, 400);
		assertEquals(1, flipper.getDisplayedChild());
	}
}
