package unnamed;

import android.util.Log;

class TagLogger {

	private String	tag;
	private int		level;

	TagLogger(String tag, int level) {
		this.tag = tag;
		this.level = level;
	}

	/**
	 * Checks if this logger would output a message under the tag and at the
	 * log-level previously specified.
	 */
	final boolean isLoggable() {
		return Log.isLoggable(tag, level);
	}

	/**
	 * Prints at the stored level and tag without checking isLoggable first.
	 */
	final void print(String s) {
		Log.println(level, tag, s);
	}

}
