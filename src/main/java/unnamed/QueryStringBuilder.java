/*
 * Builds an "a=b&c=d" query string by URL-encoding each name and value with the given charset. For
 * example, [("a","x y"),("b",null)] with "UTF-8" gives "a=x+y&b=", because a null value becomes
 * empty.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryStringBuilder {

    public static String encodeParams(List<? extends NameValuePair> params, String encode)
    {
        StringBuilder qStrBuilder = new StringBuilder();
        for (NameValuePair param : params)
        {
            String k = urlEncode(param.getName(), encode);
            String v = param.getValue() != null ? urlEncode(param.getValue(), encode) : "";
            if (qStrBuilder.length() > 0) qStrBuilder.append("&");
            qStrBuilder.append(k).append("=").append(v);
        }
        return qStrBuilder.toString();
    }

    private static String urlEncode(String content, String encoding) {
        try {
            // A null charset falls back to ISO-8859-1. An unknown charset name surfaces as an
            // unchecked IllegalArgumentException wrapping the original exception.
            return URLEncoder.encode(content, encoding != null ? encoding : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
    
}
