/*
 * Keeps one row per Wi-Fi SSID in a SQLite table, holding the saved password, BSSID, result,
 * priority, use count and last connect time. A single helper built from the application context
 * and a single writable database are created lazily and shared by all callers. Insert, delete and
 * update serialize on a shared static lock, while queryRecord reads without it. recordConnection
 * and recordAttempt look up the SSID first, then either insert a row with count 1 or update the
 * stored row with the count raised by one. SQLException in a write is swallowed; other throwables
 * propagate.
 */
package com.qihoo.freewifi.nb.auto;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo.freewifi.Application;

import unnamed.IoUtils;
import unnamed.ConnectRecord;

public class AutoConnectDBHelper extends SQLiteOpenHelper {

    /**
     * Shared by every instance and opened once through getInstance(); nothing in this class closes
     * it.
     */
    private static SQLiteDatabase database = null;
    /**
     * Held by the insert, delete and update methods so their statements do not interleave.
     */
    private static Object lock = new Object();
    private static AutoConnectDBHelper instance = null;

    public AutoConnectDBHelper(Context context) {
        // The database name and version are fixed at "magic_wifi.db" and 1. Raising the version
        // would call onUpgrade, which leaves the existing table as it is.
        super(context, getDbName(), null, getDbVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder()
                .append("create table if not exists ").append(getTableName());
        // ssid is UNIQUE, so a second insert for the same SSID fails with a constraint error.
        // last_connect_time is declared varchar but receives a long written as text.
        String columns = " (_id integer primary key autoincrement, ssid varchar(255) UNIQUE, mac varchar(255), pwd varchar(255), priority integer, result integer, total_times integer, last_connect_time varchar(255), ext1 text, ext2 text, ext3 text, ext4 text, ext5 text, ext6 text);";
        db
                .execSQL(builder.append(columns).toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String getDbName() {
        return "magic_wifi.db";
    }

    private static int getDbVersion() {
        return 1;
    }

    public String getTableName() {
        return "record";
    }

    public static AutoConnectDBHelper getInstance(){
        if(instance == null){
            instance = new AutoConnectDBHelper(Application.getContext());
        }
        return instance;
    }

    /**
     * Always returns the singleton's database, even when called on another instance.
     */
    private SQLiteDatabase getWritableDb(){
        if(database == null){
            database = getInstance().getWritableDatabase();
        }
        return database;
    }

    private void insertRecord(ConnectRecord record){
        synchronized (lock){
            try{
                SQLiteDatabase db = getWritableDb();
                // The column order here puts result before priority, unlike the table definition;
                // the bound values below follow this list, not the table. The six ext columns are
                // filled with empty strings. An existing SSID makes this insert fail silently, so
                // callers delete the old row first.
                String sql = "insert into " + getTableName() + "(ssid, mac, pwd, result, priority, total_times, last_connect_time, ext1, ext2, ext3, ext4, ext5, ext6)  values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                db.execSQL(sql, new String[]{record.ssid, record.bssid, record.password,
                        String.valueOf(record.result), String.valueOf(record.priority), String.valueOf(record.totalTimes), String.valueOf(record.lastConnectTime),
                        "", "", "", "", "", ""});
            }catch (SQLException e){
            }catch (Throwable e){throw e;}
        }
    }

    private void deleteRecord(ConnectRecord record){
        synchronized (lock){
            try{
                SQLiteDatabase db = getWritableDb();
                String sql = "delete from " + getTableName() + " where ssid=?";
                // Matches on SSID only, so any other fields in the record are ignored.
                db.execSQL(sql, new String[]{record.ssid});
            }catch (SQLException e){}catch (Throwable e){throw e;}
        }
    }

    public void updateRecord(ConnectRecord record){
        synchronized(lock){
            try{
                SQLiteDatabase db = getWritableDb();
                // Only result, total_times and last_connect_time change; password, mac and
                // priority keep their first inserted values. If no row has this SSID, nothing is
                // written.
                db.execSQL("update " + getTableName() + " set result=?, total_times=?, last_connect_time=? where ssid=?",
                        new String[]{String.valueOf(record.result), String.valueOf(record.totalTimes), String.valueOf(record.lastConnectTime), record.ssid});
            }catch (SQLException e){}catch (Throwable e){throw e;}
        }
    }

    public void recordConnection(ConnectRecord record){
        // A changed password replaces the whole row. For example, a stored count of 3 with the
        // same password becomes 4, while a new password gives a fresh row with count 1.
        // record.password must not be null.
        ConnectRecord queryRecord = queryRecord(record.ssid);
        if(queryRecord == null){
            record.totalTimes = 1;
            insertRecord(record);
        }else{
            if(record.password.equals(queryRecord.password)){
                record.totalTimes = queryRecord.totalTimes + 1;
                updateRecord(record);
            }else{
                deleteRecord(queryRecord);
                record.totalTimes = 1;
                insertRecord(record);
            }
        }
    }

    public void recordAttempt(ConnectRecord record){
        // Unlike recordConnection, this ignores the password, so a stored row keeps its old
        // password while its count rises.
        ConnectRecord queryRecord = queryRecord(record.ssid);
        if(queryRecord == null){
            record.totalTimes = 1;
            insertRecord(record);
        }else{
            record.totalTimes = queryRecord.totalTimes + 1;
            updateRecord(record);
        }
    }

    public ConnectRecord queryRecord(String ssid){
        ConnectRecord resultRecord;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        resultRecord = null;
        try{
            db = getWritableDb();
            cursor = db.query(getTableName(),
                    new String[]{"ssid", "mac", "pwd", "result", "priority", "total_times", "last_connect_time"},
                    "ssid=?", new String[]{ssid}, null, null, "_id desc", "1");
            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())){
                int ssidColumn = cursor.getColumnIndexOrThrow("ssid");
                int macColumn = cursor.getColumnIndexOrThrow("mac");
                int pwdColumn = cursor.getColumnIndexOrThrow("pwd");
                int resultColumn = cursor.getColumnIndexOrThrow("result");
                int priorityColumn = cursor.getColumnIndexOrThrow("priority");
                int totalTimesColumn = cursor.getColumnIndexOrThrow("total_times");
                int lastConnectTimeColumn = cursor.getColumnIndexOrThrow("last_connect_time");
                // The loop runs at most once because of the limit; if it ran more often, the last
                // row read would win.
                while (!cursor.isAfterLast()){
                    resultRecord = new ConnectRecord();
                    resultRecord.ssid = cursor.getString(ssidColumn);
                    resultRecord.bssid = cursor.getString(macColumn);
                    resultRecord.password = cursor.getString(pwdColumn);
                    resultRecord.priority = cursor.getInt(priorityColumn);
                    resultRecord.result = cursor.getInt(resultColumn);
                    resultRecord.totalTimes = cursor.getInt(totalTimesColumn);
                    // The text stored in the varchar column is read back as a number through
                    // getLong.
                    resultRecord.lastConnectTime = cursor.getLong(lastConnectTimeColumn);
                    cursor.moveToNext();
                }
            }

        }catch (Exception e){
        }finally{
            // Only the cursor is closed; the shared database stays open.
            IoUtils.closeQuietly(cursor);
        }
        return resultRecord;
    }
}
