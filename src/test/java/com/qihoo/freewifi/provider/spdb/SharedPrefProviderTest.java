/*
 * Checks under Robolectric that the preferences provider stores, updates and returns values
 * addressed by key through a ContentResolver. It also checks that upgrading its database from
 * version 1 to 2 copies values from the app's default shared preferences into the sharedpref
 * table.
 */
package com.qihoo.freewifi.provider.spdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cross-process preferences provider, reached through its content URI as the manifest registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefProviderTest {

	private static String valueOf(ContentResolver resolver, String key) {
		Cursor cursor = resolver.query(SharedPrefProvider.contentUri, null, "key=?", new String[] { key }, null);
		try {
			// Each key must map to exactly one row, so a duplicate row left by the insert or the
			// update fails here.
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex("value"));
		} finally {
			cursor.close();
		}
	}

	@Test
	public void insertUpdateAndQueryThroughContentUri() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("key", "welcome_guide");
		values.put("value", "1");
		// Insert answers with the provider's content URI itself rather than a per-row URI.
		assertEquals(SharedPrefProvider.contentUri, resolver.insert(SharedPrefProvider.contentUri, values));
		assertEquals("1", valueOf(resolver, "welcome_guide"));

		values.put("value", "9");
		// Update must report exactly one changed row for the existing key, and the query after it
		// must show 9 in place of 1.
		assertEquals(1, resolver.update(SharedPrefProvider.contentUri, values, "key=?", new String[] { "welcome_guide" }));
		assertEquals("9", valueOf(resolver, "welcome_guide"));
	}

	@Test
	public void upgradeFromVersionOneCopiesDefaultPreferences() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
				.putString("user_agreement", "yes").putInt("welcome_guide", 9).commit();
		SPDBHelper helper = new SPDBHelper(context);
		android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
		helper.onUpgrade(db, 1, 2);
		Cursor cursor = db.query("sharedpref", null, "key=?", new String[] { "welcome_guide" }, null, null, null);
		assertTrue(cursor.moveToFirst());
		// The int 9 written to the default preferences is read back from the table as the string
		// "9".
		assertEquals("9", cursor.getString(cursor.getColumnIndex("value")));
		cursor.close();
	}
}
