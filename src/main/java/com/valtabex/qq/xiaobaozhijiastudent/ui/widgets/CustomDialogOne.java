package com.valtabex.qq.xiaobaozhijiastudent.ui.widgets;

import android.app.Dialog;
import android.content.Context;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Loading dialog shown while a request runs: a spinner and "加载中...". It cannot be cancelled
 * by the user; the screen dismisses it when the answer arrives.
 */
public class CustomDialogOne extends Dialog {

    public CustomDialogOne(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_one);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
