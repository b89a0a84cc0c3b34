package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valtabex.qq.xiaobaozhijiastudent.constants.MyApplication;

/**
 * Network state checks.
 */
public class CheckInternetUtil {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isEnable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
