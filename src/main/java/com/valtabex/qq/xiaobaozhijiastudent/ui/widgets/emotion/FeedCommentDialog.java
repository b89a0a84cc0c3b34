package com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.emotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.R;

/**
 * Comment input at the bottom of the screen: an edit box and a send button, shown with the soft
 * keyboard. Send hands the text to {@link onClickSend} (which checks for empty text) and closes
 * the dialog once text was entered. {@link onDialogStatus} hears when the dialog shows and hides.
 */
public class FeedCommentDialog extends Dialog {

    private final Activity mActivity;
    private final onDialogStatus mOnDialogStatus;
    private final onClickSend mOnClickSend;
    private EditText mEdtComment;

    public FeedCommentDialog(Activity activity, onDialogStatus dialogStatus, onClickSend clickSend) {
        super(activity);
        mActivity = activity;
        mOnDialogStatus = dialogStatus;
        mOnClickSend = clickSend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feed_comment);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
        mEdtComment = findViewById(R.id.edt_comment);
        TextView tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEdtComment.getText().toString().trim();
                if (mOnClickSend != null) {
                    mOnClickSend.onCLickSendListener(content);
                }
                // Empty text leaves the dialog open for typing; the listener shows the hint.
                if (!content.isEmpty()) {
                    dismiss();
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mEdtComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEdtComment, InputMethodManager.SHOW_IMPLICIT);
                }
                if (mOnDialogStatus != null) {
                    mOnDialogStatus.onStatus(true, getSoftHeight());
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDialogStatus != null) {
                    mOnDialogStatus.onStatus(false, 0);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (mEdtComment != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdtComment.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }

    /** Height the soft keyboard covers at the bottom of the activity's window, 0 if none. */
    private int getSoftHeight() {
        View decorView = mActivity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decorView.getRootView().getHeight() - visible.bottom);
    }

    /**
     * Told when the dialog (and so the keyboard) shows or hides.
     */
    public interface onDialogStatus {
        void onStatus(boolean visible, int softH);
    }

    /**
     * Told the text when send is pressed.
     */
    public interface onClickSend {
        void onCLickSendListener(String content);
    }
}
