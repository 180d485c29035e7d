package unnamed;

/**
 * Answer of {@link StatsReporter#queryRewards}: status 0 with the ad page, or a non-zero status
 * and null.
 */
public interface ResultCallback {
	void onResult(int status, AdPage adPage);
}
