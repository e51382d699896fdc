package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.hamster.model.TelnoTix_GOODS;

import org.json.JSONException;

/**
 * The goods the user has viewed, newest first, kept in a small database: each row is
 * (_id, goods_id, goods as TelnoTix_GOODS.toJson writes it); a goods viewed again moves to the top.
 */
public class BrowseHistoryDao {
	private static final String TABLE = "browse_history";

	private final SQLiteOpenHelper helper;

	public BrowseHistoryDao(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "browse_history.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id INTEGER, goods TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void save(TelnoTix_GOODS goods) throws JSONException {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLE, "goods_id = ?", new String[] { String.valueOf(goods.getId()) });
		ContentValues values = new ContentValues();
		values.put("goods_id", goods.getId());
		values.put("goods", goods.toJson().toString());
		db.insert(TABLE, null, values);
	}

	public Cursor queryAll() {
		return helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
	}

	public void clearAll() {
		helper.getWritableDatabase().delete(TABLE, null, null);
	}
}
