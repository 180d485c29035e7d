/*
 * Tracks which groups of Wi-Fi scan results have already been reported, by storing one MD5 hash
 * per group in a SQLite table whose md5 column is unique. A call to handleScanResults runs the
 * whole flow on the caller's thread, and saveInBackground hands the groups to a MergeMacTask on a
 * new thread. The flow hashes each group from its first SSID plus its sorted BSSIDs, asks
 * filterUnsavedMd5s which hashes the table lacks, queues one statistics event per new group, and
 * then stores those hashes with insertMd5s. Each database method opens through the shared
 * MergeMacDbManager, closes it in finally, and runs under one static lock.
 */
package com.qihoo.freewifi.statistics.mergemac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.StatisticsStore;
import unnamed.StatisticsEvent;
import unnamed.MergeMacTask;
import unnamed.MergeMacDbManager;
import unnamed.ClassNames;

public class MergeMacDBHelper extends SQLiteOpenHelper {
    public static final String key = ClassNames.getLogTag();
    private static final String DB_NAME = "multi_mac.db";
    private static final String TABLE_NAME = "mac";
    /**
     * A single monitor shared by the insert, filter and clear methods, so one thread's
     * closeDatabase cannot run in the middle of another thread's query or transaction.
     */
    private static final Object lock = new Object();

    public MergeMacDBHelper(Context context) {
        // Schema version 1. The empty onDowngrade override stops SQLiteOpenHelper from throwing
        // its default downgrade exception when an older version number is requested.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
        		+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "md5 TEXT UNIQUE, "
                + "time TEXT, "
                + "ext1 TEXT, "
                + "ext2 TEXT, "
                + "ext3 TEXT, "
                + "ext4 TEXT, "
                + "ext5 TEXT, "
                + "ext6 TEXT "
				+ " );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns without touching the database for null or empty input. All rows from one call share
     * a single millisecond timestamp, taken once before the loop.
     */
    public static void insertMd5s(List<String> md5s) {
        if (md5s == null || md5s.size() == 0) {
            return;
        }
        synchronized (lock) {
			MergeMacDbManager dbManager = MergeMacDbManager.getInstance(Application.a());
			SQLiteDatabase database = null;
			try {
				database = dbManager.openDatabase();
            if (null != database) {
                String time = String.valueOf(System.currentTimeMillis());
                // The inserts run in one transaction. If a hash already exists, the UNIQUE
                // constraint throws a SQLiteException subclass, endTransaction rolls back every
                // insert from this call, and the outer catch swallows the error.
                database.beginTransaction();
                try {
                    for (String md5 : md5s) {
						database.execSQL("INSERT INTO " + TABLE_NAME + " (" + "_id, md5, time" + ") VALUES (null, ?, ?)", new String[] { md5, time });
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
			} catch (SQLiteException e) {
			} finally {
				if (dbManager != null) {
					dbManager.closeDatabase();
				}
			}
		}
    }

    /**
     * Returns the input hashes that are not in the table, in input order. For example, input [A,
     * B, C] with B stored gives [A, C]. It returns null for null or empty input and when no
     * database could be opened. If the query throws, only the hashes read so far count as stored.
     */
    public static List<String> filterUnsavedMd5s(List<String> md5s) {
        if (md5s == null || md5s.size() == 0) {
            return null;
        }

        List<String> existedHashs = new ArrayList<String>();

        synchronized (lock) {
			MergeMacDbManager dbManager = MergeMacDbManager.getInstance(Application.a());
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = dbManager.openDatabase();
            if (null != database) {// 查询已上报的
				// One bound placeholder per hash: three hashes give "in (?,?,?)". The hash values
				// are passed as bind arguments rather than spliced into the SQL text.
				cursor = database.rawQuery("select md5 from mac where md5 in (" + buildPlaceholders(md5s.size()) + ")", md5s.toArray(new String[] {}));
                while (cursor != null && cursor.moveToNext()) {
                    String hash = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
                    existedHashs.add(hash);
                }
            } else {
                // This return happens inside the try, so the finally block still closes the
                // database.
                return null;
            }
			} catch (Throwable e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (dbManager != null) {
					dbManager.closeDatabase();
				}
			}
        }
        List<String> result = new ArrayList<String>();
        for (String md5 : md5s) {
            if (!existedHashs.contains(md5)) {
                result.add(md5);
            }
        }

        return result;
    }

    /**
     * Builds n question marks joined by commas: n = 3 gives "?,?,?". Zero or a negative n gives an
     * empty string.
     */
    public static String buildPlaceholders(int n) {
        StringBuilder sb = new StringBuilder();
        int lastIndex = n - 1;
        for (int i = 0; i < n; i++) {
            sb.append("?");
            if (i < lastIndex) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Deletes every row. After this, every group counts as new and will be reported again.
     */
    public static synchronized void clearTable() {
        synchronized (lock) {
			MergeMacDbManager dbManager = MergeMacDbManager.getInstance(Application.a());
			SQLiteDatabase database = null;
			try {
				database = dbManager.openDatabase();
            if (null != database) {
                database.execSQL("DELETE FROM " + TABLE_NAME);
            }
			} catch (SQLiteException e) {
			} finally {
				if (dbManager != null) {
					dbManager.closeDatabase();
				}
			}
        }
    }

    /**
     * The hash input is the first result's SSID followed by all BSSIDs, sorted and joined with no
     * separator. For SSID "X" and BSSIDs b, a, the input is "Xab". BSSID order therefore never
     * changes the hash, but which result comes first decides the SSID. Returns null for a null or
     * empty list.
     */
    public static String computeMacHash(List<ScanResult> results) {
        String md5 = null;
        if (results != null && results.size() != 0) {
            List<String> macs = new ArrayList<String>(results.size());
            for (ScanResult sr : results) {
                macs.add(sr.BSSID);
            }

            // 按照内容排序
            Collections.sort(macs);

            StringBuilder sb = new StringBuilder();
            sb.append(results.get(0).SSID);
            for (String mac : macs) {
                sb.append(mac);
            }
            md5 = MD5Utils.getMD5(sb.toString());
        }
        return md5;
    }

    public static void saveInBackground(List<List<ScanResult>> macGroups) {
        Thread thread = new Thread(new MergeMacTask(macGroups));
        thread.start();
    }

    private static void saveNewMacGroups(List<List<ScanResult>> macGroups) {
        // The whole flow is skipped unless StatisticsStore reports source "9" as enabled.
        if (!StatisticsStore.isEnabled(Application.a(), "9")) {
            return;
        }
        HashMap<String, List<ScanResult>> map = new HashMap<String, List<ScanResult>>();
        List<String> computedHashs = new ArrayList<String>();
        for (List<ScanResult> group : macGroups) {
            String hash = computeMacHash(group);
            if (!TextUtils.isEmpty(hash)) {
                computedHashs.add(hash);
                // If two groups give the same hash, the later group replaces the earlier one in
                // the map.
                map.put(hash, group);
            }
        }

        List<String> newHashs = filterUnsavedMd5s(computedHashs);

        // A null result (database unavailable) or no new hashes ends the flow with nothing
        // reported.
        if (newHashs == null || newHashs.size() == 0) {
            return;
        }

        // Events are queued before the hashes are stored. If insertMd5s then fails, these groups
        // still count as new on the next run and are reported again.
        for (String md5 : newHashs) {
            List<ScanResult> g = map.get(md5);
            reportMacGroup(g);
        }
        insertMd5s(newHashs);
    }

    /**
     * Queues one event whose params are {"ssids": {ssid: "mac1,mac2,..."}}, with the BSSIDs sorted
     * and comma-joined. If the SSID is null, JSONObject.put throws, and the ssids object stays
     * empty.
     */
    public static void reportMacGroup(List<ScanResult> group) {
        if (group != null && group.size() > 0) {
            JSONObject subParams = new JSONObject();
            try {
                String ssid = group.get(0).SSID;
                List<String> macs = new ArrayList<String>(group.size());
                for (ScanResult sr : group) {
                    macs.add(sr.BSSID);
                }
                Collections.sort(macs);
                StringBuilder sb = new StringBuilder();
                int size = macs.size();
                int lastIndex = size - 1;
                for (int i = 0; i < size; i++) {
                    sb.append(macs.get(i));
                    if (i < lastIndex) {
                        sb.append(",");
                    }
                }
                String macsStr = sb.toString();
                subParams.put(ssid, macsStr);
            } catch (Exception ignore) {
            }

            JSONObject params = new JSONObject();
            try {
                params.put("ssids", subParams);
            } catch (Exception ignore) {
            }

            // The event carries the current session id, source "9" and the current time, and is
            // saved through StatisticsStore.
            String tid = StatisticsStore.getSessionId(Application.a());
            StatisticsEvent statistics = new StatisticsEvent();
            if (null != statistics) {
                statistics.setTid(tid);
                statistics.setSrc("9");
                statistics.setStartTime(System.currentTimeMillis());
                statistics.fillCommonParams(params);
                StatisticsStore.saveEvent(Application.a(), statistics);
            }
        }
    }

    /**
     * Runs synchronously, so hashing, database I/O and event saving all happen on the calling
     * thread.
     */
    public static void handleScanResults(List<List<ScanResult>> macGroups) {
        saveNewMacGroups(macGroups);
    }

}
