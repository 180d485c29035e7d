package unnamed;

/**
 * Told by {@link LobbyInfoManager} when the lobby info (check-in state, score, menu) changes.
 * A listener overrides the refresh form it needs: the menu config alone, or the whole
 * {@link HomeData}; the manager calls both.
 */
public interface LobbyInfoListener {

    /** The lobby menu config changed. */
    default void onLobbyInfoRefresh(MenuConfig config) {
    }

    /** The lobby info changed; data holds the status and the menu config. */
    default void onLobbyInfoRefresh(HomeData data) {
    }

    /** Fetching the lobby info failed. */
    void onLobbyInfoError(int code, String message);
}
