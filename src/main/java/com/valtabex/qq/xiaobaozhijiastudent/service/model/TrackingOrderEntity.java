/*
 * One order-tracking step: its name and time, both plain strings, read-only.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 订单跟踪节点
 */
public class TrackingOrderEntity {
    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
