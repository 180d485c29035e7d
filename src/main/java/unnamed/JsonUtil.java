/*
 * Wraps org.json edits and reads so that most failures come back as false or a default value
 * instead of an exception; getOrCreateJsonArray is the one that throws. appendToArray builds on
 * getOrCreateJsonArray, and putNestedExt builds on putExt, which stores through putSafely into an
 * "ext" object.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONArray getOrCreateJsonArray(JSONObject rootJson, String field) throws JSONException {
        JSONArray array;
        // If the field exists but does not hold an array, getJSONArray throws JSONException
        // instead of replacing the value.
        if (rootJson.has(field)) {
            array = rootJson.getJSONArray(field);
        } else {
            array = new JSONArray();
            rootJson.put(field, array);
        }

        return array;
    }

    public static boolean appendToArray(JSONObject rootJson, String field, JSONObject object) {
        boolean appended = false;

        try {
            getOrCreateJsonArray(rootJson, field).put(object);
            appended = true;
        } catch (JSONException e) {
        }

        return appended;
    }

    public static boolean putSafely(JSONObject json, String key, Object value) {
        boolean stored = false;

        try {
            json.put(key, value);
            stored = true;
        } catch (Exception e) {
        }

        return stored;
    }

    public static boolean putExt(JSONObject json, String key, Object value) {
        boolean stored = false;

        try {
            JSONObject ext;
            // A new "ext" object is attached before the value is stored, so a failed store still
            // leaves an empty "ext" behind. An existing "ext" that is not an object makes
            // getJSONObject throw, and the method returns false.
            if (json.has("ext")) {
                ext = json.getJSONObject("ext");
            } else {
                ext = new JSONObject();
                json.put("ext", ext);
            }

            stored = putSafely(ext, key, value);
        } catch (Exception e) {
        }

        return stored;
    }

    public static boolean putNestedExt(JSONObject json, String key, String field, Object value) {
        boolean stored = false;

        try {
            // A missing outer object is not created, so the result is false when key is absent.
            if (json.has(key)) {
                JSONObject nested = json.getJSONObject(key);
                stored = putExt(nested, field, value);
            }
        } catch (Exception e) {
        }

        return stored;
    }

    public static String optString(JSONObject rootJson, String field, String defaultValue) {
        String value = defaultValue;

        try {
            // A null rootJson or an absent field returns defaultValue, which for optLong may
            // itself be null.
            if (rootJson != null && rootJson.has(field)) {
                value = rootJson.getString(field);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static Long optLong(JSONObject rootJson, String field, Long defaultValue) {
        Long value = defaultValue;

        try {
            if (rootJson != null && rootJson.has(field)) {
                value = rootJson.getLong(field);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
