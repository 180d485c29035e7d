/*
 * Stand-in for the WeChat SDK's web page share object (a share service stand-in, see IMediaObject).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements IMediaObject {

    public String webpageUrl;
}
