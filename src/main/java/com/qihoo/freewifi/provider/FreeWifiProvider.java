/*
 * Maps each URI to a table through tableOf, which rejects anything outside the fixed list. Every
 * operation then runs on the shared FreeWifiSQLiteOpenHelper singleton. Writes notify the URI only
 * when rows actually changed, and query cursors watch that same URI.
 */
package com.qihoo.freewifi.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The app's main content provider (authority com.wifi.wn.provider). Each table of
 * FreeWifiSQLiteOpenHelper is one path: content://com.wifi.wn.provider/&lt;table&gt;. Selections and
 * their arguments pass straight to SQLite, so values stay parameters. Changes notify observers of
 * the table's URI.
 */
public class FreeWifiProvider extends ContentProvider {
	public static final String AUTHORITY = "com.wifi.wn.provider";

	/**
	 * Whitelist of the table names accepted as a first path segment; a new table must be added
	 * here to be reachable.
	 */
	private static final String[] TABLES = {"accesspoint", "blacklist", "message", "failinfo",
			"searchhistory", "usetime"};

	private FreeWifiSQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = FreeWifiSQLiteOpenHelper.getInstance(getContext());
		return true;
	}

	/**
	 * The table named by the URI's first path segment.
	 */
	private static String tableOf(Uri uri) {
		// A URI with no path gives null and fails the loop. A trailing id, as in accesspoint/5,
		// still maps to accesspoint and is not turned into a selection.
		String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
		for (String t : TABLES) {
			if (t.equals(table)) {
				return t;
			}
		}
		throw new IllegalArgumentException("Unsupported URI: " + uri);
	}

	private void notifyChange(Uri uri) {
		if (getContext() != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + AUTHORITY + "." + tableOf(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = tableOf(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		if (getContext() != null) {
			// This lets the cursor be told to re-query when a later notifyChange on this URI
			// fires.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = tableOf(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id = db.insert(table, null, values);
		// SQLiteDatabase.insert returns -1 on failure, for example a duplicate time in usetime;
		// that case yields null and sends no notification.
		if (id < 0) {
			return null;
		}
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String table = tableOf(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		// All rows are committed together. A row whose insert returns -1 is only left uncounted,
		// so three values with one failure return 2.
		db.beginTransaction();
		try {
			for (ContentValues v : values) {
				if (db.insert(table, null, v) >= 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// One notification covers the whole batch, and none is sent when nothing was inserted.
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = tableOf(uri);
		int count = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = tableOf(uri);
		int count = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}
}
