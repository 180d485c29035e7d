/*
 * Base class for library events whose methods all do nothing by default, so a subclass overrides
 * only what it needs.
 */
package unnamed;

public abstract class WifiCallback {
	public void onResult(int code, String message, String extData){};
	public void onError(int code, String message){};
	public void onProgress(int progress) {}
	public void onInfo(String message, String extData){};
	public void onFlag(boolean isLogoutFlag){};
	public void onStateChanged(int state) {}
}
