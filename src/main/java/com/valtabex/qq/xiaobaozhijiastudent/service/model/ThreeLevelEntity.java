/*
 * Three-level region tree for a school's address. Each top-level entry carries an id, a name and a
 * list of second-level entries. Each second-level entry lists third-level entries that hold only a
 * name. Only the top level has an id, and every level offers getters only.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 学校的三级地址：一级区域
 */
public class ThreeLevelEntity {
    private int id;
    private String name;
    private List<ListBeanX> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * 二级区域
     */
    public static class ListBeanX {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 三级区域
         */
        public static class ListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
