/*
 * Stores key/value rows in a single SQLite table at schema version 2. onCreate builds the table.
 * onUpgrade sorts the migrations and runs each one whose version is above the stored version.
 * onDowngrade only records the lower version.
 */
package com.qihoo.freewifi.provider.spdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import unnamed.DatabaseMigration;
import unnamed.Migration;
import unnamed.SharedPrefMigration;

public class SPDBHelper extends SQLiteOpenHelper {

	private final Context context;
	/**
	 * Arrays.sort in onUpgrade needs these elements to be mutually Comparable, or it throws
	 * ClassCastException.
	 */
	private final Migration[] migrations = new Migration[] {
			new DatabaseMigration(1), new SharedPrefMigration() };

	public SPDBHelper(Context context) {
		super(context, "sharedpref.db", null, 2);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql = "CREATE TABLE IF NOT EXISTS " + "sharedpref"
				+ " ( " + "key VARCHAR(255) NOT NULL DEFAULT '', "
				+ "value TEXT DEFAULT ''" + " )";

		db.execSQL(sql);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Recording the version here replaces SQLiteOpenHelper's default downgrade behaviour,
		// which throws. The table is left untouched.
		db.setVersion(newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Arrays.sort(migrations);
		for (Migration migration : migrations) {
			// A migration runs only when the stored version is below its own. Upgrading from 1
			// runs a migration reporting 2 and skips one reporting 1.
			if (oldVersion < migration.getVersion()) {
				migration.migrate(context, db);
			}
		}
	}

}
