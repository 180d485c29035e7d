package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.freewifi.provider.spdb.SPDBHelper;
import com.qihoo.freewifi.provider.spdb.SharedPrefProvider;

/**
 * Key/value store kept as rows in the shared-pref content provider. Every call swallows its
 * errors. Writers then do nothing, and readers return the default.
 */
public class SharedPrefStore {
    
	public static String namespace = ClassNames.getFuncSpName();
	
    /**
     * A null context does nothing. Otherwise this updates the row for key and inserts only when no
     * row was changed, so a key stays a single row.
     */
    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        ContentResolver cr = context.getContentResolver();
        ContentValues plist = new ContentValues();
        plist.put("key", key);
        plist.put("value", value);
        try {
            int ret = cr.update(SharedPrefProvider.contentUri, plist, "key=?", new String[] { key });
            if (ret == 0) {
                cr.insert(SharedPrefProvider.contentUri, plist);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Returns the default when the context is null, the key is empty, no row exists, the read
     * fails, or the stored value is null.
     */
    public static String getString(Context context, String key, String defValue) {
        String value = defValue;
        Cursor cursor = queryRow(context, key);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                // ignore
            } finally {
                IoUtils.closeQuietly(cursor);
            }
            // A row that holds null counts as missing.
            if (value == null) return defValue;
        }
        return value;
    }

    /**
     * Unlike the other writers, this also guards getContentResolver itself. getBoolean reads the
     * value back only as the text "1" or "0".
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        if (context == null) return;
        ContentResolver cr;
        try {
            cr = context.getContentResolver();
        } catch (Throwable e) {
            return;
        }
        ContentValues plist = new ContentValues();
        plist.put("key", key);
        plist.put("value", value);
        try {
            int ret = cr.update(SharedPrefProvider.contentUri, plist, "key=?", new String[] { key });
            if (ret == 0) {
                cr.insert(SharedPrefProvider.contentUri, plist);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * With no cursor, defValue comes back as is. With a row, only "1" or "0" changes it. Any other
     * text keeps the default, and a failed read gives false.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        Cursor cursor = queryRow(context, key);
        if (cursor != null) {
            boolean value = defValue;
            try {
                if (cursor.moveToFirst()) {
                    try {
                        String sv = cursor.getString(cursor.getColumnIndex("value"));
                        if (sv != null) {
                            if (sv.equals("1")) {
                                value = true;
                            } else if (sv.equals("0")) {
                                value = false;
                            }
                        }
                    } catch (Throwable e) {
                        // an unreadable value counts as false
                        value = false;
                    }
                }
            } catch (Throwable e) {
                //ignore
            } finally {
                IoUtils.closeQuietly(cursor);
            }
            // The result replaces defValue so that the single return covers both paths.
            defValue = value;
        }
        return defValue;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        ContentResolver cr = context.getContentResolver();
        ContentValues plist = new ContentValues();
        plist.put("key", key);
        plist.put("value", value);
        try {
            int ret = cr.update(SharedPrefProvider.contentUri, plist, "key=?", new String[] { key });
            if (ret == 0) {
                cr.insert(SharedPrefProvider.contentUri, plist);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Returns the default when there is no row or the read fails.
     */
    public static int getInt(Context context, String key, int defValue) {
        int value = defValue;
        Cursor cursor = queryRow(context, key);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getInt(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                //ignore
            } finally {
                IoUtils.closeQuietly(cursor);
            }
        }
        return value;
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        ContentResolver cr = context.getContentResolver();
        ContentValues plist = new ContentValues();
        plist.put("key", key);
        plist.put("value", value);
        try {
            int ret = cr.update(SharedPrefProvider.contentUri, plist, "key=?", new String[] { key });
            if (ret == 0) {
                cr.insert(SharedPrefProvider.contentUri, plist);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Returns the default when there is no row or the read fails.
     */
    public static long getLong(Context context, String key, long defValue) {
        long value = defValue;
        Cursor cursor = queryRow(context, key);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getLong(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
              //ignore
            } finally {
                IoUtils.closeQuietly(cursor);
            }
        }
        return value;
    }

    public static void putDouble(Context context, String key, double value) {
        if (context == null) return;
        ContentResolver cr = context.getContentResolver();
        ContentValues plist = new ContentValues();
        plist.put("key", key);
        plist.put("value", value);
        try {
            int ret = cr.update(SharedPrefProvider.contentUri, plist, "key=?", new String[] { key });
            if (ret == 0) {
                cr.insert(SharedPrefProvider.contentUri, plist);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Returns the default when there is no row or the read fails.
     */
    public static double getDouble(Context context, String key, double defValue) {
        double value = defValue;
        Cursor cursor = queryRow(context, key);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getDouble(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                // ignore
            } finally {
                IoUtils.closeQuietly(cursor);
            }
        }
        return value;
    }

    /**
     * A null context or any failure gives false.
     */
    public static boolean contains(Context context, String key) {
        if (context == null) return false;
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                Cursor cursor = cr.query(SharedPrefProvider.contentUri, null, "key=?", new String[] { key }, null);
                if (cursor != null) {
                    boolean found = false;
                    try {
                        found = cursor.getCount() > 0;
                    } catch (Exception ignore) {
                        // ignore
                    } finally {
                        IoUtils.closeQuietly(cursor);
                    }
                    return found;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Direct handle used only when the provider query fails. It is kept across calls and reopened
     * once it has been closed.
     */
    private static SQLiteDatabase database;

    /**
     * A null context or an empty key returns null, which makes every getter return its default.
     * The caller closes the returned cursor.
     */
    private static Cursor queryRow(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) return null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(SharedPrefProvider.contentUri, null, "key=?", new String[] { key }, null);
        } catch (Throwable e) {
            // ignore
        }
        // Falls back to reading the sharedpref table directly. Only the value column is selected.
        if (cursor == null) {
            try {
                String[] columns = new String[] { "value" };
                String selection = "key=?";
                String[] selectionArgs = new String[] { key };

                // The open handle is reused so that each read does not create a new helper.
                if (database == null || !database.isOpen()) {
                    SPDBHelper dbHelper = new SPDBHelper(context);
                    database = dbHelper.getReadableDatabase();
                }
                cursor = database.query("sharedpref", columns, selection, selectionArgs, null, null, null);
            } catch (Throwable e) {
                // ignore
            }

        }
        return cursor;
    }
}
