package unnamed;

/**
 * Told to refresh: a pull-to-refresh was released, or a list reached its bottom.
 */
public interface OnRefreshListener {
	void onRefresh();
}
