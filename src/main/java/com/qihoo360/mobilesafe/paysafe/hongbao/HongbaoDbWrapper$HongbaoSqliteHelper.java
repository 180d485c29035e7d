package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.HongbaoLog;

/**
 * Singleton helper for "hongbao.db" at version 1. The empty onDowngrade replaces the default,
 * which throws on a version decrease. The empty onUpgrade leaves existing tables unchanged.
 */
class HongbaoDbWrapper$HongbaoSqliteHelper extends SQLiteOpenHelper {

    private static HongbaoDbWrapper$HongbaoSqliteHelper instance = null;

    public static HongbaoDbWrapper$HongbaoSqliteHelper getInstance(Context context) {
        // Not synchronized. ensureOpen calls it while holding its lock.
        if (instance == null)
            instance = new HongbaoDbWrapper$HongbaoSqliteHelper(context, "hongbao.db", 1);
        return instance;
    }

    private HongbaoDbWrapper$HongbaoSqliteHelper(Context context,
            String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private HongbaoDbWrapper$HongbaoSqliteHelper(Context context, String name, int version) {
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

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @SuppressLint("Override")
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
