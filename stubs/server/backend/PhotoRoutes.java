package backend;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Routes of the photos (My Photos, upload, a photo's comments, a profile's gallery, the smiley
 * picker), and the images route that serves every stored image:
 * - images/<name>: the bytes stored with Store.putImage, with their content type.
 * - upload_photo: a form-encoded upload (image = Base64 JPEG); stores the picture and a smaller
 *   thumb made from it, and the user's first photo becomes his profile picture.
 * - myphoto/<profileId>/<page>: a user's photos, 20 a page, in upload order.
 * - comment, photo_detail: add a comment to a photo, list a photo's comments.
 * - smiley_library/<DENSITY>/: the smileys shipped in server-data/smileys (smileys.txt lists them).
 */
public class PhotoRoutes {

	/** Photos per page of myphoto; MyPhoto shows "show more" while photos_count - page * 20 > 0. */
	static final int PAGE = 20;
	/** Longest side of a thumb, in pixels. */
	static final int THUMB_SIZE = 150;
	static final List<String> DENSITIES = Arrays.asList("LDPI", "MDPI", "HDPI", "XHDPI");

	static {
		System.setProperty("java.awt.headless", "true");
	}

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		// GET images/<name> -> the stored bytes
		server.route("images", call -> {
			byte[] bytes = store.images.get(call.segment(0));
			if (bytes == null) {
				return null;
			}
			call.contentType = contentType(bytes);
			return bytes;
		});

		// form {image (Base64 JPEG), user_id, caption}
		// -> {status, message, imagePath: {profilepic: "Y"|"N", thumb_url}}
		server.route("upload_photo", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			byte[] image;
			try {
				// The MIME decoder skips the line breaks and spaces old Base64 encoders put in.
				image = Base64.getMimeDecoder().decode(call.str("image"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return Store.reply(false, "No image was sent");
			}
			byte[] thumb = thumb(image, THUMB_SIZE);
			if (thumb == null) {
				return Store.reply(false, "The image could not be read");
			}
			Store.Photo photo = new Store.Photo();
			photo.id = store.nextId();
			photo.owner = u.id;
			photo.url = store.putImage("photo_" + photo.id + ".jpg", image);
			photo.thumb_url = store.putImage("photo_" + photo.id + "_thumb.jpg", thumb);
			photo.caption = call.str("caption");
			boolean first = u.photos.isEmpty();
			u.photos.add(photo);
			if (first) {
				u.pic_url = photo.thumb_url;
			}
			return Store.reply(true, "Photo uploaded").put("imagePath",
					new JSONObject().put("profilepic", first ? "Y" : "N").put("thumb_url", photo.thumb_url));
		});

		// GET myphoto/<profileId>/<page>
		// -> {status, message "Users Images", result: {photos_count, photos: [{id, thumb_url, url, caption}]}}
		// A page without photos answers another message, which the app shows as "no photos".
		server.route("myphoto", call -> {
			Store.User u = store.user(call.segment(0));
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			int page = 1;
			try {
				page = Math.max(1, Integer.parseInt(call.segment(1).trim()));
			} catch (NumberFormatException e) {
			}
			int from = (page - 1) * PAGE;
			if (from >= u.photos.size()) {
				return Store.reply(false, u.photos.isEmpty() ? "No photos uploaded yet" : "No more photos");
			}
			JSONArray photos = new JSONArray();
			for (Store.Photo p : u.photos.subList(from, Math.min(from + PAGE, u.photos.size()))) {
				photos.put(new JSONObject().put("id", String.valueOf(p.id)).put("thumb_url", p.thumb_url)
						.put("url", p.url)
						// A photo without a caption answers null, as the app expects.
						.put("caption", p.caption.length() == 0 ? JSONObject.NULL : p.caption));
			}
			return Store.reply(true, "Users Images").put("result",
					new JSONObject().put("photos_count", u.photos.size()).put("photos", photos));
		});

		// {user_id, pic_id, comment_text} -> {status, message}
		server.route("comment", call -> {
			Store.User u = store.user(call.str("user_id"));
			if (u == null) {
				return Store.reply(false, "No such user");
			}
			Store.Photo photo = photo(store, call.str("pic_id"));
			if (photo == null) {
				return Store.reply(false, "No such photo");
			}
			String text = call.str("comment_text").trim();
			if (text.length() == 0) {
				return Store.reply(false, "Please write a comment");
			}
			Store.Comment comment = new Store.Comment();
			comment.user = u.id;
			comment.text = text;
			comment.time = Store.now();
			photo.comments.add(comment);
			return Store.reply(true, "Comment added");
		});

		// {user_id, pic_id} -> {status, message, result: {comments: [{user_name, user_pic_url, comment_text, time}]}}
		// oldest comment first
		server.route("photo_detail", call -> {
			Store.Photo photo = photo(store, call.str("pic_id"));
			if (photo == null) {
				return Store.reply(false, "No such photo");
			}
			JSONArray comments = new JSONArray();
			for (Store.Comment c : photo.comments) {
				Store.User author = store.user(c.user);
				comments.put(new JSONObject().put("user_name", author == null ? "" : author.username)
						.put("user_pic_url", author == null ? "" : author.pic_url).put("comment_text", c.text)
						.put("time", c.time));
			}
			return Store.reply(true, "Photo comments").put("result", new JSONObject().put("comments", comments));
		});

		// GET smiley_library/<LDPI|MDPI|HDPI|XHDPI>/
		// -> {status, message, result: {smileys: [{flirt_id, flirt_url_thumb, high}]}}
		server.route("smiley_library", call -> {
			if (!DENSITIES.contains(call.segment(0).toUpperCase())) {
				return Store.reply(false, "Unknown screen density");
			}
			JSONArray smileys = new JSONArray();
			for (String[] line : smileyLines()) {
				String[] urls = smiley(store, line[0]);
				if (urls != null) {
					smileys.put(new JSONObject().put("flirt_id", line[0]).put("flirt_url_thumb", urls[0])
							.put("high", urls[1]));
				}
			}
			if (smileys.length() == 0) {
				return Store.reply(false, "No smileys");
			}
			return Store.reply(true, "Smiley library").put("result", new JSONObject().put("smileys", smileys));
		});
	}

	/**
	 * The thumb and large image urls of the smiley with this flirt id, or null when there is no
	 * such smiley. Its images are stored (and so served at /images/) on the first call. A message
	 * sent with a smiley's flirt id can be shown with these urls.
	 */
	public static String[] smiley(Store store, String flirtId) {
		for (String[] parts : smileyLines()) {
			if (!parts[0].equals(flirtId.trim())) {
				continue;
			}
			String thumb = store.dataImage("smileys/" + parts[1] + "_thumb.png", "smiley_" + parts[1] + "_thumb.png");
			String picture = thumb == null ? null : store.dataImage("smileys/" + parts[1] + ".png", "smiley_" + parts[1] + ".png");
			return picture == null ? null : new String[] { thumb, picture };
		}
		return null;
	}

	/** The lines of smileys/smileys.txt as {flirt id, image stem}; none when the file is missing. */
	static List<String[]> smileyLines() {
		List<String[]> lines = new ArrayList<String[]>();
		String list = Store.dataFile("smileys/smileys.txt");
		if (list != null) {
			for (String line : list.split("\n")) {
				String[] parts = line.trim().split("\\s+");
				if (!line.trim().startsWith("#") && parts.length >= 2) {
					lines.add(parts);
				}
			}
		}
		return lines;
	}

	/** The photo with this id, whoever owns it, or null. */
	static Store.Photo photo(Store store, String id) {
		for (Store.User u : store.users.values()) {
			for (Store.Photo p : u.photos) {
				if (String.valueOf(p.id).equals(id.trim())) {
					return p;
				}
			}
		}
		return null;
	}

	/** A JPEG no larger than size x size made from the image, or null when it is no image. */
	static byte[] thumb(byte[] image, int size) {
		try {
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
			if (source == null) {
				return null;
			}
			double scale = Math.min(1.0, (double) size / Math.max(source.getWidth(), source.getHeight()));
			int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
			int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
			BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = thumb.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(source, 0, 0, w, h, null);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(thumb, "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/** The content type told by the first bytes of an image. */
	static String contentType(byte[] b) {
		if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return "image/png";
		}
		if (b.length >= 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (b.length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
			return "image/gif";
		}
		return "application/octet-stream";
	}
}
