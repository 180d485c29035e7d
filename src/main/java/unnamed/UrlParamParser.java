/*
 * Returns the decoded "url" query parameter of a URL when it is non-empty, and otherwise the input
 * unchanged, including when parsing throws.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

public class UrlParamParser {

    public static String parseRealUrl(String cp_url) {
        try{
            String real = Uri.parse( cp_url ).getQueryParameter("url");
            if(!TextUtils.isEmpty( real ))
                cp_url = real;
        }catch (Exception e) {}
        return cp_url;
    }
}
