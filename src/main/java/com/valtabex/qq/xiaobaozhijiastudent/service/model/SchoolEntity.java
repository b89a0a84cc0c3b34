/*
 * Read-only school record with an int id and a name, exposed only through getters.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 学校
 */
public class SchoolEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
