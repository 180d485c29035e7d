package com.qihoo.freewifi.nb.operators.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the carrier card cache (one row per ssid, written by CacheDao). Column order
 * matters: CacheDao inserts by position (_id, ssid, cinfo, dtime, stime, last_notice and two spare
 * text columns).
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "card_cache.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, "
				+ "cinfo TEXT, dtime TEXT, stime TEXT, last_notice TEXT, spare1 TEXT, spare2 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS cache");
		onCreate(db);
	}
}
