package com.qihoo.freewifi.nb.operators.notice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the card notices waiting to be sent (NoticeDao): time, session tag (t), the card and
 * the notice parameters as JSON text.
 */
public class NoticeDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "notice.db";
	private static final int DATABASE_VERSION = 1;

	public NoticeDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, t TEXT, "
				+ "card TEXT, param TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS notice");
		onCreate(db);
	}
}
