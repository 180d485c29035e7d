/*
 * Callbacks for a bridge's outcomes: finished, cancelled, or a result carrying two or three
 * strings.
 */
package unnamed;

public interface JsBridgeListener {
	
	void onDone();
	void onCancel();
	void onPairResult(String macType, String bssid);
	void onTripleResult(String macType, String bssid, String mac);
	
}
