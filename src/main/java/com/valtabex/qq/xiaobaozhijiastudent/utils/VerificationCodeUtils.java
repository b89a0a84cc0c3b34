package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * Phone number check and the 60 s countdown on the "获取验证码" button. One countdown runs at a
 * time.
 */
public class VerificationCodeUtils {

    private static final String GET_CODE_TEXT = "获取验证码";
    private static final long COUNT_DOWN_MS = 60 * 1000;
    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static CountDownTimer sCountDownTimer;
    /**
     * Weak, so a countdown left running does not keep a closed screen in memory.
     */
    private static WeakReference<TextView> sTextView;

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Disables the view and shows the seconds left ("60s" ... "1s"); at the end the view is
     * enabled again with "获取验证码".
     */
    public static void startCountDown(TextView textView) {
        stopCountDown();
        sTextView = new WeakReference<>(textView);
        textView.setEnabled(false);
        sCountDownTimer = new CountDownTimer(COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView view = sTextView == null ? null : sTextView.get();
                if (view != null) {
                    // Rounded up, so the first tick shows 60s rather than 59s.
                    view.setText((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                restore();
                sCountDownTimer = null;
            }
        };
        sCountDownTimer.start();
    }

    /**
     * Cancels a running countdown and gives the view back its "获取验证码" state.
     */
    public static void stopCountDown() {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
            sCountDownTimer = null;
            restore();
        }
    }

    private static void restore() {
        TextView view = sTextView == null ? null : sTextView.get();
        if (view != null) {
            view.setText(GET_CODE_TEXT);
            view.setEnabled(true);
        }
        sTextView = null;
    }
}
