/*
 * One shop in a list, read by Gson: logo, name, monthly sales, the two prices and a short list of
 * its goods. No field has a setter.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 商家列表项
 */
public class MerchantEntity {
    private int id;
    private String shopLogo;
    private String shopName;
    private int monthSales;
    private double startPrice;
    private double deliverPrice;
    /**
     * This is null when the key is missing. Each item has only image, name and price, without the
     * id or count that the detail page's goods carry.
     */
    private List<GoodsListBean> goodsList;

    public int getId() {
        return id;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * 商家的商品
     */
    public static class GoodsListBean {
        private String image;
        private String name;
        private double price;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
