/*
 * Update details read by Gson: an int version code, a version name, a download address and text.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 应用更新信息
 */
public class AppUpdateEntity {
    /**
     * This is 0 when the key is missing, because Gson leaves an unset int at its default.
     */
    private int versionCode;
    private String versionName;
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
