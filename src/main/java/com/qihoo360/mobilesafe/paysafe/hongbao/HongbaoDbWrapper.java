package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库包装类
 */
public class HongbaoDbWrapper {

    private static HongbaoDbWrapper instance = null;

    private final Context context;

    private SQLiteDatabase readableDb, writableDb;

    private volatile boolean opened = false;

    private final Object lock = new Object();

    /**
     * Lazy singleton built with double-checked locking. It keeps only the application context, so
     * no Activity is held.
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
     * Both handles are opened once. On failure both are set back to null and opened to false, so
     * the next call tries again.
     */
    private void ensureOpen() {
        if (opened)
            return;
        synchronized (lock) {
            try {
                final HongbaoDbWrapper$HongbaoSqliteHelper dbHelper = HongbaoDbWrapper$HongbaoSqliteHelper.getInstance(context);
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

    public long insert(String table, ContentValues values) {
        ensureOpen();
        // Writes use the same lock as the open step, so inserts run one at a time.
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

}
