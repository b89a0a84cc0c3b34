/*
 * View contract for showing and hiding a progress indicator.
 */
package com.valtabex.qq.xiaobaozhijiastudent.base;

public interface BaseView {
    void showProgress();

    void hideProgress();
}
