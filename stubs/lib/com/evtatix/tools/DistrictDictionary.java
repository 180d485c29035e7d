/*
 * Stand-in for the account-area dictionary of the outside "wifiin" SDK (com.evtatix.tools), which
 * has no served package. The built-in default is an empty dictionary.
 */
package com.evtatix.tools;

public class DistrictDictionary {
    public static String getDefaultJson() {
        return "{}";
    }
}
