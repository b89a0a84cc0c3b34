/*
 * Stand-in for CCB pay's CcbPayResultListener (com.ccb.ccbnetpay), not the real SDK: the bank's
 * jar is not served; the listener the app passes to CcbPayPlatform.
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Result of a CCB payment, called on the main thread.
 */
public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
