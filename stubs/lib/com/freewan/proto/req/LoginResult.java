/*
 * Stand-in for the login result report of the outside ChinaNet hotspot SDK (com.freewan.proto.req).
 */
package com.freewan.proto.req;

import com.freewan.proto.ProtoMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends ProtoMessage {
    private long ts;
    private List<LoginStatus> statusList;

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setStatusList(List<LoginStatus> statusList) {
        this.statusList = statusList;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        if (statusList != null) {
            for (LoginStatus s : statusList) {
                list.put(s.toJson());
            }
        }
        return new JSONObject().put("ts", ts).put("statusList", list);
    }
}
