package unnamed;

/**
 * Told by a RefreshListView when the user pulls it down to refresh, or reaches its end to load
 * more.
 */
public interface ListViewListener {
    void onRefresh();

    void onLoadMore();
}
