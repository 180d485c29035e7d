/*
 * Stand-in for the request header message of the outside ChinaNet hotspot SDK
 * (com.freewan.proto.req), sent as the JSONHEAD header.
 */
package com.freewan.proto.req;

import com.freewan.proto.ProtoMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHead extends ProtoMessage {
    private String appVersion;
    private String channel;
    private String ip;
    private String osVersion;
    private String imei;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("appVersion", appVersion).put("channel", channel).put("ip", ip)
                .put("osVersion", osVersion).put("imei", imei);
    }
}
