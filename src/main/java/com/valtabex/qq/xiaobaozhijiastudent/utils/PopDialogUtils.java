package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Common pop-up dialogs.
 */
public class PopDialogUtils {

    /**
     * Shows a dialog with a title, a text and a "确定" button.
     *
     * @param type       1 = notice with the confirm button only; 2 = confirm, with a cancel
     *                   button labelled cancelText
     * @param cancelText label of the cancel button (type 2)
     * @param listener   told when confirm is pressed, after the dialog closes
     */
    public static void popCommonDialog(Context ctx, String title, String content, int type, String cancelText, OnConfirmClick listener) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pop_common);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 4/5 of the screen width.
            int width = ctx.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvTitle = dialog.findViewById(R.id.tv_pop_title);
        TextView tvContent = dialog.findViewById(R.id.tv_pop_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_pop_cancel);
        View vDivider = dialog.findViewById(R.id.v_pop_divider);
        TextView tvConfirm = dialog.findViewById(R.id.tv_pop_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        // A long notice scrolls inside its lines.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        if (type == 1) {
            tvCancel.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.OnConfirmClickListener();
                }
            }
        });
        dialog.show();
    }

    /**
     * Told when the confirm button is pressed.
     */
    public interface OnConfirmClick {
        void OnConfirmClickListener();
    }
}
