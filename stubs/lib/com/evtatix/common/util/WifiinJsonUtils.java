/*
 * Stand-in for the JSON helper of the outside "wifiin" SDK (com.evtatix), which has no served
 * package. Only the call the app makes.
 */
package com.evtatix.common.util;

import java.util.Map;

import org.json.JSONObject;

public class WifiinJsonUtils {
    /** The map as one flat JSON object. */
    public static String paramMapToJsonString(Map<?, ?> params) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                obj.put(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
