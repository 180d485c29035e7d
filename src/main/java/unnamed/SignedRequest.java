/*
 * Builds a request whose headers and parameters come from three lists given at construction. The
 * first list becomes a Cookie header through SignUtils.genCookieString, the second is merged into
 * the headers, and the third supplies the request parameters. The second and third lists are
 * turned into maps by SignedRequestClient.toParamMap.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.network.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SignedRequest extends BaseRequest {
    final List cookies;
    final List extraHeaders;
    final List fallbackHeaders;

    SignedRequest(int method, String url, ResponseListener listener, ErrorListener listener2, List list, List list2, List list3) {
        super(method, url, listener, listener2);
        this.cookies = list;
        this.extraHeaders = list2;
        this.fallbackHeaders = list3;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        // The user agent value depends on the global DebugFlag.enabled.
        if (DebugFlag.enabled) {
            headers.put("User-agent", "mobileclient-debug");
        } else {
            headers.put("User-agent", "mobileclient");
        }
        String cookieStr = SignUtils.genCookieString(this.cookies, "UTF-8");
        // The Cookie header is left out when the generated string is null or empty.
        if (!TextUtils.isEmpty(cookieStr)) {
            headers.put("Cookie", cookieStr);
        }
        if (this.extraHeaders != null) {
            // These are added after the fixed headers, so an entry with the exact key User-agent
            // or Cookie replaces the value set above.
            headers.putAll(SignedRequestClient.toParamMap(this.extraHeaders));
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return SignedRequestClient.toParamMap(this.fallbackHeaders);
    }
}
