/*
 * Applies schema migrations during an upgrade by running, in sorted order, each migration whose
 * version is above the old version. The pre-upgrade, post-upgrade and downgrade hooks do nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

public class DbUpgradeHelper {
    private final Migration[] migrations = {new DatabaseMigration(1), new AddBlacklistTableMigration(), new AddMessageTableMigration(), new AddFailInfoTableMigration(), new AddSearchHistoryTableMigration(), new AddUseTimeTableMigration(), new AddMessageQidMigration()};
    private static final String TAG = ClassNames.getFreeWifiSQLiteOpenHelperCallbacksName();

    public void onPreUpgrade(Context context, SQLiteDatabase db) {
    }

    public void onPostUpgrade(Context context, SQLiteDatabase db) {
    }

    public void onDowngrade(Context context, SQLiteDatabase db) {
    }

    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        Migration[] migrations = this.migrations;
        // Sorts the field's array in place, because the local only aliases it. Migration must be
        // Comparable, or this throws ClassCastException. With oldVersion 3, only migrations
        // reporting version 4 or higher run.
        Arrays.sort(migrations);
        for (Migration migration : migrations) {
            if (oldVersion < migration.getVersion()) {
                migration.migrate(context, db);
            }
        }
    }
}
