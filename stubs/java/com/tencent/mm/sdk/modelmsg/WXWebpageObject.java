/*
 * Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk), not the real SDK: the
 * package is not served; only what the app's share helper uses.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page to share, by its url.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
