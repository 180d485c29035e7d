/*
 * Stand-in for the WeChat SDK's "send message" request (a share service stand-in; the served WeChat
 * package uses other package names and needs the WeChat app). scene 0 = chat, 1 = moments.
 */
package unnamed;

import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class WxSendRequest {

    public String transaction;
    public WXMediaMessage message;
    public int scene;
}
