package unnamed;

/**
 * A plain {@link BaseRequest} with no extra headers or parameters.
 */
public class SimpleGetRequest extends BaseRequest {

    public SimpleGetRequest(int method, String url, ResponseListener<RawResponse> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
