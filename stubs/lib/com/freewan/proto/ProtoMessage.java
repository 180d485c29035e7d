/*
 * Stand-in base of the messages of the outside ChinaNet hotspot SDK (com.freewan.proto): each
 * message writes itself as a JSON object.
 */
package com.freewan.proto;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtoMessage {
    public abstract JSONObject toJson() throws JSONException;
}
