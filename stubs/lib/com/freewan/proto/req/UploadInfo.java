/*
 * Stand-in for the upload entry of the outside ChinaNet hotspot SDK (com.freewan.proto.req).
 */
package com.freewan.proto.req;

import com.freewan.proto.ProtoMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfo extends ProtoMessage {
    private String uid;
    private String csid;
    private String tag;
    private String data;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("uid", uid).put("csid", csid).put("tag", tag).put("data", data);
    }
}
