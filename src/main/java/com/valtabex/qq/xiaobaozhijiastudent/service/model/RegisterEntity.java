/*
 * The registration answer read by Gson, shaped like LoginEntity but with its own types.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 注册结果：令牌与用户
 */
public class RegisterEntity {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 注册用户
     */
    public static class UserBean {
        /**
         * Unlike LoginEntity.UserBean this has no type field, so no account type is read from this
         * answer.
         */
        private int id;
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
