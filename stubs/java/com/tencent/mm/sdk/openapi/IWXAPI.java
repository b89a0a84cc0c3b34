/*
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk), not the real SDK: the package
 * is not served; only the calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Link to the WeChat app.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /**
     * Hands a request to WeChat.
     *
     * @return false when WeChat could not take it
     */
    boolean sendReq(BaseReq req);
}
