/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk), not the real SDK: the
 * package is not served. Its IWXAPI answers as on a device without WeChat: registerApp succeeds,
 * sendReq returns false, and nothing ever calls back (no pay result, no sign-in code).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the IWXAPI of an app id.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChatApi();
    }

    /** WeChat is not installed on this device. */
    private static class NoWeChatApi implements IWXAPI {

        private static final String TAG = "WXAPI";

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i(TAG, "WeChat is not installed; " + (req == null ? "null" : req.getClass().getSimpleName()) + " not sent");
            return false;
        }
    }
}
