package unnamed;

import android.database.Cursor;

/**
 * Cursor helpers.
 */
public class CursorUtils {

	/**
	 * Closes the cursor if there is one; errors on close are ignored.
	 */
	public static void close(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
	}
}
