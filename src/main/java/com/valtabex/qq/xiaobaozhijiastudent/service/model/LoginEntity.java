/*
 * The login answer read by Gson: a token and a nested user with ids, school and account type.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 登录结果：令牌与用户
 */
public class LoginEntity {
    /**
     * This is null when the key is missing. RetrofitHelper's interceptor sends an empty header
     * whenever ConstantInfo.user_token is null.
     */
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * 登录用户
     */
    public static class UserBean {
        private int id;
        private int schoolId;
        private String schoolName;
        /**
         * This is an object, not a bare int. The value the note below tests is in
         * getType().getValue(), and a missing type makes getType() return null.
         */
        private TypeBean type;

        public int getId() {
            return id;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public TypeBean getType() {
            return type;
        }

        /**
         * 账号类型（value 1 = 学生账号）
         */
        public static class TypeBean {
            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
