/*
 * Resolves a Uri to a file path by its scheme: file Uris directly, all others through a one-column
 * query on the content resolver.
 */
package com.telnotix.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picture's Uri: a file Uri's own path, or the media store's path for a
 * content Uri; null when there is none.
 */
public class UriPathUtil {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] column = {MediaStore.Images.Media.DATA};
		// A null cursor or one without rows gives null, and finally closes the cursor even when
		// reading throws.
		Cursor cursor = context.getContentResolver().query(uri, column, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
