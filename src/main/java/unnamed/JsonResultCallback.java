/*
 * Receives an ad load outcome: a JSON array string of ad contents, or failure.
 */
package unnamed;

public interface JsonResultCallback {
	void onLoadSucceeded(String json);
	void onLoadFailed();
}
