package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.activity.WebActivity;

import java.util.ArrayList;

/**
 * Holds the lobby info of the signed-in user (the status fetched for the "mine" page and the
 * lobby menu config), tells the registered {@link LobbyInfoListener}s when it changes, and opens
 * the lobby and exchange pages.
 */
public class LobbyInfoManager {
    private static LobbyInfoManager instance;

    private final ArrayList<LobbyInfoListener> listeners = new ArrayList<LobbyInfoListener>();
    private ActivityData activityData = new ActivityData();
    private MenuConfig menuConfig = new MenuConfig();

    private LobbyInfoManager() {
    }

    public static synchronized LobbyInfoManager getInstance() {
        if (instance == null) {
            instance = new LobbyInfoManager();
        }
        return instance;
    }

    /** Adds a listener once; adding it again does nothing. */
    public void addListener(LobbyInfoListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(LobbyInfoListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The last lobby status stored; an empty one before any fetch. */
    public ActivityData getLobbyInfo() {
        return activityData;
    }

    /** Same as {@link #getLobbyInfo()}. */
    public ActivityData getActivityData() {
        return activityData;
    }

    /**
     * Stores freshly fetched status. Listeners are not told: the status is what they fetch
     * when told of a refresh.
     */
    public void setActivityData(ActivityData data) {
        if (data != null) {
            activityData = data;
        }
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    /** Stores the menu config and tells every listener of the refresh. */
    public void setMenuConfig(MenuConfig config) {
        if (config != null) {
            menuConfig = config;
        }
        notifyRefresh();
    }

    /**
     * Records a check-in done today: the stored check-in state reads as signed, with the
     * score the next check-in gives.
     */
    public void setNextScore(int score) {
        activityData.signIn.done = 1;
        activityData.signIn.nextScore = String.valueOf(score);
    }

    /** The user's score grew: listeners refresh what they show of it. */
    public void onScoreAdded() {
        notifyRefresh();
    }

    /** Opens the lobby (the score page). */
    public void open(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MyScoreActivity.class));
        }
    }

    /**
     * Opens the exchange page: the address from the lobby status when it gave one, else the
     * web server's exchange page. The page needs login and shows the score.
     */
    public void openExchange(Activity activity) {
        if (activity == null) {
            return;
        }
        String url = activityData.exchange.url;
        if (url == null || !url.startsWith("http")) {
            url = ServerApi.getExchangeUrl();
        }
        WebActivity.showURL(activity, url, "兑换中心", true, true, null);
    }

    private void notifyRefresh() {
        ArrayList<LobbyInfoListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<LobbyInfoListener>(listeners);
        }
        HomeData data = new HomeData(activityData, menuConfig);
        for (LobbyInfoListener listener : copy) {
            listener.onLobbyInfoRefresh(menuConfig);
            listener.onLobbyInfoRefresh(data);
        }
    }
}
