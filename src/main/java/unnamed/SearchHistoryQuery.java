/*
 * Collects conditions on search-history rows and runs them against the search-history URI,
 * wrapping the cursor in a SearchHistoryCursor; the same selection feeds
 * SearchHistoryValues.update.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class SearchHistoryQuery extends ContentSelector<SearchHistoryQuery> {

    @Override
    public Uri getContentUri() {
        return SearchHistoryContract.contentUri;
    }

    public SearchHistoryCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        // Resolver exceptions reach the caller; only a null cursor is turned into a null result.
        Cursor cursor = contentResolver.query(getContentUri(), projection, getSelection(),
                getSelectionArgs(), sortOrder);
        return cursor == null ? null : new SearchHistoryCursor(cursor);
    }

    public SearchHistoryCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    public SearchHistoryQuery whereId(long... value) {
        // Matches on the BaseColumns _id column, the plain name that the contract's projection
        // aliases.
        addCondition(SearchHistoryContract._ID, toObjectArray(value));
        return this;
    }

    public SearchHistoryQuery whereKeyword(String... value) {
        addCondition("keyword", value);
        return this;
    }

}
