package com.valtabex.qq.xiaobaozhijiastudent.utils;

/**
 * An EventBus message: what happened (the state) and the data that goes with it.
 */
public class EventMessage<T> {

    private EventState state;
    private T object;

    public EventMessage(EventState state, T object) {
        this.state = state;
        this.object = object;
    }

    public EventState getState() {
        return state;
    }

    public T getObject() {
        return object;
    }

    public enum EventState {
        /**
         * Location permission granted (data: "").
         */
        LOCATION_SUCCESS,
        /**
         * Show (true) or hide (false) the bottom tab bar (data: Boolean).
         */
        HIDE_SHOW_NAVIDATION,
        /**
         * The user's school was changed (data: Boolean).
         */
        MODIFY_SCHOOL_SUCCESS,
        /**
         * WeChat sign-in granted (data: the auth code).
         */
        WEXIN_AUTHORIZATION_SUCCESS,
        WECHAT_PAY_SUCCESS,
        WECHAT_PAY_ERROR
    }
}
