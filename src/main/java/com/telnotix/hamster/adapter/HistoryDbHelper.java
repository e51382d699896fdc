/*
 * Owns the history.db SQLite file, whose two tables are created together on first open, and is
 * shared through one instance per application context. Scan history is written and read here
 * directly, while BrowseHistoryDao uses open for the browse table. Every operation calls open,
 * which fetches the writable database again and stores it in the public db field.
 */
package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telnotix.hamster.model.TelnoTix_SWEEP_HISTORY;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local history database: the codes the user scanned (sweep_history: title, content and
 * the day of the scan) and the goods the user viewed (browse_history, see BrowseHistoryDao). Each
 * call opens the database again if a screen closed db.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {
	/**
	 * One helper for the process, replaced only when a different application context is passed.
	 */
	private static HistoryDbHelper instance;

	private final Context context;
	public SQLiteDatabase db;

	private HistoryDbHelper(Context context) {
		// The database file is history.db at schema version 1.
		super(context, "history.db", null, 1);
		this.context = context;
	}

	/** The helper of the running application. */
	public static synchronized HistoryDbHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The comparison is against the application context, and only that context is stored, so
		// an activity passed in is never held by the instance.
		if (instance == null || instance.context != app) {
			instance = new HistoryDbHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE sweep_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT)");
		database.execSQL("CREATE TABLE browse_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id INTEGER, goods TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	SQLiteDatabase open() {
		// getWritableDatabase returns the open database when there is one and reopens it after a
		// close, so calling open before each operation keeps db current.
		db = getWritableDatabase();
		return db;
	}

	/** Saves a scan; one without a date is dated today. */
	public void addHistory(TelnoTix_SWEEP_HISTORY history) {
		ContentValues values = new ContentValues();
		values.put("title", history.getSweep_title());
		values.put("content", history.getSweep_content());
		// The date is stored as a fixed-width four-digit year, month and day joined by hyphens;
		// Locale.US keeps the digits ASCII whatever the device locale.
		values.put("date", TextUtils.isEmpty(history.getSweep_date())
				? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) : history.getSweep_date());
		open().insert("sweep_history", null, values);
	}

	/** The scans, newest first: columns _id, title, content, date. */
	public Cursor queryAll() {
		// For dates in the yyyy-MM-dd form, text order matches time order because the year comes
		// first and the width is fixed; scans of the same day fall back to _id, latest insert
		// first.
		return open().rawQuery("SELECT _id, title, content, date FROM sweep_history ORDER BY date DESC, _id DESC", null);
	}

	/** Deletes every scan of that content. */
	public void deleteHistory(String content) {
		// Matches the content exactly, so repeated scans of one code are all removed at once.
		open().delete("sweep_history", "content = ?", new String[] {content});
	}

	public void clearAll() {
		// Clears scans only; browse_history is cleared through BrowseHistoryDao.clearAll.
		open().delete("sweep_history", null, null);
	}
}
