/*
 * Stores a one-colour picture as a user's pic_url, has him write to the signed-in user, opens
 * UserMessageList and waits until the conversation row's image becomes a bitmap of that picture's
 * size and colour.
 */
package com.List.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Store;

import com.BrineRex.AppTestCase;
import com.BrineRex.R;
import com.BrineRex.UserMessageList;
import com.Garlania.WriteMessagePostParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;

/*
 * Row pictures: a conversation row shows the loading picture first, then the other user's
 * picture that ImageLoader fetched from the server on its worker thread.
 */
public class ImageLoaderTest extends AppTestCase {

	@Test
	public void conversationRowShowsTheSendersPicture() {
		Store.User me = newUser("reader", "female", "1991-02-03", 59.91, 10.75);
		Store.User him = newUser("pictured", "male", "1990-05-01", 59.92, 10.76);
		// The 60x36 size is the check: waitFor keeps polling until the drawable is 36 px high.
		Bitmap picture = Bitmap.createBitmap(60, 36, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		synchronized (server.store) {
			// putImage's answer becomes the user's pic_url, the address the row's image is
			// expected to come from.
			him.pic_url = server.store.putImage("pictured_" + him.id + ".png", png.toByteArray());
		}
		new WriteMessagePostParser().parse("" + him.id, "" + me.id, "Look at me", "0", "", "");
		signIn(me);
		UserMessageList screen = start(UserMessageList.class, null);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
		// the screen loads its list a moment after it opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
		// Row 0 is not the conversation, so the list needs more than one row before the test reads
		// row 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		View row = row(list, 1);
		ImageView icon = (ImageView) row.findViewById(R.id.img);
		waitFor(() -> bitmapOf(icon.getDrawable()) != null && bitmapOf(icon.getDrawable()).getHeight() == 36);
		assertEquals(60, bitmapOf(icon.getDrawable()).getWidth());
		// The pixel check tells the fetched picture from some other 60x36 bitmap.
		assertEquals(0xff3366cc, bitmapOf(icon.getDrawable()).getPixel(10, 10));
	}

	/**
	 * A missing or non-bitmap drawable gives null, so waitFor keeps polling rather than failing on
	 * a cast.
	 */
	private static Bitmap bitmapOf(Drawable d) {
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}
}
