package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device the app runs on.
 */
public class PhoneEquipmentUtils {

    /**
     * The device's ANDROID_ID, or "" when the system has none; never null.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
