/*
 * Serves each user's profile bitmap from a memory map backed by PNG files, filling the map lazily
 * on read and after every successful write. Saves and downloads each run on a new background
 * thread. write, getPhoto and clearPhoto share the instance lock, so a write and a cache fill
 * never interleave. Results go back through the caller's Handler for saves and through the
 * main-thread handler for downloads.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.util.event.EventMessage2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps each user's profile photo as a PNG file in the app's files ("profile_photos/<uid>.png"),
 * with the photos read so far kept in memory. A saved photo is reported to the given handler
 * (what 0, "save_profile_succeed"); a downloaded one to the callback on the main thread and to
 * the screens as the event "USER_PHOTO_DOWNLOAD_SUCCESS". Also decodes the Base64 captcha images.
 */
public class ProfilePhotoManager {
	private static ProfilePhotoManager instance;
	/**
	 * Keyed by uid; a null bitmap is kept as well, see getPhoto.
	 */
	private final Map<String, Bitmap> photos = new HashMap<String, Bitmap>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single listener, read on the main thread when a download finishes, so whichever one is set
	 * at that moment is told.
	 */
	private PhotoCallback callback;

	public interface PhotoCallback {
		void onSuccess2();

		void onFailure();
	}

	public static synchronized ProfilePhotoManager getInstance() {
		if (instance == null) {
			instance = new ProfilePhotoManager();
		}
		return instance;
	}

	/**
	 * mkdirs does nothing once the folder exists, so callers never need to create it first.
	 */
	private File file(String uid) {
		File folder = new File(TelnoTixApplication.getInstance().getFilesDir(), "profile_photos");
		folder.mkdirs();
		return new File(folder, uid + ".png");
	}

	public boolean hasProfilePhoto(String uid) {
		// A null or empty uid never has a photo; a cached entry counts even when its file is gone.
		return uid != null && uid.length() > 0 && (photos.containsKey(uid) || file(uid).isFile());
	}

	public boolean hasPhoto(String uid) {
		return hasProfilePhoto(uid);
	}

	/** The user's photo, null when there is none. */
	public synchronized Bitmap getPhoto(String uid) {
		if (!hasProfilePhoto(uid)) {
			return null;
		}
		if (!photos.containsKey(uid)) {
			// The file is decoded once; if it does not decode, the null is cached and returned
			// until clearPhoto.
			photos.put(uid, BitmapFactory.decodeFile(file(uid).getPath()));
		}
		return photos.get(uid);
	}

	/** Forgets the photos read so far, so the next getPhoto reads the files again. */
	public synchronized void clearPhoto() {
		photos.clear();
	}

	public void setCallback(PhotoCallback callback) {
		this.callback = callback;
	}

	public void savePhoto(final Bitmap photo, final String uid, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				boolean saved = write(photo, uid);
				// Sends what 0 with the success text when the PNG was written, and 1 with the
				// failure text otherwise; the handler must be non-null.
				Message message = handler.obtainMessage(saved ? 0 : 1, saved ? "save_profile_succeed" : "save_profile_failed");
				handler.sendMessage(message);
			}
		}).start();
	}

	public void downloadProfilePhoto(final String url, final String uid) {
		new Thread(new Runnable() {
			public void run() {
				Bitmap photo = null;
				// A new client for each download, and try-with-resources closes the response after
				// decoding. A malformed url makes the request builder throw
				// IllegalArgumentException, which is caught like an I/O error.
				try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
					if (response.isSuccessful()) {
						InputStream in = response.body().byteStream();
						photo = BitmapFactory.decodeStream(in);
					}
				} catch (IOException | IllegalArgumentException e) {
					DebugLog.logError("profile photo download failed: " + e);
				}
				// A non-success response, a body that is no image or any caught error leaves photo
				// null, which counts as failure and leaves the file untouched.
				final boolean saved = photo != null && write(photo, uid);
				mainHandler.post(new Runnable() {
					public void run() {
						if (saved) {
							// The event goes out before the callback, and only on success.
							EventBus.getDefault().post(new EventMessage2("USER_PHOTO_DOWNLOAD_SUCCESS"));
						}
						if (callback != null) {
							if (saved) {
								callback.onSuccess2();
							} else {
								callback.onFailure();
							}
						}
					}
				});
			}
		}).start();
	}

	private synchronized boolean write(Bitmap photo, String uid) {
		// Overwrites any earlier file for the uid; the cache is updated only after the stream
		// closed without an IOException.
		try (OutputStream out = new FileOutputStream(file(uid))) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
		photos.put(uid, photo);
		return true;
	}

	/** A Base64 image, with or without a "data:image/...;base64," prefix; null when unreadable. */
	public Bitmap decodeBase64Bitmap(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			// indexOf gives -1 when there is no comma, so +1 starts at 0 and the whole text is
			// decoded. Bad Base64 throws IllegalArgumentException, and bytes that are no image
			// make decodeByteArray return null.
			byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
