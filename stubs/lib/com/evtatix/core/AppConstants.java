/*
 * Stand-in for the constants of the outside "wifiin" SDK (com.evtatix), which has no served
 * package. Only the value the app reads.
 */
package com.evtatix.core;

public class AppConstants {
    /** Promotion platform code sent with the login data; the stand-in has none. */
    public static String promoPlatformCode = "";
}
