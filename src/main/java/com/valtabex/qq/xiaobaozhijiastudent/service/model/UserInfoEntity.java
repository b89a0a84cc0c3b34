/*
 * Profile of the current user, wrapped in a single user object holding mobile, avatar image, name,
 * school name and sex. Sex is its own object with a display name and an int value, so a screen can
 * show the name and test the value.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 个人信息
 */
public class UserInfoEntity {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * 用户
     */
    public static class UserBean {
        private String mobile;
        private String headImage;
        private String name;
        private String schoolName;
        private SexBean sex;

        public String getMobile() {
            return mobile;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public SexBean getSex() {
            return sex;
        }

        /**
         * 性别（value 1 = 男）
         */
        public static class SexBean {
            private String name;
            /**
             * An int, so it reads 0 when never set, which differs from the male value 1.
             */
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
