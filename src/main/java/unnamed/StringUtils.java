/*
 * Small string helpers that treat the literal text "null" like a missing value.
 */
package unnamed;

import java.net.URLDecoder;

public class StringUtils {
  public static String urlDecode(String url) {
    // The one-argument URLDecoder.decode uses the platform's default charset.
    return URLDecoder.decode(url);
  }

  /**
   * Maps null, and "null" in any letter case, to null; every other string, "" included, is
   * returned as is.
   */
  public static String nullIfEmpty(String str) {
    if (str == null || str.equalsIgnoreCase("null")) {
      return null;
    } else if (str.length() == 0) {
      return "";
    }
    return str;
  }

  public static boolean isNotEmpty(final String value) {
    return !isEmpty(value);
  }

  /**
   * Counts null, "", the lowercase text "null" and a single space as empty; two spaces or "NULL"
   * count as non-empty.
   */
  public static boolean isEmpty(final String value) {
    return null == value ||
        "".equals(value) ||
        "null".equals(value) ||
        " ".equals(value) ||
        value.length() <= 0;
  }

  public static boolean isNull(Object object) {
    return object == null;
  }
}
