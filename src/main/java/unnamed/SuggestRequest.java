/*
 * Builds the search screen's suggestion request. It sends a fixed User-Agent. Before the parent
 * parses the answer, it makes sure the Content-Type header names UTF-8.
 */
package unnamed;

import com.qihoo.freewifi.activity.SearchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyword suggestion request of the search screen: sends the app's user agent and reads the
 * answer as UTF-8 text.
 */
public class SuggestRequest extends Request<String> {

    final SearchActivity activity;

    public SuggestRequest(SearchActivity activity, int method, String url, SuggestSuccessListener listener,
            SuggestErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", "mso_app(1.1.1)");
        return headers;
    }

    @Override
    protected ParsedResponse<String> parseNetworkResponse(NetworkResponse response) {
        // Examples: a missing header becomes "charset=UTF-8"; "text/html" becomes
        // "text/html;charset=UTF-8"; "text/html;charset=UTF-8" stays as it is.
        String contentType = response.headers.get("Content-Type");
        if (contentType == null) {
            response.headers.put("Content-Type", "charset=UTF-8");
        } else if (!contentType.contains("UTF-8")) {
            response.headers.put("Content-Type", contentType + ";charset=UTF-8");
        }
        // The response's own header map is changed, so the parent's parsing sees the added
        // charset.
        return super.parseNetworkResponse(response);
    }
}
