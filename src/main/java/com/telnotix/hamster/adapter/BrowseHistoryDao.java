/*
 * Stores viewed goods in the browse_history table of the shared history database, with each call
 * reaching the database through the helper's open. save first deletes any row with the same goods
 * id and then inserts a fresh row, so the autoincrement _id grows with every view and ordering by
 * _id descending lists the newest first.
 */
package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The goods the user viewed, newest first, one row a goods (its id and its JSON), in the history
 * database (HistoryDbHelper).
 */
public class BrowseHistoryDao {
	private final HistoryDbHelper helper;

	public BrowseHistoryDao(Context context) {
		helper = HistoryDbHelper.getInstance(context);
	}

	/** Keeps the goods as the newest row, in place of an earlier view of it. */
	public void save(int goodsId, String goodsJson) {
		SQLiteDatabase db = helper.open();
		// Deleting before inserting keeps one row per goods id; without it, a goods viewed twice
		// would be listed twice.
		db.delete("browse_history", "goods_id = ?", new String[] {String.valueOf(goodsId)});
		ContentValues values = new ContentValues();
		values.put("goods_id", goodsId);
		values.put("goods", goodsJson);
		db.insert("browse_history", null, values);
	}

	/** Columns _id, goods_id, goods (JSON), newest first. */
	public Cursor queryAll() {
		return helper.open().rawQuery("SELECT _id, goods_id, goods FROM browse_history ORDER BY _id DESC", null);
	}

	public void clearAll() {
		helper.open().delete("browse_history", null, null);
	}
}
