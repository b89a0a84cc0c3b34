/*
 * An order as Gson reads it for both the list and the detail page: shop, a status object, times,
 * prices, address, rider details, payment name and goods lines. No field has a setter, so a loaded
 * order cannot be changed through this class.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 订单（列表与详情）
 */
public class OrderEntity {
    private int id;
    private int shopId;
    private String shopLogo;
    private String shopName;
    private String shopPhone;
    /**
     * This is read as an object, and getOrderStatus() is null when the key is missing.
     */
    private OrderStatusBean orderStatus;
    private String orderTime;
    private String orderNo;
    /**
     * This is the only long here, so values above 2147483647, the int limit, still fit.
     */
    private long payTimeStamp;
    /**
     * These are doubles, so sums of them carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Figures shown to the user need rounding to two decimals.
     */
    private double totalPrice;
    private double deliverPrice;
    private String address;
    private String remark;
    /**
     * An int code whose values this class does not define; a missing key reads as 0.
     */
    private int deliveryType;
    /**
     * These are three separate strings, each null when its key is missing.
     */
    private String horsemanHeadImage;
    private String horsemanName;
    private String horsemanPhone;
    private String payName;
    /**
     * This uses its own CartListBean type, which is not shared with CommitOrderEntity or
     * ReturnDetailEntity even though the fields match.
     */
    private List<CartListBean> cartList;

    public int getId() {
        return id;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public OrderStatusBean getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPayTimeStamp() {
        return payTimeStamp;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getHorsemanHeadImage() {
        return horsemanHeadImage;
    }

    public String getHorsemanName() {
        return horsemanName;
    }

    public String getHorsemanPhone() {
        return horsemanPhone;
    }

    public String getPayName() {
        return payName;
    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    /**
     * 订单状态（value 1-12）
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
     * 订单商品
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
}
