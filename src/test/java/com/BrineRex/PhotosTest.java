/*
 * Runs the photo screens under Robolectric against the in-process store, standing in for the
 * device: MediaProvider answers media content URIs, pictures are written as one-colour PNGs, and
 * the Facebook stub is fed JSON through useData. Colours are what the tests compare: stored bytes
 * are read with centreColour and what a view shows with shownColour, and both round every channel
 * into three bands, so resizing and lossy storage do not change the value. upload and
 * uploadFromCamera drive My Photos' context menu, answer the activity started for result, and pass
 * on to uploadShown, which finishes Upload Photo and returns the My Photos it starts. Facebook
 * state and the Data URLs are restored in finally blocks.
 */
package com.BrineRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.Data.Data;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.Utilities.FacebookImageActivity;
import com.Utilities.FacebookThumbnailActivity;
import com.Utilities.MyCustomGallery;
import com.facebook.android.Facebook;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * The photo jobs, driven from their screens against the in-process server: a photo picked on the
 * device and uploaded from My Photos shows in My Photos and in another user's view of my
 * gallery; a comment written in the photo detail is listed; a smiley picked in a conversation is
 * sent; a ticked Facebook photo is uploaded; a tap opens the zoom view; My Photos pages by 20.
 * Then the rules they rest on: the first upload alone becomes the profile picture (gallery and
 * camera), My Photos opened again or returned to list each photo once, the galleries follow the photo shown, an empty comment is
 * refused, My Photos' panels, and the smiley preview's loader and menu.
 */
public class PhotosTest extends AppTestCase {

	/**
	 * The device's media store: the picker's answer (one picture file per row), and the scan of
	 * the file a camera is asked to write (Android hands the camera the file's content uri).
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Shared by the test and the provider: upload sets it to the picked file before the
		 * picker's query, and call overwrites it with the file path the app passes in, which
		 * uploadFromCamera then writes.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			// Reports a successful start; nothing needs preparing, because every answer is built
			// from path.
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the path given as arg, then answers with a media-store content URI in
			// EXTRA_STREAM; query answers any URI the same way, so the id in it only has to be
			// well-formed.
			path = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA column with one row: whatever URI or projection is asked for, the answer is
			// the current path, so the picker's result and the camera's URI both resolve to the
			// same file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as PNG, matching the files writePicture produces.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing and report no affected rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void uploadedPhotoShowsInMyPhotosAndInAnotherUsersView() throws Exception {
		Store.User me = newUser("uploader", "female", "1991-02-03", 59.91, 10.75);
		signIn(me);
		MyPhoto myPhoto = start(MyPhoto.class, null);
		// linear_no becomes visible once the empty gallery has loaded; the alert that comes with
		// it is checked next.
		waitFor(() -> myPhoto.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);
		assertEquals("No photos uploaded yet", alertMessage());

		MyPhoto after = upload(myPhoto, Color.RED, "Beach day");
		// Store lists are read under the store's lock, like every direct store access here.
		synchronized (store()) {
			assertEquals(1, me.photos.size());
			assertEquals("Beach day", me.photos.get(0).caption);
		}
		GridView grid = (GridView) after.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// MyPhoto.vector is static and holds the loaded entries in grid order; the first one
		// carries the server's caption and thumbnail URL.
		assertEquals("Beach day", MyPhoto.vector.get(0).getCaption());
		assertEquals(me.photos.get(0).thumb_url, MyPhoto.vector.get(0).getThumbUrl());
		// The thumbnail picture arrives after the adapter is set, so its colour is polled
		// separately.
		waitFor(() -> shownColour(row(grid, 0)) == Color.RED);

		// another user opens my photos from my profile, then the gallery at my photo
		Store.User other = newUser("looker", "male", "1990-01-01", 59.92, 10.76);
		signIn(other);
		// The id extra names the user whose photos are shown, here the uploader seen by another
		// user.
		ProfileGridView profileGrid = start(ProfileGridView.class, new Intent().putExtra("id", me.id));
		GridView theirGrid = (GridView) profileGrid.findViewById(R.id.gallery_profile_photo);
		waitFor(() -> theirGrid.getAdapter() != null && theirGrid.getAdapter().getCount() == 1);
		tapRow(theirGrid, 0);
		ProfilePhotos gallery = follow(profileGrid, ProfilePhotos.class);
		TextView title = (TextView) gallery.findViewById(R.id.txt_title);
		TextView caption = (TextView) gallery.findViewById(R.id.txt_img_caption);
		// The "n of m" title is set once the gallery has loaded; the caption of the single photo
		// is then visible.
		waitFor(() -> "1 of 1".equals(title.getText().toString()));
		assertEquals("Beach day", caption.getText().toString());
		assertEquals(View.VISIBLE, caption.getVisibility());
		MyCustomGallery pictures = (MyCustomGallery) gallery.findViewById(R.id.gallery_profile_photo);
		waitFor(() -> shownColour(row(pictures, 0)) == Color.RED);
	}

	@Test
	public void myPhotosShowTwentyThenTheRestOnShowMore() throws Exception {
		Store.User me = newUser("pager", "male", "1989-04-05", 59.91, 10.75);
		// Twenty-one photos: one more than the first page holds.
		for (int i = 1; i <= 21; i++) {
			addPhoto(me, "photo " + i, Color.WHITE);
		}
		signIn(me);
		MyPhoto myPhoto = start(MyPhoto.class, null);
		GridView grid = (GridView) myPhoto.findViewById(R.id.gridview);
		View showMore = myPhoto.findViewById(R.id.txt_show_more);
		// The first load stops at twenty and shows Show more because more photos remain.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
		assertEquals(View.VISIBLE, showMore.getVisibility());

		showMore.performClick();
		// Show more appends the rest; with nothing left to load it hides itself.
		waitFor(() -> grid.getAdapter().getCount() == 21);
		assertEquals("photo 21", MyPhoto.vector.get(20).getCaption());
		assertEquals(View.GONE, showMore.getVisibility());
	}

	@Test
	public void commentAddedInPhotoDetailShowsInItsList() throws Exception {
		Store.User me = newUser("commenter", "female", "1993-06-07", 59.91, 10.75);
		addPhoto(me, "At the lake", Color.BLUE);
		signIn(me);
		MyPhotoGallery detail = openPhoto(me, 0);
		ListView comments = (ListView) detail.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null);
		// A photo with no comments gets an empty adapter, not a missing one.
		assertEquals(0, comments.getAdapter().getCount());

		((EditText) detail.findViewById(R.id.edit_comment)).setText("Lovely light");
		detail.findViewById(R.id.btn_comment_send).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 1);
		View row = row(comments, 0);
		assertEquals("Lovely light", text(row, R.id.txt_comment));
		assertEquals(me.username, text(row, R.id.txt_name));
		// The edit box is cleared after a successful send.
		assertEquals("", text(detail, R.id.edit_comment));
		synchronized (store()) {
			assertEquals(1, me.photos.get(0).comments.size());
			// The stored comment carries the signed-in user's id.
			assertEquals(me.id, me.photos.get(0).comments.get(0).user);
		}
	}

	@Test
	public void pickedSmileyReachesTheConversation() {
		Store.User me = newUser("smiler", "male", "1990-08-09", 59.91, 10.75);
		Store.User her = newUser("friend", "female", "1991-09-10", 59.92, 10.76);
		signIn(me);
		ReadMessageActivityNew chat = start(ReadMessageActivityNew.class,
				new Intent().putExtra("receiver_id", "" + her.id));
		ListView thread = ((PullToRefreshListView) chat.findViewById(R.id.list)).getRefreshableView();
		waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 1); // the header only

		chat.findViewById(R.id.btn_flirt).performClick();
		// contextItem builds the menu the screen would show for the button and returns its "Send
		// Smiley" item, which is passed to onContextItemSelected as a tap would.
		chat.onContextItemSelected(contextItem(chat, chat.findViewById(R.id.btn_flirt), "Send Smiley"));
		// The conversation starts the grid for a result; keeping the IntentForResult lets the test
		// answer it later with receiveResult.
		ShadowActivity.IntentForResult toGrid = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(PhotoLibraryGrid.class.getName(), toGrid.intent.getComponent().getClassName());
		// Built by hand from the recorded intent, since Robolectric starts no activity by itself.
		PhotoLibraryGrid grid = Robolectric.buildActivity(PhotoLibraryGrid.class, toGrid.intent).setup().get();
		GridView smileys = (GridView) grid.findViewById(R.id.gridview);
		// The smiley library holds six entries.
		waitFor(() -> smileys.getAdapter() != null && smileys.getAdapter().getCount() == 6);

		// smileyColour reads the server's own file, so the cell at 2 is matched against that
		// picture, not a fixed colour.
		int love = smileyColour("love");
		waitFor(() -> shownColour(row(smileys, 2)) == love);

		tapRow(smileys, 2);
		PhotoLibraryGallery preview = follow(grid, PhotoLibraryGallery.class);
		MyCustomGallery large = (MyCustomGallery) preview.findViewById(R.id.Gallery01);
		// The preview opens at the position tapped in the grid.
		assertEquals(2, large.getSelectedItemPosition());
		waitFor(() -> shownColour(row(large, 2)) == love);
		// Use finishes the preview; the grid's menu button then finishes the grid.
		preview.findViewById(R.id.btn_use).performClick();
		assertTrue(preview.isFinishing());
		// back from the grid to the conversation
		grid.findViewById(R.id.btn_menu).performClick();
		assertTrue(grid.isFinishing());
		// The result comes back cancelled with no data, yet a smiley is sent below, so the choice
		// does not travel in this result.
		shadowOf(chat).receiveResult(toGrid.intent, Activity.RESULT_CANCELED, null);

		waitFor(() -> sentFlirt(me, her) != null);
		assertEquals("103", sentFlirt(me, her).flirt_id);
		// The thread grows from the header alone to the header plus the sent smiley, whose row
		// shows img_flirt.
		waitFor(() -> thread.getAdapter().getCount() == 2);
		View row = row(thread, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_flirt).getVisibility());
	}

	@Test
	public void facebookPhotoTickedIsUploaded() throws Exception {
		Store.User me = newUser("fbuser", "female", "1992-10-11", 59.91, 10.75);
		String cover = picture("fb_cover.png", Color.GRAY);
		String first = picture("fb_first.png", Color.GREEN);
		String second = picture("fb_second.png", Color.YELLOW);
		// useData answers Graph paths from this JSON: the user, one album whose cover is an image
		// object, and the album's two photos, each listing sizes that all point at one stored
		// picture.
		Facebook.useData(new JSONObject()
				.put("me", new JSONObject().put("id", "fb" + me.id).put("name", me.username))
				.put("me/albums", new JSONObject().put("data", new JSONArray()
						.put(new JSONObject().put("id", "album1").put("name", "Summer").put("cover_photo", "cover1"))))
				.put("cover1", new JSONObject().put("images", sizes(cover, 4)))
				.put("album1/photos", new JSONObject().put("data", new JSONArray()
						.put(new JSONObject().put("id", "p1").put("images", sizes(first, 2)))
						.put(new JSONObject().put("id", "p2").put("images", sizes(second, 2))))));
		// Set for the screens to find; it and the stub data are cleared in finally so the static
		// state does not reach later tests.
		Login.mFacebook = new Facebook("app");
		try {
			signIn(me);
			MyPhoto myPhoto = start(MyPhoto.class, null);
			waitFor(() -> myPhoto.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);
			myPhoto.findViewById(R.id.btn_plus).performClick();
			myPhoto.onContextItemSelected(
					contextItem(myPhoto, myPhoto.findViewById(R.id.btn_plus), "Get photos from facebook"));

			FacebookThumbnailActivity albums = follow(myPhoto, FacebookThumbnailActivity.class);
			GridView albumGrid = (GridView) albums.findViewById(R.id.fb_grid);
			waitFor(() -> albumGrid.getAdapter() != null);
			View album = row(albumGrid, 0);
			assertEquals("Summer", text(album, R.id.txt_album_name));
			// The album cell shows its cover picture, which was stored grey.
			assertEquals(Color.GRAY, shownColour(album.findViewById(R.id.fb_album)));
			tapRow(albumGrid, 0);

			FacebookImageActivity photos = follow(albums, FacebookImageActivity.class);
			GridView photoGrid = (GridView) photos.findViewById(R.id.PhoneImageGrid);
			waitFor(() -> photoGrid.getAdapter() != null);
			assertEquals(2, photoGrid.getAdapter().getCount());
			// Cell 1 is the second photo, the yellow one, and it is the only one ticked.
			View cell = row(photoGrid, 1);
			assertEquals(Color.YELLOW, shownColour(cell.findViewById(R.id.image)));
			((CheckBox) cell.findViewById(R.id.checkbox)).setChecked(true);
			// On this screen btn_plus uploads the ticked photos and finishes.
			photos.findViewById(R.id.btn_plus).performClick();
			waitFor(() -> photos.isFinishing());
			assertEquals("Photos Uploaded successfully!", ShadowToast.getTextOfLatestToast());
		} finally {
			Login.mFacebook = null;
			Facebook.useData(null);
		}
		synchronized (store()) {
			assertEquals(1, me.photos.size());
			// The server stores the upload as photo_<id>.jpg; a yellow centre shows that the
			// ticked photo, not the first, was sent.
			assertEquals(Color.YELLOW, centreColour(store().images.get("photo_" + me.photos.get(0).id + ".jpg")));
		}
	}

	@Test
	public void tapOnPhotoOpensZoomCappedAtTwice() throws Exception {
		Store.User me = newUser("zoomer", "male", "1988-11-12", 59.91, 10.75);
		addPhoto(me, "Wide view", Color.CYAN);
		signIn(me);
		MyPhotoGallery detail = openPhoto(me, 0);
		MyCustomGallery gallery = (MyCustomGallery) detail.findViewById(R.id.Gallery01);
		tapRow(gallery, 0);

		TouchImageViewActivity_photo zoom = follow(detail, TouchImageViewActivity_photo.class);
		// The zoom screen gets the full-size url of the photo, not its thumbnail.
		assertEquals(me.photos.get(0).url, zoom.getIntent().getStringExtra("url"));
		// The zoom view is the first child of android.R.id.content.
		TouchImageView image = (TouchImageView) ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.CYAN, shownColour(image));
		// The scale is read only after layout, once the image has been fitted to the view.
		waitFor(() -> image.getWidth() > 0);
		// fitted is the X scale of the image matrix at rest; the zoom limits are checked against
		// it.
		float fitted = scale(image);

		// a wide pinch asks for far more than twice the size
		pinch(image, 60, 600);
		// Fingers spreading from 60 to 600 px would ask for ten times the size; the scale stops at
		// twice the fitted one, within 1%.
		assertEquals(2 * fitted, scale(image), 0.01 * fitted);
		pinch(image, 600, 60);
		// Pinching back from 600 to 60 px returns to the fitted scale and goes no lower.
		assertEquals(fitted, scale(image), 0.01 * fitted);
	}

	@Test
	public void onlyTheFirstUploadBecomesTheProfilePicture() throws Exception {
		Store.User me = newUser("profilepic", "male", "1987-12-13", 59.91, 10.75);
		signIn(me);
		File menuPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "menu_picture.png");
		// Removed first, so its presence after the upload shows that this upload wrote it.
		menuPicture.delete();
		MyPhoto myPhoto = start(MyPhoto.class, null);
		waitFor(() -> myPhoto.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);

		MyPhoto after = upload(myPhoto, Color.RED, "First");
		assertTrue(menuPicture.exists());
		String firstThumb;
		synchronized (store()) {
			firstThumb = me.photos.get(0).thumb_url;
			// The first upload's thumbnail becomes pic_url.
			assertEquals(firstThumb, me.pic_url);
		}
		// Removed again, so the second upload can be checked for not writing it.
		menuPicture.delete();
		GridView grid = (GridView) after.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

		// The camera upload has an empty caption.
		MyPhoto last = uploadFromCamera(after, Color.BLUE, "");
		assertFalse(menuPicture.exists());
		synchronized (store()) {
			assertEquals(2, me.photos.size());
			// pic_url still points at the first photo's thumbnail after a second upload.
			assertEquals(firstThumb, me.pic_url);
			// The second stored photo is blue, so the camera file, not the earlier picked file,
			// was sent.
			assertEquals(Color.BLUE, centreColour(store().images.get("photo_" + me.photos.get(1).id + ".jpg")));
		}
		GridView lastGrid = (GridView) last.findViewById(R.id.gridview);
		waitFor(() -> lastGrid.getAdapter() != null && lastGrid.getAdapter().getCount() == 2);
	}

	@Test
	public void myPhotosListEachPhotoOnceWhenOpenedAgainOrReturnedTo() throws Exception {
		Store.User me = newUser("menuuser", "male", "1983-09-23", 59.91, 10.75);
		addPhoto(me, "one", Color.RED);
		addPhoto(me, "two", Color.GREEN);
		signIn(me);
		// Built through a controller so the test can stop and later restart this same instance.
		ActivityController<MyPhoto> controller = Robolectric.buildActivity(MyPhoto.class).setup();
		MyPhoto first = controller.get();
		GridView grid = (GridView) first.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

		// side menu: Search, then from Search's side menu: My photos (the first stays behind)
		ListView menu = (ListView) first.findViewById(R.id.listview_side);
		tapRow(menu, 4);
		SearchScreen search = follow(first, SearchScreen.class);
		// Pause and stop put the first screen into the background behind Search.
		controller.pause().stop();
		ListView searchMenu = (ListView) search.findViewById(R.id.listview_side);
		waitFor(() -> searchMenu.getAdapter() != null);
		tapRow(searchMenu, 10);
		MyPhoto again = follow(search, MyPhoto.class);
		GridView gridAgain = (GridView) again.findViewById(R.id.gridview);
		waitFor(() -> gridAgain.getAdapter() != null);
		// Exactly two: the second screen's load does not add to the entries the first one loaded.
		assertEquals(2, gridAgain.getAdapter().getCount());

		// Back to the first, which loads again
		addPhoto(me, "three", Color.BLUE);
		back(again);
		assertTrue(again.isFinishing());
		// restart, start and resume bring the stopped first instance back; its grid reloads to
		// three, with the new photo last.
		controller.restart().start().resume();
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		assertEquals("three", MyPhoto.vector.get(2).getCaption());
	}

	@Test
	public void profileGalleryFollowsTheSelectedPhoto() throws Exception {
		Store.User owner = newUser("owner", "female", "1995-02-15", 59.91, 10.75);
		addPhoto(owner, "Sunset", Color.RED);
		addPhoto(owner, "", Color.GREEN);
		signIn(newUser("visitor", "male", "1990-03-16", 59.92, 10.76));
		// The pos extra opens the gallery at the second photo, whose caption is empty, so the
		// caption view is gone.
		ProfilePhotos gallery = start(ProfilePhotos.class, new Intent().putExtra("id", owner.id).putExtra("pos", 1));
		TextView title = (TextView) gallery.findViewById(R.id.txt_title);
		TextView caption = (TextView) gallery.findViewById(R.id.txt_img_caption);
		waitFor(() -> "2 of 2".equals(title.getText().toString()));
		assertEquals(View.GONE, caption.getVisibility());

		MyCustomGallery pictures = (MyCustomGallery) gallery.findViewById(R.id.gallery_profile_photo);
		// Selecting the first photo updates the title and shows its caption.
		pictures.setSelection(0);
		waitFor(() -> "1 of 2".equals(title.getText().toString()));
		assertEquals(View.VISIBLE, caption.getVisibility());
		assertEquals("Sunset", caption.getText().toString());

		// a second finger on the picture opens the zoom of the photo shown
		long down = SystemClock.uptimeMillis();
		// A finger down at (100,100), then a second pointer 80 px apart, makes a two-finger touch
		// on the gallery.
		pictures.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 100, 100, 80, 1));
		pictures.dispatchTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 80, 2));
		TouchImageViewActivity zoom = follow(gallery, TouchImageViewActivity.class);
		// The url is that of the selected first photo, not the one the gallery was opened at.
		assertEquals(owner.photos.get(0).url, zoom.getIntent().getStringExtra("url"));
		assertEquals(Color.RED, shownColour(((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0)));
	}

	@Test
	public void photoDetailListsTheCommentsOfThePhotoShown() throws Exception {
		Store.User me = newUser("shower", "female", "1997-07-20", 59.91, 10.75);
		Store.User friend = newUser("praiser", "male", "1990-08-21", 59.92, 10.76);
		addPhoto(me, "", Color.RED);
		addPhoto(me, "Second", Color.GREEN);
		synchronized (store()) {
			// The other user comments only on the second photo, so the first photo's comment list
			// is empty.
			Store.Comment comment = new Store.Comment();
			comment.user = friend.id;
			comment.text = "Great colours";
			comment.time = Store.now();
			me.photos.get(1).comments.add(comment);
		}
		signIn(me);
		MyPhotoGallery detail = openPhoto(me, 0);
		TextView title = (TextView) detail.findViewById(R.id.txt_title);
		TextView caption = (TextView) detail.findViewById(R.id.txt_img_caption);
		ListView comments = (ListView) detail.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null);
		assertEquals("1 of 2", title.getText().toString());
		assertEquals(View.GONE, caption.getVisibility());
		assertEquals(0, comments.getAdapter().getCount());

		((MyCustomGallery) detail.findViewById(R.id.Gallery01)).setSelection(1);
		waitFor(() -> comments.getAdapter().getCount() == 1);
		assertEquals("2 of 2", title.getText().toString());
		assertEquals("Second", caption.getText().toString());
		View row = row(comments, 0);
		assertEquals(friend.username, text(row, R.id.txt_name));
		assertEquals("Great colours", text(row, R.id.txt_comment));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		Store.User me = newUser("silent", "male", "1986-04-17", 59.91, 10.75);
		addPhoto(me, "Quiet", Color.RED);
		signIn(me);
		MyPhotoGallery detail = openPhoto(me, 0);
		ListView comments = (ListView) detail.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null);

		((EditText) detail.findViewById(R.id.edit_comment)).setText("   ");
		detail.findViewById(R.id.btn_comment_send).performClick();
		// The refusal is a toast; no comment reaches the list or the store.
		waitFor(() -> "Comment not added".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, comments.getAdapter().getCount());
		synchronized (store()) {
			assertEquals(0, me.photos.get(0).comments.size());
		}
	}

	@Test
	public void myPhotosNotificationPanelsOpenWithTheirEmptyTexts() {
		signIn(newUser("lonely", "female", "1996-05-18", 59.91, 10.75));
		MyPhoto myPhoto = start(MyPhoto.class, null);
		waitFor(() -> myPhoto.findViewById(R.id.linear_no).getVisibility() == View.VISIBLE);
		TextView none = (TextView) myPhoto.findViewById(R.id.txt_notification_no);

		// btn_1 opens the panel on the notifications list; with nothing to list, the no-data text
		// shows its hint.
		myPhoto.findViewById(R.id.btn_1).performClick();
		assertEquals(View.VISIBLE, myPhoto.findViewById(R.id.layout_notification).getVisibility());
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertTrue(none.getText().toString().startsWith("Start looking at other people's profiles"));

		// btn_2 switches the panel to Who's Looking; pressing it again while shown closes the
		// panel.
		myPhoto.findViewById(R.id.btn_2).performClick();
		assertEquals("Who's Looking", text(myPhoto, R.id.txt_notification));
		waitFor(() -> none.getText().toString().equals("Kick starting Cupid - Finding nearest matches!"));
		myPhoto.findViewById(R.id.btn_2).performClick();
		assertEquals(View.GONE, myPhoto.findViewById(R.id.layout_notification).getVisibility());
	}

	@Test
	public void smileyPreviewLoadsAgainAfterAnEarlierOneAndOpensSettings() {
		signIn(newUser("previewer", "male", "1985-06-19", 59.91, 10.75));
		PhotoLibraryGrid grid = start(PhotoLibraryGrid.class, null);
		GridView smileys = (GridView) grid.findViewById(R.id.gridview);
		waitFor(() -> smileys.getAdapter() != null && smileys.getAdapter().getCount() == 6);

		// a first preview, left with Back
		tapRow(smileys, 0);
		// The first preview is built by hand, left with Back and destroyed, so whatever it set up
		// has been torn down before the second preview.
		ActivityController<PhotoLibraryGallery> first = Robolectric.buildActivity(PhotoLibraryGallery.class,
				shadowOf(grid).getNextStartedActivity()).setup();
		first.get().findViewById(R.id.btn_back).performClick();
		first.pause().stop().destroy();

		// the next preview still loads every large smiley
		tapRow(smileys, 5);
		PhotoLibraryGallery preview = follow(grid, PhotoLibraryGallery.class);
		MyCustomGallery gallery = (MyCustomGallery) preview.findViewById(R.id.Gallery01);
		int surprise = smileyColour("surprise");
		// Cell 5, the last of six, still gets its picture after the first preview was destroyed.
		waitFor(() -> shownColour(row(gallery, 5)) == surprise);

		// Options item 0 of the preview starts AccountSetting.
		preview.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals(AccountSetting.class.getName(),
				shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void photoScreensTellWhenTheServerIsOutOfReach() throws Exception {
		Store.User me = newUser("offline", "male", "1984-07-22", 59.91, 10.75);
		signIn(me);
		// Pointing the URLs at this address makes every request to them fail.
		String closed = unreachableUrl();
		// The three URLs are static fields on Data; they are saved here and restored in finally.
		String photos = Data.myphoto_url, smileys = Data.smiley_library, upload = Data.upload_photo_url;
		Data.myphoto_url = closed + "myphoto/";
		Data.smiley_library = closed + "smiley_library/";
		Data.upload_photo_url = closed + "upload_photo";
		try {
			// a failed upload keeps the photo on screen, and Upload sends it once the server is back
			MyPhoto.uploadBitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			UploadPhoto uploading = start(UploadPhoto.class, new Intent().putExtra("activity", "myphoto"));
			uploading.findViewById(R.id.btn_upload).performClick();
			// The failure brings up a no-network alert and leaves the screen open with its
			// picture.
			waitFor(() -> alertMessage().startsWith("No network connection"));
			assertFalse(uploading.isFinishing());
			// With the upload URL restored, a second press on the same screen succeeds.
			Data.upload_photo_url = upload;
			uploading.findViewById(R.id.btn_upload).performClick();
			waitFor(() -> uploading.isFinishing());
			assertEquals(1, me.photos.size());

			ShadowAlertDialog.reset();
			start(MyPhoto.class, null);
			waitFor(() -> alertMessage().startsWith("No network connection"));
			// A failed My Photos load leaves Data.flag_network false.
			assertFalse(Data.flag_network);

			ShadowAlertDialog.reset();
			PhotoLibraryGrid grid = start(PhotoLibraryGrid.class, null);
			waitFor(() -> alertMessage().startsWith("No network connection"));
			// With the smiley list unreachable, the grid gets no adapter at all.
			assertEquals(null, ((GridView) grid.findViewById(R.id.gridview)).getAdapter());
		} finally {
			Data.myphoto_url = photos;
			Data.smiley_library = smileys;
			Data.upload_photo_url = upload;
		}
	}

	/** The colour of a smiley's picture as the server ships it. */
	static int smileyColour(String stem) {
		try {
			// Store.dataBytes reads the PNG the server ships, so the expected colour follows the
			// file.
			return centreColour(Store.dataBytes("smileys/" + stem + ".png"));
		} catch (Exception e) {
			// Wrapped in AssertionError so callers need no throws clause, and a missing file still
			// fails the test.
			throw new AssertionError(e);
		}
	}

	/**
	 * Picks a new picture of one colour on the device through My Photos' "+" menu, writes the
	 * caption in Upload Photo and uploads it; gives the My Photos screen started after the upload.
	 */
	MyPhoto upload(MyPhoto myPhoto, int colour, String captionText) throws Exception {
		// The colour in the name keeps the files of different pictures apart.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + colour + ".png");
		writePicture(picture, colour);
		MediaProvider.path = picture.getAbsolutePath();
		// path is set before the provider is registered under the media authority, so the picker's
		// query returns this file.
		Robolectric.setupContentProvider(MediaProvider.class, "media");

		myPhoto.findViewById(R.id.btn_plus).performClick();
		myPhoto.onContextItemSelected(contextItem(myPhoto, myPhoto.findViewById(R.id.btn_plus), "Choose Photo"));
		ShadowActivity.IntentForResult pick = shadowOf(myPhoto).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picker's answer is an internal-storage URI; MediaProvider resolves any such URI to
		// the file at path.
		shadowOf(myPhoto).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "1")));
		return uploadShown(myPhoto, colour, captionText);
	}

	/** Takes a picture of one colour with the camera through My Photos' "+" menu, uploads it. */
	MyPhoto uploadFromCamera(MyPhoto myPhoto, int colour, String captionText) throws Exception {
		// Take Photo is expected to report its output file through MediaProvider.call, which
		// stores the path read just below.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		myPhoto.findViewById(R.id.btn_plus).performClick();
		myPhoto.onContextItemSelected(contextItem(myPhoto, myPhoto.findViewById(R.id.btn_plus), "Take Photo"));
		ShadowActivity.IntentForResult camera = shadowOf(myPhoto).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The test plays the camera by writing the picture into the file the app asked for.
		writePicture(new File(MediaProvider.path), colour);
		// The camera returns no data; the picture exists only in the file.
		shadowOf(myPhoto).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return uploadShown(myPhoto, colour, captionText);
	}

	/** A 640x480 PNG of one colour, as the device's gallery or camera keeps it. */
	static void writePicture(File file, int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		// Quality has no effect on lossless PNG, so every pixel in the file keeps the colour.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Upload Photo, started with the picture: writes the caption and uploads. */
	MyPhoto uploadShown(MyPhoto myPhoto, int colour, String captionText) {
		UploadPhoto upload = follow(myPhoto, UploadPhoto.class);
		// Upload Photo was started by My Photos with the picture; its preview must already show
		// the colour.
		assertEquals(colour, shownColour(upload.findViewById(R.id.bigImageView)));
		((EditText) upload.findViewById(R.id.edt_comment)).setText(captionText);
		upload.findViewById(R.id.btn_upload).performClick();
		waitFor(() -> upload.isFinishing());
		// After uploading, Upload Photo starts a new My Photos, which the caller carries on with.
		return follow(upload, MyPhoto.class);
	}

	/** The item of the context menu that the screen builds for a view, as the user sees it. */
	static MenuItem contextItem(Activity activity, View view, String title) {
		// ContextMenuBuilder is the framework's menu implementation; the activity fills it for the
		// view, and items are matched by title, a missing title failing the test.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(menu, view, null);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** My Photos of the signed-in user, then the detail of the photo at this index. */
	MyPhotoGallery openPhoto(Store.User me, int index) {
		MyPhoto myPhoto = start(MyPhoto.class, null);
		GridView grid = (GridView) myPhoto.findViewById(R.id.gridview);
		// Waits until the grid holds all of the user's photos, so the index is valid.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == me.photos.size());
		tapRow(grid, index);
		return follow(myPhoto, MyPhotoGallery.class);
	}

	/** The last flirt or smiley message from one user to another on the server, or null. */
	Store.Message sentFlirt(Store.User from, Store.User to) {
		synchronized (store()) {
			// Scans from the newest message; a flirt_id of "0" is skipped, so the first other
			// match is the latest flirt or smiley.
			for (int i = store().messages.size() - 1; i >= 0; i--) {
				Store.Message m = store().messages.get(i);
				if (m.from == from.id && m.to == to.id && !m.flirt_id.equals("0")) {
					return m;
				}
			}
			return null;
		}
	}

	/** A PNG of one colour stored on the server, as a picture somebody's Facebook serves; its URL. */
	String picture(String name, int colour) throws Exception {
		synchronized (store()) {
			// putImage stores the bytes and returns the URL the server serves them at.
			return store().putImage(name, png(colour));
		}
	}

	/** Graph "images" sizes that all point at one picture. */
	static JSONArray sizes(String url, int count) throws Exception {
		JSONArray images = new JSONArray();
		// count entries, all with the same source, so whichever size the code picks shows the same
		// colour.
		for (int i = 0; i < count; i++) {
			images.put(new JSONObject().put("source", url));
		}
		return images;
	}

	/** The colour in the middle of a stored picture, rounded to the nearest pure colour. */
	static int centreColour(byte[] picture) throws Exception {
		// ImageIO decodes the stored bytes on the JVM; the channels come from packed ARGB: red in
		// bits 16-23, green 8-15, blue 0-7.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
		int rgb = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
		return Color.rgb(round((rgb >> 16) & 0xff), round((rgb >> 8) & 0xff), round(rgb & 0xff));
	}

	static int round(int channel) {
		// Three bands: below 64 gives 0, above 192 gives 255, anything between gives 0x88.
		// Color.GRAY (0x88 each) stays 0x88, and a lossy red of (250, 6, 3) becomes pure red.
		return channel < 64 ? 0 : channel > 192 ? 255 : 0x88;
	}

	/** The colour in the middle of the picture a cell shows (the cell or its first child). */
	static int shownColour(View cell) {
		// Cells that wrap the picture are reduced to their first child, which must be an
		// ImageView.
		View view = cell instanceof ViewGroup ? ((ViewGroup) cell).getChildAt(0) : cell;
		Drawable drawable = ((ImageView) view).getDrawable();
		// Any drawable that is not a bitmap, or none, gives 0; Color.rgb always sets full alpha,
		// so 0 never equals a compared colour and waitFor keeps polling.
		if (!(drawable instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.rgb(round(Color.red(pixel)), round(Color.green(pixel)), round(Color.blue(pixel)));
	}

	static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// MSCALE_X of the image matrix is the horizontal scale.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on the view's centre, moving from one distance apart to another. */
	static void pinch(View view, float from, float to) {
		// Both fingers are placed about the view's centre.
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, cx, cy, from, 1));
		view.dispatchTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from, 2));
		// Ten moves 20 ms apart step the distance linearly: from 60 to 600 the distances are 114,
		// 168 and so on up to 600.
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(event(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, cx, cy,
					from + (to - from) * step / 10, 2));
		}
		// The second finger (pointer index 1) lifts first, then the first finger.
		view.dispatchTouchEvent(event(down, down + 240, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to, 2));
		view.dispatchTouchEvent(event(down, down + 250, MotionEvent.ACTION_UP, cx, cy, to, 1));
	}

	static MotionEvent event(long down, long time, int action, float cx, float cy, float distance, int fingers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit on one horizontal line, symmetric about the centre: finger 0 at cx -
			// d/2, finger 1 at cx + d/2.
			coords[i].x = cx + (i == 0 ? -distance / 2 : distance / 2);
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Precision 1 on both axes and the touchscreen source give the event the form of a real
		// finger touch.
		return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
