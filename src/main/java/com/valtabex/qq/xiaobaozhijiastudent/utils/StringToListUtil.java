package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between a comma-separated string (image URLs, names) and a list, and copies text to
 * the clipboard.
 */
public class StringToListUtil {

    private static final String SEPARATOR = ",";

    /**
     * Splits on ","; empty parts are dropped and null or "" gives an empty list. The list is a
     * new ArrayList the caller may change.
     */
    public static List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String part : str.split(SEPARATOR)) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Joins with ","; an empty list gives "".
     */
    public static String listToStr(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(SEPARATOR, list);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void CopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtil.showToast("复制成功");
        }
    }
}
