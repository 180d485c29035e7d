/*
 * One keyword row's data, the keyword text and its id, shown by SearchHistoryAdapter and handed to
 * HistoryCallback.
 */
package unnamed;

public class SearchHistoryItem {
    public long id;

    public String keyword;

    public SearchHistoryItem(long searchHistoryId, String searchHistoryKeyword){
        id = searchHistoryId;
        keyword = searchHistoryKeyword;
    }
}
