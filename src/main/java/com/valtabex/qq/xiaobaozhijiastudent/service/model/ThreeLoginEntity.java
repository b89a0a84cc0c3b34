/*
 * Result of a WeChat login or a phone binding: a status code, a token, the WeChat openId and
 * unionId, and the signed-in user with id, school id and school name. openId and unionId are the
 * pair that LoginPresenter.bindPhoneNumber takes when the status asks for a phone. There are
 * getters only.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 微信登录/绑定手机号结果（status 1 已登录，2 需绑定手机号）
 */
public class ThreeLoginEntity {
    private int status;
    private String token;
    private String openId;
    private String unionId;
    private UserBean user;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 登录用户
     */
    public static class UserBean {
        private int id;
        /**
         * An int, so it reads 0 when never set.
         */
        private int schoolId;
        private String schoolName;

        public int getId() {
            return id;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
