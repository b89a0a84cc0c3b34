package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 新增地址结果
 */
public class AddSuccessEntity {
}
