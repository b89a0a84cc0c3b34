/*
 * Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk), not the real SDK: the package
 * is not served; only what the app and its share helper use.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request handed to IWXAPI#sendReq.
 */
public abstract class BaseReq {

    /** Identifies the request in WeChat's answer. */
    public String transaction;
}
