/*
 * Stand-in for the protocol library of the outside ChinaNet hotspot SDK (com.freewan.proto), which
 * has no served package. Messages are plain JSON objects; the listener given to init receives the
 * library's log lines.
 */
package com.freewan.proto;

import org.json.JSONObject;

public class ProtoApi {
    /** Receives the library's log lines. */
    public interface Callback {
        void onLog(String tag, String message);
    }

    private static Callback callback;

    public static void init(Callback cb) {
        callback = cb;
        log("init");
    }

    static void log(String message) {
        if (callback != null) {
            callback.onLog("ProtoApi", message);
        }
    }

    /** The message as JSON text. */
    public static String toJson(ProtoMessage message) throws Exception {
        JSONObject obj = message.toJson();
        log("toJson " + obj);
        return obj.toString();
    }
}
