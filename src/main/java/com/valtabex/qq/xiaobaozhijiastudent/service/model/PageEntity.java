/*
 * One page of results read by Gson: the page count and the items, with T taken from the declared
 * call type.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 分页数据
 */
public class PageEntity<T> {
    private int totalPage;
    private List<T> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }
}
