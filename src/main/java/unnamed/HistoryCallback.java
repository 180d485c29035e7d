package unnamed;

/**
 * Taps on a search-history row: the row itself (search that keyword again) or its delete button.
 */
public interface HistoryCallback {

    void onSelect(SearchHistoryItem item);

    void onDelete(SearchHistoryItem item);
}
