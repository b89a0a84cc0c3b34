/*
 * An order result read by Gson: the new order id and the payment parameters, which are all strings
 * except the id.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 下单结果：订单 id 与支付参数
 */
public class DownOrderEntity {
    private int orderId;
    private String aliPay;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * A Java field cannot be named package because it is a keyword, so the JSON key Gson matches
     * here is packageStr.
     */
    private String packageStr;
    private String nonceStr;
    /**
     * This is a string, not a number, so it keeps the server's exact text, leading zeros included.
     */
    private String timeStamp;
    private String sign;
    private String ccbPay;

    public int getOrderId() {
        return orderId;
    }

    public String getAliPay() {
        return aliPay;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getCcbPay() {
        return ccbPay;
    }
}
