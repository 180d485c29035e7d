/*
 * Keeps one process-wide set of session fields, created lazily on the first getInstance call and
 * shared by every caller after that.
 */
package unnamed;

public class AppState {
    private static AppState instance = null;
    public String channel = "";
    public String token;
    public int type;
    public String nickname;
    public int level;
    public long timestamp;
    public String deviceId = "";
    public long lastSyncTime = 0;
    public long expireTime = 0;

    private AppState() {
    }

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
