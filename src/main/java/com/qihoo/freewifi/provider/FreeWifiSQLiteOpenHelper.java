/*
 * Holds one process-wide helper for freewifi.db, built on the application context by getInstance.
 * onCreate runs every table statement, so a fresh file matches the current version directly.
 * onUpgrade and onDowngrade hand the work to DbUpgradeHelper; an upgrade runs its pre,
 * step-by-step and post stages in that order.
 */
package com.qihoo.freewifi.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.DbUpgradeHelper;

/**
 * The app's main database (freewifi.db): saved access points, the blacklist, messages, failed
 * connects, search history and offline time-card use. A new database gets the whole schema at
 * once; an older one is brought up step by step by DbUpgradeHelper's migrations, which use the
 * table statements below.
 */
public class FreeWifiSQLiteOpenHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "freewifi.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
	 * the next time an existing file is opened.
	 */
	public static final int DATABASE_VERSION = 7;

	public static final String SQL_CREATE_ACCESSPOINT = "CREATE TABLE IF NOT EXISTS accesspoint ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT, ssid TEXT, pwd TEXT, security_type INTEGER, "
			+ "longitude REAL, latitude REAL, address TEXT, belonging_to TEXT, contact TEXT, "
			+ "heartbeat_time INTEGER, average_speed TEXT, test_speed TEXT, is_puglic_wifi INTEGER, "
			+ "is_fishing_wifi INTEGER, is_fake_wifi INTEGER, is_dns_normal INTEGER, success_rate TEXT, "
			+ "shared_switch INTEGER, shared_by_me INTEGER, connect_times INTEGER, update_time INTEGER )";
	public static final String SQL_CREATE_BLACKLIST = "CREATE TABLE IF NOT EXISTS blacklist ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, update_time INTEGER )";
	/** The message table before version 7 added the account column (qid). */
	public static final String SQL_CREATE_MESSAGE_V3 = "CREATE TABLE IF NOT EXISTS message ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT, mtype TEXT, title TEXT, "
			+ "description TEXT, content TEXT, detail_html TEXT, readed INTEGER DEFAULT 0, createtime TEXT )";
	public static final String SQL_ADD_MESSAGE_QID = "ALTER TABLE message ADD COLUMN qid TEXT";
	public static final String SQL_CREATE_FAILINFO = "CREATE TABLE IF NOT EXISTS failinfo ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, bssid TEXT, longitude REAL, latitude REAL, "
			+ "connect_time INTEGER, connect_speed TEXT, fail_info TEXT, password TEXT )";
	public static final String SQL_CREATE_SEARCHHISTORY = "CREATE TABLE IF NOT EXISTS searchhistory ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, sc INTEGER, ctime INTEGER )";
	public static final String SQL_CREATE_USETIME = "CREATE TABLE IF NOT EXISTS usetime ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, qid TEXT, duration INTEGER, time INTEGER UNIQUE )";

	private static FreeWifiSQLiteOpenHelper instance;

	private final Context context;
	private final DbUpgradeHelper upgradeHelper = new DbUpgradeHelper();

	/**
	 * Synchronized so two threads cannot each build a helper and open the same file twice.
	 */
	public static synchronized FreeWifiSQLiteOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton never holds on to an activity.
			instance = new FreeWifiSQLiteOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	private FreeWifiSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ACCESSPOINT);
		db.execSQL(SQL_CREATE_BLACKLIST);
		// The ALTER needs the message table to exist, so it must follow the V3 create; together
		// they give the version 7 message layout.
		db.execSQL(SQL_CREATE_MESSAGE_V3);
		db.execSQL(SQL_ADD_MESSAGE_QID);
		db.execSQL(SQL_CREATE_FAILINFO);
		db.execSQL(SQL_CREATE_SEARCHHISTORY);
		db.execSQL(SQL_CREATE_USETIME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The context and database pass to each stage in turn, and the migration between the two
		// versions sits between the pre and post stages.
		upgradeHelper.onPreUpgrade(context, db);
		upgradeHelper.upgrade(context, db, oldVersion, newVersion);
		upgradeHelper.onPostUpgrade(context, db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeHelper.onDowngrade(context, db);
	}
}
