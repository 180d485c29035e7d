/*
 * Helpers around org.json that catch JSONException, so callers never handle a checked exception
 * when building or reading JSON. toList turns an array into a list, each put method sets one key,
 * and mergeJson copies keys from one object into another. A failed put leaves the object unchanged
 * and the call returns normally.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Each element is added through an unchecked cast, so a wrong T only fails later, when an
     * element is read. A null array gives an empty list.
     */
    public static <T> List<T> toList(JSONArray array) {

        List<T> list = new ArrayList<T>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Object object = array.get(i);
                    if (object != null) {
                        list.add((T) object);
                    }
                } catch (JSONException e) {
                }
            }
        }

        return list;
    }

    public static void putString(JSONObject json, String key, String value) {

        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putInt(JSONObject json, String key, int value) {

        try {
            json.put(key, value);
        } catch (JSONException e) {
        }

    }

    public static void putLong(JSONObject json, String key, long value) {

        try {
            json.put(key, value);
        } catch (JSONException e) {
        }

    }

    public static void putJsonObject(JSONObject json, String key, JSONObject value) {

        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value) {

        try {
            json.put(key, value);
        } catch (JSONException e) {
        }

    }

    /**
     * Unlike the put helpers, this catches nothing; a null arrayJson throws NullPointerException.
     */
    public static void addJsonObject(JSONArray arrayJson, JSONObject json) {

        arrayJson.put(json);
    }

    /**
     * Source values overwrite existing keys: for dest {a:1,b:2} and src {b:3}, dest becomes
     * {a:1,b:3}. If either object is null, nothing happens.
     */
    public static void mergeJson(JSONObject destJson, JSONObject srcJson) {
        if (destJson != null && srcJson != null) {
            Iterator iter = srcJson.keys();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                Object value = srcJson.opt(key);
                if (value != null) {
                    try {
                        destJson.put(key, value);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

}
