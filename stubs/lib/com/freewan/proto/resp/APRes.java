/*
 * Stand-in for the access point answer of the outside ChinaNet hotspot SDK (com.freewan.proto.resp):
 * the hotspot to join, read from the JSON the service returns ({"ap": {"ssid", "cipherType"}}).
 */
package com.freewan.proto.resp;

import org.json.JSONObject;

public class APRes {
    /** The hotspot: its ssid and cipher type (0 = open). */
    public static class AP {
        private final String ssid;
        private final int cipherType;

        public AP(String ssid, int cipherType) {
            this.ssid = ssid;
            this.cipherType = cipherType;
        }

        public String getSsid() {
            return ssid;
        }

        public int getCipherType() {
            return cipherType;
        }
    }

    private final AP ap;

    public APRes(AP ap) {
        this.ap = ap;
    }

    public AP getAp() {
        return ap;
    }

    public static APRes fromJson(String json) throws Exception {
        JSONObject ap = new JSONObject(json).getJSONObject("ap");
        return new APRes(new AP(ap.getString("ssid"), ap.optInt("cipherType", 0)));
    }
}
