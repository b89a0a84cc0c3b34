/*
 * Three order counts read by Gson under the keys countOne to countThree; a missing key reads as 0.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 个人中心订单数量：待付款、进行中、售后
 */
public class MyOrderTypeNumEntity {
    private int countOne;
    private int countTwo;
    private int countThree;

    public int getCountOne() {
        return countOne;
    }

    public int getCountTwo() {
        return countTwo;
    }

    public int getCountThree() {
        return countThree;
    }
}
