/*
 * The checkout summary Gson reads from one answer: the cart lines, the chosen address split into
 * id, name, phone and detail, the shop name, and the two prices. No field has a setter.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 结算详情：商品、收货地址与金额
 */
public class CommitOrderEntity {
    private List<CartListBean> cartList;
    private int addressId;
    private String name;
    private String phone;
    private String detailAddress;
    private String shopName;
    /**
     * These are doubles, so sums of them carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. A computed figure needs rounding to two decimals before display.
     */
    private double deliverPrice;
    private double totalPrice;

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * 结算商品
     */
    public static class CartListBean {
        /**
         * This is a separate type from OrderEntity.CartListBean and
         * ReturnDetailEntity.CartListBean, even though the fields are the same, so a list of one
         * cannot be assigned to another.
         */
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
