// Stand-in for the outside messenger utility library (com.qihoo.messenger.util), which has no Maven Central package.
// The app only asks it for log tags of the partner connect classes.
package com.qihoo.messenger.util;

/**
 * Log tags of the partner classes.
 */
public final class TagUtils {

    private TagUtils() {
    }

    /**
     * Log tags of the operator (partner) connect strategies and their HTTP client.
     */
    public static final class Partner {

        private Partner() {
        }

        public static String getNBAbstractConnectStrategy() {
            return "NBAbstractConnectStrategy";
        }

        public static String getChinaMobileConnectStrategy() {
            return "ChinaMobileConnectStrategy";
        }

        public static String getChinaNetConnectStrategy() {
            return "ChinaNetConnectStrategy";
        }

        public static String getAsyncHttpClient() {
            return "AsyncHttpClient";
        }
    }
}
