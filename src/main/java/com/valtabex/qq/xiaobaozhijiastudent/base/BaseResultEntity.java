/*
 * Wraps each answer Gson parses: a status code, a message, and a payload whose type T is set by
 * the call. Every field has a setter.
 */
package com.valtabex.qq.xiaobaozhijiastudent.base;

/**
 * 接口返回的统一结构：code 1000 为成功，其他为失败（message 为提示文字），data 为数据
 */
public class BaseResultEntity<T> {
    private int code;
    private String message;
    /**
     * This is null when the answer has no data key. Gson resolves T only when it is given the full
     * generic type.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
