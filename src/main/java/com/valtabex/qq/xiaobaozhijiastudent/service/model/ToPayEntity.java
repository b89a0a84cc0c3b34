/*
 * Answer to an immediate-payment request. payType picks the channel, and payConfig holds the
 * strings that channel needs. Nothing here checks that the two agree, so callers read payType
 * first and then only the payConfig fields meant for that channel.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 立即支付：支付方式（1 微信，2 支付宝，3 建行）与支付参数
 */
public class ToPayEntity {
    private int payType;
    private PayConfigBean payConfig;

    public int getPayType() {
        return payType;
    }

    public PayConfigBean getPayConfig() {
        return payConfig;
    }

    /**
     * 支付参数
     */
    public static class PayConfigBean {
        /**
         * Every parameter is kept as a String and none is parsed here. timeStamp, for example,
         * stays text and is passed on exactly as received.
         */
        private String aliPay;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageStr;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        private String ccbPay;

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
}
