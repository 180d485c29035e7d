package unnamed;

/**
 * One state of the lobby ("mine" page home data): the user's status as last fetched and the
 * lobby menu config, as handed to {@link LobbyInfoListener#onLobbyInfoRefresh(HomeData)}.
 */
public class HomeData {
    /** The user's lobby status (check-in, lottery, user info); never null. */
    public final ActivityData activityData;
    /** The lobby menu config; never null. */
    public final MenuConfig menuConfig;

    public HomeData(ActivityData activityData, MenuConfig menuConfig) {
        this.activityData = activityData;
        this.menuConfig = menuConfig;
    }
}
