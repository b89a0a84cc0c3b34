/*
 * One home category read by Gson: id, name and image address, each 0 or null when its key is
 * missing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 首页分类
 */
public class FirstClassifyEntity {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
