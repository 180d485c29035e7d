package unnamed;

/**
 * Told to load the next page when a refresh layout's list was scrolled to its end.
 */
public interface PullLoadMoreListener {
	void onScrollRefresh();
}
