/*
 * Stand-in for the WeChat SDK's media object type (com.tencent.mm.sdk.openapi); the served WeChat
 * package uses other package names and needs the WeChat app, so the share service is a stand-in.
 */
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
