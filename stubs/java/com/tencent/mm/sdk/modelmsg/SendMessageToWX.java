/*
 * Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk), not the real SDK: the
 * package is not served; only what the app's share helper uses.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Sharing a message to WeChat.
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** Shares {@link #message} to a chat or to Moments, as {@link #scene} says. */
    public static class Req extends BaseReq {

        /** To a chat. */
        public static final int WXSceneSession = 0;
        /** To Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
