package com.util;

import android.content.Context;

import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * Short toast (via AppUtils).
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        AppUtils.showToast(context, text);
    }
}
