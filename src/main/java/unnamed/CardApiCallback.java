/*
 * Receives CardApi outcomes: varargs results on success, errno and message on failure.
 */
package unnamed;

public interface CardApiCallback {
	void onSuccess(Object... args);
	void onError(int errno, String errmsg);
}
