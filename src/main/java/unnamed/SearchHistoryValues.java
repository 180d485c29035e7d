/*
 * Gathers keyword, sc and ctime values for search-history rows through chained setters, and update
 * writes them to the rows chosen by a SearchHistoryQuery.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public class SearchHistoryValues extends ContentWriter {
    // use SearchHistoryQuery to change existing rows

    @Override
    public Uri getContentUri() {
        return SearchHistoryContract.contentUri;
    }

    public int update(ContentResolver contentResolver, SearchHistoryQuery select) {
        // A null query sends no selection, so the provider decides which rows change; the result
        // is the number of rows the provider reports as updated.
        return contentResolver.update(getContentUri(), getValues(), select == null ? null : select
                .getSelection(), select != null ? select.getSelectionArgs() : null);
    }

    public SearchHistoryValues setKeyword(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for keyword must not be null");
        }
        values.put("keyword", value);
        return this;
    }

    public SearchHistoryValues setSc(long value) {
        values.put("sc", value);
        return this;
    }

    public SearchHistoryValues setCtime(long value) {
        values.put("ctime", value);
        return this;
    }

}
