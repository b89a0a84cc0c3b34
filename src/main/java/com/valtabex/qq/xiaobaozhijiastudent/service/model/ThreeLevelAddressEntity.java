package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 三级地址
 */
public class ThreeLevelAddressEntity {
}
