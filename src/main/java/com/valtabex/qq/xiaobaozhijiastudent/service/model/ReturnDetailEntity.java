/*
 * Refund details as Gson reads them: status, the refund and refusal reasons, amount, account,
 * order number, delivery fee, the refunded goods and a list of progress steps. It declares its own
 * status and goods types, separate from OrderEntity's even though the fields match, so values
 * cannot pass between the two without copying.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 退款详情
 */
public class ReturnDetailEntity {
    private OrderStatusBean orderStatus;
    private String refuseReason;
    /**
     * This is a double, with the binary rounding that brings: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double refundPrice;
    private String account;
    private String refundReason;
    private String orderNo;
    private double deliverPrice;
    private List<CartListBean> cartList;
    /**
     * The progress steps keep the order in which the answer lists them. The list is null, not
     * empty, when the key is missing.
     */
    private List<ProcessBean> process;

    public OrderStatusBean getOrderStatus() {
        return orderStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public String getAccount() {
        return account;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public List<ProcessBean> getProcess() {
        return process;
    }

    /**
     * 订单状态
     */
    public static class OrderStatusBean {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 退款商品
     */
    public static class CartListBean {
        private String image;
        private String name;
        private int number;
        private double price;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * 退款进度
     */
    public static class ProcessBean {
        private String name;
        /**
         * The date and the time come as two separate strings, and nothing here joins or parses
         * them.
         */
        private String date;
        private String time;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
