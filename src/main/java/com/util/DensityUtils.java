package com.util;

import android.content.Context;
import android.view.View;

import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * View lookup, messages and dp conversion for the sign-in and reward screens (via AppUtils).
 */
public class DensityUtils {

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static void showMessage(Context context, String message) {
        AppUtils.showMessage(context, message);
    }

    public static void showTip(Context context, String tip) {
        AppUtils.showToast(context, tip);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(dp);
    }
}
