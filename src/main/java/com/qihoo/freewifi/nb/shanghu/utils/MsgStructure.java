package com.qihoo.freewifi.nb.shanghu.utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One request for AsynHttpClient: the URL, the form parameters (sent as the body of a POST), extra
 * headers, and the two outcomes. onReceive gets the body of a 200 answer; onError gets a code
 * (1001 no network, 1003 other status with its body, 1004 request failed) and a message or null.
 * Callers subclass it to handle the outcomes.
 */
public abstract class MsgStructure {
    public String requestUrl;
    public List<NameValuePair> paramList;
    public HashMap<String, String> headerMap;

    public abstract void onReceive(String response);

    public abstract void onError(int code, String message);
}
