package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.widget.Toast;

import com.valtabex.qq.xiaobaozhijiastudent.constants.MyApplication;

/**
 * Short toasts on the application context, so they can be shown from any screen or presenter.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
