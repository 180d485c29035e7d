/*
 * Stand-in for the login status entry of the outside ChinaNet hotspot SDK (com.freewan.proto.req).
 */
package com.freewan.proto.req;

import com.freewan.proto.ProtoMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatus extends ProtoMessage {
    private String info;
    private String detail;

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("info", info).put("detail", detail);
    }
}
