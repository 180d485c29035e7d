package com.qihoo.freewifi.nb.operators.md;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the forced-offline ("md") records kept by MdDatabase: one row per session tag (t)
 * with its start, alarm and handling times.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "md.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS md (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, t TEXT, "
				+ "stime TEXT, md TEXT, type TEXT, amtime TEXT, hdltime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS md");
		onCreate(db);
	}
}
