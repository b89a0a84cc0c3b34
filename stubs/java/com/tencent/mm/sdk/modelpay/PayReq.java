/*
 * Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk), not the real SDK: the package
 * is not served; the fields the app fills from the server's order data.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat pay request.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
