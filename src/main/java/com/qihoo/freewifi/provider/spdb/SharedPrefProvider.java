/*
 * Exposes one SQLite table, "sharedpref", to other components through the content provider API,
 * with a single helper that owns the database. Insert, query and update each recreate the helper
 * if it is missing, then open the database and run the operation on that table. They return null
 * or -1 when the database cannot be opened. Delete and getType do nothing.
 */
package com.qihoo.freewifi.provider.spdb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class SharedPrefProvider extends ContentProvider {
	
	private SPDBHelper dbHelper;
	
	/**
	 * Public address that callers use to reach this provider; the methods below never read the
	 * uri's path, so every request targets the same table.
	 */
	public static final Uri contentUri = Uri.parse("content://com.wifi.wn.provider.sharedprefprovider/sharedpref");

	@Override
	public boolean onCreate() {
		dbHelper = new SPDBHelper(getContext());
		return dbHelper == null ? false : true; 
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deleting is not supported: the method always reports zero rows removed.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
	    SQLiteDatabase db;
	    try {
	    	if (dbHelper == null) {
	    		dbHelper = new SPDBHelper(getContext());
	    	}
	        db = dbHelper.getWritableDatabase();
	    } catch (Throwable th) {
	        // Any failure while creating the helper or opening the database is turned into a null
	        // result instead of an exception.
	        return null;
	    }
	    if (db == null) {
	        return null;
	    }

	    // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written.
	    long id = db.insert("sharedpref", null, values);
	    if (id > -1) {
	        // On success the caller gets back the uri it passed in, not a row-specific uri.
	        return uri;
	    }
	    // A failed row write is reported by throwing IllegalArgumentException rather than by
	    // returning null.
	    throw new IllegalArgumentException("Unsupported URI: " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
	    Cursor cursor = null;
	    try {
	    	if (dbHelper == null) {
	    		dbHelper = new SPDBHelper(getContext());
	    	}
	        SQLiteDatabase db = dbHelper.getReadableDatabase();
	        if (db == null) {
	            return null;
	        }
	
	        // The uri and projection are ignored: every column of the table is returned, filtered
	        // by the caller's selection and sorted by sortOrder.
	        cursor = db.query("sharedpref", null, selection,
	                selectionArgs, null, null, sortOrder);
	    } catch (Throwable th) {
	        // On failure the error is logged and the cursor stays null, so callers must check for
	        // null.
	        Log.e("SharedPrefProvider", "query failed", th);
	    }
	    return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
	    SQLiteDatabase db;
	    try {
	    	if (dbHelper == null) {
	    		dbHelper = new SPDBHelper(getContext());
	    	}
	        db = dbHelper.getWritableDatabase();
	        if (db == null) {
	            return -1;
	        }
	    } catch (Throwable th) {
	        return -1;
	    }
	    long id = db.update("sharedpref", values, selection,
	            selectionArgs);
	    // Returns the number of rows changed; -1 means the database could not be opened.
	    return (int) id;
	}

}
