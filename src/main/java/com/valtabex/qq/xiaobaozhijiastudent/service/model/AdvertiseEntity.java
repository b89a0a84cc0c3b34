/*
 * Holds one image address read by Gson; it is null if the key is missing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 启动广告
 */
public class AdvertiseEntity {
    private String image;

    public String getImage() {
        return image;
    }
}
