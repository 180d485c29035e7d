/*
 * A migration step, constructed with 2 for DatabaseMigration, that copies every entry of the app's
 * default-named preferences file into the sharedpref table as key/value rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class SharedPrefMigration extends DatabaseMigration {

    public SharedPrefMigration() {
        super(2);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
    	
        // The package name plus "_preferences" is the file name Android's PreferenceManager uses
        // for default shared preferences.
        SharedPreferences shared = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        if (shared == null) return;
        Map<String, ?> prefs = shared.getAll();
        if (prefs == null) return;
        ContentValues values = new ContentValues();
        String key;
        Object value;
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
        	key = entry.getKey();
        	value = entry.getValue();
        	// One ContentValues is reused across entries, so it is cleared first; a Float or Set
        	// value matches no branch, so its row is inserted with only the key.
        	values.clear();
        	values.put("key", key);
        	if (value instanceof Boolean) {
        		values.put("value", (Boolean) value);
        	}else if (value instanceof String) {
        		values.put("value", value.toString());
        	}else if (value instanceof Integer) {
        		values.put("value", (Integer) value);
        	}else if(value instanceof Long){
        		values.put("value", (Long) value);
        	}
        	db.insert("sharedpref", null, values);
        }
    }

}
