/*
 * Stand-in for CCB pay's CcbPayPlatform (com.ccb.ccbnetpay), not the real SDK: the bank's jar is
 * not served and there is no bank to pay at, so pay() always reports failure to the listener,
 * on the main thread. The order stays unpaid; the app then asks its server.
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * CCB payment of one order, made with {@link Builder}.
 */
public class CcbPayPlatform extends Platform {

    /** Told to the listener by every payment. */
    private static final String MSG_NOT_AVAILABLE = "未检测到建设银行客户端，无法完成支付";

    private final CcbPayResultListener mListener;

    private CcbPayPlatform(Builder builder) {
        mListener = builder.mListener;
    }

    @Override
    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailed(MSG_NOT_AVAILABLE);
                }
            }
        });
    }

    /**
     * Collects the payment. The activity, the order parameters and the pay style are accepted and
     * not used: without the bank there is nothing to send them to.
     */
    public static class Builder {

        private CcbPayResultListener mListener;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setParams(String params) {
            return this;
        }

        public Builder setPayStyle(Platform.PayStyle payStyle) {
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
