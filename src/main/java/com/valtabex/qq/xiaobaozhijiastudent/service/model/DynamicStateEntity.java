/*
 * Three counts read by Gson under the keys type1 to type3; a missing key reads as 0.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 我的动态数量：审核中、已通过、未通过
 */
public class DynamicStateEntity {
    private int type1;
    private int type2;
    private int type3;

    public int getType1() {
        return type1;
    }

    public int getType2() {
        return type2;
    }

    public int getType3() {
        return type3;
    }
}
