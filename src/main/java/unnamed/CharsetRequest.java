/*
 * Network request that sends its own User-Agent header and adjusts the response's Content-Type
 * before passing the response to the base class parser.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.utils.DeviceIDUtils;

import java.util.HashMap;
import java.util.Map;

public class CharsetRequest extends Request {
    protected final String charsetHeader;
    final FindFragment fragment;

    public CharsetRequest(FindFragment fragment, int method, String url, ResponseListener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.charsetHeader = "charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call and holds only the User-Agent.
        HashMap<String, String> headers = new HashMap<>();
        // Concatenates a fixed client tag, a devtype field and an m2 field with the value from
        // DeviceIDUtils.getIMEI2, each part ending in a semicolon.
        headers.put("User-Agent", "hotspotclient" + ";devtype=" + "android_qn" + ";" + "m2" + "=" + DeviceIDUtils.getIMEI2(Application.getAppContext()) + ";");
        return headers;
    }

    @Override
    protected ParsedResponse<String> parseNetworkResponse(NetworkResponse response) {
        // Make sure the body is decoded as UTF-8
        try {
            String contentType = response.headers.get("Content-Type");
            // Example: a missing header becomes "charset=UTF-8" and "text/html" becomes
            // "text/html;charset=UTF-8". The contains test is case-sensitive, so "text/html;
            // charset=utf-8" also gets the suffix.
            if(contentType == null) {
                response.headers.put("Content-Type", this.charsetHeader);
            }
            else if(!contentType.contains("UTF-8")) {
                response.headers.put("Content-Type", contentType + ";" + this.charsetHeader);
            }
        }
        catch(Exception e) {
        }

        // Any exception while editing the header map is swallowed, so parsing always goes ahead
        // with whatever headers are present.
        return super.parseNetworkResponse(response);
    }
}
