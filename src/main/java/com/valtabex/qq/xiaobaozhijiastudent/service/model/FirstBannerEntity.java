/*
 * One banner read by Gson: an id and an image address, which read as 0 or null when missing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 首页轮播图
 */
public class FirstBannerEntity {
    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
