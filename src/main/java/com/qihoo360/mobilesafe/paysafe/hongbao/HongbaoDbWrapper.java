/*
 * Keeps one process-wide wrapper around the SQLite file "hongbao.db" and runs inserts and queries
 * on it. Each public method first calls ensureOpen, which gets a readable and a writable handle
 * from the nested helper singleton once and then reuses them. Opening, inserts and raw queries
 * share one lock object; plain queries skip it. The helper creates the hongbao_history table at
 * schema version 1 and does nothing on upgrade or downgrade.
 */
package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.HongbaoLog;

/**
 * 数据库包装类
 */
public class HongbaoDbWrapper {

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static HongbaoDbWrapper instance = null;

    /**
     * Holds the application context taken in getInstance, not the caller's context.
     */
    private final Context context;

    private SQLiteDatabase readableDb, writableDb;

    /**
     * volatile so that a thread seeing true in the unlocked check of ensureOpen also sees the
     * handles written before it.
     */
    private volatile boolean opened = false;

    private final Object lock = new Object();

    /**
     * Double-checked creation: once set, the instance is returned without locking, and the
     * re-check under the class lock keeps two racing threads from both constructing one.
     */
    public static HongbaoDbWrapper getInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (HongbaoDbWrapper.class) {
            if (instance == null)
                instance = new HongbaoDbWrapper(context.getApplicationContext());
        }
        return instance;
    }

    private HongbaoDbWrapper(Context context) {
        this.context = context;
    }

    /**
     * After a successful open this returns at once. If opening throws, both handles are reset to
     * null and opened stays false, so the next call tries again.
     */
    private void ensureOpen() {
        if (opened)
            return;
        synchronized (lock) {
            try {
                final HongbaoSqliteHelper dbHelper = HongbaoSqliteHelper.getInstance(context);
                readableDb = dbHelper.getReadableDatabase();
                writableDb = dbHelper.getWritableDatabase();
                opened = true;
            } catch (Exception e) {
                e.printStackTrace();
                readableDb = null;
                writableDb = null;
                opened = false;
            }
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
     */
    public long insert(String table, ContentValues values) {
        ensureOpen();
        synchronized (lock) {
            return writableDb.insert(table, null, values);
        }
    }

    public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        ensureOpen();
        // 读库无需锁住
        return readableDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        ensureOpen();
        synchronized (lock) {
            return readableDb.rawQuery(sql, selectionArgs);
        }
    }

    static class HongbaoSqliteHelper extends SQLiteOpenHelper {

        private static HongbaoSqliteHelper instance = null;

        /**
         * Lazily builds the helper for the file "hongbao.db" at schema version 1 with the default
         * cursor factory.
         */
        public static HongbaoSqliteHelper getInstance(Context context) {
            if (instance == null)
                instance = new HongbaoSqliteHelper(context, "hongbao.db", 1);
            return instance;
        }

        private HongbaoSqliteHelper(Context context,
                String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        private HongbaoSqliteHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failed CREATE is logged and rethrown. The open fails and the file is not marked
            // version 1, so the next open runs onCreate again.
            try {
                final String sql = "CREATE TABLE IF NOT EXISTS hongbao_history (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "appId BIGINT NOT NULL DEFAULT 0, " +
                        "sender TEXT NOT NULL, date  BIGINT NOT NULL DEFAULT 0, money DOUBLE NOT NULL DEFAULT 0, " +
                        "result INTEGER NOT NULL DEFAULT 0" +
                        ");";
                db.execSQL(sql);
            } catch (Exception e) {
                HongbaoLog.logErrorWithCause("NetTrafficStorageWrapper", "", e);
                throw new RuntimeException(e);
            }
        }

        /**
         * The version stays 1, and a version change leaves the table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @SuppressLint("Override")
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }
}
