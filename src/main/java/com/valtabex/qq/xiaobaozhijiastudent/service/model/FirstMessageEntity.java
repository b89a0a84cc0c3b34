/*
 * One message read by Gson, with its kind, its time text and its content.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 消息（type 1 = 订单消息，其他 = 系统消息）
 */
public class FirstMessageEntity {
    private int type;
    private String createTime;
    private String content;
    /**
     * This is read for every message, and it is 0 when the key is absent.
     */
    private int orderId;

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getOrderId() {
        return orderId;
    }
}
