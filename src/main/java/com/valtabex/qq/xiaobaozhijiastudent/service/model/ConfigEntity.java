/*
 * Three strings read by Gson from the app configuration answer; each is null if its key is
 * missing.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 应用配置：客服电话、用户协议与隐私政策地址
 */
public class ConfigEntity {
    private String phone;
    private String useUrl;
    private String privacyUrl;

    public String getPhone() {
        return phone;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
