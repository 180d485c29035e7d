package unnamed;

/**
 * The load-more listener under the name its implementations use.
 */
public interface ScrollRefreshListener extends PullLoadMoreListener {
}
