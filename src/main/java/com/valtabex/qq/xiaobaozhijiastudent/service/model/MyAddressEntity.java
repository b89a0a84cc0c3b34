/*
 * One delivery address read by Gson, with contact, school, detail and a default flag.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 收货地址（isDefault 1 = 默认）
 */
public class MyAddressEntity {
    private int id;
    private String name;
    private String phone;
    private String schoolName;
    private String detailAddress;
    /**
     * This is an int flag, not a boolean: a missing key reads as 0, which is not the default value
     * 1.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
