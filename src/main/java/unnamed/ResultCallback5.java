/*
 * Result sink for CardApi, where the onSuccess arguments depend on the call.
 */
package unnamed;

public interface ResultCallback5 {
	void onSuccess(Object... args);
	void onError(int errno, String errmsg);
}
