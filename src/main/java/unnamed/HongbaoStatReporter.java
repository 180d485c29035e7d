package unnamed;

import android.content.Context;

/**
 * Both methods do nothing.
 */
public class HongbaoStatReporter {

	public static void reportStat(Context context, int key) {
	}

	public static void reportStat(Context context, int key, int value) {
	}
}
