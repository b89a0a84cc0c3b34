/*
 * Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk), not the real SDK: the
 * package is not served; only what the app's share helper uses.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description and its content object (e.g. a web page).
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message. */
    public interface IMediaObject {
    }
}
