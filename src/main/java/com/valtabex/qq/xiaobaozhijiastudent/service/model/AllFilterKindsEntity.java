/*
 * A two-level filter tree read by Gson: each top entry carries its id, its name and a list of
 * second-level entries.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 筛选分类：一级分类及其二级分类
 */
public class AllFilterKindsEntity {
    private int id;
    private String name;
    /**
     * This is null, not empty, when the answer omits the key.
     */
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 二级分类
     */
    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
