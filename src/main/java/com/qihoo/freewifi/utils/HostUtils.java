/*
 * Extracts a lowercase host name from a URL string with a regular expression, optionally
 * URL-decoding it first. It then checks whether that host is one of a fixed set of domains or a
 * subdomain of one; isQihooUrl chains getHost into isQihooHost.
 */
package com.qihoo.freewifi.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostUtils {

    public static String getHost(String url, boolean isUrlEncode) {
        if (isUrlEncode) {
            try {
                // A malformed escape throws IllegalArgumentException, which is caught below, so
                // the URL is still parsed undecoded.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return getHost(url);
    }

    public static String getHost(String url) {
        String host = null;
        // Any URL with a hyphen next to a dot, such as "a-.b", yields null.
        if (!TextUtils.isEmpty(url)
                && !url.contains("-.")
                && !url.contains(".-")) {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find() && matcher.groupCount() <= 1) {
                host = matcher.group(0);
                if (host != null) host = host.toLowerCase();
            }
        }
        return host;
    }

    public static boolean isQihooHost(String host) {
        return host != null && (matchesDomain(host, "360.cn") || matchesDomain(host, "360.com")
                                    || matchesDomain(host, "haosou.com") || matchesDomain(host, "haoso.com")
                                    || matchesDomain(host, "so.com") || matchesDomain(host, "360safe.com")
                                    || matchesDomain(host, "360tpcdn.com") || matchesDomain(host, "example"));
    }

    private static boolean matchesDomain(String host, String domain) {
        // The leading dot prevents partial matches: "a.360.cn" matches 360.cn, but "x360.cn" does
        // not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isQihooUrl(String url) {
        // A null host from getHost makes this method return false.
        String host = HostUtils.getHost(url);
        return isQihooHost(host);
    }
}
