/*
 * Presenter contract: receives a BaseView through attachView and has lifecycle hooks.
 */
package com.valtabex.qq.xiaobaozhijiastudent.base;

public interface BasePresenter {
    void attachView(BaseView view);
    void onCreate();
    void onStart();
    void onStop();
    void pause();
}
