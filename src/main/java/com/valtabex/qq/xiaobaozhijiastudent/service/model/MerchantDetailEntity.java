/*
 * A shop page read by Gson: shop details, an open-status object, prices and times, and a two-level
 * list of goods categories and goods. Only the cart counts on categories and goods have setters,
 * so code can change those on the loaded entity while everything else stays as parsed.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 商家详情：店铺信息与分类商品
 */
public class MerchantDetailEntity {
    private String shopName;
    private String shopLogo;
    private String shopPhone;
    /**
     * This is read as an object. getOpenStatus() is null when the key is missing, so check it
     * before calling getValue().
     */
    private OpenStatusBean openStatus;
    private int monthSales;
    private String notice;
    /**
     * These are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, which compares above 0.3.
     */
    private double startPrice;
    private double deliverPrice;
    private String categoryName;
    /**
     * The business hours arrive as one string, and nothing here parses it.
     */
    private String businessTime;
    private String shopAddress;
    private String shopImage;
    /**
     * Each category holds its own goods list. Both levels are null, not empty, when their key is
     * missing.
     */
    private List<ListBeanX> list;

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public OpenStatusBean getOpenStatus() {
        return openStatus;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public String getNotice() {
        return notice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public double getDeliverPrice() {
        return deliverPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopImage() {
        return shopImage;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * 营业状态（value 2 = 休息中）
     */
    public static class OpenStatusBean {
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
     * 商品分类；number 为购物车中该分类的商品数
     */
    public static class ListBeanX {
        private int id;
        private String name;
        /**
         * Nothing in this class ties this count to the numbers on the goods below, so code that
         * changes one count must change the other itself.
         */
        private int number;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 商品；number 为购物车中的数量
         */
        public static class ListBean {
            private int id;
            private int parentId;
            private String name;
            private String image;
            private String introduce;
            private int monthSales;
            private double price;
            /**
             * This starts as parsed, or 0 when the key is absent. setNumber stores any int it is
             * given, with no bounds check.
             */
            private int number;

            public int getId() {
                return id;
            }

            public int getParentId() {
                return parentId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getMonthSales() {
                return monthSales;
            }

            public double getPrice() {
                return price;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
