/*
 * Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk), not the real SDK: the package
 * is not served; only the sign-in request the app sends.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat sign-in.
 */
public final class SendAuth {

    private SendAuth() {
    }

    /** Asks WeChat for an authorization code. */
    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
