/*
 * Stores business strategy records in one SQLite table, with at most one row per partner_type, and
 * keeps a static in-memory list of them so that most reads skip the database. Every write runs
 * under the shared mLock on a writable database that is opened lazily. It changes the table first
 * and patches the cache only if the SQL call did not throw. queryByPartnerType, getAll and
 * getDownloadedList read the cache first, while the two download-status queries always read the
 * table. Every cursor row becomes a BusinessStrategyInfo through genBusinessStrategyInfo, and
 * version 1 data is moved into the version 2 table by copying rows.
 */
package com.qihoo.freewifi.nb.shanghu.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;

import java.util.ArrayList;
import java.util.List;

import unnamed.IoUtils;
import unnamed.BusinessStrategyInfo;

public class BusinessInfoDBHelper extends SQLiteOpenHelper {
    /**
     * Process-wide singleton created by getInstance; it is always built with the application
     * context, whatever context the caller passes.
     */
    private static BusinessInfoDBHelper mHelper;
    /**
     * Static handle opened once by getDatabase and then reused by every call, so no method closes
     * it.
     */
    private static SQLiteDatabase mDatabase;
    private static final String DB_NAME = "business_info.db";
    private static final int DB_VERSION = 2;
    private Context mContext;
    /**
     * Serializes all table writes and the reload in getAll; the cache itself is guarded separately
     * by the monitor on the helper instance.
     */
    private static Object mLock = new Object();
    /**
     * Cached copy of table rows. getAll and getDownloadedList treat an empty list as not loaded
     * and read the table. Entries are the same objects that insert receives and that getAll and
     * queryByPartnerType hand out, so the status-cache helpers change them in place.
     */
    private static List<BusinessStrategyInfo> mListCache = new ArrayList<BusinessStrategyInfo>();

    private static final String TABLE_BUSINESS_NAME = "info";

    /**
     * Creates the singleton on the first call and returns it on later ones; the context argument
     * is not used.
     */
    public static BusinessInfoDBHelper getInstance(Context context) {
        if (null == mHelper) {
            mHelper = new BusinessInfoDBHelper(Application.getAppContext());
        }
        return mHelper;
    }

    private BusinessInfoDBHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public BusinessInfoDBHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper does not open the file here; the first getWritableDatabase call opens
        // it and runs onCreate or onUpgrade as the stored version requires.
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled: rename the old table aside, create the new
        // one, copy the rows, then drop the renamed copy. Any other version pair leaves the schema
        // as it is.
        if (oldVersion == 1 && newVersion == 2) {
            // Drops any leftover temp table first so that the rename below cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS " + "__temp__" + TABLE_BUSINESS_NAME);
            db.execSQL("ALTER TABLE "
                    + TABLE_BUSINESS_NAME
                    + " RENAME TO " + "__temp__" + TABLE_BUSINESS_NAME);
            createBusinessTable(db);
            // The SELECT list must stay in the column order of createBusinessTable, because INSERT
            // ... SELECT maps by position. Selecting null for _id lets autoincrement assign new
            // ids, and the two trailing literals fill ext1 and ext2. REPLACE means a row whose
            // partner_type is already copied overwrites that row instead of failing the UNIQUE
            // constraint.
            db.execSQL("REPLACE INTO info SELECT null, "
                    + "partner_type, "
                    + "partner_brand_name, "
                    + "md5, "
                    + "match_type, "
                    + "match, "
                    + "download_path, "
                    + "download_url, "
                    + "download_status, "
                    + "sdk_md5, "
                    + "sdk_version, "
                    + "sdk_class_name, "
                    + "sdk_download_url, "
                    + "sdk_download_status, "
                    + "\"\", "
                    + "\"\" "
                    + "FROM "
                    + "__temp__" + TABLE_BUSINESS_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + "__temp__" + TABLE_BUSINESS_NAME);
        }
    }

    /**
     * Left empty so that a downgrade keeps the table as it is, instead of the base class throwing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createTables(SQLiteDatabase db) {
        createBusinessTable(db);
    }

    /**
     * partner_type is UNIQUE, so a second plain insert for the same type fails; update works
     * around this by deleting first. Column order here is what the positional copy in onUpgrade
     * relies on.
     */
    private void createBusinessTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + "info"
                + " (_id integer primary key autoincrement, "
                // 合作方类型
                + "partner_type integer UNIQUE, "
                // 品牌名称
                + "partner_brand_name varchar(255), "
                + "md5 varchar(255), "
                // 匹配类型
                + "match_type integer, "
                + "match text, "
                // 下载文件的存储路径
                + "download_path text, "
                // 下载地址
                + "download_url text, "
                // 下载状态
                + "download_status integer, "
                // sdk 文件的 MD5
                + "sdk_md5 varchar(255), "
                // sdk 文件的版本号
                + "sdk_version varchar(255), "
                + "sdk_class_name varchar(255), "
                // sdk 文件的下载链接
                + "sdk_download_url text, "
                // sdk 文件的下载状态
                + "sdk_download_status integer, "
                + "ext1 text, "
                + "ext2 text);");
    }

    /**
     * Opens the database through the singleton, not through this instance, and stores it in the
     * static field, so later calls on any instance reuse the same handle.
     */
    private SQLiteDatabase getDatabase() {
        if (null == mDatabase) {
            mDatabase = getInstance(mContext).getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Inserts every item in one transaction and then makes the cache exactly this list, dropping
     * cached entries that are not in it even when their rows remain in the table. A null or empty
     * list does nothing.
     */
    public void insert(List<BusinessStrategyInfo> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        synchronized (mLock) {
            SQLiteDatabase db = null;
            try {
                db = getDatabase();
                // If any row throws, for example a partner_type already in the table,
                // setTransactionSuccessful is skipped and the endTransaction in finally rolls back
                // every row of this call, leaving the cache unchanged.
                db.beginTransaction();
                for (BusinessStrategyInfo info : list) {
                    db.execSQL(
                            "insert into " + TABLE_BUSINESS_NAME
                                    + " (partner_type, "
                                    + "partner_brand_name, "
                                    + "md5, "
                                    + "match_type, "
                                    + "match, "
                                    + "download_path, "
                                    + "download_url, "
                                    + "download_status, "
                                    + "sdk_md5, "
                                    + "sdk_version, "
                                    + "sdk_class_name, "
                                    + "sdk_download_url, "
                                    + "sdk_download_status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new String[] {
                                    info.partnerType,
                                    info.partnerBrandName,
                                    info.md5,
                                    info.matchType,
                                    info.getMatch(),
                                    info.downloadPath,
                                    info.downloadUrl,
                                    String.valueOf(info.downloadStatus),
                                    info.sdkMd5,
                                    String.valueOf(info.sdkVersion),
                                    info.sdkClassName,
                                    info.sdkDownloadUrl,
                                    String.valueOf(info.sdkDownloadStatus)
                            });
                }
                db.setTransactionSuccessful();
                // The cache is swapped while the transaction is still open and marked successful;
                // endTransaction in finally is what commits it.
                synchronized (this) {
                    mListCache.clear();
                    mListCache.addAll(list);
                }
            } catch (SQLException e) {

            } finally {
                // db is null only when getDatabase threw, and then no transaction was begun, so
                // there is none to end.
                if (null != db) {
                    db.endTransaction();
                }
            }
        }
    }


    /**
     * Single-row insert without a transaction. If the partner_type already has a row the insert
     * throws, nothing is written and the cache is untouched; use update to overwrite.
     */
    public void insert(BusinessStrategyInfo info) {
        if (null == info) {
            return;
        }
        synchronized (mLock) {
            try {
                getDatabase()
                        .execSQL(
                                "insert into " + TABLE_BUSINESS_NAME
                                        + " (partner_type, "
                                        + "partner_brand_name, "
                                        + "md5, "
                                        + "match_type, "
                                        + "match, "
                                        + "download_path, "
                                        + "download_url, "
                                        + "download_status, "
                                        + "sdk_md5, "
                                        + "sdk_version, "
                                        + "sdk_class_name, "
                                        + "sdk_download_url, "
                                        + "sdk_download_status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new String[] {
                                        info.partnerType,
                                        info.partnerBrandName,
                                        info.md5,
                                        info.matchType,
                                        info.getMatch(),
                                        info.downloadPath,
                                        info.downloadUrl,
                                        String.valueOf(info.downloadStatus),
                                        info.sdkMd5,
                                        String.valueOf(info.sdkVersion),
                                        info.sdkClassName,
                                        info.sdkDownloadUrl,
                                        String.valueOf(info.sdkDownloadStatus)
                                });
                // Runs only after the insert succeeded, and replaces any cached entry of the same
                // type before appending it.
                insertListCache(info);
            } catch (SQLException e) {

            }
        }
    }

    /**
     * Empties the table and then the cache; afterwards getAll reads the table again, because an
     * empty cache counts as not loaded.
     */
    public void deleteAll() {
        synchronized (mLock) {
            try {
                getDatabase().execSQL("delete from " + TABLE_BUSINESS_NAME,
                        new String[] {});
                synchronized (this) {
                    mListCache.clear();
                }
            } catch (SQLException e) {

            }
        }
    }

    /**
     * A null or empty type is ignored. The cached entry is removed only after the SQL delete
     * returns without throwing.
     */
    public void deleteByPartnerType(String partnerType) {
        if (TextUtils.isEmpty(partnerType)) {
            return;
        }
        synchronized (mLock) {
            try {
                getDatabase().execSQL(
                        "delete from " + TABLE_BUSINESS_NAME
                                + " where partner_type=?",
                        new String[] {
                            partnerType
                        });
                deleteFromListCache(partnerType);
            } catch (SQLException e) {

            }
        }
    }

    /**
     * Delete then insert, each taking mLock on its own rather than as one unit. If partnerType is
     * empty, the delete returns at once and only the insert runs.
     */
    public void update(BusinessStrategyInfo info) {
        if (null == info) {
            return;
        }
        deleteByPartnerType(info.partnerType);
        insert(info);
    }

    /**
     * Sets sdk_download_status in the table and then on the cached entry of that type. If the type
     * is not cached, only the table changes; if it has no row, nothing changes and nothing is
     * thrown.
     */
    public void updateSDKDownloadStatus(String partnerType, int status) {
        if (TextUtils.isEmpty(partnerType)) {
            return;
        }
        synchronized (mLock) {
            try {
                getDatabase()
                        .execSQL(
                                "update "
                                        + TABLE_BUSINESS_NAME
                                        + " set sdk_download_status=? where partner_type=?",
                                new String[] {
                                        String.valueOf(status),
                                        partnerType
                                });
                updateSDKDownloadStatusCache(partnerType, status);
            } catch (SQLException e) {

            }
        }
    }

    /**
     * Same steps as updateSDKDownloadStatus, applied to download_status and its cached value.
     */
    public void updateDownloadStatus(String partnerType, int status) {
        if (TextUtils.isEmpty(partnerType)) {
            return;
        }
        synchronized (mLock) {
            try {
                getDatabase()
                        .execSQL(
                                "update "
                                        + TABLE_BUSINESS_NAME
                                        + " set download_status=? where partner_type=?",
                                new String[] {
                                        String.valueOf(status),
                                        partnerType
                                });
                updateDownloadStatusCache(partnerType, status);
            } catch (SQLException e) {

            }
        }
    }

    /**
     * On a cache hit, returns the shared cached object without taking mLock. On a miss, it reads
     * at most one row ("0,1" means offset 0, count 1) into a new object that is not added to the
     * cache. Returns null for empty input, for no matching row or for any exception.
     */
    public BusinessStrategyInfo queryByPartnerType(String partnerType) {
        if (TextUtils.isEmpty(partnerType)) {
            return null;
        }
        BusinessStrategyInfo info = getFromListCache(partnerType);
        if (null == info) {
            Cursor cursor = null;
            try {
                cursor = getDatabase().query(TABLE_BUSINESS_NAME, new String[]{
                        "partner_type",
                        "partner_brand_name",
                        "md5",
                        "match_type",
                        "match",
                        "download_path",
                        "download_url",
                        "download_status",
                        "sdk_md5",
                        "sdk_version",
                        "sdk_class_name",
                        "sdk_download_url",
                        "sdk_download_status"
                }, "partner_type=?", new String[]{
                                partnerType
                        },
                        null, null, null, "0,1");
                if (null != cursor && cursor.moveToFirst()) {
                    info = genBusinessStrategyInfo(cursor);
                }
            } catch (Exception e) {

            } finally {
                IoUtils.closeQuietly(cursor);
            }
        }
        return info;
    }

    /**
     * A non-empty cache is returned as the live list itself, so callers see later cache changes.
     * Otherwise every row is read under mLock and the cache is refilled. An empty table or a query
     * error returns a new empty list and leaves the cache empty.
     */
    public List<BusinessStrategyInfo> getAll() {
        if (mListCache != null && !mListCache.isEmpty()) {
            return mListCache;
        }
        List<BusinessStrategyInfo> list = new ArrayList<BusinessStrategyInfo>();
        synchronized (mLock) {
            Cursor cursor = null;
            try {
                cursor = getDatabase().query(
                        TABLE_BUSINESS_NAME,
                        new String[] {
                                "partner_type",
                                "partner_brand_name",
                                "md5",
                                "match_type",
                                "match",
                                "download_path",
                                "download_url",
                                "download_status",
                                "sdk_md5",
                                "sdk_version",
                                "sdk_class_name",
                                "sdk_download_url",
                                "sdk_download_status"
                        }, null, null, null, null,
                        null);
                // moveToNext starts from before the first row, so the loop visits each row once in
                // order; rows that map to null are skipped.
                if (null != cursor && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        BusinessStrategyInfo bsi = genBusinessStrategyInfo(cursor);
                        if (null != bsi) {
                            list.add(bsi);
                        }
                    }
                }

            } catch (SQLException e) {

            } finally {
                IoUtils.closeQuietly(cursor);
            }
            // Only a non-empty result replaces the cache, so an empty table keeps the cache in its
            // not-loaded state and the next call queries again.
            synchronized (this) {
                if (!list.isEmpty()) {
                    mListCache.clear();
                    mListCache.addAll(list);
                }
            }
        }
        return list;
    }

    /**
     * Loads the cache through getAll when it is empty, then filters it while holding the helper's
     * monitor. matchType is parsed by Util.getInt: 1 needs only isFileReady, 0 or 2 also need
     * isUrlValid, and any other value is left out. For example, an entry with matchType "2" and a
     * ready file but an invalid URL is left out.
     */
    public List<BusinessStrategyInfo> getDownloadedList() {
        if (mListCache != null && !mListCache.isEmpty()) {
        } else {
            getAll();
        }
        List<BusinessStrategyInfo> list = new ArrayList<BusinessStrategyInfo>();
        synchronized (this) {
            for (BusinessStrategyInfo info : mListCache) {
                int status = Util.getInt(info.matchType);
                if (1 == status) {
                    if (info.isFileReady()) {
                        list.add(info);
                    }
                } else if (0 == status || 2 == status) {
                    if (info.isFileReady() && info.isUrlValid()) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads the table directly, ignoring the cache, and returns the sdk_md5 values of rows whose
     * sdk_download_status is 2. The true first argument makes the query DISTINCT, so two partners
     * with the same sdk_md5 add one entry.
     */
    public List<String> getDownloadedSDKFileNames() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(true,
                    TABLE_BUSINESS_NAME,
                    new String[] {
                        "sdk_md5"
                    },
                    "sdk_download_status=?",
                    new String[] {
                        String.valueOf(2)
                    },
                    null, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                int idx = cursor.getColumnIndexOrThrow("sdk_md5");
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(idx));
                }
            }
        } catch (SQLException e) {

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Reads rows with download_status 2 straight from the table. Each row becomes a new object
     * that the cache does not share, so later status-cache updates do not reach it.
     */
    public List<BusinessStrategyInfo> getDownloadedBloomInfos() {
        List<BusinessStrategyInfo> list = new ArrayList<BusinessStrategyInfo>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(true,
                    TABLE_BUSINESS_NAME,
                    new String[] {
                            "partner_type",
                            "partner_brand_name",
                            "md5",
                            "match_type",
                            "match",
                            "download_path",
                            "download_url",
                            "download_status",
                            "sdk_md5",
                            "sdk_version",
                            "sdk_class_name",
                            "sdk_download_url",
                            "sdk_download_status"
                    },
                    "download_status=?",
                    new String[] {
                        String.valueOf(2)
                    },
                    null, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(genBusinessStrategyInfo(cursor));
                }
            }
        } catch (SQLException e) {

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Looks columns up by name, so a caller's projection may list them in any order but must
     * include all thirteen; getColumnIndexOrThrow throws IllegalArgumentException for a missing
     * one. ext1 and ext2 are never read.
     */
    private BusinessStrategyInfo genBusinessStrategyInfo(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        int idx0 = cursor.getColumnIndexOrThrow("partner_type");
        int idx1 = cursor.getColumnIndexOrThrow("partner_brand_name");
        int idx2 = cursor.getColumnIndexOrThrow("md5");
        int idx3 = cursor.getColumnIndexOrThrow("match_type");
        int idx4 = cursor.getColumnIndexOrThrow("match");
        int idx5 = cursor.getColumnIndexOrThrow("download_path");
        int idx6 = cursor.getColumnIndexOrThrow("download_url");
        int idx7 = cursor.getColumnIndexOrThrow("download_status");
        int idx8 = cursor.getColumnIndexOrThrow("sdk_md5");
        int idx9 = cursor.getColumnIndexOrThrow("sdk_version");
        int idx10 = cursor.getColumnIndexOrThrow("sdk_class_name");
        int idx11 = cursor.getColumnIndexOrThrow("sdk_download_url");
        int idx12 = cursor.getColumnIndexOrThrow("sdk_download_status");
        BusinessStrategyInfo info = new BusinessStrategyInfo();
        info.partnerType = cursor.getString(idx0);
        info.partnerBrandName = cursor.getString(idx1);
        info.md5 = cursor.getString(idx2);
        info.matchType = cursor.getString(idx3);
        // match is read back through setMatch, mirroring getMatch on insert, so whatever
        // conversion those accessors do applies on both paths.
        info.setMatch(cursor.getString(idx4));
        info.downloadPath = cursor.getString(idx5);
        info.downloadUrl = cursor.getString(idx6);
        info.downloadStatus = cursor.getInt(idx7);
        info.sdkMd5 = cursor.getString(idx8);
        info.sdkVersion = cursor.getInt(idx9);
        info.sdkDownloadUrl = cursor.getString(idx11);
        info.sdkClassName = cursor.getString(idx10);
        info.sdkDownloadStatus = cursor.getInt(idx12);
        return info;
    }

    /**
     * These cache helpers lock on the helper instance, as does every other cache change, so readers
     * such as queryByPartnerType never see the cache mid-change.
     */
    private synchronized BusinessStrategyInfo getFromListCache(String partnerType) {
        if (TextUtils.isEmpty(partnerType) || null == mListCache || mListCache.isEmpty()) {
            return null;
        }
        for (BusinessStrategyInfo info : mListCache) {
            if (partnerType.equals(info.partnerType)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Removes the first entry of that type and returns at once, so the index loop never runs past
     * the shortened list. One removal is enough because insertListCache and the UNIQUE column keep
     * types unique in the cache.
     */
    private synchronized void deleteFromListCache(String partnerType) {
        if (TextUtils.isEmpty(partnerType) || null == mListCache || mListCache.isEmpty()) {
            return;
        }
        for (int i = 0, size = mListCache.size(); i < size; i++) {
            if (partnerType.equals(mListCache.get(i).partnerType)) {
                mListCache.remove(i);
                return;
            }
        }
    }

    /**
     * Synchronized methods are reentrant, so calling deleteFromListCache while already holding
     * this monitor does not block.
     */
    private synchronized void insertListCache(BusinessStrategyInfo info) {
        deleteFromListCache(info.partnerType);
        mListCache.add(info);
    }

    /**
     * Changes the cached object in place, so a caller already holding it from getAll or
     * queryByPartnerType sees the new status. A type that is not cached is ignored.
     */
    private synchronized void updateDownloadStatusCache(String partnerType, int status) {
        if (TextUtils.isEmpty(partnerType) || null == mListCache || mListCache.isEmpty()) {
            return;
        }
        for (BusinessStrategyInfo info : mListCache) {
            if (partnerType.equals(info.partnerType)) {
                info.downloadStatus = status;
                return;
            }
        }
    }

    /**
     * Same in-place change as updateDownloadStatusCache, applied to sdkDownloadStatus.
     */
    private synchronized void updateSDKDownloadStatusCache(String partnerType, int status) {
        if (TextUtils.isEmpty(partnerType) || null == mListCache || mListCache.isEmpty()) {
            return;
        }
        for (BusinessStrategyInfo info : mListCache) {
            if (partnerType.equals(info.partnerType)) {
                info.sdkDownloadStatus = status;
                return;
            }
        }
    }

}
