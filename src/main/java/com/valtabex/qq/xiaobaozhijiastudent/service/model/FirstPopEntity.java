/*
 * A home pop-up notice read by Gson: id, title and content, each 0 or null when its key is
 * missing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 首页弹窗公告
 */
public class FirstPopEntity {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
